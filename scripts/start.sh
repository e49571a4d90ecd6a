#!/usr/bin/env bash
# The start command: builds, starts the backend stand-in (stubs/) on a free loopback port, runs the
# app under Robolectric from its launcher (StartRun: prints each screen that opens, saves a
# picture of the last one as target/start.png) against it, and stops the stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -ntp test-compile
CP="target/test-classes:target/classes:$(cat target/classpath.txt)"
java -cp "$CP" backend.StubServer --port 0 --uploads target/stub-uploads > target/stub-server.log 2>&1 &
STUB=$!
trap 'kill $STUB' EXIT
PORT=
while [ -z "$PORT" ]; do
    kill -0 $STUB || { cat target/stub-server.log; exit 1; }
    sleep 0.2
    PORT=$(grep -o '127\.0\.0\.1:[0-9]*' target/stub-server.log | head -1 | cut -d: -f2 || true)
done
java -Xmx3g --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Ddirector.baseUrl=http://127.0.0.1:$PORT/ \
    -cp "$CP" org.junit.runner.JUnitCore com.syderio.director.StartRun
