package objects;

import com.google.common.collect.Lists;

import java.util.ArrayList;

/**
 * The goal counts of the matches in one difference bucket: index i of goals holds the number of
 * matches that ended with i goals in all.
 */
public class OverUnder {

    private final Float key;
    private final ArrayList<Integer> goals = Lists.newArrayList();

    public OverUnder(Float key) {
        this.key = key;
    }

    public Float getKey() {
        return key;
    }

    /**
     * Counts one match with numGoals goals, growing the list with zeros up to that index.
     */
    public void addGoalStat(int numGoals) {
        while (goals.size() <= numGoals) {
            goals.add(0);
        }
        goals.set(numGoals, goals.get(numGoals) + 1);
    }

    public ArrayList<Integer> getGoals() {
        return goals;
    }

    /**
     * The fair odds of an outcome that count of the bucket's matches had, rounded to two decimals:
     * lower odds than these don't pay off. E.g. 4 of 10 matches gives 2.5; none gives Infinity.
     */
    public float calcMinOdds(int count) {
        int total = goals.stream().mapToInt(Integer::intValue).sum();
        if (count == 0) {
            return Float.POSITIVE_INFINITY;
        }
        return Math.round(100f * total / count) / 100f;
    }
}
