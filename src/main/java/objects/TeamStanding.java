/*
 * Immutable line of a league table: the constructor takes every value at once and the getters only
 * read them back. Results and points are ints, while the goal figures are floats, so a caller may
 * pass totals or per-game averages.
 */
package objects;

/**
 * One team's line in a league table.
 */
public class TeamStanding {

    private final String teamName;
    private final int wins;
    private final int lost;
    private final int draws;
    private final int points;
    private final float goalsScored;
    private final float goalsConceded;
    /**
     * Taken as given by the caller, not computed from the two goal fields.
     */
    private final float goalDiff;

    public TeamStanding(String teamName, int wins, int lost, int draws, int points, float goalsScored,
                        float goalsConceded, float goalDiff) {
        this.teamName = teamName;
        this.wins = wins;
        this.lost = lost;
        this.draws = draws;
        this.points = points;
        this.goalsScored = goalsScored;
        this.goalsConceded = goalsConceded;
        this.goalDiff = goalDiff;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getWins() {
        return wins;
    }

    /**
     * Reads the field named lost.
     */
    public int getLosses() {
        return lost;
    }

    public int getDraws() {
        return draws;
    }

    public int getPoints() {
        return points;
    }

    public float getGoalsScored() {
        return goalsScored;
    }

    public float getGoalsConceded() {
        return goalsConceded;
    }

    public float getGoalDiff() {
        return goalDiff;
    }
}
