#!/usr/bin/env bash
# One command from a clean checkout: installs the Debian tools the build calls, then builds and tests.
#   ./build.sh           -> mvn -B test
#   ./build.sh -Dtest=X  -> extra arguments go to mvn test
set -euo pipefail
cd "$(dirname "$0")"
need=()
command -v aapt  >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
command -v perl  >/dev/null || need+=(perl)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y "${need[@]}"
fi
# the pom copies the sources it builds into target/app-src: start that copy afresh
rm -rf target/app-src
exec mvn -B test "$@"
