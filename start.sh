#!/bin/bash
# The app's start: runs the server stand-in (stubs/server) and starts the app under Robolectric
# (StartApp: WbaApplication itself), which prints what start-up did.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip
fi
log=$(mktemp)
mkdir -p target/stubserver && javac -d target/stubserver stubs/server/src/stubserver/*.java
java -cp target/stubserver stubserver.StubServer 0 > "$log" 2>&1 &
standin=$!
trap 'kill $standin 2>/dev/null; rm -f "$log"' EXIT
for _ in $(seq 1 100); do grep -q "listening on" "$log" && break; sleep 0.2; done
url=$(grep -o 'http://[^ ]*/' "$log" | head -1)
[ -n "$url" ] || { cat "$log"; echo "the stand-in did not start"; exit 1; }
echo "Stand-in: $url"
mkdir -p target && rm -f target/start-report.txt
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstandin.url="$url" > target/start-mvn.log 2>&1 || { tail -60 target/start-mvn.log; exit 1; }
cat target/start-report.txt
