-- Tables of the program's database. gameDate holds ISO text such as 2026-12-18T18:30:00; a match
-- not yet played has homeScore and awayScore -1.
CREATE TABLE IF NOT EXISTS Sport (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS Country (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS League (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(128) NOT NULL,
  sportId INT NOT NULL,
  countryId INT NOT NULL,
  parsedYear VARCHAR(16)
);

CREATE TABLE IF NOT EXISTS Team (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(128) NOT NULL,
  countryId INT NOT NULL
);

CREATE TABLE IF NOT EXISTS SoccerResults (
  id INT AUTO_INCREMENT PRIMARY KEY,
  homeTeam INT NOT NULL,
  awayTeam INT NOT NULL,
  homeScore INT NOT NULL DEFAULT -1,
  awayScore INT NOT NULL DEFAULT -1,
  overtime VARCHAR(16),
  odds1 FLOAT,
  oddsX FLOAT,
  odds2 FLOAT,
  gameDate VARCHAR(19) NOT NULL,
  season VARCHAR(16) NOT NULL,
  leagueId INT NOT NULL,
  countryId INT NOT NULL,
  sportId INT NOT NULL
);
