#!/usr/bin/env bash
# Puts each unpacked AAR's classes on the class paths and links the app's resources with theirs:
# aapt writes R for the app and for every library package, and the resource APK Robolectric loads.
set -euo pipefail
target=$1 framework=$2
res=(-S src/main/res) packages=()
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  [ "$aar" -nt "$file" ] || unzip -qo "$file" 'classes.jar' 'res/*' AndroidManifest.xml -d "$aar" || true
  if [ -f "$aar/classes.jar" ]; then
    case "$aar" in */androidx.test.monitor-*) dest=$target/test-classes ;; *) dest=$target/classes ;; esac
    unzip -qo "$aar/classes.jar" -x 'META-INF/*' -d "$dest"
  fi
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  package=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | cut -d'"' -f2)
  [ -d "$aar/res" ] && packages+=("$package")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
