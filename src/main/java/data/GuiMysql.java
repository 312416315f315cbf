/*
 * Reads the football results database for a GUI: lookup lists of sports, countries and leagues,
 * upcoming and past matches, per-team home and away averages, league tables, recent form and an
 * over/under goal distribution grouped by expected goal difference. One eagerly built instance
 * holds a JDBC connection taken from the parent class at construction, and every query except the
 * countries-by-date lookup runs on it. Each method prepares its statement in try-with-resources,
 * which also closes its result set, and maps rows into lists or model objects. On SQLException the
 * stack trace is printed and the method returns whatever it had built so far, empty or partly
 * filled, so callers cannot tell a failure from an empty answer.
 */
package data;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.AbstractMap;
import java.util.ArrayList;

import mysql.Mysql;

import objects.OverUnder;
import objects.SoccerMatch;
import objects.Team;
import objects.TeamResults;
import objects.TeamStanding;

public class GuiMysql extends Mysql {

  /**
   * Bucket width for getStatsOverUnder: differences are rounded to the nearest multiple of this
   * value, so 0.55 becomes 0.60.
   */
  private static final BigDecimal INCREMENT = new BigDecimal(0.20);
  /**
   * Created during class initialization, so the connection is obtained the first time the class is
   * used; getInstance always returns this object.
   */
  private static final GuiMysql instance = new GuiMysql();
  /**
   * Set once in the constructor and shared by every method that uses it, so all callers'
   * statements run on this one connection.
   */
  private final Connection conn;

  private GuiMysql() {
    this.conn = this.getConnection();
  }

  public static GuiMysql getInstance() {
    return instance;
  }

