/*
 * Drives the main window: picking a sport, then a country, then a league narrows the upcoming
 * soccer matches in the match tab and sets which league buttons are enabled. The three id-name
 * lists (sports, countries, leagues) are shared state: each selector shows only names, and every
 * handler gets database ids back by matching the selected name against these lists. The order
 * matters, because a country needs a sport chosen first and a league needs both. Other buttons
 * fetch historic seasons in the background, fill the over/under stats table, or load the standings
 * and figures for the selected match.
 */
package controllers;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import data.GuiMysql;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

import objects.SoccerMatch;

import parser.OddsPortal;

public class MainController implements Initializable {

    /**
     * Shared formatter for the year-month-day pattern.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    @FXML
    private MatchTabController matchTabController;
    @FXML
    private StatisticsTabController statTabController;
    @FXML
    private MatchStatTabController matchStatTabController;
    /**
     * Backing lists for the selectors, so clearing and refilling one of them updates its control
     * at once.
     */
    ObservableList<String> sports = FXCollections.observableArrayList();
    ObservableList<String> countries = FXCollections.observableArrayList();
    ObservableList<String> leagues = FXCollections.observableArrayList();
    ObservableList<String> homeTeams = FXCollections.observableArrayList();
    ObservableList<String> awayTeams = FXCollections.observableArrayList();


    @FXML
    private ComboBox<String> sportSelector;
    @FXML
    private ComboBox<String> countrySelector;
    @FXML
    private ComboBox<String> leagueSelector;
    @FXML
    private ChoiceBox<String> homeTeamSelector;
    @FXML
    private ChoiceBox<String> awayTeamSelector;
    @FXML
    private Button resetFilterButton;
    @FXML
    private Button getLeagueInfoButton;
    @FXML
    private Button getMoreLeagueInfo;
    @FXML
    private Button updateStatsTableButton;
    @FXML
    private Button showMatchStatsButton;

    @FXML
    private TextField avgLeagueHomeScoreTxt;
    @FXML
    private TextField avgLeagueAwayScoreTxt;
    @FXML
    private TextField league0Goals;
    @FXML
    private TextField league1Goal;
    @FXML
    private TextField league1Goals;
    @FXML
    private TextField league2Goals;
    @FXML
    private TextField league3Goals;
    @FXML
    private TextField league4Goals;
    @FXML
    private TextField league5Goals;
    @FXML
    private TextField league6Goals;
    @FXML
    private Pane glass;

    /**
     * Pairs of database id and display name; countriesList is final because it is only cleared and
     * refilled, never replaced.
     */
    private ArrayList<AbstractMap.SimpleEntry<Integer, String>> sportsList = Lists.newArrayList();
    private final ArrayList<AbstractMap.SimpleEntry<Integer, String>> countriesList = Lists.newArrayList();
    private ArrayList<AbstractMap.SimpleEntry<Integer, String>> leaguesList = Lists.newArrayList();


    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // The placeholder "Sport" comes first, and of the sports returned only the one named
        // "soccer" is offered.
        sportsList = GuiMysql.getInstance().getSports();
        sports.add("Sport");
        for (AbstractMap.SimpleEntry<Integer, String> entry :
                sportsList) {
            if (entry.getValue().equals("soccer")) {
                sports.add(entry.getValue());
            }
        }

