#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes, or target/test-classes for test-only ones), makes R with Debian's aapt
# from the manifest, src/main/res and the AARs' res, and hands the linked resources to Robolectric.
# Usage: build/android-resources.sh <framework resources for aapt -I>...
set -euo pipefail
includes=()
for i in "$@"; do includes+=(-I "$i"); done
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
      # and declares no format on a framework attribute that a styleable only uses
      find "$dir/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      # nor an @id/ that only a later file makes: declare each id the library names
      ids=$({ grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$dir/res" || true; } | sed -E 's#@\+?id/##' | sort -u)
      have=$({ grep -rhoE '<item type="id" name="[^"]+"' "$dir/res" || true; } | sed -E 's#.*name="##; s#"##' | sort -u)
      missing=$(comm -23 <(echo "$ids") <(echo "$have"))
      if [ -n "$missing" ]; then
        mkdir -p "$dir/res/values"
        { echo '<resources>'; for id in $missing; do echo "<item type=\"id\" name=\"$id\"/>"; done; echo '</resources>'; } \
          > "$dir/res/values/aapt-ids.xml"
      fi
    fi
  fi
  out=$t/classes
  [ -e "$t/aar/main/$name.aar" ] || out=$t/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] || continue
    unzip -qo "$jar" -d "$out" || [ $? -eq 1 ]  # 1: warnings only, such as an empty classes.jar
    rm -f "$out/META-INF/MANIFEST.MF"
  done
  # the libraries' assets (libphonenumber's metadata) go into the package, as the APK merge does
  if [ -e "$t/aar/main/$name.aar" ] && [ -d "$dir/assets" ]; then
    mkdir -p $t/assets && cp -r "$dir/assets/." $t/assets/
  fi
  if [ -e "$t/aar/main/$name.aar" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages=$packages:$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done

# the app's own assets (fonts) beside them
if [ -d src/main/assets ]; then mkdir -p $t/assets && cp -r src/main/assets/. $t/assets/; fi

# aapt v1 knows no navigation resources: the graphs go in as xml ones, and R.navigation names
# their ids again (below)
rm -rf $t/res && cp -r src/main/res $t/res
navs=()
if [ -d $t/res/navigation ]; then
  mkdir -p $t/res/xml
  for graph in $t/res/navigation/*.xml; do navs+=("$(basename "$graph" .xml)"); mv "$graph" $t/res/xml/; done
  rmdir $t/res/navigation
fi

# Two libraries may define the same enum or flag attribute (ExoPlayer 2's UI and media3's UI, each
# player's own): aapt v1 takes such an attribute once, so the later definitions are dropped
declare -A seen=()
for dir in "${res[@]}"; do
  [ "$dir" = -S ] && continue
  for file in "$dir"/values/values.xml; do
    [ -e "$file" ] || continue
    for name in $(grep -oE '<attr( format="[^"]*")? name="[^"]+">' "$file" | sed -E 's#.*name="([^"]+)".*#\1#'); do
      if [ -n "${seen[$name]:-}" ] && [ "${seen[$name]}" != "$file" ]; then
        perl -0pi -e 's#<attr( format="[^"]*")? name="'"$name"'">.*?</attr>##s' "$file"
      else
        seen[$name]=$file
      fi
    done
  done
done

# Both UIs also ship layouts of one name for their own views (exo_player_view ...): media3's stay
# for the TV player's PlayerView; ExoPlayer 2's StyledPlayerView inflates its exo_styled_* ones
for file in $t/aar/x/exoplayer-ui-*/res/layout/*.xml; do
  for other in $t/aar/x/media3-ui-*/res/layout/"$(basename "$file")"; do
    if [ -e "$other" ]; then rm "$file"; fi
  done
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S $t/res "${res[@]}" $([ -d $t/assets ] && echo -A $t/assets) \
  --extra-packages "$packages" "${includes[@]}" \
  -J $t/generated-sources/r -F $t/resources.ap_

if [ ${#navs[@]} -gt 0 ]; then
  fields=""
  for name in "${navs[@]}"; do
    fields+=$(sed -n '/public static final class xml {/,/}/p' $t/generated-sources/r/com/selvizo/android/R.java \
      | grep -oE "public static final int $name=0x[0-9a-f]+;")
  done
  find $t/generated-sources/r -name R.java -exec \
    sed -i -E "\$s#^}#    public static final class navigation {\n        $fields\n    }\n}#" {} +
fi

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.selvizo.android
EOF
