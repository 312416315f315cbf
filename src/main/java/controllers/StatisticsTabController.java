/*
 * Fills a table of over/under goal figures for one league, read through the GuiMysql singleton as
 * OverUnder entries. Each entry's goal list is treated as match counts by total goals, with index
 * i holding the count for i goals. Each row shows, for the marks 0.5 through 6.5, the matches
 * under and over that mark, each followed by the value calcMinOdds gives for it. Rows are built
 * into statLines and then copied into the table, with at most one row per entry key.
 */
package controllers;

import data.GuiMysql;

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

import objects.OverUnder;

public class StatisticsTabController implements Initializable {

    @FXML
    private TableView<Map<String,Object>> statsTable;
    @FXML
    TableColumn<Map, Float> diffColumn= new TableColumn<>("Diff");
    @FXML
    TableColumn<Map, String> u05 = new TableColumn<>("Under 0.5");
    @FXML
    TableColumn<Map, String> o05 = new TableColumn<>("Over 0.5");
    @FXML
    TableColumn<Map, String> u15 = new TableColumn<>("Under 1.5");
    @FXML
    TableColumn<Map, String> o15 = new TableColumn<>("Over 1.5");
    @FXML
    TableColumn<Map, String> u25 = new TableColumn<>("Under 2.5");
    @FXML
    TableColumn<Map, String> o25 = new TableColumn<>("Over 2.5");
    @FXML
    TableColumn<Map, String> u35 = new TableColumn<>("Under 3.5");
    @FXML
    TableColumn<Map, String> o35 = new TableColumn<>("Over 3.5");
    @FXML
    TableColumn<Map, String> u45 = new TableColumn<>("Under 4.5");
    @FXML
    TableColumn<Map, String> o45 = new TableColumn<>("Over 4.5");
    @FXML
    TableColumn<Map, String> u55 = new TableColumn<>("Under 5.5");
    @FXML
    TableColumn<Map, String> o55 = new TableColumn<>("Over 5.5");
    @FXML
    TableColumn<Map, String> u65 = new TableColumn<>("Under 6.5");
    @FXML
    TableColumn<Map, String> o65 = new TableColumn<>("Over 6.5");

    /**
     * Rows of the latest setOverUnderTable call; the duplicate-key check looks only at these.
     */
    private ObservableList<Map<String, Object>> statLines;

    @Override
    public void initialize(URL url, ResourceBundle resources) {
        diffColumn.setCellValueFactory(new MapValueFactory<>("diff"));
        u05.setCellValueFactory(new MapValueFactory<>("u05"));
        o05.setCellValueFactory(new MapValueFactory<>("o05"));
        u15.setCellValueFactory(new MapValueFactory<>("u15"));
        o15.setCellValueFactory(new MapValueFactory<>("o15"));
        u25.setCellValueFactory(new MapValueFactory<>("u25"));
        o25.setCellValueFactory(new MapValueFactory<>("o25"));
        u35.setCellValueFactory(new MapValueFactory<>("u35"));
        o35.setCellValueFactory(new MapValueFactory<>("o35"));
        u45.setCellValueFactory(new MapValueFactory<>("u45"));
        o45.setCellValueFactory(new MapValueFactory<>("o45"));
        u55.setCellValueFactory(new MapValueFactory<>("u55"));
        o55.setCellValueFactory(new MapValueFactory<>("o55"));
        u65.setCellValueFactory(new MapValueFactory<>("u65"));
        o65.setCellValueFactory(new MapValueFactory<>("o65"));

        statLines = FXCollections.observableArrayList();
    }

    public void setOverUnderTable(int leagueId) {
        ArrayList<OverUnder> statsOverUnder = GuiMysql.getInstance().getStatsOverUnder(leagueId);
        // Cleared on each call, so the duplicate check and the table only see the current league.
        statLines.clear();
        for (OverUnder ou : statsOverUnder) {
            Map<String,Object> line = new HashMap<>();
            // An entry is skipped when an earlier row's diff is == its key.
            if (!statLines.stream().anyMatch(existing -> existing.get("diff") == ou.getKey())) {
                line.put("diff", ou.getKey());
                // Under 0.5 is just the zero-goal count, so the goal list must hold at least one
                // entry. Each under/over pair splits the same totals, e.g. goals [2, 5, 8, 6, 3,
                // 1] give u25 2+5+8 = 15 and o25 6+3+1 = 10.
                line.put("u05", ou.getGoals().get(0) + " ("+ ou.calcMinOdds(ou.getGoals().get(0)) + ")");
                line.put("o05", getOverStat(ou, 1) + " ("+ ou.calcMinOdds(getOverStat(ou, 1)) + ")");
                line.put("u15", getUnderStat(ou, 2) + " ("+ ou.calcMinOdds(getUnderStat(ou, 2)) + ")");
                line.put("o15", getOverStat(ou, 2) + " ("+ ou.calcMinOdds(getOverStat(ou, 2)) + ")");
                line.put("u25", getUnderStat(ou, 3) + " ("+ ou.calcMinOdds(getUnderStat(ou, 3)) + ")");
                line.put("o25", getOverStat(ou, 3) + " ("+ ou.calcMinOdds(getOverStat(ou, 3)) + ")");
                line.put("u35", getUnderStat(ou, 4) + " ("+ ou.calcMinOdds(getUnderStat(ou, 4)) + ")");
                line.put("o35", getOverStat(ou, 4) + " ("+ ou.calcMinOdds(getOverStat(ou, 4)) + ")");
                line.put("u45", getUnderStat(ou, 5) + " ("+ ou.calcMinOdds(getUnderStat(ou, 5)) + ")");
                line.put("o45", getOverStat(ou, 5) + " ("+ ou.calcMinOdds(getOverStat(ou, 5)) + ")");
                line.put("u55", getUnderStat(ou, 6) + " ("+ ou.calcMinOdds(getUnderStat(ou, 6)) + ")");
                line.put("o55", getOverStat(ou, 6) + " ("+ ou.calcMinOdds(getOverStat(ou, 6)) + ")");
                // Past the end of the list the under side counts every match and the over side
                // zero: with six counts, u65 sums all six to 25 and o65 is 0.
                line.put("u65", getUnderStat(ou, 7) + " ("+ ou.calcMinOdds(getUnderStat(ou, 7)) + ")");
                line.put("o65", getOverStat(ou, 7) + " ("+ ou.calcMinOdds(getOverStat(ou, 7)) + ")");

                statLines.add(line);
            }
        }
        // The table gets the rows only after all are built, replacing whatever it showed.
        statsTable.getItems().clear();
        statsTable.getItems().addAll(statLines);
    }

    // Sums the match counts for fewer than atMostXGoals goals
    private int getUnderStat(OverUnder ou, float atMostXGoals) {
        ArrayList<Integer> goals = ou.getGoals();
        int sum = 0;
        // Sums indices 0 through atMostXGoals - 1, capped at the list length; a bound of 3 covers
        // 0, 1 and 2 goals.
        for (int i = 0; i < (goals.size()<atMostXGoals?goals.size():atMostXGoals); i++) {
            sum += goals.get(i);
        }
        return sum;
    }

    // Sums the match counts for atLeastXGoals goals or more
    private int getOverStat(OverUnder ou, int atLeastXGoals) {
        ArrayList<Integer> goals = ou.getGoals();
        int sum = 0;
        // Sums from index atLeastXGoals to the end; a start at or past the size gives 0.
        for (int i = atLeastXGoals; i < goals.size(); i++) {
            sum += goals.get(i);
        }
        return sum;
    }
}
