#!/usr/bin/env bash
# Builds the app and runs all tests, with the chat, identity and TURN servers of scripts/servers.sh
# running beside them.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
bash scripts/servers.sh start
trap 'bash scripts/servers.sh stop' EXIT
mvn -B test
