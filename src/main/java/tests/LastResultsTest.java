package tests;

import data.GuiMysql;

import java.time.LocalDate;
import java.util.ArrayList;

import objects.SoccerMatch;
import objects.TeamResults;

/**
 * Back-tests betting on matches whose offered odds beat the odds implied by recent team results.
 */
public class LastResultsTest {

    float bank;
    float betLevel;
    float betMarginDecimal;

    /**
     * Test method
     * @param date test starting date of matches parsing
     * @param initialBank test starting bank
     * @param bettingLevel test bet amount as percentage of bank
     * @param testBetMargin test margin for betting on match, based on odds
     * @param testLookBack test number of games in count in results sample
     */
    public void run (String date, float initialBank, float bettingLevel,
                     Float testBetMargin, int testLookBack, int sportId,
                     Integer testCountryId, Integer leagueId) {
        // Percentages become fractions here. A bettingLevel of 2 stakes 0.02 of the bank, and a
        // testBetMargin of 5 gives a margin factor of 1.05. A null testBetMargin fails on
        // unboxing.
        bank = initialBank;
        betLevel = bettingLevel / 100;
        betMarginDecimal = 1 + testBetMargin / 100;
        ArrayList<SoccerMatch> matches = GuiMysql.getInstance()
                .getMatches(sportId, testCountryId, leagueId, date, "ASC");
        int betCount = 0;
        // An empty match list makes get(0) throw, so the filters must select at least one match.
        LocalDate matchDay = matches.get(0).getGameDate().toLocalDate();
        float betAmount = bank * betLevel;
        for (SoccerMatch match : matches) {
            // Only matches with both scores non-negative are evaluated.
            if (match.getHomeScore() >= 0 && match.getAwayScore() >= 0) {
                TeamResults homeResults = GuiMysql.getInstance().getTeamResults(
                        match.getHomeTeam().getTeamId(), testLookBack, true);
                TeamResults awayResults = GuiMysql.getInstance().getTeamResults(
                        match.getAwayTeam().getTeamId(), testLookBack, false);
                // The home share is home wins plus away losses over both samples. Home 6 wins in
                // 10 and away 4 losses in 10 give 10/20*100 = 50, so fair odds are 2.0. Zero games
                // give NaN and zero wins give Infinity, so the comparisons below are false and no
                // bet is placed.
                float homeWinPercent = (homeResults.getWins()
                        + awayResults.getLosses())
                        / Float.valueOf(homeResults.getCount() + awayResults.getCount()) * 100;
                float drawPercent = (homeResults.getDraws()
                        + awayResults.getDraws())
                        / Float.valueOf(homeResults.getCount() + awayResults.getCount()) * 100;
                float awayWinPercent = (homeResults.getLosses()
                        + awayResults.getWins())
                        / Float.valueOf(homeResults.getCount() + awayResults.getCount()) * 100;
                float fairOddsHome = 100 / homeWinPercent;
                float fairOddsDraw = 100 / drawPercent;
                float fairOddsAway = 100 / awayWinPercent;
                // the stake is recalculated from the bank once per match day
                if (matchDay.isBefore(match.getGameDate().toLocalDate())) {
                    betAmount = bank * betLevel;
                    matchDay = match.getGameDate().toLocalDate();
                }
                // A bet is placed only if the offered odds beat the fair odds by the margin. Fair
                // odds of 2.0 with a factor of 1.05 need offered odds of at least 2.1. A draw
                // loses both home and away bets.
                if (fairOddsHome * betMarginDecimal <= match.getOdds1()) {
                    betCount++;
                    System.out.print(match.getGameDate() + " Bet "
                            + betAmount + " on home team " + match.getHomeTeam().getTeamName() + " - "
                            + match.getAwayTeam().getTeamName() + " at odds " + match.getOdds1()
                            + " Result " + match.getHomeScore() + " - " + match.getAwayScore());
                    // The stake is removed first, and a win returns stake times odds, so the net
                    // gain is stake*(odds-1).
                    bank -= betAmount;
                    if (match.getHomeScore() > match.getAwayScore()) {
                        bank += betAmount * match.getOdds1();
                        System.out.println(" Win, new Bank " + bank);
                    } else
                        System.out.println(" Loss new Bank " + bank);
                }
                // This is checked independently of the home bet, so one match can carry two bets.
                if (fairOddsAway * betMarginDecimal <= match.getOdds2()) {
                    betCount++;
                    System.out.print(match.getGameDate() + " Bet "
                            + betAmount + " on away team " + match.getHomeTeam().getTeamName() + " - "
                            + match.getAwayTeam().getTeamName() + " at odds " + match.getOdds2()
                            + " Result " + match.getHomeScore() + " - " + match.getAwayScore());
                    bank -= betAmount;
                    if (match.getAwayScore() > match.getHomeScore()) {
                        bank += betAmount * match.getOdds2();
                        System.out.println(" Win, new Bank " + bank);
                    } else
                        System.out.println(" Loss new Bank " + bank);
                }
            }
        }
        // The ratio divides by all fetched matches, including skipped ones. It can exceed 1,
        // because a match may get two bets.
        System.out.println("Match count " + matches.size() + " leagueId "
                + leagueId + " countryId " + testCountryId
                + " bet on " + betCount + "(" + betCount / (float) matches.size() + ")");
    }

    private void printResults() {

    }
}