        // The match-stats button is enabled only while a table row is selected and a league is
        // chosen, since it looks up the chosen country and league.
        matchTabController.getTable().getSelectionModel().selectedItemProperty()
                .addListener((obs, oldSelection, newSelection) -> {
                    // The league check is needed because the match-stats action looks up league
                    // and country ids from the selectors.
                    if (newSelection != null && leagueSelector.getValue() != null && !leagueSelector.getValue().equals("League")) {
                        showMatchStatsButton.setDisable(false);
                        Object selectedItem = matchTabController.getTable().getSelectionModel().getSelectedItem();
                        System.out.println(selectedItem.toString());
                    } else {
                        showMatchStatsButton.setDisable(true);
                    }
                });
        sportSelector.setItems(sports);
        countrySelector.setItems(countries);
        leagueSelector.setItems(leagues);

    }

    @FXML
    private void SportSelected(ActionEvent event) throws IOException {
        if (sportSelector.getValue() == null || sportSelector.getValue().equals("Sport"))
            return;
        countrySelector.setDisable(false);

        // The guard above excludes the placeholder, so the name should match an entry; if it does
        // not, get() throws NoSuchElementException.
        int sportId = sportsList.stream().filter(p -> p.getValue().equals(sportSelector.getValue())).findFirst().get().getKey();
        ArrayList<SoccerMatch> upcomingMatches = GuiMysql.getInstance().getUpcomingMatches("SoccerResults", sportId);
        matchTabController.setMatches(upcomingMatches, matchStatTabController);
        // Every list built from the previous sport is cleared so entries from an earlier choice do
        // not remain.
        countriesList.clear();
        homeTeams.clear();
        awayTeams.clear();
        for (SoccerMatch soccerMatch :
                upcomingMatches) {
            // Team lists keep one entry per match, so a team with several upcoming matches appears
            // several times.
            homeTeams.add(soccerMatch.getHomeTeam().getTeamName());
            awayTeams.add(soccerMatch.getAwayTeam().getTeamName());
            // Countries are deduplicated by the home team's country name, and the first id seen is
            // kept; matches from countries A, B, A give two entries.
            if (countriesList.stream().noneMatch(p -> p != null && p.getValue().equals(soccerMatch.getHomeTeam().getCountryName())))
                countriesList.add(new AbstractMap.SimpleEntry<>(soccerMatch.getHomeTeam().getCountryId(), soccerMatch.getHomeTeam().getCountryName()));
        }
        // Sorted alphabetically by name before being copied into the selector's items.
        countriesList.sort((c1, c2) -> c1.getValue().compareTo(c2.getValue()));
        countries.clear();
        countriesList.forEach(c -> countries.add(c.getValue()));
        homeTeamSelector.setItems(homeTeams);
        awayTeamSelector.setItems(awayTeams);
        return;
    }

    @FXML
    private void CountrySelected(ActionEvent event) {
        if (countrySelector.getValue() == null || countrySelector.getValue().equals("Country"))
            return;

        leagueSelector.setDisable(false);
        int countryId = getCountryIdFromSelector();
        int sportId = sportsList.stream().filter(p -> p.getValue().equals(sportSelector.getValue())).findFirst().get().getKey();
        // The table is filtered first, because the league choices below are read from the rows
        // that remain.
        matchTabController.filterCountryMatches(countrySelector.getValue());
        // leaguesList is kept only for name-to-id lookups; the selector's options come from the
        // table rows instead.
        leaguesList = GuiMysql.getInstance().getLeagues(sportId, countryId);
        List<String> leaguesInTable = Lists.newArrayList();
        matchTabController.getTableMatches().forEach(tr -> leaguesInTable.add((String) tr.get("league")));
        // A HashSet removes repeated league names, and its iteration order decides the option
        // order after the "League" placeholder.
        HashSet<String> distinctLeagues = Sets.newHashSet(leaguesInTable);
        leagues.clear();
        leagues.add("League");
        leagues.addAll(distinctLeagues);
    }

    /**
     * Returns the id of the first entry whose name equals the selected country; it throws
     * NoSuchElementException if none matches.
     */
    private Integer getCountryIdFromSelector() {
        return countriesList.stream().filter(c -> c.getValue().equals(countrySelector.getValue())).findFirst().get().getKey();
    }

    /**
     * Works the same way for leagues, so it needs CountrySelected to have filled leaguesList for
     * the current country.
     */
    private Integer getLeagueIdFromSelector() {
        return leaguesList.stream().filter(c -> c.getValue().equals(leagueSelector.getValue())).findFirst().get().getKey();
    }

    @FXML
    private void LeagueSelected(ActionEvent event) {
        // A cleared selection or the placeholder turns off every league-dependent button.
        if (leagueSelector.getValue() == null || leagueSelector.getValue().equals("League")) {
            getMoreLeagueInfo.setDisable(true);
            getLeagueInfoButton.setDisable(true);
            updateStatsTableButton.setDisable(true);
            showMatchStatsButton.setDisable(true);
            return;
        }
        homeTeamSelector.setDisable(false);
        awayTeamSelector.setDisable(false);
        // Match stats stay disabled until a table row is selected as well.
        showMatchStatsButton.setDisable(matchTabController.getTable().getSelectionModel().isEmpty());
        // If parsing has already started, only fetching further seasons is offered; otherwise only
        // the first fetch is.
        if (GuiMysql.getInstance().getParsingStarted(getCountryIdFromSelector(), getLeagueIdFromSelector())) {
            getLeagueInfoButton.setDisable(true);
            getMoreLeagueInfo.setDisable(false);
        } else {
            getLeagueInfoButton.setDisable(false);
            getMoreLeagueInfo.setDisable(true);
        }
        matchTabController.filterLeagueMatches(leagueSelector.getValue());
        updateStatsTableButton.setDisable(false);
        // Index 0 is shown as the home average and index 1 as the away average.
        ArrayList<Float> leagueAvareges = GuiMysql.getInstance().getLeagueAvarages(getLeagueIdFromSelector(), getCountryIdFromSelector());
        avgLeagueHomeScoreTxt.setText(leagueAvareges.get(0).toString());
        avgLeagueAwayScoreTxt.setText(leagueAvareges.get(1).toString());
    }

    @FXML
    private void ResetFilter() {
        // The placeholder strings are the values the selection handlers treat as no choice.
        sportSelector.setValue("Sport");
        countrySelector.setValue("Country");
        leagueSelector.setValue("League");
        leagueSelector.setDisable(true);
        countrySelector.setDisable(true);
        matchTabController.resetFilter();
    }

    @FXML
    void getLeagueInfo() {
        // The selections are read on the JavaFX thread before the worker starts, because the
        // worker must not touch the controls.
        String country = countrySelector.getValue().trim();
        String league = leagueSelector.getValue().trim();
        String sport = sportSelector.getValue().trim();
        //show waiting symbol
        glass.setDisable(false);
        glass.setVisible(true);
        glass.setOpacity(0.8);

        // The fetch runs off the JavaFX thread, so the waiting symbol is drawn until it ends.
        new Thread(() -> {
            OddsPortal op = new OddsPortal();
            // The season requested is the current calendar year as a plain string.
            op.getHistoricMatches(sport, country, league, String.valueOf(LocalDate.now().getYear()));
            Platform.runLater(() -> {
                //remove waiting symbol
                glass.setOpacity(0);
                glass.setVisible(false);
                glass.setDisable(true);
                // The buttons follow the league's parsing state, so the season is not fetched twice.
                LeagueSelected(null);
            });
        }).start();

    }

    @FXML
    private void UpdateStatsTable() {
        statTabController.setOverUnderTable(getLeagueIdFromSelector());
    }

    @FXML
    private void getMoreLeagueInfo() {
        // The next season to fetch is the one before the last parsed one: a value Y1-Y2 becomes
        // (Y1-1)-(Y2-1), and a four-digit year Y becomes Y-1.
        String lastParsedYear = GuiMysql.getInstance().getLastParsedYear(leagueSelector.getValue().trim(), getCountryIdFromSelector());
        String nextParseYear;
        if (lastParsedYear.contains("-")) {
            String[] years = lastParsedYear.split("-");
            // Integer.valueOf throws NumberFormatException if a part is not numeric.
            int firstYear = Integer.valueOf(years[0]);
            int lastYear = Integer.valueOf(years[1]);
            firstYear--;
            lastYear--;
            nextParseYear = firstYear + "-" + lastYear;
        } else if (lastParsedYear.length() == 4) {
            Integer val = Integer.valueOf(lastParsedYear);
            val--;
            nextParseYear = String.valueOf(val);
        } else {
            // Any other format, such as an empty string, is only logged, and nothing is fetched.
            System.out.println("Fail to get More league info for " + lastParsedYear);
            return;
        }

        String country = countrySelector.getValue().trim();
        String league = leagueSelector.getValue().trim();

        OddsPortal op = new OddsPortal();
        // The sport is fixed to "soccer" here instead of being read from the sport selector.
        op.getHistoricMatches("soccer", country, league, nextParseYear);
    }


    @FXML
    private void setMatchStatInfo() {

        // Rows are maps built by the match tab, and the button is enabled only while a row is
        // selected; the casts below expect goalDiff as a BigDecimal and the four averages as
        // Float, and otherwise they throw ClassCastException.
        HashMap<?, ?> selectedItem = (HashMap<?, ?>) matchTabController.getTable().getSelectionModel().getSelectedItem();
        // Standings are loaded for the most recent season stored for this league and country.
        String season = GuiMysql.getInstance().getLastSeason(getCountryIdFromSelector(), getLeagueIdFromSelector());
        matchStatTabController.setLeagueStandingsTable(getLeagueIdFromSelector(), season, getCountryIdFromSelector());
        matchStatTabController.updateTab((String) selectedItem.get("homeTeam"), (String) selectedItem.get("awayTeam"), ((BigDecimal) selectedItem.get("goalDiff")).floatValue(),
                (Float) selectedItem.get("avgScoreHome"), (Float) selectedItem.get("avgConcededHome"), (Float) selectedItem.get("avgScoreAway"), (Float) selectedItem.get("avgConcededAway"));
    }
}
