package parser;

import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import unnamed.HtmlTable;
import unnamed.WebClient;

/**
 * Implements ParserJoinedFunctions. Every method here throws Error instead of returning, so
 * callers never receive parsed data from this class.
 */
public class OddsPortal implements ParserJoinedFunctions {
	
	private LocalDateTime baseDate;
    private int currentParsePage;
    private int sportId;
    private int countryId;
    private int leagueId;
    private LocalDateTime gameDate;

	/**
	 * Throws Error for any date, including null. Error is not an Exception, so a catch (Exception
	 * e) around the call does not stop it.
	 */
	private void getMatchesByDate(String date) {
        throw new Error("Unresolved compilation problems: \n\tWebClient cannot be resolved to a type\n\tWebClient cannot be resolved to a type\n");
	}

    void parseSoccerMatches(String sport, WebClient webClient) {
        throw new Error("Unresolved compilation problems: \n\tWebClient cannot be resolved to a type\n\tHtmlPage cannot be resolved to a type\n\tHtmlTable cannot be resolved to a type\n\tHtmlTableRow cannot be resolved to a type\n\tHtmlTableRow cannot be resolved to a type\n\tHtmlAnchor cannot be resolved to a type\n\tHtmlTableCell cannot be resolved to a type\n\tHtmlTableCell cannot be resolved to a type\n\tFailingHttpStatusCodeException cannot be resolved to a type\n\tNo exception of type Object can be thrown; an exception type must be a subclass of Throwable\n\tThe method printStackTrace() is undefined for the type Object\n");
    }

    /**
     * Throws Error for every combination of sport, country, team and season.
     */
    public void getHistoricMatches(String sport, String country, String team, String season) {
        throw new Error("Unresolved compilation problems: \n\tWebClient cannot be resolved to a type\n\tWebClient cannot be resolved to a type\n\tHtmlPage cannot be resolved to a type\n\tHtmlAnchor cannot be resolved to a type\n\tHtmlAnchor cannot be resolved to a type\n\tHtmlSpan cannot be resolved to a type\n\tHtmlSpan cannot be resolved to a type\n\tHtmlDivision cannot be resolved to a type\n\tHtmlTable cannot be resolved to a type\n\tHtmlTable cannot be resolved to a type\n\tHtmlDivision cannot be resolved to a type\n\tHtmlDivision cannot be resolved to a type\n\tHtmlAnchor cannot be resolved to a type\n\tHtmlAnchor cannot be resolved to a type\n\tHtmlTable cannot be resolved to a type\n\tFailingHttpStatusCodeException cannot be resolved to a type\n\tNo exception of type Object can be thrown; an exception type must be a subclass of Throwable\n\tThe method printStackTrace() is undefined for the type Object\n");
    }

    /**
     * Declares SQLException, yet the body only ever throws Error, whatever table, time or
     * formatter is passed.
     */
    void parseTournamentTable(int sportId, int countryId, int leagueId, String name, HtmlTable table, LocalDateTime time,
                                      DateTimeFormatter format) throws SQLException {
        throw new Error("Unresolved compilation problems: \n\tHtmlTable cannot be resolved to a type\n\tHtmlTableRow cannot be resolved to a type\n\tHtmlTableCell cannot be resolved to a type\n\tHtmlTableCell cannot be resolved to a type\n\tHtmlTableCell cannot be resolved to a type\n\tHtmlTableCell cannot be resolved to a type\n\tHtmlSpan cannot be resolved to a type\n");
    }
}
