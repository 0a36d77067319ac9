#!/usr/bin/env bash
# The app's start: builds it, starts the MQTT broker (Debian's mosquitto) and the backend stand-in
# (stubs/server) on this machine, then starts the app in Robolectric from LaunchActivity and prints
# the screens it reaches (src/test/java/.../StartApp.java). Needs what .ci/run installs.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
if ! (exec 3<>/dev/tcp/127.0.0.1/8883) 2>/dev/null; then
    mosquitto -c stubs/server/mosquitto.conf >/tmp/mosquitto.log 2>&1 &
    broker=$!
fi
java -Djavax.net.ssl.trustStore=stubs/server/standin-truststore.p12 -Djavax.net.ssl.trustStorePassword=standin \
    -cp "target/classes:$(cat target/cp.txt)" standin.server.StandInServer 7443 &
server=$!
trap 'kill $server ${broker:-} 2>/dev/null' EXIT
for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/7443) 2>/dev/null && break; sleep 0.2; done
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
