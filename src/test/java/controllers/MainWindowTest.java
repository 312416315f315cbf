/*
 * Drives the main window's selectors and buttons as a user would and checks the tables, lists and
 * enabled states that follow. The rows are seeded once for the class: two England leagues, one
 * with played matches over two seasons, plus one Swedish match and a hockey sport. Each test opens
 * a fresh window; every change to a control goes through Fx.call, while lists and states are read
 * directly.
 */
package controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Fx;

/**
 * Jobs 1-5, 8 and 9 through the main window, as Main opens it.
 */
class MainWindowTest {

    private Scene scene;

    @BeforeAll
    static void rows() throws Exception {
        Db.soccerIn("sweden", "england");
        Db.insert("Sport", "name", "hockey");
        Db.league("Premier League", 1, 2, null);
        // Championship gets a parsed year of 2025 and Premier League none, which later decides
        // which fetch button is enabled.
        Db.league("Championship", 1, 2, "2025");
        Db.league("Allsvenskan", 1, 1, null);
        int a = Db.team("A", 2);
        int b = Db.team("B", 2);
        // The eighth argument is the day offset from today and the last two the league and country
        // ids.
        Db.match(a, b, 2, 0, 2f, 3f, 4f, -14, "2026", 1, 2);
        Db.match(b, a, 1, 1, 2f, 3f, 4f, -7, "2026", 1, 2);
        // Season 2025, 400 days back: it counts in the league averages but not in the standings of
        // the last season.
        Db.match(a, b, 3, 1, 2f, 3f, 4f, -400, "2025", 1, 2);
        // The three matches with -1 scores, here and below, are the three rows the Matches table
        // shows once soccer is chosen.
        Db.match(a, b, -1, -1, 1.5f, 4f, 6f, 1, "2026", 1, 2);
        Db.match(Db.team("C", 2), Db.team("D", 2), -1, -1, 2f, 3f, 4f, 2, "2026", 2, 2);
        Db.match(Db.team("E", 1), Db.team("F", 1), -1, -1, 2f, 3f, 4f, 1, "2026", 3, 1);
    }

    @BeforeEach
    void open() throws Exception {
        scene = Fx.openMainWindow();
    }

    /**
     * Passes no tab to Fx.find; the generic return type lets a caller take the node as any Node
     * subtype.
     */
    private <T extends Node> T node(String id) {
        return Fx.find(scene, null, id);
    }

    @SuppressWarnings("unchecked")
    private void select(String id, String value) throws Exception {
        Fx.call(() -> {
            ((ComboBox<String>) node(id)).setValue(value);
            return null;
        });
    }

    private void click(String id) throws Exception {
        Fx.call(() -> {
            ((Button) node(id)).fire();
            return null;
        });
    }

    /**
     * Each row is a map read by column keys such as homeTeam or goalDiff; the cast is unchecked.
     */
    private List<Map<String, Object>> rows(String tab, String table) {
        return ((TableView<Map<String, Object>>) Fx.find(scene, tab, table)).getItems();
    }

    private List<String> items(String id) {
        return ((ComboBox<String>) node(id)).getItems();
    }

    /**
     * Selects the first row of the Matches table, whichever match that is.
     */
    private void selectRow() throws Exception {
        Fx.call(() -> {
            ((TableView<?>) Fx.find(scene, "Matches", "matchTable")).getSelectionModel().select(0);
            return null;
        });
    }

    private boolean disabled(String id) {
        return node(id).isDisable();
    }

    @Test
    void startOffersSoccerOnly() {
        assertEquals(List.of("Sport", "soccer"), items("sportSelector"));
        assertTrue(disabled("countrySelector") && disabled("leagueSelector") && disabled("getLeagueInfoButton"));
    }

    @Test
    void soccerFillsUpcomingMatchesAndSortedCountries() throws Exception {
        select("sportSelector", "soccer");

        List<Map<String, Object>> rows = rows("Matches", "matchTable");
        assertEquals(3, rows.size());
        // goalsHome below is A's 2.5 scored at home plus B's 2.5 conceded away, goalsAway is 0.5
        // plus 0.5, and goalDiff is 5 - 1.
        Map<String, Object> ab = rows.stream().filter(r -> r.get("homeTeam").equals("A")).findFirst().get();
        // A scores 2.5 and concedes 0.5 at home, B the mirror away; A won both, B lost both.
        assertEquals("5.00 1.00 4.00 6.0", ab.get("goalsHome") + " " + ab.get("goalsAway") + " " + ab.get("goalDiff")
                + " " + ab.get("odds2"));
        // Each cell is a percent with fair odds in brackets: 100% gives 1.00 and 0% gives
        // Infinity.
        assertEquals(List.of("100.00(1.00)", "0.00(Infinity)"), List.of(ab.get("homeWin"), ab.get("awayWin")));
        assertEquals(List.of("england", "sweden"), items("countrySelector"));
        assertFalse(disabled("countrySelector"));

        // Match stats need a league, so a row alone does not offer them.
        selectRow();
        assertTrue(disabled("showMatchStatsButton"));
    }

