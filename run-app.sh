#!/usr/bin/env bash
# Start the program: builds, then runs the app from StartActivity under Robolectric (AppLauncher) against the
# backend stand-in, printing each screen's visible text. Arguments: ids of views to click, in order.
set -euo pipefail
cd "$(dirname "$0")"
if command -v prosody >/dev/null; then
	bash stubs/prosody/start.sh >&2 || true
fi
mvn -B -q test-compile dependency:build-classpath \
	-Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
	-cp "target/test-classes:target/classes:target/aar/monitor/classes.jar:target/aar/espresso-idling-resource/classes.jar:$(cat target/test-classpath.txt)" \
	com.welvatro.yjnh.AppLauncher "$@"
