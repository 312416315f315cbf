#!/usr/bin/env bash
# Installs MariaDB where it is missing, starts it on localhost, and creates each database named as
# an argument (default: the one of src/main/resources/mysql.properties) with the user of those
# settings and the tables of src/main/resources/schema.sql.
set -euo pipefail
cd "$(dirname "$0")"
settings=src/main/resources/mysql.properties
setting() { sed -n "s/^$1=//p" "$settings"; }

if ! command -v mariadbd >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
  mkdir -p /run/mysqld
  chown mysql:mysql /run/mysqld
  nohup mariadbd-safe --bind-address=127.0.0.1 >/dev/null 2>&1 &
  for _ in $(seq 60); do
    mariadb-admin ping --silent >/dev/null 2>&1 && break
    sleep 1
  done
fi

user=$(setting db.user)
password=$(setting db.password)
databases=("$@")
[ $# -gt 0 ] || databases=("$(setting db.url | sed 's|.*/||')")
for db in "${databases[@]}"; do
  mariadb -e "CREATE DATABASE IF NOT EXISTS \`$db\`;
    CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
    GRANT ALL ON \`$db\`.* TO '$user'@'localhost';"
  mariadb "$db" < src/main/resources/schema.sql
done