    @Test
    void countryKeepsItsMatchesAndListsTheirLeagues() throws Exception {
        select("sportSelector", "soccer");
        select("countrySelector", "england");

        // Only the england rows stay: the A - B and C - D matches.
        assertEquals(Set.of("england"), rows("Matches", "matchTable").stream().map(r -> r.get("country")).collect(Collectors.toSet()));
        assertEquals(2, rows("Matches", "matchTable").size());
        assertEquals("League", items("leagueSelector").get(0));
        // The placeholder League stays first; the league names after it may come in any order, so
        // they are compared as a set.
        assertEquals(Set.of("League", "Premier League", "Championship"), Set.copyOf(items("leagueSelector")));
    }

    @Test
    void leagueShowsAveragesAndOffersFetchByParsingState() throws Exception {
        select("sportSelector", "soccer");
        select("countrySelector", "england");
        select("leagueSelector", "Premier League");

        // Only the upcoming A - B match belongs to Premier League.
        assertEquals(1, rows("Matches", "matchTable").size());
        // The played matches alone: 2-0, 1-1 and 3-1.
        assertEquals(List.of("2.0", "0.6667"), List.of(((TextField) node("avgLeagueHomeScoreTxt")).getText(),
                ((TextField) node("avgLeagueAwayScoreTxt")).getText()));
        // With no parsed year, the first fetch is enabled and the earlier-season fetch disabled;
        // the stats table is enabled, while match stats still wait for a row.
        assertEquals(List.of(false, true, false, true), List.of(disabled("getLeagueInfoButton"), disabled("getMoreLeagueInfo"),
                disabled("updateStatsTableButton"), disabled("showMatchStatsButton")));

        select("leagueSelector", "Championship");
        assertEquals(List.of("C"), rows("Matches", "matchTable").stream().map(r -> r.get("homeTeam")).collect(Collectors.toList()));
        // Championship has a parsed year, so the two fetch buttons swap.
        assertEquals(List.of(true, false), List.of(disabled("getLeagueInfoButton"), disabled("getMoreLeagueInfo")));

        // Going back to the placeholder disables the league actions again.
        select("leagueSelector", "League");
        assertTrue(disabled("getMoreLeagueInfo") && disabled("updateStatsTableButton"));
    }

    @Test
    void resetEmptiesTheTableAndSoccerListsCountriesOnce() throws Exception {
        select("sportSelector", "soccer");
        select("countrySelector", "sweden");
        click("resetFilterButton");

        assertEquals(List.of("Sport", "Country", "League"), List.of(((ComboBox<?>) node("sportSelector")).getValue(),
                ((ComboBox<?>) node("countrySelector")).getValue(), ((ComboBox<?>) node("leagueSelector")).getValue()));
        assertTrue(rows("Matches", "matchTable").isEmpty());
        assertTrue(disabled("countrySelector"));

        // The country list is compared exactly, so choosing soccer a second time must not add the
        // countries twice.
        select("sportSelector", "soccer");
        assertEquals(List.of("england", "sweden"), items("countrySelector"));
        // The home-team choice holds A, C and E, the home sides of the three upcoming matches
        // across both countries; sorted() makes the comparison independent of order.
        assertEquals(List.of("A", "C", "E"), ((ChoiceBox<String>) node("homeTeamSelector")).getItems().sorted());
    }

    @Test
    void updateStatsTableFillsOverUnderRows() throws Exception {
        select("sportSelector", "soccer");
        select("countrySelector", "england");
        select("leagueSelector", "Premier League");
        click("updateStatsTableButton");

        // B at home to A gives a difference of 0, A at home to B (2-0 and 3-1) one of 4.
        List<Map<String, Object>> rows = rows("Statistics", "statsTable");
        assertEquals(List.of(0.0f, 4.0f), rows.stream().map(r -> r.get("diff")).collect(Collectors.toList()));
        // Cells read count (fair odds). The 0 bucket holds the 1-1 match, 2 goals, so only under
        // 2.5 counts it, at 1.0. The 4 bucket holds 2-0 and 3-1, 2 and 4 goals, so under 2.5, over
        // 2.5 and over 3.5 each count one of two, at 2.0, and over 4.5 counts none.
        assertEquals(List.of("0 (Infinity)", "1 (1.0)", "0 (Infinity)"),
                List.of(rows.get(0).get("u05"), rows.get(0).get("u25"), rows.get(0).get("o25")));
        assertEquals(List.of("1 (2.0)", "1 (2.0)", "1 (2.0)", "0 (Infinity)"), List.of(rows.get(1).get("u25"),
                rows.get(1).get("o25"), rows.get(1).get("o35"), rows.get(1).get("o45")));
    }

    @Test
    void showMatchStatsFillsStandingsOfTheLastSeason() throws Exception {
        select("sportSelector", "soccer");
        select("countrySelector", "england");
        select("leagueSelector", "Premier League");
        selectRow();
        click("showMatchStatsButton");

        List<String> standings = rows("Match stats", "matchStatTable").stream()
                .map(r -> r.get("team") + " " + r.get("gamesPlayed") + " " + r.get("points") + " " + r.get("diff")
                        + " " + r.get("goalsScored"))
                .collect(Collectors.toList());
        // Only season 2026 counts: A won 2-0 and drew 1-1 for 4 points and a difference of 2,
        // scoring 3 in 2 games, shown as 1.5; the 2025 3-1 is left out.
        assertEquals(List.of("A 2 4 2.0 1.5", "B 2 1 -2.0 0.5"), standings);
    }
}
