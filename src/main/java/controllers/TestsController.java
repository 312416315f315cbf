/*
 * Drives a JavaFX screen that sets up and runs a betting back-test for soccer. Choosing a date no
 * later than today enables the results button, which loads that date's countries from GuiMysql;
 * picking a country loads its leagues, and picking a league shows the settings panel.
 * runTestAction then reads the settings and runs LastResultsTest with the date, the settings and
 * the ids of the chosen sport, country and league. Each combo box shows names from an observable
 * list, and a parallel list of (id, name) pairs maps the selected name back to its database id.
 */
package controllers;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import data.GuiMysql;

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
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;

import tests.LastResultsTest;

public class TestsController implements Initializable {

    @FXML AnchorPane basePane;
    @FXML AnchorPane testSettingsPanel;
    @FXML AnchorPane testResultsPanel;

    @FXML Button getResults;

    @FXML ScrollPane resultsPanel;

    @FXML DatePicker date;
    @FXML ComboBox<String> countrySelector;
    @FXML ComboBox<String> leagueSelector;
    @FXML TextField bettingLevel;
    @FXML TextField startingBank;
    @FXML TextField lookBack;
    @FXML TextField betMargin;

    /**
     * Bound to the combo boxes in initialize, so clearing or adding to these lists updates the
     * visible choices at once.
     */
    ObservableList<String> countries= FXCollections.observableArrayList();
    ObservableList<String> leagues= FXCollections.observableArrayList();

    /**
     * Filled in the same order as countries; a selected name finds its id here, and when two
     * entries share a name the first one's id wins.
     */
    private final ArrayList<AbstractMap.SimpleEntry<Integer, String>> countriesList = Lists.newArrayList();
    /**
     * Replaced with a fresh query result on each country selection, so it is not final like
     * countriesList.
     */
    private ArrayList<AbstractMap.SimpleEntry<Integer, String>> leaguesList = Lists.newArrayList();
    /**
     * Stays 0 until getSoccerId runs; runTestAction reads the field directly and relies on
     * getResults or CountrySelected having looked it up first.
     */
    private int mSportId;


    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Stays disabled until the date listener sees a date that is not in the future.
        getResults.setDisable(true);
        basePane.setPrefWidth(0);
        basePane.setPrefHeight(0);

        // A cleared date (null) or a future date disables the button and the selectors and hides
        // the settings, so the country and league queries and the test always receive a non-null
        // date.
        date.valueProperty().addListener((observable, oldValue, newValue) -> {
            if(newValue == null || newValue.isAfter(LocalDate.now())) {
                getResults.setDisable(true);
                countrySelector.setDisable(true);
                leagueSelector.setDisable(true);
                testSettingsPanel.setVisible(false);
            } else {
                // Only the button is enabled here; initCountries and CountrySelected enable the
                // selectors later.
                getResults.setDisable(false);
            }
        });

        countrySelector.setItems(countries);
        leagueSelector.setItems(leagues);

        testSettingsPanel.setVisible(false);
    }

    /**
     * Button handler; it loads countries for the chosen date rather than running the test.
     */
    @FXML private void getResults() {
        initCountries();
    }

    @FXML private void CountrySelected(ActionEvent e) {
        // Skips a null value, as after the list is cleared, and the "Country" placeholder, neither
        // of which has an id in countriesList.
        if(countrySelector.getValue()!=null && !countrySelector.getValue().equals("Country")) {
            leagueSelector.setDisable(false);
            int countryId = getCountryIdFromSelector();
            int sportId = getSoccerId();
            // LocalDate.toString gives the ISO year-month-day text that the query receives.
            leaguesList = GuiMysql.getInstance().getLeaguesByDate(sportId, countryId, date.getValue().toString());
            leagues.clear();
            // The placeholder is added first so it sits at index 0, ahead of the league names in
            // query order.
            leagues.add("League");
            leaguesList.forEach(l-> leagues.add(l.getValue()));

        }
    }

    /**
     * Both lookups return the key of the first entry whose name equals the selection; Optional.get
     * throws NoSuchElementException when nothing matches, such as for the "League" placeholder or
     * null.
     */
    private Integer getCountryIdFromSelector() { return countriesList.stream().filter(p-> p.getValue().equals(countrySelector.getValue())).findFirst().get().getKey(); }
    private Integer getLeagueIdFromSelector() { return leaguesList.stream().filter(p-> p.getValue().equals(leagueSelector.getValue())).findFirst().get().getKey(); }

    private void initCountries() {
        countrySelector.setDisable(false);

        int sportId = getSoccerId();

        // Both lists are cleared first so pressing the button again does not append duplicate
        // countries.
        countriesList.clear();
        countries.clear();
        countriesList.addAll(GuiMysql.getInstance().getCountriesBySport(sportId, date.getValue().toString()));
        countriesList.forEach(c-> countries.add(c.getValue()));
    }

    private int getSoccerId() {
        // A value of zero or below counts as not yet fetched, so a lookup that returns zero is
        // repeated on each call.
        if(mSportId<=0) {
            mSportId = GuiMysql.getInstance().getSportId("soccer");
        }
        return mSportId;
    }

    @FXML
    private void LeagueSelected(ActionEvent e) {
        // The "League" placeholder shows no settings, since the test needs a league id.
        testSettingsPanel.setVisible(leagueSelector.getValue() != null && !leagueSelector.getValue().equals("League"));
    }

    @FXML private void runTestAction() {
        // An empty field falls back to its prompt text, so each prompt acts as the default value.
        String betLevel = Strings.isNullOrEmpty(bettingLevel.getText()) ? bettingLevel.getPromptText() : bettingLevel.getText();
        String betM = Strings.isNullOrEmpty(betMargin.getText()) ? betMargin.getPromptText() : betMargin.getText();
        String startBank = Strings.isNullOrEmpty(startingBank.getText()) ? startingBank.getPromptText() : startingBank.getText();
        String lookBackVal = Strings.isNullOrEmpty(lookBack.getText()) ? lookBack.getPromptText() : lookBack.getText();

        // Only these two fields may carry a percent sign: "5%" becomes "5" and parses to 5.0; the
        // bank and look-back values are parsed unchanged.
        betLevel = betLevel.replace("%", "").trim();
        betM = betM.replace("%", "").trim();

        LastResultsTest test = new LastResultsTest();

        System.out.println("Running tests");
        // Float.valueOf and Integer.valueOf throw NumberFormatException on text that is not a
        // number, and the look-back must be a whole number, so "10.5" fails.
        test.run(date.getValue().toString(), Float.valueOf(startBank), Float.valueOf(betLevel), Float.valueOf(betM), Integer.valueOf(lookBackVal), mSportId, getCountryIdFromSelector(), getLeagueIdFromSelector());
    }
}
