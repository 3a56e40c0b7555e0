#!/bin/bash
# Builds the app and runs all its tests under Robolectric.
# Installs what the build needs from Debian first: aapt, and the framework resources it links against.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get install -y -q aapt android-framework-res || { apt-get update -q && apt-get install -y -q aapt android-framework-res; }
fi
mvn -B test "$@"
