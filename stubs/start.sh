#!/usr/bin/env bash
# Starts the app as its users do, under Robolectric, with the stand-in servers of stubs/host, and
# plays the page: stubs/start.sh CALLS_FILE [SCREENSHOT.png]
set -euo pipefail
cd "$(dirname "$0")/.."
calls=$(realpath "$1"); shot=$(realpath -m "${2:-target/screenshot.png}")
JAVA_HOME=/usr/lib/jvm/temurin-25-jdk-amd64 mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Drobolectric.pixelCopyRenderMode=hardware -Dstart.calls="$calls" ${START_LOG:+-Dstart.log=$START_LOG} -Dstart.screenshot="$shot" | grep -vE '^(WARNING|\[(INFO|WARNING)\])'
