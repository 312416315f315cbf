/*
 * Shows finished soccer matches in a table. Each SoccerMatch becomes a map whose keys match those
 * read by the columns' MapValueFactory, so a key renamed in one place must be renamed in the
 * other. initialize creates the backing list, so it must run before setMatches.
 */
package controllers;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.MapValueFactory;

import objects.SoccerMatch;

public class MatchResultTabController implements Initializable {

    /**
     * The header text given here names the column; the data comes from the map key set in
     * initialize.
     */
    @FXML
    TableColumn<Map, String> homeTeamColumn = new TableColumn<>("Home Team");
    @FXML
    TableColumn<Map, String> awayTeamColumn = new TableColumn<>("Away Team");
    @FXML
    TableColumn<Map, Float> goalsHomeColumn = new TableColumn<>("Goals home");
    @FXML
    TableColumn<Map, Float> goalsAwayColumn = new TableColumn<>("Goals away");
    @FXML
    TableColumn<Map, String> countryColumn = new TableColumn<>("Country");
    @FXML
    TableColumn<Map, String> leagueColumn = new TableColumn<>("League");

    @FXML
    private TableView<Map<String, Object>> matchResultTable;

    private ObservableList<Map<String, Object>> matches;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        homeTeamColumn.setCellValueFactory(new MapValueFactory<>("homeTeam"));
        awayTeamColumn.setCellValueFactory(new MapValueFactory<>("awayTeam"));
        goalsHomeColumn.setCellValueFactory(new MapValueFactory<>("goalsHome"));
        goalsAwayColumn.setCellValueFactory(new MapValueFactory<>("goalsAway"));
        countryColumn.setCellValueFactory(new MapValueFactory<>("country"));
        leagueColumn.setCellValueFactory(new MapValueFactory<>("league"));
        // This list is reused on every call to setMatches rather than replaced.
        matches = FXCollections.observableArrayList();
    }

    public void setMatches(ArrayList<SoccerMatch> pastMatches) {
        // Clearing first means rows from an earlier call are dropped, not appended to.
        matches.clear();
        for (SoccerMatch soccerMatch :
                pastMatches) {
            Map<String, Object> match = new HashMap<>();
            match.put("homeTeam", soccerMatch.getHomeTeam().getTeamName());
            match.put("awayTeam", soccerMatch.getAwayTeam().getTeamName());
            match.put("goalsHome", soccerMatch.getHomeScore());
            match.put("goalsAway", soccerMatch.getAwayScore());
            // Country and league both come from the home team, so an away team's own league is
            // never shown.
            match.put("country", soccerMatch.getHomeTeam().getCountryName());
            match.put("league", soccerMatch.getHomeTeam().getTeamLeague());
            matches.add(match);
        }

        // The table shows just the matches of this call.
        matchResultTable.getItems().setAll(matches);
    }
}
