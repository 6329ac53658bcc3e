#!/usr/bin/env bash
# Makes R.java for the app's package and each package that imports its own R, and the resources
# apk that Robolectric reads, with Debian's aapt: build-r.sh BUILD_DIR
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
out=$1
gen=$out/generated-sources/r
mkdir -p "$gen" "$out/test-classes/com/android/tools"
res=(-S "$here/src/main/res")
libs=""
# Each AAR: its res and manifest to aapt, its classes where javac and the tests see them.
for f in "$out"/aar-files/*.aar; do
  d=$out/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d" "$out/classes"
    (cd "$d" && jar xf "$f")
    [ -f "$d/classes.jar" ] && (cd "$out/classes" && jar xf "$d/classes.jar")
  fi
done
for aar in "$out"/aar/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && libs="$libs:$pkg"
done
apps=$(tr '\n' ':' < "$here/src/main/r-packages.txt")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$here/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$here/src/main/assets" --extra-packages "${apps%:}$libs" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/app.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_merged_assets=$here/src/main/assets
android_custom_package=me.garsavio.GarsavioDoctor
PROPS
