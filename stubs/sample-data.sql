-- Sample data: stands in for the collector outside this program that fills the database with
-- leagues, teams, played results and upcoming matches with odds. Dates are set relative to the
-- moment it is loaded, so the upcoming matches are always upcoming. Loading it replaces what the
-- tables held.
TRUNCATE Sport;
TRUNCATE Country;
TRUNCATE League;
TRUNCATE Team;
TRUNCATE SoccerResults;

INSERT INTO Sport (id, name) VALUES (1, 'soccer');
INSERT INTO Country (id, name) VALUES (1, 'england'), (2, 'sweden');
-- Premier League and Allsvenskan have this season and the one before; Championship has not been
-- fetched yet; the cup's matches are left out of the upcoming ones.
INSERT INTO League (id, name, sportId, countryId, parsedYear) VALUES
  (1, 'Premier League', 1, 1, YEAR(NOW()) - 1),
  (2, 'Championship', 1, 1, NULL),
  (3, 'Allsvenskan', 1, 2, YEAR(NOW()) - 1),
  (4, 'Svenska Cupen', 1, 2, NULL);
INSERT INTO Team (id, name, countryId) VALUES
  (1, 'Ashford Town', 1), (2, 'Brookfield United', 1), (3, 'Carlton Rovers', 1), (4, 'Dunmore City', 1),
  (5, 'Eastleigh Athletic', 1), (6, 'Fenwick Albion', 1), (7, 'Granton Wanderers', 1), (8, 'Hollings Park', 1),
  (9, 'Alvby IF', 2), (10, 'Berga BK', 2), (11, 'Dalsjo FF', 2), (12, 'Ekholm IK', 2);

-- days: from the moment of loading (negative: played); seasonsAgo: 0 this season, 1 the one before.
CREATE TEMPORARY TABLE Sample (homeTeam INT, awayTeam INT, homeScore INT, awayScore INT,
  odds1 FLOAT, oddsX FLOAT, odds2 FLOAT, days INT, seasonsAgo INT, leagueId INT);
