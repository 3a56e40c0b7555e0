#!/bin/bash
# Stops the Parse server and the PostgreSQL that start.sh started.
RUN=${BACKEND_DIR:-/tmp/jalderia-backend}
BIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
as_postgres() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
[ -f "$RUN/parse.pid" ] && kill "$(cat "$RUN/parse.pid")" 2> /dev/null
rm -f "$RUN/parse.pid"
[ -d "$RUN/data" ] && as_postgres "$BIN/pg_ctl" -D "$RUN/data" -m fast -w stop > /dev/null
exit 0
