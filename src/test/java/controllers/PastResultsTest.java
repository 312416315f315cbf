/*
 * Exercises the Past results tab. The countries and leagues offered come from the matches on the
 * chosen day, while Get results lists the league's played matches up to that day, newest first.
 * The lookup is then repeated with an earlier day in the same window, to check that the lists and
 * rows are rebuilt rather than added to.
 */
package controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

import support.Db;
import support.Fx;

/**
 * Jobs 10-12 through the Past results tab of the main window.
 */
class PastResultsTest {

    @Test
    @SuppressWarnings("unchecked")
    void dateCountryAndLeagueShowTheResultsUpToTheDate() throws Exception {
        Db.soccerIn("sweden", "england", "spain");
        Db.league("Premier League", 1, 2, null);
        Db.league("Championship", 1, 2, null);
        Db.league("Allsvenskan", 1, 1, null);
        int a = Db.team("A", 2);
        int b = Db.team("B", 2);
        Db.match(a, b, 2, 1, 2f, 3f, 4f, -3, "2026", 1, 2);
        Db.match(b, a, 0, 4, 2f, 3f, 4f, -10, "2026", 1, 2);
        Db.match(a, b, -1, -1, 2f, 3f, 4f, 2, "2026", 1, 2);
        Db.match(Db.team("C", 2), Db.team("D", 2), 1, 1, 2f, 3f, 4f, -10, "2026", 2, 2);
        Db.match(Db.team("E", 1), Db.team("F", 1), 1, 0, 2f, 3f, 4f, -3, "2026", 3, 1);
        Scene scene = Fx.openMainWindow();

        // Spain has no matches and is not offered; sweden's only match falls on day -3.
        assertEquals(List.of("england", "sweden"), countriesOn(scene, -3));

        List<String> leagues = Fx.call(() -> {
            ((ComboBox<String>) Fx.find(scene, "Past results", "countrySelector")).setValue("england");
            return List.copyOf(((ComboBox<String>) Fx.find(scene, "Past results", "leagueSelector")).getItems());
        });
        // Championship is missing although it has a match at day -10: the league list follows the
        // chosen day's matches, not earlier ones.
        assertEquals(List.of("League", "Premier League"), leagues);
        // The day's own match and the one seven days earlier both show, newest first; the unplayed
        // match at day 2 does not.
        assertEquals(List.of("A B 2-1", "B A 0-4"), results(scene, "england", "Premier League"));

        // A second lookup in the same window shows only its own countries and rows.
        assertEquals(List.of("england"), countriesOn(scene, -10));
        // At day -10 sweden drops out, and Championship, whose match falls on that day, can be
        // chosen.
        assertEquals(List.of("C D 1-1"), results(scene, "england", "Championship"));
    }

    /** Picks the day that lies days from today, then soccer as a user does (Sport first), and lists the countries. */
    @SuppressWarnings("unchecked")
    private static List<String> countriesOn(Scene scene, int days) throws Exception {
        // Setting a ComboBox to the value it already holds fires no change, so passing through
        // Sport makes the soccer choice register again on the second lookup.
        return Fx.call(() -> {
            ((DatePicker) Fx.find(scene, "Past results", "date")).setValue(Db.day(days));
            ((ComboBox<String>) Fx.find(scene, "Past results", "sportSelector")).setValue("Sport");
            ((ComboBox<String>) Fx.find(scene, "Past results", "sportSelector")).setValue("soccer");
            return List.copyOf(((ComboBox<String>) Fx.find(scene, "Past results", "countrySelector")).getItems());
        });
    }

    /** Picks the country and league, presses Get results and returns the table's rows. */
    @SuppressWarnings("unchecked")
    private static List<String> results(Scene scene, String country, String league) throws Exception {
        // The picks, the press and the read all run in one Fx.call, so the rows are read right
        // after the press.
        return Fx.call(() -> {
            ((ComboBox<String>) Fx.find(scene, "Past results", "countrySelector")).setValue(country);
            ((ComboBox<String>) Fx.find(scene, "Past results", "leagueSelector")).setValue(league);
            ((Button) Fx.find(scene, "Past results", "getResults")).fire();
            return ((TableView<Map<String, Object>>) Fx.find(scene, "Past results", "matchResultTable")).getItems().stream()
                    .map(r -> r.get("homeTeam") + " " + r.get("awayTeam") + " " + r.get("goalsHome") + "-" + r.get("goalsAway"))
                    .collect(Collectors.toList());
        });
    }
}
