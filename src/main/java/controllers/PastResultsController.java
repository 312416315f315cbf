/*
 * Lets the user pick a date, then a sport, a country and a league, with each list loaded through
 * the GuiMysql singleton from the choice before it, and sends the chosen league's matches to
 * MatchResultTabController. Names shown in the combo boxes are turned back into ids by looking
 * them up in matching id/name lists, so each lookup depends on an earlier step having filled its
 * list. A date must be set before a sport is chosen, since the country and league loads read it,
 * and the results button stays disabled until the date is today or earlier.
 */
package controllers;

import com.google.common.collect.Lists;

import data.GuiMysql;

import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.AnchorPane;

import objects.SoccerMatch;

public class PastResultsController implements Initializable {
    @FXML
    AnchorPane basePane;
    @FXML
    Button getResults;
    @FXML
    ScrollPane resultsPanel;
    @FXML
    DatePicker date;
    @FXML
    ComboBox<String> sportSelector;
    @FXML
    ComboBox<String> countrySelector;
    @FXML
    ComboBox<String> leagueSelector;
    @FXML
    MatchResultTabController matchResultTabController;

    /**
     * Names shown by the three combo boxes; each is bound once in initialize, so clearing or
     * adding here updates the boxes.
     */
    ObservableList<String> sports = FXCollections.observableArrayList();
    ObservableList<String> countries = FXCollections.observableArrayList();
    ObservableList<String> leagues = FXCollections.observableArrayList();

    /**
     * Id/name pairs behind those names, used to turn a selected name back into its id.
     */
    private final ArrayList<AbstractMap.SimpleEntry<Integer, String>> sportsList = Lists.newArrayList();
    private final ArrayList<AbstractMap.SimpleEntry<Integer, String>> countriesList = Lists.newArrayList();
    private final ArrayList<AbstractMap.SimpleEntry<Integer, String>> leaguesList = Lists.newArrayList();

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        getResults.setDisable(true);

        basePane.setPrefWidth(0);
        basePane.setPrefHeight(0);
        resultsPanel.setPrefHeight(0);

        // Results can only be fetched for today or an earlier date
        date.valueProperty().addListener((observable, oldValue, newValue) -> {
            // A cleared date also disables the button.
            if (newValue == null || newValue.isAfter(LocalDate.now())) {
                getResults.setDisable(true);
            } else {
                getResults.setDisable(false);
            }
        });

        sportsList.addAll(GuiMysql.getInstance().getSports());
        // The placeholder goes first; of the sports read, only entries named exactly soccer are
        // offered.
        sports.add("Sport");
        for (AbstractMap.SimpleEntry<Integer, String> entry: sportsList) {
            if (entry.getValue().equals("soccer")) {
                sports.add(entry.getValue());
            }
        }
        sportSelector.setItems(sports);
        countrySelector.setItems(countries);
        leagueSelector.setItems(leagues);
    }

    @FXML
    private void getResults() {
        String selectedSport = sportSelector.getValue();

        // No selection and the placeholder both do nothing.
        if (selectedSport == null) {

        } else if (selectedSport.equals("Sport")) {

        } else {
            // The chosen league's matches up to the date, newest first.
            ArrayList<SoccerMatch> matches = GuiMysql.getInstance().getMatches(getSportIdFromName(selectedSport),
                    getCountryIdFromSelector(), getLeagueIdFromSelector(), date.getValue().toString(), "DESC");
            matchResultTabController.setMatches(matches);
        }
    }

    @FXML
    private  void CountrySelected(ActionEvent event) {
        // The "Country" placeholder counts as no selection.
        if (countrySelector.getValue() != null && !countrySelector.getValue().equals("Country")) {
            leagueSelector.setDisable(false);
            // Leagues are reloaded for the current sport, country and date each time a country is
            // chosen, replacing the earlier country's leagues.
            leaguesList.clear();
            leaguesList.addAll(GuiMysql.getInstance().getLeaguesByDate(getSportIdFromName(sportSelector.getValue()),
                    getCountryIdFromSelector(), date.getValue().toString()));
            leagues.clear();
            // The League placeholder is shown but has no id entry.
            leagues.add("League");
            leaguesList.forEach(league -> leagues.add(league.getValue()));
        }
    }

    private Integer getCountryIdFromSelector() {
        // Takes the first pair whose name equals the selection, so duplicate names resolve to the
        // first id; get() throws NoSuchElementException when nothing matches, such as for a
        // placeholder or no selection.
        return countriesList.stream().filter(c -> c.getValue().equals(countrySelector.getValue())).findFirst().get().getKey();
    }

    private Integer getLeagueIdFromSelector() {
        return leaguesList.stream().filter(l -> l.getValue().equals(leagueSelector.getValue())).findFirst().get().getKey();
    }

    @FXML
    private void SportSelected(ActionEvent event) throws IOException {
        if (sportSelector.getValue() == null) {

        } else if (sportSelector.getValue().equals("Sport")) {

        } else {
            countrySelector.setDisable(false);
            int sportId = getSportIdFromName(sportSelector.getValue());
            // Both lists are cleared before reloading, so countries from an earlier sport or date
            // do not remain.
            countriesList.clear();
            countries.clear();
            countriesList.addAll(GuiMysql.getInstance().getCountriesBySport(sportId, date.getValue().toString()));
            countriesList.forEach(country -> {
                countries.add(country.getValue());
            });
        }
    }

    /**
     * The same first-match lookup as for the country and league ids, run over the sports read in
     * initialize.
     */
    private int getSportIdFromName(String value) {
        return sportsList.stream()
                .filter(entry -> entry.getValue().equals(value))
                .findFirst().get().getKey();
    }

    @FXML
    private  void LeagueSelected(ActionEvent event) {

    }
}
