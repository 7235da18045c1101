#!/usr/bin/env bash
# Starts what the app needs (the chat and identity servers of stubs/ and coturn) and launches
# MainActivity in its host, Robolectric, for the given number of seconds (10 by default); the
# screenshots and the texts on screen land in target/host/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
bash scripts/servers.sh start
trap 'bash scripts/servers.sh stop' EXIT
mvn -B -q surefire:test -Dtest=HostExample -Dhost.seconds="${1:-10}"
ls target/host
