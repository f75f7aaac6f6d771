#!/bin/bash
# Unpacks every AAR that Maven copied to target/aar/: its classes (and libs/) join
# target/classes, its res/ and manifest stay in target/aar/<name>/. Then Debian's aapt
# makes R.java for the app and for every AAR package, and the resource package that
# Robolectric reads (target/resources.ap_).
set -e
FRAMEWORK_RES="$1"
OUT=target/generated-sources/r
mkdir -p "$OUT" target/classes
RES_ARGS=()
PACKAGES=()
for aar in target/aar/*.aar; do
    lib="${aar%.aar}"
    rm -rf "$lib" && mkdir -p "$lib"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$lib" 2>/dev/null || true
    for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d target/classes || [ $? = 11 ]; }
    done
    [ -d "$lib/res" ] && RES_ARGS+=(-S "$lib/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PACKAGES+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -A src/main/assets \
    -I "$FRAMEWORK_RES" --extra-packages "$EXTRA" \
    -J "$OUT" -F target/resources.ap_