  /**
   * Every sport as (id, name) pairs in whatever order the database yields them, since the query
   * has no ORDER BY.
   */
  public ArrayList<AbstractMap.SimpleEntry<Integer,String>> getSports() {
    ArrayList<AbstractMap.SimpleEntry<Integer,String>> sports = Lists.newArrayList();

    String sql = "SELECT id, name FROM Sport";

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {

      ResultSet rs = stmt.executeQuery();

      while(rs.next()) {
        AbstractMap.SimpleEntry<Integer,String> entry = new AbstractMap.SimpleEntry<Integer,String>(rs.getInt("id"), rs.getString("name"));
        sports.add(entry);
      }
      return sports;
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return sports;
  }

  /**
   * Same shape as getSports, for countries, also unordered.
   */
  public ArrayList<AbstractMap.SimpleEntry<Integer,String>> getCountries() {
    ArrayList<AbstractMap.SimpleEntry<Integer,String>> countries = Lists.newArrayList();

    String sql = "SELECT id, name FROM Country";

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {

      ResultSet rs = stmt.executeQuery();

      while(rs.next()) {
        AbstractMap.SimpleEntry<Integer,String> entry = new AbstractMap.SimpleEntry<Integer,String>(rs.getInt("id"), rs.getString("name"));
        countries.add(entry);
      }
      return countries;
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return countries;
  }

  /**
   * Leagues of one sport in one country, sorted by name; empty when none match or the query fails.
   */
  public ArrayList<AbstractMap.SimpleEntry<Integer,String>> getLeagues(int sportId, int countryId) {
    ArrayList<AbstractMap.SimpleEntry<Integer,String>> leagues = Lists.newArrayList();

    String sql = "SELECT id, name FROM League WHERE sportId = ? AND countryId = ? ORDER BY name ASC";

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
      stmt.setInt(1, sportId);
      stmt.setInt(2, countryId);

      ResultSet rs = stmt.executeQuery();

      while(rs.next()) {
        AbstractMap.SimpleEntry<Integer,String> entry = new AbstractMap.SimpleEntry<Integer,String>(rs.getInt("id"), rs.getString("name"));
        leagues.add(entry);
      }
      return leagues;
    } catch (SQLException e) {
      e.printStackTrace();
    }

    return leagues;
  }

  /**
   * Builds matches that have no result yet (homeScore -1, the value the other queries exclude as
   * unplayed) dated today or later, skipping leagues whose name contains "cup" or "group". The
   * table name is spliced into the SQL text, since JDBC placeholders can bind values but not table
   * names.
   */
  public ArrayList<SoccerMatch> getUpcomingMatches(String sportResultTable, int sportId) {
    ArrayList<SoccerMatch> matches = Lists.newArrayList();

    String dateSql = " AND DATE(gameDate) >= DATE(now())";

    String sql = new StringBuilder("SELECT res.id, homeTeam, awayTeam, homeScore, awayScore, overtime, odds1, oddsX, odds2, gameDate, season, res.leagueId, res.countryId, hTeam.name as homeTeamName, aTeam.name as awayTeamName, league.name as leagueName, country.name as countryName FROM ")
        .append(sportResultTable)
        .append(" as res ")
        .append("Join Team as hTeam ON res.homeTeam = hTeam.id ")
        .append("Join Team as aTeam ON res.awayTeam = aTeam.id ")
        .append("Join League as league ON res.leagueId = league.id ")
        .append("Join Country as country ON res.countryId = country.id ")
        .append("where homeScore = -1 ")
        .append(dateSql)
        .append("AND league.name NOT LIKE '%cup%' AND league.name NOT LIKE '%group%'")
        .toString();

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {

      ResultSet rs = stmt.executeQuery();

      while(rs.next()) {
        SoccerMatch sm = new SoccerMatch();
        Team homeTeam = new Team();
        Team awayTeam = new Team();

        // Both teams take the match's league and country, because each result row stores them once
        // per match.
        homeTeam.setTeamId(rs.getInt("homeTeam"));
        awayTeam.setTeamId(rs.getInt("awayTeam"));
        homeTeam.setTeamName(rs.getString("homeTeamName"));
        awayTeam.setTeamName(rs.getString("awayTeamName"));
        homeTeam.setTeamLeagueId(rs.getInt("leagueId"));
        awayTeam.setTeamLeagueId(rs.getInt("leagueId"));
        homeTeam.setTeamLeague(rs.getString("leagueName"));
        awayTeam.setTeamLeague(rs.getString("leagueName"));
        homeTeam.setCountryId(rs.getInt("countryId"));
        awayTeam.setCountryId(rs.getInt("countryId"));
        homeTeam.setCountryName(rs.getString("countryName"));
        awayTeam.setCountryName(rs.getString("countryName"));

        // For these unplayed rows the scores are the -1 placeholders.
        sm.setAwayScore(rs.getInt("awayScore"));
        sm.setHomeScore(rs.getInt("homeScore"));
        sm.setHomeTeam(homeTeam);
        sm.setAwayTeam(awayTeam);
        sm.setMatchId(rs.getInt("id"));
        sm.setOdds1(rs.getFloat("odds1"));
        sm.setOddsX(rs.getFloat("oddsX"));
        sm.setOdds2(rs.getFloat("odds2"));
        // The column text must be in ISO local date-time form; DateTimeParseException is
        // unchecked, so the SQLException handler below does not catch it and it leaves the method.
        sm.setGameDate(LocalDateTime.parse(rs.getString("gameDate")));

        matches.add(sm);
      }
      return matches;
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return matches;
  }

  /**
   * Returns [average goals scored, average goals conceded] over the team's finished home matches.
   * An aggregate without GROUP BY yields exactly one row, so a successful call gives two entries;
   * with no finished matches AVG is NULL and getFloat reads it as 0. Empty list on failure.
   */
  public ArrayList<Float> getAvgHomeScore(int teamId) {
    ArrayList<Float> returnValue = Lists.newArrayList();
    String sql = "SELECT AVG(homeScore) as avgScored, AVG(awayScore) as avgConceded FROM SoccerResults WHERE homeScore != -1 && homeTeam = ?";

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
      stmt.setInt(1, teamId);
      ResultSet rs = stmt.executeQuery();

      while(rs.next()) {
        returnValue.add(rs.getFloat("avgScored"));
        returnValue.add(rs.getFloat("avgConceded"));
      }
      return returnValue;
    } catch (SQLException e) {
      e.printStackTrace();
    }

    return returnValue;
  }

  /**
   * Same [scored, conceded] order as getAvgHomeScore, for away matches: the aliases swap the
   * columns so avgScored holds the away side's goals.
   */
  public ArrayList<Float> getAvgAwayScore(int teamId) {
    ArrayList<Float> returnValue = Lists.newArrayList();
    String sql = "SELECT AVG(homeScore) as avgConceded, AVG(awayScore) as avgScored FROM SoccerResults WHERE awayScore != -1 && awayTeam = ?";

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
      stmt.setInt(1, teamId);
      ResultSet rs = stmt.executeQuery();

      while(rs.next()) {
        returnValue.add(rs.getFloat("avgScored"));
        returnValue.add(rs.getFloat("avgConceded"));
      }
      return returnValue;
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return returnValue;
  }

  /**
   * The first two entries are average home and average away goals over every finished match of the
   * league in that country, across all seasons.
   */
  public ArrayList<Float> getLeagueAvarages(int leagueId, int countryId) {
    ArrayList<Float> returnValue = Lists.newArrayList();
    String sql = "SELECT AVG(homeScore) avgHomeScore, AVG(awayScore) as avgAwayScore FROM SoccerResults WHERE leagueId = ? AND countryId = ? AND homeScore != -1 AND awayScore != -1";

    String goalsSql = "SELECT (homeScore + awayScore) as totalGoals, count(*) as count FROM SoccerResults  WHERE leagueId = ? AND countryId = ? AND season = ? GROUP BY totalGoals ORDER BY totalGoals asc";

    try (PreparedStatement stmt = conn.prepareStatement(sql);
         PreparedStatement goalStmt = conn.prepareStatement(goalsSql)) {
      stmt.setInt(1, leagueId);
      stmt.setInt(2, countryId);

      ResultSet rs = stmt.executeQuery();

      while (rs.next()) {
        returnValue.add(rs.getFloat("avgHomeScore"));
        returnValue.add(rs.getFloat("avgAwayScore"));
      }

      goalStmt.setInt(1, leagueId);
      goalStmt.setInt(2, countryId);
      // The season comes from getLastSeason, which runs its own query on the same connection and
      // yields "" when the league has no rows.
      goalStmt.setString(3, getLastSeason(countryId, leagueId));

      ResultSet goalRs = goalStmt.executeQuery();

      while(goalRs.next()) {
      }
      return returnValue;
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return returnValue;
  }

  /**
   * For each finished match of the league, derives an expected goal difference from the home
   * team's home averages and the away team's away averages, rounds it to an INCREMENT bucket and
   * records the match's total goals there. Those averages span all of a team's finished home or
   * away results, not only this league.
   */
  public ArrayList<OverUnder> getStatsOverUnder(int leagueId) {
    ArrayList<OverUnder> result = Lists.newArrayList();
    String sql = "SELECT ((sHome.avgScored + sAway.avgConceded) - (sAway.avgScored + sHome.avgConceded)) as diff, (homeScore + awayScore) as numGoals FROM SoccerResults INNER JOIN (SELECT homeTeam, AVG(homeScore) as avgScored, AVG(awayScore) as avgConceded FROM SoccerResults WHERE homeScore != -1 && homeTeam = SoccerResults.homeTeam GROUP BY homeTeam) as sHome ON SoccerResults.homeTeam = sHome.homeTeam INNER JOIN (SELECT awayTeam, AVG(homeScore) as avgConceded, AVG(awayScore) as avgScored FROM SoccerResults WHERE awayScore != -1 && awayTeam = SoccerResults.awayTeam GROUP BY awayTeam) as sAway ON SoccerResults.awayTeam = sAway.awayTeam WHERE homeScore != -1 AND awayScore != -1 AND leagueId = ? ORDER BY diff ASC";

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
      stmt.setInt(1, leagueId);
      ResultSet rs = stmt.executeQuery();

      while(rs.next()) {
        // Example: home side scores 2.0 and concedes 1.0 at home, away side scores 1.2 and
        // concedes 1.4 away, giving (2.0 + 1.4) - (1.2 + 1.0) = 1.2.
        float diff = rs.getFloat("diff");
        int numGoals = rs.getInt("numGoals");

        // Rows arrive sorted by diff and rounding keeps that order, so buckets are appended in
        // ascending key order.
        Float formatted = round(new BigDecimal(diff), INCREMENT, RoundingMode.HALF_UP).floatValue();
        // Linear scan of the buckets built so far, comparing keys numerically; cost grows with the
        // number of distinct buckets.
        OverUnder entry = result.stream().filter(ou -> ou.getKey().compareTo(formatted) == 0).findFirst().orElse(null);
        // Only a new bucket goes into the list; existing ones are updated in place
        if (entry == null) {
          entry = new OverUnder(formatted);
          result.add(entry);
        }
        entry.addGoalStat(numGoals);
      }
      return result;
    } catch (SQLException e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * Rounds value to the nearest multiple of increment: the quotient is rounded to a whole number
   * with roundingMode, multiplied back and fixed at two decimals. With HALF_UP, which rounds
   * halves away from zero, 0.55 / 0.2 = 2.75 gives 3 and then 0.60, and -0.33 gives -1.65, then
   * -2, then -0.40. A zero increment would divide by zero, so the value is returned untouched and
   * without the two-decimal scale.
   */
  public BigDecimal round(BigDecimal value, BigDecimal increment, RoundingMode roundingMode) {
    if (increment.signum() == 0) {
      return value;
    }
    BigDecimal divided = value.divide(increment, 0, roundingMode);
    BigDecimal result = divided.multiply(increment);
    return result.setScale(2, RoundingMode.HALF_UP);
  }

  /**
   * Returns the same bucket width used to build the OverUnder keys.
   */
  public BigDecimal getIncrement() {
    return INCREMENT;
  }

  /**
   * Standings for one league, season and country. The inner UNION ALL lists each match twice, once
   * from each side with that side's goals first, so homeScore and awayScore in the outer query
   * mean goals for and goals against. Points are 3 per win and 1 per draw, so 2 wins, 1 draw and 1
   * loss give 7. Rows are ordered by points, then goal difference.
   */
  public ArrayList<TeamStanding> getLeagueTable(int leagueId, String season, int countryId) {
    ArrayList<TeamStanding> result = Lists.newArrayList();
    String sql = "SELECT teamName.name as teamName, count(*) played, count(case when homeScore > awayScore then 1 end) wins, count(case when awayScore> homeScore then 1 end) lost, count(case when homeScore = awayScore then 1 end) draws, sum(homeScore) homeScore, sum(awayScore) awayScore, sum(homeScore) - sum(awayScore) goal_diff, sum(case when homeScore > awayScore then 3 else 0 end  + case WHEN homeScore = awayScore then 1 else 0 end) score, season FROM (select hometeam team, homeScore, awayScore, season, leagueId as league, countryId as country FROM SoccerResults union all SELECT awayteam, awayScore, homeScore, season, leagueId as league, countryId as country FROM SoccerResults) a INNER JOIN Team teamName ON team = teamName.id WHERE season = ? AND league = ? AND country = ? AND homeScore != -1 AND awayScore != -1 group by team order by score desc, goal_diff desc";

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
      stmt.setString(1, season);
      stmt.setInt(2, leagueId);
      stmt.setInt(3, countryId);

      // Prints a copy of the query with the values inlined, to standard output only; the executed
      // statement still uses the bound parameters.
      String tempSql = sql.replaceAll("\\?","%s");
      System.out.println(String.format(tempSql, season, leagueId, countryId));

      ResultSet rs = stmt.executeQuery();

      while(rs.next()) {
        // TeamStanding receives goals for, goals against and goal difference as floats.
        TeamStanding ts = new TeamStanding(rs.getString("teamName"), rs.getInt("wins"),rs.getInt("lost"),rs.getInt("draws"),rs.getInt("score"),rs.getFloat("homeScore"),rs.getFloat("awayScore"),rs.getFloat("goal_diff"));
        result.add(ts);
      }

      return result;
    } catch (SQLException e) {
      e.printStackTrace();
      System.out.println("Sql vid fel: " + sql);
    }
    return result;
  }

  /**
   * True when the league row has a non-empty parsedYear; false when it is null or empty, the
   * league does not exist or the query fails.
   */
  public boolean getParsingStarted(int countryId, int leagueId) {
    boolean returnValue = false;
    String sql = "SELECT parsedYear FROM League WHERE id = ? AND countryId = ?";

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
      stmt.setInt(1, leagueId);
      stmt.setInt(2, countryId);

      ResultSet rs = stmt.executeQuery();

      while (rs.next()) {
        String parsedYear = rs.getString("parsedYear");

        if (!Strings.isNullOrEmpty(parsedYear)) {
          returnValue = true;
        }
      }
      return returnValue;
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return returnValue;
  }

  /**
   * The last season fetched for the league of that name in the country, "" when none is recorded
   * or the query fails.
   */
  public String getLastParsedYear(String league, int countryId) {
    String parsedYear = "";
    String sql = "SELECT parsedYear FROM League WHERE name = ? AND countryId = ? AND parsedYear IS NOT NULL";

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
      stmt.setString(1, league);
      stmt.setInt(2, countryId);

      ResultSet rs = stmt.executeQuery();

      // If several leagues share the name in the country, the last row read is kept.
      while (rs.next()) {
        parsedYear = rs.getString("parsedYear");
      }
      return parsedYear;
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return parsedYear;
  }

  /**
   * The id of the sport of that name, 0 when there is none or the query fails.
   */
  public int getSportId(String sportName) {
    int sportId = 0;
    String sql = "SELECT id FROM Sport WHERE name = ?";

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
      stmt.setString(1, sportName);

      ResultSet rs = stmt.executeQuery();

      // Likewise, with duplicate names the last row read wins.
      while (rs.next()) {
        sportId = rs.getInt("id");
      }
      return sportId;
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return sportId;
  }

  /**
   * Latest season of the league in the country, taken as the greatest season string because it is
   * ordered as text; "" when the league has no results or the query fails.
   */
  public String getLastSeason(Integer countryId, Integer leagueId) {
    String season = "";
    String sql = "SELECT season FROM SoccerResults WHERE leagueId = ? AND countryId = ? ORDER BY season DESC limit 1";

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
      stmt.setInt(1, leagueId);
      stmt.setInt(2, countryId);

      ResultSet rs = stmt.executeQuery();

      while (rs.next()) {
        season = rs.getString("season");
      }
      return season;
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return season;
  }

  /**
   * Win, draw and loss tally over the team's last numResults finished matches, home only or away
   * only, newest first by gameDate. Requiring both scores to be at least 0 drops the -1 unplayed
   * rows.
   */
  public TeamResults getTeamResults(int teamId, int numResults, boolean isHomeTeam) {
      TeamResults tr = new TeamResults();
      String sql = "";
      if (isHomeTeam) {
        sql = "SELECT count(case when homeScore > awayScore then 1 end) wins, count(case when awayScore > homeScore then 1 end) lost, count(case when homeScore = awayScore then 1 end) draws FROM (SELECT * FROM SoccerResults WHERE homeTeam = ? AND HomeScore >= 0 AND awayScore >= 0 ORDER BY gameDate DESC LIMIT ?) as t";
      } else {
        // For an away team the comparisons are mirrored, so a win means awayScore above homeScore.
        sql = "SELECT count(case when homeScore < awayScore then 1 end) wins, count(case when awayScore < homeScore then 1 end) lost, count(case when homeScore = awayScore then 1 end) draws FROM (SELECT * FROM SoccerResults WHERE awayTeam = ? AND HomeScore >= 0 AND awayScore >= 0 ORDER BY gameDate DESC LIMIT ?) as t";
      }

      try (PreparedStatement stat = conn.prepareStatement(sql)) {
        stat.setInt(1, teamId);
        stat.setInt(2, numResults);

        ResultSet rs = stat.executeQuery();
        // The aggregate always returns one row, so on success the setters run once; on failure the
        // TeamResults keeps its initial values.
        while(rs.next()) {
          int draws = rs.getInt("draws");
          int wins = rs.getInt("wins");
          int lost = rs.getInt("lost");

          tr.setDraws(draws);
          tr.setWins(wins);
          tr.setLosses(lost);
          // Count is the number of matches found, at most numResults: 3 wins, 1 draw and 1 loss
          // give 5.
          tr.setCount(wins + draws + lost);
        }

        return tr;
      } catch (SQLException e) {
        e.printStackTrace();
      }

      return tr;
  }


  /**
   * Countries with at least one match on the given day, sorted by name. An empty date means today
   * in ISO yyyy-MM-dd form; a null date throws NullPointerException.
   */
  public ArrayList<AbstractMap.SimpleEntry<Integer, String>> getCountriesBySport(int sportId, String date) {
    String sql = "SELECT * FROM Country WHERE id IN (SELECT DISTINCT(countryId) FROM SoccerResults WHERE DATE(gameDate) = ?) ORDER BY name ASC";
    ArrayList<AbstractMap.SimpleEntry<Integer, String>> result = new ArrayList<>();

    // Takes its statement from getConnection() rather than the stored conn; what that returns is
    // decided by the parent class.
    try (PreparedStatement stat = getConnection().prepareStatement(sql)) {

      if (date.equals("")) {
        stat.setString(1, LocalDate.now().toString());
      } else {
        stat.setString(1, date);
      }

      ResultSet rs = stat.executeQuery();

      while(rs.next()) {
        result.add(new AbstractMap.SimpleEntry<Integer,String>(rs.getInt("id"), rs.getString("name")));
      }
      return result;
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Leagues with a match for that sport and country on exactly that day. Unlike the other date
   * lookups, an empty date is bound as it is instead of being replaced by today. The IN subquery
   * means each league appears once even with several matches.
   */
  public ArrayList<AbstractMap.SimpleEntry<Integer,String>> getLeaguesByDate(int sportId, int countryId, String date) {
    ArrayList<AbstractMap.SimpleEntry<Integer,String>> leagues = Lists.newArrayList();

    String sql = "SELECT id, name FROM League WHERE id IN (SELECT leagueId FROM SoccerResults WHERE sportId = ? AND countryId = ? AND DATE(gameDate) = ?)";

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
      stmt.setInt(1, sportId);
      stmt.setInt(2, countryId);
      stmt.setString(3, date);

      ResultSet rs = stmt.executeQuery();

      while(rs.next()) {
        AbstractMap.SimpleEntry<Integer,String> entry = new AbstractMap.SimpleEntry<Integer,String>(rs.getInt("id"), rs.getString("name"));
        leagues.add(entry);
      }
      return leagues;
    } catch (SQLException e) {
      e.printStackTrace();
    }

    return leagues;
  }

  /**
   * Matches of one league and country with team names. An empty date restricts to today; any other
   * date selects every match on or before that day. An order of "DESC", in any case, sorts newest
   * first and anything else sorts ascending. leagueId and countryId are unboxed, so a null throws
   * NullPointerException.
   */
  public ArrayList<SoccerMatch> getMatches(int sportId, Integer countryId, Integer leagueId, String date, String order) {
    ArrayList<SoccerMatch> matches = Lists.newArrayList();

    // Only a fixed sort direction may go into the SQL text
    String orderSql = new StringBuilder(" ORDER BY gameDate ")
            .append("DESC".equalsIgnoreCase(order) ? "DESC" : "ASC")
            .toString();

    String dateSql;
    if (date.equals("")) { // No date input
      dateSql = "DATE(gameDate) = DATE(NOW()) ";
    } else {
      dateSql = "DATE(gameDate) <= ? ";
    }

    String sql = new StringBuilder("SELECT res.*, hTeam.name as homeTeamName, aTeam.name as awayTeamName FROM SoccerResults as res ")
            .append("Join Team as hTeam ON res.homeTeam = hTeam.id ")
            .append("Join Team as aTeam ON res.awayTeam = aTeam.id ")
            .append("WHERE ")
            .append(dateSql)
            .append("AND res.leagueId = ? ")
            .append("AND res.countryId = ? ")
            .append(orderSql)
            .toString();

    try (PreparedStatement stmt = conn.prepareStatement(sql)) {
      // The date placeholder exists only in the second form, so indexes shift: with a date they
      // are 1 date, 2 league, 3 country; without one, 1 league, 2 country.
      int paramIndex = 1;
      if (!date.equals("")) {
        stmt.setString(paramIndex++, date);
      }
      stmt.setInt(paramIndex++, leagueId);
      stmt.setInt(paramIndex, countryId);

      ResultSet rs = stmt.executeQuery();

      while(rs.next()) {
        SoccerMatch sm = new SoccerMatch();
        Team homeTeam = new Team();
        Team awayTeam = new Team();

        homeTeam.setTeamId(rs.getInt("homeTeam"));
        awayTeam.setTeamId(rs.getInt("awayTeam"));
        homeTeam.setTeamName(rs.getString("homeTeamName"));
        awayTeam.setTeamName(rs.getString("awayTeamName"));
        // Unlike getUpcomingMatches, league and country names are not joined here, so the teams
        // carry only ids.
        homeTeam.setTeamLeagueId(rs.getInt("leagueId"));
        awayTeam.setTeamLeagueId(rs.getInt("leagueId"));
        homeTeam.setCountryId(rs.getInt("countryId"));
        awayTeam.setCountryId(rs.getInt("countryId"));

        sm.setAwayScore(rs.getInt("awayScore"));
        sm.setHomeScore(rs.getInt("homeScore"));
        sm.setHomeTeam(homeTeam);
        sm.setAwayTeam(awayTeam);
        sm.setMatchId(rs.getInt("id"));
        sm.setOdds1(rs.getFloat("odds1"));
        sm.setOddsX(rs.getFloat("oddsX"));
        sm.setOdds2(rs.getFloat("odds2"));
        sm.setGameDate(LocalDateTime.parse(rs.getString("gameDate")));

        matches.add(sm);
      }
      return matches;
    } catch (SQLException e) {
      e.printStackTrace();
    }

    return matches;
  }
}
