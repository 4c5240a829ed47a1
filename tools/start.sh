#!/usr/bin/env bash
# The start command: builds, then runs LivePlayActivity under Robolectric through StartLauncher,
# which reads remote keys from standard input (see README.md).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -DskipTests test-compile < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
    org.junit.runner.JUnitCore com.github.tvbox.osc.start.StartLauncher
