/*
 * Serves results pages from a local HttpServer, sets the odds.site system property to its address,
 * then presses the main window's fetch buttons. It checks which rows and teams are stored and
 * which parsed year is written. Pages are keyed by path for this year, last year and a two-year
 * season, and any other path answers 404.
 */
package parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Db;
import support.Fx;

/**
 * Jobs 6 and 7 through the main window's buttons, against results pages served on localhost.
 */
class OddsPortalTest {

    /**
     * Built from today's year, so the season paths line up with the years being fetched.
     */
    private static final int YEAR = LocalDate.now().getYear();
    private static final Map<String, String> PAGES = new HashMap<>();
    /**
     * Played rows only, oldest first, with team names joined in so each row compares as a line of
     * text.
     */
    private static final String STORED = "SELECT h.name, a.name, homeScore, awayScore, odds1, oddsX, odds2, gameDate, season,"
            + " leagueId, r.countryId, sportId FROM SoccerResults r JOIN Team h ON h.id = homeTeam"
            + " JOIN Team a ON a.id = awayTeam WHERE homeScore >= 0 ORDER BY gameDate";
    private static HttpServer site;
    private Scene scene;

    @BeforeAll
    static void startSite() throws Exception {
        PAGES.put("/soccer/england/premier-league-" + YEAR + "/results/", page("<tr><th colspan=\"6\">14 Mar " + YEAR
                + "</th></tr>", "<tr><td>15:00</td><td>A - New Team</td><td>2:1</td><td>1.80</td><td>3.50</td><td>4.20</td></tr>",
                "<tr><td>17:30</td><td>B - A</td><td>0:0</td><td>2.50</td><td>3.10</td><td>2.90</td></tr>"));
        PAGES.put("/soccer/england/premier-league-" + (YEAR - 1) + "/results/", page("<tr><th colspan=\"6\">02 Feb "
                + (YEAR - 1) + "</th></tr>", "<tr><td>20:00</td><td>B - A</td><td>1:3</td><td>2</td><td>3</td><td>4</td></tr>"));
        PAGES.put("/soccer/england/premier-league-2023-2024/results/", page("<tr><th colspan=\"6\">10 Aug 2023</th></tr>",
                "<tr><td>20:00</td><td>A - B</td><td>0:1</td><td>2</td><td>3</td><td>4</td></tr>"));
        // Port 0 lets the system pick a free port; the property set below carries the port
        // actually bound.
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            String page = PAGES.get(exchange.getRequestURI().getPath());
            // Unknown paths get a 404 with a short body, which is what a season with no page
            // meets.
            byte[] body = (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        System.setProperty("odds.site", "http://127.0.0.1:" + site.getAddress().getPort());
    }

    private static String page(String... rows) {
        return "<html><body><table id=\"tournamentTable\">" + String.join("", rows) + "</table></body></html>";
    }

    @AfterAll
    static void stopSite() {
        site.stop(0);
        System.clearProperty("odds.site");
    }

    @BeforeEach
    void rows() throws Exception {
        Db.soccerIn("sweden", "england");
        Db.league("Allsvenskan", 1, 1, null);
        Db.league("Premier League", 1, 2, null);
        Db.league("Championship", 1, 2, null);
        int a = Db.team("A", 2);
        int b = Db.team("B", 2);
        // Each league gets one unplayed match, which STORED leaves out, so any stored row comes
        // from a fetch.
        Db.match(a, b, -1, -1, 2f, 3f, 4f, 1, "" + YEAR, 2, 2);
        Db.match(b, a, -1, -1, 2f, 3f, 4f, 1, "" + YEAR, 3, 2);
        scene = Fx.openMainWindow();
    }

    /**
     * Presses the button with the league chosen; true when the waiting overlay shows as the press
     * returns. Then waits for the overlay to go.
     */
    @SuppressWarnings("unchecked")
    private boolean selectLeagueAndClick(String league, String button) throws Exception {
        // The overlay is read in the same call as the press, so the result shows whether the press
        // itself put it up.
        boolean waiting = Fx.call(() -> {
            ((ComboBox<String>) Fx.find(scene, null, "sportSelector")).setValue("soccer");
            ((ComboBox<String>) Fx.find(scene, null, "countrySelector")).setValue("england");
            ((ComboBox<String>) Fx.find(scene, null, "leagueSelector")).setValue(league);
            ((Button) Fx.find(scene, null, button)).fire();
            return Fx.find(scene, null, "glass").isVisible();
        });
        // Polls up to 200 times, 50 ms apart, for about ten seconds, then goes on even if the
        // overlay still shows.
        for (int i = 0; i < 200 && Fx.call(() -> Fx.find(scene, null, "glass").isVisible()); i++) {
            Thread.sleep(50);
        }
        return waiting;
    }

    private static String parsedYear(int leagueId) throws Exception {
        // IFNULL turns a missing parsed year into 'none' so that it compares as text.
        return Db.rows("SELECT IFNULL(parsedYear, 'none') FROM League WHERE id = ?", leagueId).get(0);
    }

    private static void setParsedYear(String season) throws Exception {
        // Always writes league 2, Premier League.
        Db.update("UPDATE League SET parsedYear = ? WHERE id = 2", season);
    }

    @Test
    void getLeagueInfoStoresThisYearsSeasonWithItsTeams() throws Exception {
        assertTrue(selectLeagueAndClick("Premier League", "getLeagueInfoButton"));

        // Both rows of this year's page are stored with the date header and row times combined,
        // the year as the season and ids 2, 2 and 1. New Team, unknown before, is created in
        // country 2.
        assertEquals(List.of("A New Team 2 1 1.8 3.5 4.2 " + YEAR + "-03-14T15:00:00 " + YEAR + " 2 2 1",
                "B A 0 0 2.5 3.1 2.9 " + YEAR + "-03-14T17:30:00 " + YEAR + " 2 2 1"), Db.rows(STORED));
        assertEquals(List.of("A 2", "B 2", "New Team 2"), Db.rows("SELECT name, countryId FROM Team ORDER BY name"));
        assertEquals("" + YEAR, parsedYear(2));
        // After the first fetch only the earlier-season button stays enabled.
        assertEquals(List.of(true, false), List.of(Fx.find(scene, null, "getLeagueInfoButton").isDisable(),
                Fx.find(scene, null, "getMoreLeagueInfo").isDisable()));
    }

    @Test
    void getMoreLeagueInfoFetchesTheSeasonBeforeTheLastParsed() throws Exception {
        setParsedYear("" + YEAR);
        selectLeagueAndClick("Premier League", "getMoreLeagueInfo");
        assertEquals(List.of("B A 1 3 2 3 4 " + (YEAR - 1) + "-02-02T20:00:00 " + (YEAR - 1) + " 2 2 1"), Db.rows(STORED));
        assertEquals("" + (YEAR - 1), parsedYear(2));

        // A two-year season steps both years back, from 2024-2025 to 2023-2024.
        setParsedYear("2024-2025");
        selectLeagueAndClick("Premier League", "getMoreLeagueInfo");
        assertEquals("A B 0 1 2 3 4 2023-08-10T20:00:00 2023-2024 2 2 1", Db.rows(STORED).get(0));
        assertEquals("2023-2024", parsedYear(2));

        // A season that is not a year leaves the stored rows and the parsed year as they were.
        setParsedYear("autumn");
        selectLeagueAndClick("Premier League", "getMoreLeagueInfo");
        assertEquals(2, Db.rows(STORED).size());
        assertEquals("autumn", parsedYear(2));
    }

    @Test
    void aSeasonWithNoPageStoresNothing() throws Exception {
        // Championship has no page on the site, so the 404 stores nothing and leaves the parsed
        // year unset.
        selectLeagueAndClick("Championship", "getLeagueInfoButton");

        assertEquals(List.of(), Db.rows(STORED));
        assertEquals("none", parsedYear(3));
    }
}
