/*
 * Turns a list of upcoming soccer matches into rows of a JavaFX table, one map per match, keyed by
 * the same names that initialize binds to each column. setMatches fills each row from the match
 * itself, from per-team scoring averages and last-ten results read through the GuiMysql singleton,
 * and from expected goals and outcome percentages derived from them. The full row list is kept so
 * filterCountryMatches can always start from every match, and its result is kept so
 * filterLeagueMatches and getLeaguesFromSelection can work within one country. So setMatches must
 * run before a country filter, and a country filter before the league methods.
 */
package controllers;

import com.google.common.collect.Lists;

import data.GuiMysql;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.MapValueFactory;

import objects.SoccerMatch;
import objects.TeamResults;

public class MatchTabController implements Initializable {
    @FXML
    TableColumn<Map, String> gameDateColumn = new TableColumn<>("Gamedate");
    @FXML
    TableColumn<Map, String> homeTeamColumn = new TableColumn<>("Home Team");
    @FXML
    TableColumn<Map, String> awayTeamColumn = new TableColumn<>("Away Team");
    @FXML
    TableColumn<Map, Float> odds1Column = new TableColumn<>("odds 1");
    @FXML
    TableColumn<Map, Float> oddsXColumn = new TableColumn<>("odds X");
    @FXML
    TableColumn<Map, Float> odds2Column = new TableColumn<>("odds 2");
    @FXML
    TableColumn<Map, Float> goalsHomeColumn = new TableColumn<>("Goals home");
    @FXML
    TableColumn<Map, Float> goalsAwayColumn = new TableColumn<>("Goals away");
    @FXML
    TableColumn<Map, Float> goalDiff = new TableColumn<>("Difference");
    @FXML
    TableColumn<Map, Float> avgScoreHomeColumn = new TableColumn<>("Avg score home");
    @FXML
    TableColumn<Map, Float> avgConcededHomeColumn = new TableColumn<>("Avg conceded home");
    @FXML
    TableColumn<Map, Float> avgScoreAwayColumn = new TableColumn<>("Avg score away");
    @FXML
    TableColumn<Map, Float> avgConcededAwayColumn = new TableColumn<>("Avg conceded away");
    @FXML
    TableColumn<Map, String> countryColumn = new TableColumn<>("Country");
    @FXML
    TableColumn<Map, String> leagueColumn = new TableColumn<>("League");
    @FXML
    TableColumn<Map, String> homeWinColumn = new TableColumn<>("homeWin");
    @FXML
    TableColumn<Map, String> drawColumn = new TableColumn<>("draw");
    @FXML
    TableColumn<Map, String> awayWinColumn = new TableColumn<>("awayWin");

    @FXML
    private TableView<Map<String,Object>> matchTable;

    /**
     * Rows built by the latest setMatches call; resetFilter repoints it at the table's item list,
     * which is empty at that point.
     */
    private ObservableList<Map<String, Object>> matches;
    /**
     * Every row from the latest setMatches call; the country filter always starts from this list,
     * so switching countries never narrows an earlier filter.
     */
    private ObservableList<Map<String, Object>> originalMatches;
    /**
     * Copied rows of the most recent country filter; null until filterCountryMatches has run, and
     * both the league filter and the league list read it.
     */
    private ObservableList<Map<String, Object>> coutryFilteredMatches;

    @Override
    public void initialize(URL url, ResourceBundle resources) {
        // Each key here must match a key put into the row map in setMatches; a key missing from
        // the map leaves that column's cells blank.
        gameDateColumn.setCellValueFactory(new MapValueFactory<>("gameDate"));
        homeTeamColumn.setCellValueFactory(new MapValueFactory<>("homeTeam"));
        awayTeamColumn.setCellValueFactory(new MapValueFactory<>("awayTeam"));
        odds1Column.setCellValueFactory(new MapValueFactory<>("odds1"));
        oddsXColumn.setCellValueFactory(new MapValueFactory<>("oddsX"));
        odds2Column.setCellValueFactory(new MapValueFactory<>("odds2"));
        goalsHomeColumn.setCellValueFactory(new MapValueFactory<>("goalsHome"));
        goalsAwayColumn.setCellValueFactory(new MapValueFactory<>("goalsAway"));
        goalDiff.setCellValueFactory(new MapValueFactory<>("goalDiff"));
        avgScoreHomeColumn.setCellValueFactory(new MapValueFactory<>("avgScoreHome"));
        avgConcededHomeColumn.setCellValueFactory(new MapValueFactory<>("avgConcededHome"));
        avgScoreAwayColumn.setCellValueFactory(new MapValueFactory<>("avgScoreAway"));
        avgConcededAwayColumn.setCellValueFactory(new MapValueFactory<>("avgConcededAway"));
        countryColumn.setCellValueFactory(new MapValueFactory<>("country"));
        leagueColumn.setCellValueFactory(new MapValueFactory<>("league"));
        homeWinColumn.setCellValueFactory(new MapValueFactory<>("homeWin"));
        drawColumn.setCellValueFactory(new MapValueFactory<>("draw"));
        awayWinColumn.setCellValueFactory(new MapValueFactory<>("awayWin"));

        matches = FXCollections.observableArrayList();
    }

