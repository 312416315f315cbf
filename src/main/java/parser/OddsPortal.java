package parser;

import data.GuiMysql;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.htmlunit.FailingHttpStatusCodeException;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTable;
import org.htmlunit.html.HtmlTableCell;
import org.htmlunit.html.HtmlTableRow;

/**
 * Implements ParserJoinedFunctions. Reads a league's past seasons from the odds site into the
 * database; getMatchesByDate and parseSoccerMatches throw Error instead of returning.
 */
public class OddsPortal implements ParserJoinedFunctions {
	
	private LocalDateTime baseDate;
    private int currentParsePage;
    private int sportId;
    private int countryId;
    private int leagueId;
    private LocalDateTime gameDate;

	/**
	 * Throws Error for any date, including null. Error is not an Exception, so a catch (Exception
	 * e) around the call does not stop it.
	 */
	private void getMatchesByDate(String date) {
        throw new Error("Unresolved compilation problems: \n\tWebClient cannot be resolved to a type\n\tWebClient cannot be resolved to a type\n");
	}

    void parseSoccerMatches(String sport, WebClient webClient) {
        throw new Error("Unresolved compilation problems: \n\tWebClient cannot be resolved to a type\n\tHtmlPage cannot be resolved to a type\n\tHtmlTable cannot be resolved to a type\n\tHtmlTableRow cannot be resolved to a type\n\tHtmlTableRow cannot be resolved to a type\n\tHtmlAnchor cannot be resolved to a type\n\tHtmlTableCell cannot be resolved to a type\n\tHtmlTableCell cannot be resolved to a type\n\tFailingHttpStatusCodeException cannot be resolved to a type\n\tNo exception of type Object can be thrown; an exception type must be a subclass of Throwable\n\tThe method printStackTrace() is undefined for the type Object\n");
    }

    /**
     * Fetches the league's results page of that season from the odds site (the system property
     * odds.site, by default the real site) and stores its matches; then League.parsedYear becomes
     * that season. Where the page can't be had, the stack trace is printed and nothing is stored.
     */
    public void getHistoricMatches(String sport, String country, String league, String season) {
        try (WebClient webClient = new WebClient()) {
            webClient.getOptions().setJavaScriptEnabled(false);
            Connection conn = GuiMysql.getInstance().getConnection();
            sportId = GuiMysql.getInstance().getSportId(sport);
            countryId = getId(conn, "SELECT id FROM Country WHERE name = ?", country);
            leagueId = getId(conn, "SELECT id FROM League WHERE name = ? AND countryId = ?", league, countryId);

            String url = System.getProperty("odds.site", "https://www.oddsportal.com") + "/" + urlName(sport) + "/"
                    + urlName(country) + "/" + urlName(league) + "-" + season + "/results/";
            HtmlPage page = webClient.getPage(url);
            HtmlTable table = page.getHtmlElementById("tournamentTable");
            parseTournamentTable(sportId, countryId, leagueId, season, table, LocalDateTime.now(),
                    DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));

            try (PreparedStatement stmt = conn.prepareStatement("UPDATE League SET parsedYear = ? WHERE id = ?")) {
                stmt.setString(1, season);
                stmt.setInt(2, leagueId);
                stmt.executeUpdate();
            }
        } catch (FailingHttpStatusCodeException | IOException | SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores each match row of the results table. A row of one cell holds the date, in format, of
     * the rows below it; rows before the first date get the date of time. A match row holds the
     * time, "home - away", the score "h:a" and the odds 1, X and 2. Teams are found by name in the
     * country or added.
     */
    void parseTournamentTable(int sportId, int countryId, int leagueId, String season, HtmlTable table, LocalDateTime time,
                                      DateTimeFormatter format) throws SQLException {
        Connection conn = GuiMysql.getInstance().getConnection();
        try (PreparedStatement stmt = conn.prepareStatement("INSERT INTO SoccerResults (homeTeam, awayTeam, homeScore, awayScore, odds1, oddsX, odds2, gameDate, season, leagueId, countryId, sportId) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            gameDate = time;
            for (HtmlTableRow row : table.getRows()) {
                List<HtmlTableCell> cells = row.getCells();
                if (cells.size() == 1) {
                    gameDate = LocalDate.parse(cells.get(0).asNormalizedText(), format).atStartOfDay();
                    continue;
                }
                String[] teams = cells.get(1).asNormalizedText().split(" - ");
                String[] score = cells.get(2).asNormalizedText().split(":");
                stmt.setInt(1, getTeamId(conn, teams[0], countryId));
                stmt.setInt(2, getTeamId(conn, teams[1], countryId));
                stmt.setInt(3, Integer.parseInt(score[0].trim()));
                stmt.setInt(4, Integer.parseInt(score[1].trim()));
                stmt.setFloat(5, Float.parseFloat(cells.get(3).asNormalizedText()));
                stmt.setFloat(6, Float.parseFloat(cells.get(4).asNormalizedText()));
                stmt.setFloat(7, Float.parseFloat(cells.get(5).asNormalizedText()));
                stmt.setString(8, gameDate.with(LocalTime.parse(cells.get(0).asNormalizedText()))
                        .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
                stmt.setString(9, season);
                stmt.setInt(10, leagueId);
                stmt.setInt(11, countryId);
                stmt.setInt(12, sportId);
                stmt.executeUpdate();
            }
        }
    }

    private int getTeamId(Connection conn, String teamName, int countryId) throws SQLException {
        int teamId = getId(conn, "SELECT id FROM Team WHERE name = ? AND countryId = ?", teamName, countryId);
        if (teamId == 0) {
            try (PreparedStatement stmt = conn.prepareStatement("INSERT INTO Team (name, countryId) VALUES (?, ?)",
                    Statement.RETURN_GENERATED_KEYS)) {
                stmt.setString(1, teamName);
                stmt.setInt(2, countryId);
                stmt.executeUpdate();
                ResultSet keys = stmt.getGeneratedKeys();
                keys.next();
                teamId = keys.getInt(1);
            }
        }
        return teamId;
    }

    /**
     * The id of the first row that sql selects with these values, 0 when there is none.
     */
    private int getId(Connection conn, String sql, Object... values) throws SQLException {
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                stmt.setObject(i + 1, values[i]);
            }
            ResultSet rs = stmt.executeQuery();
            return rs.next() ? rs.getInt("id") : 0;
        }
    }

    /**
     * A name as the site writes it in its addresses: lower case, with dashes for spaces.
     */
    private String urlName(String name) {
        return name.trim().toLowerCase().replace(' ', '-');
    }
}
