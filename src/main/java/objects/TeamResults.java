package objects;

/**
 * Wins, losses and draws of a team over its last results, and how many results were counted.
 */
public class TeamResults {

    private int wins;
    private int losses;
    private int draws;
    private int count;

    public int getWins() {
        return wins;
    }

    public int getLosses() {
        return losses;
    }

    public int getDraws() {
        return draws;
    }

    public int getCount() {
        return count;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public void setLosses(int losses) {
        this.losses = losses;
    }

    public void setDraws(int draws) {
        this.draws = draws;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
