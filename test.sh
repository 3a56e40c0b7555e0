#!/bin/bash
# Builds the app and runs all its tests under Robolectric, against the local backend (stubs/parse-server).
# Installs what is missing first: aapt and the framework resources it links against, PostgreSQL with PostGIS,
# the server's npm packages.
set -e
cd "$(dirname "$0")"
PACKAGES="aapt android-framework-res postgresql postgresql-15-postgis-3"
if ! command -v aapt > /dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
        || ! ls /usr/share/postgresql/*/extension/postgis.control > /dev/null 2>&1; then
    apt-get install -y -q $PACKAGES || { apt-get update -q && apt-get install -y -q $PACKAGES; }
fi
[ -d stubs/parse-server/node_modules ] || (cd stubs/parse-server && npm ci --no-audit --no-fund)
stubs/parse-server/start.sh
trap stubs/parse-server/stop.sh EXIT
mvn -B test "$@"
