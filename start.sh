#!/usr/bin/env bash
# Starts the program as a user runs it: the database (setup-db.sh) with the sample data of stubs/,
# the odds site's stand-in of stubs/ on localhost:8000, and the window; the setting odds.site
# points the parser at the stand-in.
set -euo pipefail
cd "$(dirname "$0")"
bash setup-db.sh
mariadb soccer < stubs/sample-data.sql
python3 stubs/odds-site.py 8000 &
site=$!
trap 'kill $site' EXIT
JDK_JAVA_OPTIONS="-Dodds.site=http://localhost:8000" mvn -q -B javafx:run
