/*
 * Mutable match record holding the two teams, a match id, the final scores, the three odds and the
 * kickoff date and time. It has no explicit constructor, so the teams and the game date start as
 * null and the numbers as zero until their setters run.
 */
package objects;

import java.time.LocalDateTime;

public class SoccerMatch {

    private Team homeTeam;
    private Team awayTeam;

    /**
     * Defaults to 0 until setMatchId runs, so a zero id means it was never set.
     */
    private int matchId;

    private int homeScore;
    private int awayScore;

    /**
     * Primitive floats, so an odd that was never set reads as 0.0 rather than null.
     */
    private float odds1;
    private float oddsX;
    private float odds2;

    /**
     * Unlike the date text in MatchData, this holds a typed date and time.
     */
    private LocalDateTime gameDate;



    public Team getHomeTeam() {
        return homeTeam;
    }

    public Team getAwayTeam() {
        return awayTeam;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public float getOdds1() {
        return odds1;
    }

    public float getOddsX() {
        return oddsX;
    }

    public float getOdds2() {
        return odds2;
    }


    public void setHomeTeam(Team homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setAwayTeam(Team awayTeam) {
        this.awayTeam = awayTeam;
    }


    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public void setOdds1(float odds1) {
        this.odds1 = odds1;
    }

    public void setOddsX(float oddsX) {
        this.oddsX = oddsX;
    }

    public void setOdds2(float odds2) {
        this.odds2 = odds2;
    }

    public LocalDateTime getGameDate() {
        return gameDate;
    }

    public void setGameDate(LocalDateTime gameDate) {
        this.gameDate = gameDate;
    }
}
