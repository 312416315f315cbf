/*
 * Holds one row of match data: the game date as text, both teams, the three odds, the goals and
 * goal difference, four scoring and conceding averages, and the country and league names. The
 * constructor takes all fifteen values in declared order and stores each unchanged, and the
 * getters and setters read or replace one field at a time. Nothing here computes one value from
 * another, so related fields such as the goals and goalDiff agree only if the caller supplies
 * matching values.
 */
package objects;

import java.math.BigDecimal;

public class MatchData {

    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    private String gameDateColumn;
    private String homeTeamColumn;
    private String awayTeamColumn;
    /**
     * Boxed Float, so a missing odd can be null, unlike the primitive odds in SoccerMatch.
     */
    private Float odds1Column;
    private Float oddsXColumn;
    private Float odds2Column;
    /**
     * Goals use BigDecimal rather than int, so comparisons must use compareTo, since equals also
     * compares scale.
     */
    private BigDecimal goalsHomeColumn;
    private BigDecimal goalsAwayColumn;
    /**
     * Stored as given and never recomputed, so changing either goals field leaves this value as it
     * was.
     */
    private BigDecimal goalDiff;
    /**
     * Four averages: scored and conceded for the home team, then the same pair for the away team.
     */
    private Float avgScoreHomeColumn;
    private Float avgConcededHomeColumn;
    private Float avgScoreAwayColumn;
    private Float avgConcededAwayColumn;
    private String countryColumn;
    private String leagueColumn;

    /**
     * Arguments are positional and many share a type, so two swapped Float or String arguments
     * still compile and land in the wrong fields.
     */
    public MatchData(String gameDateColumn, String homeTeamColumn, String awayTeamColumn, Float odds1Column, Float oddsXColumn, Float odds2Column, BigDecimal goalsHomeColumn, BigDecimal goalsAwayColumn, BigDecimal goalDiff, Float avgScoreHomeColumn, Float avgConcededHomeColumn, Float avgScoreAwayColumn, Float avgConcededAwayColumn, String countryColumn, String leagueColumn) {
        this.gameDateColumn = gameDateColumn;
        this.homeTeamColumn = homeTeamColumn;
        this.awayTeamColumn = awayTeamColumn;
        this.odds1Column = odds1Column;
        this.oddsXColumn = oddsXColumn;
        this.odds2Column = odds2Column;
        this.goalsHomeColumn = goalsHomeColumn;
        this.goalsAwayColumn = goalsAwayColumn;
        this.goalDiff = goalDiff;
        this.avgScoreHomeColumn = avgScoreHomeColumn;
        this.avgConcededHomeColumn = avgConcededHomeColumn;
        this.avgScoreAwayColumn = avgScoreAwayColumn;
        this.avgConcededAwayColumn = avgConcededAwayColumn;
        this.countryColumn = countryColumn;
        this.leagueColumn = leagueColumn;
    }

    public String getGameDateColumn() {
        return gameDateColumn;
    }

    public String getHomeTeamColumn() {
        return homeTeamColumn;
    }

    public String getAwayTeamColumn() {
        return awayTeamColumn;
    }

    public Float getOdds1Column() {
        return odds1Column;
    }

    public Float getOddsXColumn() {
        return oddsXColumn;
    }

    public Float getOdds2Column() {
        return odds2Column;
    }

    public BigDecimal getGoalsHomeColumn() {
        return goalsHomeColumn;
    }

    public BigDecimal getGoalsAwayColumn() {
        return goalsAwayColumn;
    }

    public BigDecimal getGoalDiff() {
        return goalDiff;
    }

    public Float getAvgScoreHomeColumn() {
        return avgScoreHomeColumn;
    }

    public Float getAvgConcededHomeColumn() {
        return avgConcededHomeColumn;
    }

    public Float getAvgScoreAwayColumn() {
        return avgScoreAwayColumn;
    }

    public Float getAvgConcededAwayColumn() {
        return avgConcededAwayColumn;
    }

    public String getCountryColumn() {
        return countryColumn;
    }

    public String getLeagueColumn() {
        return leagueColumn;
    }

    /**
     * Each setter replaces exactly one field and checks nothing, so null is accepted for every
     * object-typed field.
     */
    public void setGameDateColumn(String gameDateColumn) {
        this.gameDateColumn = gameDateColumn;
    }

    public void setHomeTeamColumn(String homeTeamColumn) {
        this.homeTeamColumn = homeTeamColumn;
    }

    public void setAwayTeamColumn(String awayTeamColumn) {
        this.awayTeamColumn = awayTeamColumn;
    }

    public void setOdds1Column(Float odds1Column) {
        this.odds1Column = odds1Column;
    }

    public void setOddsXColumn(Float oddsXColumn) {
        this.oddsXColumn = oddsXColumn;
    }

    public void setOdds2Column(Float odds2Column) {
        this.odds2Column = odds2Column;
    }

    public void setGoalsHomeColumn(BigDecimal goalsHomeColumn) {
        this.goalsHomeColumn = goalsHomeColumn;
    }

    public void setGoalsAwayColumn(BigDecimal goalsAwayColumn) {
        this.goalsAwayColumn = goalsAwayColumn;
    }

    /**
     * Changing the goal difference does not change either goals field.
     */
    public void setGoalDiff(BigDecimal goalDiff) {
        this.goalDiff = goalDiff;
    }

    public void setAvgScoreHomeColumn(Float avgScoreHomeColumn) {
        this.avgScoreHomeColumn = avgScoreHomeColumn;
    }

    public void setAvgConcededHomeColumn(Float avgConcededHomeColumn) {
        this.avgConcededHomeColumn = avgConcededHomeColumn;
    }

    public void setAvgScoreAwayColumn(Float avgScoreAwayColumn) {
        this.avgScoreAwayColumn = avgScoreAwayColumn;
    }

    public void setAvgConcededAwayColumn(Float avgConcededAwayColumn) {
        this.avgConcededAwayColumn = avgConcededAwayColumn;
    }

    public void setCountryColumn(String countryColumn) {
        this.countryColumn = countryColumn;
    }

    public void setLeagueColumn(String leagueColumn) {
        this.leagueColumn = leagueColumn;
    }
}
