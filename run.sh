#!/usr/bin/env bash
# The run command (README): starts the app under Robolectric and follows the steps given,
# separated by ';' (see src/test/java/com/telrotro/run/AppRunner.java). Screens go to target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/screens
RUN_STEPS="${1:-}" mvn -q -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
