/*
 * Runs a back-test end to end through the Back-test tab. It seeds two played A - B matches and one
 * C - D match in Premier League, fills the tab's fields and captures what the run prints to
 * standard output. Only lines containing " Bet " or starting with "Match count" are compared, so
 * other printed text does not affect the result.
 */
package controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import support.Db;
import support.Fx;

/**
 * Jobs 13 and 14 through the Back-test tab of the main window.
 */
class BackTestTest {

    @Test
    @SuppressWarnings("unchecked")
    void runTestBetsWhereOddsBeatTheFairOddsByTheMargin() throws Exception {
        Db.soccerIn("sweden", "england");
        Db.league("Allsvenskan", 1, 1, null);
        Db.league("Premier League", 1, 2, null);
        int a = Db.team("A", 2);
        int b = Db.team("B", 2);
        // A won one and lost one at home, B the mirror away: fair odds 2.0 for either side, so with
        // a 5% margin only odds of 2.1 or more are taken.
        Db.match(a, b, 1, 0, 2.5f, 3f, 2f, -10, "2026", 2, 2);
        Db.match(a, b, 0, 2, 1.9f, 3f, 2.4f, -5, "2026", 2, 2);
        // Played at day -1 with odds 9 on every outcome; the expected lines hold no bet on it and
        // a match count of 2.
        Db.match(Db.team("C", 2), Db.team("D", 2), 1, 0, 9f, 9f, 9f, -1, "2026", 2, 2);
        Scene scene = Fx.openMainWindow();

        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        List<Object> panel = Fx.call(() -> {
            ((DatePicker) Fx.find(scene, "Back-test", "date")).setValue(Db.day(-5));
            ((Button) Fx.find(scene, "Back-test", "getResults")).fire();
            ComboBox<String> countries = Fx.find(scene, "Back-test", "countrySelector");
            // Copied before the selection changes: only england is offered, since sweden has a
            // league but no matches.
            List<Object> seen = List.of(List.copyOf(countries.getItems()));
            countries.setValue("england");
            ((ComboBox<String>) Fx.find(scene, "Back-test", "leagueSelector")).setValue("Premier League");
            ((TextField) Fx.find(scene, "Back-test", "startingBank")).setText("1000");
            ((TextField) Fx.find(scene, "Back-test", "betMargin")).setText("5%");
            ((TextField) Fx.find(scene, "Back-test", "lookBack")).setText("10");
            // Output is redirected only around the button press, so just the run's printing is
            // captured; the finally puts the console back even if the press throws.
            System.setOut(new PrintStream(printed, true));
            try {
                ((Button) Fx.find(scene, "Back-test", "testSettingsPanel").lookup(".button")).fire();
            } finally {
                System.setOut(console);
            }
            return List.of(seen.get(0), Fx.find(scene, "Back-test", "testSettingsPanel").isVisible());
        });
        assertEquals(List.of(List.of("england"), true), panel);

        // The empty betting level falls back to its prompt, 2% of the bank.
        float bank = 1000f - 20f + 20f * 2.5f;
        // The first bet, 20 at odds 2.5, wins, so the bank becomes 1000 - 20 + 50 = 1030; the
        // second stake is then 2% of 1030, which is 20.6.
        float stake = bank * (2f / 100);
        List<String> lines = Arrays.stream(printed.toString().split("\\R")).filter(l -> l.contains(" Bet ") || l.startsWith("Match count"))
                .collect(Collectors.toList());
        // The home side is taken at 2.5 and the away side at 2.4, the two odds of 2.1 or more; the
        // other sides' odds, 2.0 and 1.9, are passed over.
        assertEquals(List.of(
                Db.day(-10) + "T18:30 Bet 20.0 on home team A - B at odds 2.5 Result 1 - 0 Win, new Bank " + bank,
                Db.day(-5) + "T18:30 Bet " + stake + " on away team A - B at odds 2.4 Result 0 - 2 Win, new Bank "
                        + (bank - stake + stake * 2.4f),
                "Match count 2 leagueId 2 countryId 2 bet on 2(1.0)"), lines);
    }
}
