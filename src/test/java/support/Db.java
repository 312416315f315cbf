package support;

import data.GuiMysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows for the tests, in the test database (db.url in the build file), through the program's own
 * connection.
 */
public final class Db {

    private static final Connection CONN = GuiMysql.getInstance().getConnection();

    private Db() {
    }

    /** Empties the tables, then adds the sport soccer (id 1) and the countries (ids from 1 on). */
    public static void soccerIn(String... countries) throws SQLException {
        for (String table : List.of("Sport", "Country", "League", "Team", "SoccerResults")) {
            CONN.createStatement().execute("TRUNCATE " + table);
        }
        insert("Sport", "name", "soccer");
        for (String country : countries) {
            insert("Country", "name", country);
        }
    }

    /** Inserts one row and returns its id. */
    public static int insert(String table, String columns, Object... values) throws SQLException {
        String marks = String.join(", ", Collections.nCopies(values.length, "?"));
        PreparedStatement stmt = update("INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")", values);
        ResultSet keys = stmt.getGeneratedKeys();
        keys.next();
        return keys.getInt(1);
    }

    public static int league(String name, int sportId, int countryId, String parsedYear) throws SQLException {
        return insert("League", "name, sportId, countryId, parsedYear", name, sportId, countryId, parsedYear);
    }

    public static int team(String name, int countryId) throws SQLException {
        return insert("Team", "name, countryId", name, countryId);
    }

    /** A match of sport 1 at 18:30 on the day that lies days from today (negative: before). */
    public static int match(int home, int away, int homeScore, int awayScore, float odds1, float oddsX, float odds2,
                            int days, String season, int leagueId, int countryId) throws SQLException {
        return insert("SoccerResults",
                "homeTeam, awayTeam, homeScore, awayScore, odds1, oddsX, odds2, gameDate, season, leagueId, countryId, sportId",
                home, away, homeScore, awayScore, odds1, oddsX, odds2, day(days) + "T18:30:00", season, leagueId,
                countryId, 1);
    }

    public static LocalDate day(int days) {
        return LocalDate.now().plusDays(days);
    }

    public static PreparedStatement update(String sql, Object... values) throws SQLException {
        PreparedStatement stmt = prepare(sql, values);
        stmt.executeUpdate();
        return stmt;
    }

    /** Each row that sql selects with these values, its columns joined by spaces. */
    public static List<String> rows(String sql, Object... values) throws SQLException {
        ResultSet rs = prepare(sql, values).executeQuery();
        List<String> rows = new ArrayList<>();
        while (rs.next()) {
            List<String> columns = new ArrayList<>();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                columns.add(rs.getString(i));
            }
            rows.add(String.join(" ", columns));
        }
        return rows;
    }

    private static PreparedStatement prepare(String sql, Object... values) throws SQLException {
        PreparedStatement stmt = CONN.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < values.length; i++) {
            stmt.setObject(i + 1, values[i]);
        }
        return stmt;
    }
}