INSERT INTO Sample VALUES
  (1, 2, 2, 1, 1.85, 3.50, 4.20, -42, 0, 1), (3, 4, 0, 0, 2.40, 3.20, 2.90, -42, 0, 1),
  (1, 3, 3, 1, 1.70, 3.60, 4.80, -35, 0, 1), (2, 4, 1, 2, 2.60, 3.30, 2.70, -35, 0, 1),
  (1, 4, 1, 1, 1.95, 3.40, 3.90, -28, 0, 1), (2, 3, 2, 0, 2.10, 3.30, 3.40, -28, 0, 1),
  (2, 1, 0, 2, 3.80, 3.40, 1.95, -21, 0, 1), (4, 3, 4, 2, 2.20, 3.40, 3.10, -21, 0, 1),
  (3, 1, 1, 1, 4.10, 3.50, 1.85, -14, 0, 1), (4, 2, 2, 2, 2.30, 3.30, 3.00, -14, 0, 1),
  (4, 1, 0, 1, 3.60, 3.40, 2.05, -7, 0, 1), (3, 2, 1, 3, 2.80, 3.20, 2.55, -7, 0, 1),
  (1, 2, 1, 0, 1.90, 3.40, 4.00, -42, 1, 1), (3, 4, 2, 2, 2.50, 3.20, 2.80, -42, 1, 1),
  (1, 3, 2, 2, 1.75, 3.60, 4.50, -35, 1, 1), (2, 4, 0, 1, 2.70, 3.30, 2.60, -35, 1, 1),
  (1, 4, 3, 0, 2.00, 3.40, 3.70, -28, 1, 1), (2, 3, 1, 1, 2.20, 3.20, 3.30, -28, 1, 1),
  (2, 1, 1, 2, 3.60, 3.40, 2.00, -21, 1, 1), (4, 3, 0, 1, 2.30, 3.30, 3.00, -21, 1, 1),
  (3, 1, 0, 2, 4.00, 3.50, 1.90, -14, 1, 1), (4, 2, 3, 1, 2.40, 3.30, 2.90, -14, 1, 1),
  (4, 1, 1, 1, 3.40, 3.40, 2.10, -7, 1, 1), (3, 2, 2, 0, 2.60, 3.20, 2.70, -7, 1, 1),
  (9, 10, 1, 0, 2.10, 3.30, 3.50, -42, 0, 3), (11, 12, 2, 2, 2.50, 3.20, 2.80, -42, 0, 3),
  (9, 11, 0, 2, 1.90, 3.40, 4.00, -35, 0, 3), (10, 12, 3, 1, 2.40, 3.30, 2.90, -35, 0, 3),
  (9, 12, 2, 1, 2.00, 3.40, 3.70, -28, 0, 3), (10, 11, 0, 0, 2.60, 3.20, 2.70, -28, 0, 3),
  (10, 9, 1, 1, 3.10, 3.30, 2.30, -21, 0, 3), (12, 11, 1, 3, 2.70, 3.30, 2.60, -21, 0, 3),
  (11, 9, 2, 0, 2.30, 3.30, 3.10, -14, 0, 3), (12, 10, 0, 1, 2.50, 3.20, 2.80, -14, 0, 3),
  (12, 9, 2, 2, 2.90, 3.30, 2.40, -7, 0, 3), (11, 10, 4, 1, 2.00, 3.40, 3.60, -7, 0, 3),
  (9, 10, 2, 2, 2.20, 3.30, 3.30, -42, 1, 3), (11, 12, 1, 0, 2.40, 3.20, 2.90, -42, 1, 3),
  (9, 11, 1, 3, 2.00, 3.40, 3.80, -35, 1, 3), (10, 12, 2, 0, 2.30, 3.30, 3.10, -35, 1, 3),
  (9, 12, 0, 0, 2.10, 3.30, 3.50, -28, 1, 3), (10, 11, 1, 2, 2.70, 3.20, 2.60, -28, 1, 3),
  (10, 9, 3, 1, 3.00, 3.30, 2.40, -21, 1, 3), (12, 11, 0, 2, 2.80, 3.30, 2.50, -21, 1, 3),
  (11, 9, 1, 1, 2.20, 3.30, 3.30, -14, 1, 3), (12, 10, 2, 1, 2.60, 3.20, 2.70, -14, 1, 3),
  (12, 9, 1, 0, 3.00, 3.30, 2.30, -7, 1, 3), (11, 10, 2, 2, 2.10, 3.40, 3.40, -7, 1, 3),
  (2, 3, -1, -1, 2.05, 3.40, 3.60, 1, 0, 1), (1, 4, -1, -1, 1.80, 3.60, 4.40, 2, 0, 1),
  (5, 6, -1, -1, 2.30, 3.20, 3.10, 1, 0, 2), (7, 8, -1, -1, 2.60, 3.30, 2.70, 3, 0, 2),
  (10, 12, -1, -1, 2.20, 3.30, 3.20, 2, 0, 3), (9, 11, -1, -1, 2.80, 3.30, 2.50, 3, 0, 3),
  (12, 10, -1, -1, 2.40, 3.30, 2.90, 2, 0, 4);

INSERT INTO SoccerResults (homeTeam, awayTeam, homeScore, awayScore, odds1, oddsX, odds2, gameDate,
  season, leagueId, countryId, sportId)
SELECT s.homeTeam, s.awayTeam, s.homeScore, s.awayScore, s.odds1, s.oddsX, s.odds2,
  DATE_FORMAT(NOW() + INTERVAL s.days DAY - INTERVAL s.seasonsAgo YEAR, '%Y-%m-%dT18:30:00'),
  YEAR(NOW()) - s.seasonsAgo, s.leagueId, l.countryId, l.sportId
FROM Sample s JOIN League l ON l.id = s.leagueId;
