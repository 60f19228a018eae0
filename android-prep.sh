#!/bin/sh
# Runs in generate-sources after dependency:copy-dependencies has copied every AAR
# to target/aar/. Unpacks them, puts each AAR's classes on the class path
# (by unzipping them into target/classes), generates R for the app and every library
# package with Debian's aapt, and tells Robolectric where the resources are.
set -eu
cd "$(dirname "$0")"
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res="" pkgs=""
for a in "$T"/aar/*.aar; do
  d="${a%.aar}/"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && res="$res -S ${d}res"
  [ -s "$d"R.txt ] && pkgs="$pkgs $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)"
done
# aapt rejects an enum/flag <attr> defined twice ("already defined with incompatible
# format"), and the support library and its AndroidX twins both define some: keep the
# first definition and turn every later one into a plain reference.
awk 'FNR == 1 { if (out) close(out); out = FILENAME ".tmp" }
  skip { if (/<\/attr>/) skip = 0; next }
  /<attr [^>]*name="[^"]*"[^\/]*>[ \t]*$/ {
    match($0, /name="[^"]*"/); n = substr($0, RSTART + 6, RLENGTH - 7)
    if (n in seen) { sub(/<attr .*/, "<attr name=\"" n "\"/>"); skip = 1 } else seen[n] = 1 }
  { print > out }' "$T"/aar/*/res/values*/*.xml
for f in "$T"/aar/*/res/values*/*.xml; do mv "$f.tmp" "$f"; done
pkgs=$(echo $pkgs | tr ' ' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/app.ap_" --extra-packages "$pkgs"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.mg.kode.kodebrowser
P
