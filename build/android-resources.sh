#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes, or target/test-classes for test-only ones), makes R with Debian's aapt
# from the manifest, src/main/res and the AARs' res, and hands the linked resources to Robolectric.
# Usage: build/android-resources.sh <framework resources for aapt -I>
set -euo pipefail
include=$1
cd "$(dirname "$0")/.."
t=target
# the R packages that the project's own code imports, besides the manifest's
own="tv.accedo.xdk.app:tv.accedo.xdk.app.media3exo:tv.accedo.xdk.app.media3exo.model:tv.accedo.elevate:tv.accedo.elevate.feature.player.brightcove:tv.accedo.vdk.chromecast"

mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar/x
res=() packages=$own
for aar in $t/aar/all/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$t/aar/x/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    # aapt v1 takes ids only as <item type="id" .../>
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  out=$t/classes
  [ -e "$t/aar/main/$name.aar" ] || out=$t/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'
  done
  if [ -e "$t/aar/main/$name.aar" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages=$packages:$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$packages" -I "$include" \
  -J $t/generated-sources/r -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.selvizo.android
EOF
