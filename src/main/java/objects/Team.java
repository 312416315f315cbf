/*
 * Plain holder for one team row: setters fill the ids and names of the team, its league and its
 * country, and getters read them back. Nothing is checked or derived, so the int ids stay 0 and
 * the names null until set.
 */
package objects;

/**
 * A team with the league and country it is listed under.
 */
public class Team {

    private int teamId;
    private String teamName;
    private int teamLeagueId;
    private String teamLeague;
    private int countryId;
    private String countryName;

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    /**
     * Returns the league's name, which is set apart from the league id.
     */
    public String getTeamLeague() {
        return teamLeague;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamLeagueId(int teamLeagueId) {
        this.teamLeagueId = teamLeagueId;
    }

    public void setTeamLeague(String teamLeague) {
        this.teamLeague = teamLeague;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
