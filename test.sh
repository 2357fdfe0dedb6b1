#!/bin/bash
# Installs what the build needs and is missing (Debian's aapt and the framework resources), then builds and runs the tests.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip
fi
mvn -B --no-transfer-progress test "$@"
