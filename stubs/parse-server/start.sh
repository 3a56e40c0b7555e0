#!/bin/bash
# Starts the local backend: a fresh PostgreSQL (loopback only, trust auth) and the Parse server, and waits
# until the server answers. Ports: PG_PORT (54329), PARSE_PORT (1337); files in BACKEND_DIR.
set -e
cd "$(dirname "$0")"
PG_PORT=${PG_PORT:-54329}
PARSE_PORT=${PARSE_PORT:-1337}
RUN=${BACKEND_DIR:-/tmp/jalderia-backend}
BIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
as_postgres() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

./stop.sh >/dev/null 2>&1 || true
rm -rf "$RUN"
mkdir -p "$RUN"
[ "$(id -u)" = 0 ] && chown postgres "$RUN"
[ -d node_modules ] || npm ci --no-audit --no-fund

as_postgres "$BIN/initdb" -D "$RUN/data" -A trust -U postgres > "$RUN/initdb.log"
as_postgres "$BIN/pg_ctl" -D "$RUN/data" -l "$RUN/postgres.log" -w \
    -o "-p $PG_PORT -c listen_addresses=127.0.0.1 -k $RUN" start > /dev/null
as_postgres "$BIN/createdb" -h 127.0.0.1 -p "$PG_PORT" -U postgres jalderia

DATABASE_URI="postgres://postgres@127.0.0.1:$PG_PORT/jalderia" PARSE_PORT=$PARSE_PORT \
    nohup node index.js > "$RUN/parse.log" 2>&1 &
echo $! > "$RUN/parse.pid"
for i in $(seq 90); do
    if curl -sf "http://127.0.0.1:$PARSE_PORT/parse/health" > /dev/null; then
        echo "backend up: http://127.0.0.1:$PARSE_PORT/parse"
        exit 0
    fi
    sleep 1
done
cat "$RUN/parse.log"
exit 1
