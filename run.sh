#!/bin/bash
# Starts the app: the local backend, then the app under Robolectric (its host here), which prints the texts of the
# screen it shows and saves a screenshot of it to target/screen.png. Installs what is missing, as test.sh does.
cd "$(dirname "$0")"
exec ./test.sh -q -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