    public void setMatches(ArrayList<SoccerMatch> upcomingMatches, MatchStatTabController matchStatController) {
        // A fresh list per call, so rows from an earlier call are not kept in matches, though they
        // stay in the table because items are only appended below.
        this.matches = FXCollections.observableArrayList();

        for (SoccerMatch soccerMatch : upcomingMatches) {
            Map<String,Object> match = new HashMap<>();
            match.put("homeTeam", soccerMatch.getHomeTeam().getTeamName());
            match.put("awayTeam", soccerMatch.getAwayTeam().getTeamName());
            match.put("odds1", soccerMatch.getOdds1());
            match.put("oddsX", soccerMatch.getOddsX());
            match.put("odds2", soccerMatch.getOdds2());

            // For each team, index 0 is stored as the scored average and index 1 as the conceded
            // average.
            ArrayList<Float> avgHomeTeamGoals = calculateAvgHomeScore(soccerMatch.getHomeTeam().getTeamId());
            ArrayList<Float> avgAwayTeamGoals = calculateAvgAwayScore(soccerMatch.getAwayTeam().getTeamId());

            match.put("gameDate", soccerMatch.getGameDate().toString());
            match.put("avgScoreHome", avgHomeTeamGoals.get(0));
            match.put("avgConcededHome", avgHomeTeamGoals.get(1));
            match.put("avgScoreAway", avgAwayTeamGoals.get(0));
            match.put("avgConcededAway", avgAwayTeamGoals.get(1));
            // Expected home goals are the home team's scoring average plus the away team's
            // conceded average, e.g. 1.5 + 1.2 = 2.7, then passed through GuiMysql's round with
            // its increment and HALF_UP; goalsAway mirrors this for the away side.
            match.put("goalsHome", GuiMysql.getInstance().round(new BigDecimal(avgHomeTeamGoals.get(0) + avgAwayTeamGoals.get(1)), GuiMysql.getInstance().getIncrement(), RoundingMode.HALF_UP));
            match.put("goalsAway", GuiMysql.getInstance().round(new BigDecimal(avgAwayTeamGoals.get(0) + avgHomeTeamGoals.get(1)), GuiMysql.getInstance().getIncrement(), RoundingMode.HALF_UP));
            // Difference of the two unrounded expectations, e.g. (1.5 + 1.2) - (1.0 + 0.8) = 0.9,
            // rounded the same way.
            match.put("goalDiff", GuiMysql.getInstance().round(new BigDecimal((avgHomeTeamGoals.get(0) + avgAwayTeamGoals.get(1))-(avgAwayTeamGoals.get(0)+avgHomeTeamGoals.get(1))), GuiMysql.getInstance().getIncrement(), RoundingMode.HALF_UP));
            // Country and league both come from the home team, and the filters match on these
            // exact strings.
            match.put("country", soccerMatch.getHomeTeam().getCountryName());
            match.put("league", soccerMatch.getHomeTeam().getTeamLeague());

            // Each team's last ten results; the flag is true for the home team and false for the
            // away team.
            int lookBack = 10;
            TeamResults homeTeamResults = GuiMysql.getInstance().getTeamResults(soccerMatch.getHomeTeam().getTeamId(), lookBack, true);
            TeamResults awayTeamResults = GuiMysql.getInstance().getTeamResults(soccerMatch.getAwayTeam().getTeamId(), lookBack, false);
            // Prints both teams' results to standard output, only for matches whose home country
            // is exactly finland.
            if (soccerMatch.getHomeTeam().getCountryName().equals("finland")) {
                System.out.println("HomeTeam " + soccerMatch.getHomeTeam().getTeamName() + " " + homeTeamResults);
                System.out.println("AwayTeam " + soccerMatch.getAwayTeam().getTeamName() + " " + awayTeamResults);
            }

            // Outcome percentages from both teams' recent results, shown with the matching fair odds
            float homeWinPercent = (homeTeamResults.getWins() + awayTeamResults.getLosses()) / Float.valueOf(homeTeamResults.getCount() + awayTeamResults.getCount()) * 100;
            // All three shares use the same divisor, the two teams' combined result count: home 6
            // wins, 2 draws, 2 losses and away 3 wins, 3 draws, 4 losses give home win (6+4)/20 =
            // 50, draw (2+3)/20 = 25 and away win (2+3)/20 = 25. A combined count of zero yields
            // NaN, since this is float division.
            float drawPercent = (homeTeamResults.getDraws() + awayTeamResults.getDraws()) / Float.valueOf(homeTeamResults.getCount() + awayTeamResults.getCount()) * 100;
            float awayWinPercent = (homeTeamResults.getLosses() + awayTeamResults.getWins()) / Float.valueOf(homeTeamResults.getCount() + awayTeamResults.getCount()) * 100;
            // Shown as the percentage followed by 100 divided by it, so 50 becomes "50.00(2.00)";
            // a zero percentage shows Infinity.
            match.put("homeWin", String.format("%.02f",homeWinPercent) + "("+String.format("%.02f",(100/homeWinPercent)) +")");
            match.put("draw", String.format("%.02f",drawPercent) + "("+String.format("%.02f",(100/drawPercent)) +")");
            match.put("awayWin", String.format("%.02f",awayWinPercent)+ "("+String.format("%.02f",(100/awayWinPercent)) +")");

            matches.add(match);
        }
        // The same list object as matches, not a copy; it is what filterCountryMatches filters
        // from.
        this.originalMatches = matches;
        // Appends to whatever the table already holds; nothing is cleared here.
        matchTable.getItems().addAll(matches);
    }

