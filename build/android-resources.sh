#!/usr/bin/env bash
# Build step (called by the pom at generate-sources): unpacks the .aar libraries, merges their
# classes into target/classes, and compiles the app's and the libraries' resources with Debian's
# aapt into R.java (for the app and each library package) and a resource apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
unpacked=$t/aar-unpacked
gen=$t/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes"
if [ ! -f "$unpacked/.done" ]; then
  rm -rf "$unpacked"
  for aar in "$t"/aars/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$t/classes" && jar xf "$j")
    done
  done
  rm -rf "$t/classes/META-INF"
  touch "$unpacked/.done"
fi
resdirs=()
packages=()
for dir in "$unpacked"/*/; do
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$gen"
mkdir -p "$gen" "$t/generated-test-config/com/android/tools"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M src/main/AndroidManifest.xml \
  -S src/main/res "${resdirs[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
cat > "$t/generated-test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=jsn.vidslidemaker
PROPS
