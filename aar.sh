#!/bin/bash
# Runs in generate-sources after dependency:copy-dependencies put the AARs in <build>/aars/<scope>/.
# Unpacks each AAR's jars onto the class path, links all resources with Debian's aapt (R.java and
# res.ap_), and tells Robolectric where the resource apk and the manifest are.
set -euo pipefail
T=${1:-$PWD/target}; X=$T/aar; GEN=$T/generated-sources/r
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
RES=(); PKGS=()
for aar in "$T"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")"); d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ "$scope" = test ] && continue
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=("$(sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$d/AndroidManifest.xml")")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  --extra-packages "$EXTRA" -I /usr/share/android-framework-res/framework-res.apk -F "$T/res.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/res.ap_" com.dalronix.vpn.exprevpn \
  > "$T/test-classes/com/android/tools/test_config.properties"
