#!/usr/bin/env bash
# Runs what the app talks to beside it, all on this machine's loopback: the chat and identity
# servers (replacements in stubs/server, from the compiled target/classes: this script builds
# nothing, run `mvn compile` first) and Debian's coturn as the TURN server.
#   scripts/servers.sh start   stops the ones it started before, starts all three, and returns once
#                              each answers (a gRPC call each, a STUN binding answer from coturn)
#   scripts/servers.sh stop    stops them by the pids recorded in target/servers/
# Ports, hosts and the TURN user come from src/main/resources/settings.properties. SERVERS_JAVA_OPTS
# passes JVM options to the two gRPC servers, e.g. -Dfake.content.url=... -Dfake.wait.seconds=3.
# Logs: target/servers/*.log.
set -euo pipefail
cd "$(dirname "$0")/.."
DIR=target/servers
SETTINGS=src/main/resources/settings.properties
TURN_MIN_PORT=${TURN_MIN_PORT:-49152}
TURN_MAX_PORT=${TURN_MAX_PORT:-49252}

setting() {
  local value
  value=$(sed -n "s/^[[:space:]]*$1[[:space:]]*=[[:space:]]*//p" "$SETTINGS" | tail -1)
  [ -n "$value" ] || { echo "servers.sh: no setting $1 in $SETTINGS" >&2; exit 1; }
  printf '%s' "$value"
}

# The process still running under a recorded pid, if it is the one recorded (its command line
# holds the given word), not one that got the pid later.
alive() {
  local pid=$1 word=$2
  [ -r "/proc/$pid/cmdline" ] && tr '\0' ' ' < "/proc/$pid/cmdline" | grep -q -- "$word"
}

stop_one() {
  local name=$1 word=$2 file=$DIR/$1.pid pid
  [ -f "$file" ] || return 0
  pid=$(cat "$file")
  if alive "$pid" "$word"; then
    kill "$pid"
    for _ in $(seq 50); do alive "$pid" "$word" || break; sleep 0.1; done
    if alive "$pid" "$word"; then kill -9 "$pid"; fi
    echo "stopped $name ($pid)"
  fi
  rm -f "$file"
}

stop_all() {
  stop_one chat stubs.server.Servers
  stop_one identity stubs.server.Servers
  stop_one turn turnserver
}

port_busy() {
  ss -Hln "( sport = :$1 )" 2>/dev/null | grep -q .
}

fail() {
  echo "servers.sh: $1" >&2
  for log in "$DIR"/*.log; do echo "--- $log" >&2; tail -20 "$log" >&2; done
  stop_all
  exit 1
}

start_all() {
  stop_all
  [ -f target/classpath.txt ] && [ -d target/classes/stubs/server ] || fail "no build: run mvn compile first"
  mkdir -p "$DIR"
  rm -f "$DIR"/*.log
  local chat_port identity_port turn_host turn_port turn_user turn_password port
  chat_port=$(setting chat.port)
  identity_port=$(setting identity.port)
  turn_host=$(setting turn.host)
  turn_port=$(setting turn.port)
  turn_user=$(setting turn.user)
  turn_password=$(setting turn.password)
  for port in "$chat_port" "$identity_port" "$turn_port"; do
    port_busy "$port" && fail "port $port is taken by a process this script did not start"
  done

  local cp java_opts
  cp=target/classes:$(cat target/classpath.txt)
  read -r -a java_opts <<< "${SERVERS_JAVA_OPTS:-}"
  java "${java_opts[@]}" -cp "$cp" stubs.server.Servers chat > "$DIR/chat.log" 2>&1 &
  echo $! > "$DIR/chat.pid"
  java "${java_opts[@]}" -cp "$cp" stubs.server.Servers identity > "$DIR/identity.log" 2>&1 &
  echo $! > "$DIR/identity.pid"

  rm -f "$DIR/turndb"
  turnserver -n --listening-ip="$turn_host" --relay-ip="$turn_host" --listening-port="$turn_port" \
    --min-port="$TURN_MIN_PORT" --max-port="$TURN_MAX_PORT" --lt-cred-mech \
    --user="$turn_user:$turn_password" --realm=baat --allow-loopback-peers --no-cli --no-tls \
    --no-dtls --no-multicast-peers --userdb="$DIR/turndb" --pidfile="$DIR/turnserver-own.pid" \
    --log-file=stdout --simple-log > "$DIR/turn.log" 2>&1 &
  echo $! > "$DIR/turn.pid"

  java "${java_opts[@]}" -cp "$cp" stubs.server.Servers ping chat identity >> "$DIR/ping.log" 2>&1 \
    || fail "the gRPC servers do not answer"
  local answered=
  for _ in $(seq 50); do
    alive "$(cat "$DIR/turn.pid")" turnserver || fail "turnserver exited"
    if timeout 2 turnutils_stunclient -p "$turn_port" "$turn_host" 2>&1 | grep -q "UDP reflexive addr"; then
      answered=1
      break
    fi
    sleep 0.2
  done
  [ -n "$answered" ] || fail "turnserver gives no STUN binding answer"
  echo "started chat ($(cat "$DIR/chat.pid"), port $chat_port), identity ($(cat "$DIR/identity.pid"), port $identity_port), turn ($(cat "$DIR/turn.pid"), port $turn_port)"
}

case "${1:-}" in
  start) start_all ;;
  stop) stop_all ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
