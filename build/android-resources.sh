#!/usr/bin/env bash
# Run by Maven at generate-sources.
# 1. Unpacks each AAR that Maven copied to target/aar/{main,test}: its classes.jar (and libs/*.jar) go into
#    target/classes (test-only AARs into target/test-aar-classes, on the tests' class path), its res/ goes to aapt.
# 2. aapt makes the R classes of the app and of every AAR, and the compiled resource file that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar/unpacked

unpack() { # aar, classes dir
  local aar=$1 dest=$2 dir=$T/aar/unpacked/$(basename "$1" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
  fi
  echo "$dir"
}

RES_ARGS=() ; PKGS="com.obsalio.bookreaderlibrary:com.cysanor.mt:com.fenvozo.ffmob:com.mianfeia.book:com.sdk"
for aar in $T/aar/main/*.aar; do
  dir=$(unpack "$aar" $T/classes)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  PKGS="$PKGS:$pkg"
done
for aar in $T/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" $T/test-aar-classes > /dev/null
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -A src/main/assets \
  -I $FRAMEWORK --extra-packages "$PKGS" \
  -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.xiadu.book
EOF
