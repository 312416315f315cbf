package parser;

/**
 * The type that the site parsers share.
 */
public interface ParserJoinedFunctions {
}
