#!/bin/sh
# Runs in android-libs/target: unpacks each copied AAR into aar/<name>/ and its classes into classes/,
# except the test-only monitor, whose classes.jar stays in aar/ for surefire.
set -e
mkdir -p classes
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  rm -rf "aar/$n" && mkdir -p "aar/$n"
  unzip -q -o "$f" -d "aar/$n"
  case "$n" in monitor-*) continue ;; esac
  for j in "aar/$n/classes.jar" aar/"$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d classes
  done
done
# the monitor's jar under a fixed name
cp aar/monitor-*/classes.jar aar/monitor.jar