    public void filterLeagueMatches(String filterByName) {
        // Reads the copy made by filterCountryMatches, so that method must have run first; only
        // rows whose league equals the name exactly are kept.
        Collection<Map<String, Object>> filteredMatches = coutryFilteredMatches.stream()
                .filter(match -> match.get("league").equals(filterByName))
                .collect(Collectors.toCollection(FXCollections::observableArrayList));

        // Filters from the country's rows, so another league of the same country can be chosen
        // next.
        matchTable.getItems().clear();
        matchTable.getItems().addAll(filteredMatches);
    }

    public void filterCountryMatches(String filterByName) {
        // Starts from every row of the last setMatches call, so any earlier country or league
        // filter is replaced, not narrowed.
        Collection<Map<String, Object>> filteredMatches = originalMatches.stream()
                .filter(match -> match.get("country").equals(filterByName))
                .collect(Collectors.toCollection(FXCollections::observableArrayList));

        matchTable.getItems().clear();
        matchTable.getItems().addAll(filteredMatches);
        // A copy, since a league filter replaces the table's items.
        coutryFilteredMatches = FXCollections.observableArrayList(filteredMatches);
    }

    public void resetFilter() {
        // Empties the table and points matches at its item list; originalMatches is untouched, so
        // a later country filter still finds every row.
        matchTable.getItems().clear();
        matches = matchTable.getItems();
    }

    /**
     * Returns the GuiMysql list as is; setMatches reads only its first two entries, and the away
     * variant below works the same way.
     */
    private ArrayList<Float> calculateAvgHomeScore(int teamId) {
        return GuiMysql.getInstance().getAvgHomeScore(teamId);
    }

    private ArrayList<Float> calculateAvgAwayScore(int teamId) {
        return GuiMysql.getInstance().getAvgAwayScore(teamId);
    }

    /**
     * The table's live item list, so it reflects whichever filter was applied last.
     */
    public Collection<Map<String, Object>> getTableMatches() {
        return this.matchTable.getItems();
    }

    public ArrayList<String> getLeaguesFromSelection(String value) {
        ArrayList<String> leagues = Lists.newArrayList();
        // Collects the distinct league names of the last country filter, in first-seen order.
        coutryFilteredMatches.forEach(match -> {
            if (!leagues.contains(match.get("league"))) {
                leagues.add((String)match.get("league"));
            } });
        return leagues;
    }

    //usage: list.stream().filter(distinctByKey(p -> p.getId())).collect(Collectors.toList());
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor)
    {
        // Each returned predicate has its own seen-map: putIfAbsent returns null only the first
        // time a key appears, so only the first element per key passes. ConcurrentHashMap lets it
        // serve a parallel stream but rejects a null key.
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    public TableView getTable() {
        return this.matchTable;
    }
}
