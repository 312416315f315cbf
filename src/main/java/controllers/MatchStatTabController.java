/*
 * Fills a league standings table, one row per team. Each TeamStanding returned by the database
 * becomes a map keyed by the names the columns' MapValueFactory read, with games played derived
 * from the results and goals given per game.
 */
package controllers;

import com.google.common.collect.Maps;

import data.GuiMysql;

import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.MapValueFactory;

import objects.TeamStanding;

public class MatchStatTabController implements Initializable {
    @FXML
    TableView<Map<String, Object>> matchStatTable;
    @FXML
    TableColumn<Map,String> team = new TableColumn<>("team");
    @FXML
    TableColumn<Map,Integer> gamesPlayed = new TableColumn<>("gamesPlayed");
    @FXML
    TableColumn<Map,Integer> win = new TableColumn<>("win");
    @FXML
    TableColumn<Map,Integer> draw = new TableColumn<>("draw");
    @FXML
    TableColumn<Map,Integer> loss = new TableColumn<>("loss");
    @FXML
    TableColumn<Map,Integer> points = new TableColumn<>("points");
    @FXML
    TableColumn<Map, Float> goalsScored = new TableColumn<>("goalsScored");
    @FXML
    TableColumn<Map, Float> goalsConceded = new TableColumn<>("goalsConceded");


    /**
     * The goal difference column holds the season total, not a per-game value.
     */
    @FXML
    TableColumn<Map, Float> diff = new TableColumn<>("diff");
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        team.setCellValueFactory(new MapValueFactory<>("team"));
        gamesPlayed.setCellValueFactory(new MapValueFactory<>("gamesPlayed"));
        win.setCellValueFactory(new MapValueFactory<>("win"));
        draw.setCellValueFactory(new MapValueFactory<>("draw"));
        loss.setCellValueFactory(new MapValueFactory<>("loss"));
        points.setCellValueFactory(new MapValueFactory<>("points"));
        goalsScored.setCellValueFactory(new MapValueFactory<>("goalsScored"));
        goalsConceded.setCellValueFactory(new MapValueFactory<>("goalsConceded"));
        diff.setCellValueFactory(new MapValueFactory<>("diff"));

    }

    /**
     * The arguments are the values setMatchStatInfo reads from the selected match row.
     */
    public void updateTab(String homeTeam, String awayTeam, Float goalDiff, Float homeScore, Float homeConcede, Float awayScore, Float awayConceded) {

    }

    public void setLeagueStandingsTable(int leagueId, String season, int countryId) {
        ArrayList<TeamStanding> res = GuiMysql.getInstance().getLeagueTable(leagueId, season, countryId);
        // Old rows are removed, so reloading for another league or season replaces the table
        // instead of adding to it.
        matchStatTable.getItems().clear();
        for (TeamStanding ts : res) {
             Map<String, Object> line = Maps.newHashMap();
            // Games played is derived rather than stored: 10 wins, 5 draws and 3 losses give 18.
            int gamesPlayed = ts.getWins() + ts.getDraws() + ts.getLosses();
            line.put("team", ts.getTeamName());
            line.put("gamesPlayed", gamesPlayed);
            line.put("win", ts.getWins());
            line.put("draw", ts.getDraws());
            line.put("loss", ts.getLosses());
            line.put("points", ts.getPoints());
            // Scored and conceded are averaged over games played; 36 goals over 18 games give 2
            // per game.
            line.put("goalsScored", ts.getGoalsScored() / gamesPlayed);
            line.put("goalsConceded", ts.getGoalsConceded() / gamesPlayed);
            line.put("diff", ts.getGoalDiff());
            matchStatTable.getItems().add(line);
        }
    }
}
