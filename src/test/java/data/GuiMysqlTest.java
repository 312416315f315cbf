/*
 * Calls GuiMysql's queries directly, with no window, on rows seeded through Db. Before each test
 * three England teams are added, and each test seeds its own matches; the expected values are
 * worked out by hand from those rows.
 */
package data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import objects.OverUnder;
import objects.SoccerMatch;
import objects.TeamResults;
import objects.TeamStanding;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Db;

class GuiMysqlTest {

    private final GuiMysql db = GuiMysql.getInstance();
    private int a;
    private int b;
    private int c;

    @BeforeEach
    void teams() throws Exception {
        Db.soccerIn("england");
        a = Db.team("A", 1);
        b = Db.team("B", 1);
        c = Db.team("C", 1);
    }

    @Test
    void overUnderBucketsCountGoalsByRoundedDifference() throws Exception {
        // A at home to B: A scores 1/3 and concedes 0 on average, B the mirror, so the difference
        // is 2/3, which rounds to 0.6. B at home to A: (0 + 0) - (3 + 3) = -6.
        Db.match(a, b, 1, 0, 2f, 3f, 4f, -30, "2026", 1, 1);
        Db.match(a, b, 0, 0, 2f, 3f, 4f, -20, "2026", 1, 1);
        Db.match(a, b, 0, 0, 2f, 3f, 4f, -10, "2026", 1, 1);
        Db.match(b, a, 0, 3, 2f, 3f, 4f, -5, "2026", 1, 1);
        Db.match(a, b, -1, -1, 2f, 3f, 4f, 2, "2026", 1, 1);
        Db.match(c, Db.team("D", 1), 4, 4, 2f, 3f, 4f, -5, "2026", 2, 1);

        // Keys come back in ascending order. The -6 bucket holds the one 3-goal match, and the 0.6
        // bucket two 0-goal matches and one 1-goal match. Neither the unplayed match nor the
        // league 2 match is counted.
        ArrayList<OverUnder> buckets = db.getStatsOverUnder(1);

        assertEquals(List.of(-6.0f, 0.6f), buckets.stream().map(OverUnder::getKey).collect(Collectors.toList()));
        assertEquals(List.of(0, 0, 0, 1), buckets.get(0).getGoals());
        assertEquals(List.of(2, 1), buckets.get(1).getGoals());
        // The 0.6 bucket holds three matches, so calcMinOdds gives 3 / count: 1.5 for two and 3.0
        // for one.
        assertEquals(1.5f, buckets.get(1).calcMinOdds(2));
        assertEquals(3.0f, buckets.get(1).calcMinOdds(1));
        assertEquals(Float.POSITIVE_INFINITY, buckets.get(1).calcMinOdds(0));
    }

    @Test
    void teamResultsCountTheNewestPlayedMatchesOfOneSide() throws Exception {
        Db.match(a, b, 2, 0, 2f, 3f, 4f, -30, "2026", 1, 1);
        Db.match(a, b, 1, 1, 2f, 3f, 4f, -20, "2026", 1, 1);
        Db.match(a, b, 0, 1, 2f, 3f, 4f, -10, "2026", 1, 1);
        Db.match(a, b, -1, -1, 2f, 3f, 4f, 1, "2026", 1, 1);
        Db.match(b, a, 5, 0, 2f, 3f, 4f, -5, "2026", 1, 1);

        // A at home, newest two played: a 0-1 loss and a 1-1 draw; the 2-0 win is older and the
        // unplayed match is skipped.
        TeamResults home = db.getTeamResults(a, 2, true);
        assertEquals(List.of(0, 1, 1, 2), List.of(home.getWins(), home.getDraws(), home.getLosses(), home.getCount()));
        // Five are asked for but B has only three away matches: a 2-0 loss, a 1-1 draw and a 0-1
        // win. B's home 5-0 is not counted.
        TeamResults away = db.getTeamResults(b, 5, false);
        assertEquals(List.of(1, 1, 1, 3), List.of(away.getWins(), away.getDraws(), away.getLosses(), away.getCount()));
    }

    @Test
    void leagueTableOrdersByPointsThenGoalDifference() throws Exception {
        Db.match(a, b, 2, 0, 2f, 3f, 4f, -30, "2026", 1, 1);
        Db.match(b, c, 1, 1, 2f, 3f, 4f, -20, "2026", 1, 1);
        Db.match(c, a, 0, 1, 2f, 3f, 4f, -10, "2026", 1, 1);
        Db.match(b, a, 9, 0, 2f, 3f, 4f, -400, "2025", 1, 1);
        Db.match(b, c, -1, -1, 2f, 3f, 4f, 3, "2026", 1, 1);

        // Season 2026 in league 1 only: the 2025 9-0 and the unplayed match are left out.
        List<String> table = db.getLeagueTable(1, "2026", 1).stream()
                .map(t -> t.getTeamName() + " " + t.getWins() + "-" + t.getDraws() + "-" + t.getLosses() + " "
                        + t.getPoints() + " " + t.getGoalsScored() + ":" + t.getGoalsConceded())
                .collect(Collectors.toList());
        // C and B both have 1 point; C ranks higher on goal difference, -1 against -2. Goals here
        // are totals, not averages.
        assertEquals(List.of("A 2-0-0 6 3.0:0.0", "C 0-1-1 1 1.0:2.0", "B 0-1-1 1 1.0:3.0"), table);
    }

    @Test
    void upcomingMatchesAreUnplayedFromTodayOutsideCupsAndGroups() throws Exception {
        int cup = Db.league("League Cup", 1, 1, null);
        int group = Db.league("Group A", 1, 1, null);
        int league = Db.league("Premier League", 1, 1, null);
        Db.match(a, b, -1, -1, 1.5f, 3.5f, 5.5f, 1, "2026", league, 1);
        Db.match(b, c, 1, 0, 2f, 3f, 4f, 1, "2026", league, 1);
        Db.match(b, c, -1, -1, 2f, 3f, 4f, -1, "2026", league, 1);
        Db.match(a, c, -1, -1, 2f, 3f, 4f, 1, "2026", cup, 1);
        Db.match(a, c, -1, -1, 2f, 3f, 4f, 1, "2026", group, 1);

        // Only the unplayed Premier League match at day 1 qualifies. The played match at day 1,
        // the unplayed one at day -1 and the League Cup and Group A fixtures are all left out.
        ArrayList<SoccerMatch> matches = db.getUpcomingMatches("SoccerResults", 1);

        assertEquals(1, matches.size());
        SoccerMatch match = matches.get(0);
        assertEquals("A B england Premier League 5.5", match.getHomeTeam().getTeamName() + " "
                + match.getAwayTeam().getTeamName() + " " + match.getHomeTeam().getCountryName() + " "
                + match.getHomeTeam().getTeamLeague() + " " + match.getOdds2());
        assertEquals(Db.day(1).atTime(18, 30), match.getGameDate());
    }
}
