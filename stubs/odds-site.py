#!/usr/bin/env python3
"""Stand-in for the odds web site, which can't be reached here.

Serves a league's results page for any season at the address that parser/OddsPortal builds,
/soccer/<country>/<league>-<season>/results/, on localhost (port: first argument, default 8000).
A season is YYYY (played from March) or YYYY-YYYY (played from August of the first year); each
page holds a double round robin of the league's teams below, played weekly up to today, with
scores and odds drawn from a generator seeded by the address, so a page is the same every time.
Other addresses answer 404.
"""
import datetime
import random
import re
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

LEAGUES = {
    ("england", "premier-league"): ["Ashford Town", "Brookfield United", "Carlton Rovers", "Dunmore City"],
    ("england", "championship"): ["Eastleigh Athletic", "Fenwick Albion", "Granton Wanderers", "Hollings Park"],
    ("sweden", "allsvenskan"): ["Alvby IF", "Berga BK", "Dalsjo FF", "Ekholm IK"],
}
ADDRESS = re.compile(r"^/soccer/([a-z-]+)/([a-z-]+)-(\d{4})(-\d{4})?/results/$")


def rounds(teams):
    """Double round robin by the circle method: a list of rounds, each a list of (home, away)."""
    n = len(teams)
    order = list(teams)
    first = []
    for _ in range(n - 1):
        first.append([(order[i], order[n - 1 - i]) for i in range(n // 2)])
        order.insert(1, order.pop())
    return first + [[(away, home) for home, away in r] for r in first]


def results_page(path, teams, year, two_years):
    rng = random.Random(path)
    day = datetime.date(year, 8 if two_years else 3, 1)
    rows = []
    for matches in rounds(teams):
        if day > datetime.date.today():
            break
        rows.append(f'<tr><th colspan="6">{day.strftime("%d %b %Y")}</th></tr>')
        for home, away in matches:
            odds = [rng.uniform(1.5, 4.5), rng.uniform(3.0, 3.8), rng.uniform(1.8, 5.0)]
            rows.append(f"<tr><td>15:00</td><td>{home} - {away}</td>"
                        f"<td>{rng.randint(0, 4)}:{rng.randint(0, 3)}</td>"
                        + "".join(f"<td>{o:.2f}</td>" for o in odds) + "</tr>")
        day += datetime.timedelta(days=7)
    return ("<!DOCTYPE html>\n<!-- Stand-in for the odds web site: results page of one league's"
            f" season -->\n<html><head><title>{path}</title></head><body>\n"
            '<table id="tournamentTable">\n' + "\n".join(rows) + "\n</table>\n</body></html>\n")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        match = ADDRESS.match(self.path)
        teams = match and LEAGUES.get((match.group(1), match.group(2)))
        if not teams:
            self.send_error(404)
            return
        body = results_page(self.path, teams, int(match.group(3)), bool(match.group(4))).encode()
        self.send_response(200)
        self.send_header("Content-Type", "text/html; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8000), Handler).serve_forever()
