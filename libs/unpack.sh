#!/usr/bin/env bash
# Unzips each AAR in <target>/aars into <target>/aar/<name> (res, R.txt and manifest for aapt) and
# its classes.jar and libs/*.jar into <target>/classes.
set -e
cd "$1"
mkdir -p classes aar
for a in aars/*.aar; do
    n=$(basename "$a" .aar)
    rm -rf "aar/$n"
    unzip -qo "$a" -d "aar/$n"
    for j in "aar/$n/classes.jar" aar/"$n"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qqo "$j" -d classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
done
