#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to BDIR/aars (classes onto the class paths, res/ and manifest package for aapt),
# then runs aapt: R.java for the app's package, for the other R packages its code imports and for each AAR's package,
# and the resources apk that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
B="$1"; FW="$2"; ROOT="$(cd "$(dirname "$0")/.." && pwd)"
MAIN="$ROOT/src/main"
X="$B/aars-x"; mkdir -p "$X" "$B/classes" "$B/aar-test-classes" "$B/generated-r" "$B/test-classes/com/android/tools"
pkgs=""; resargs=()
for aar in "$B"/aars/*.aar; do
  n="$(basename "$aar" .aar)"; d="$X/$n"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    # this aapt refuses <id name=.../> in values files
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    out="$B/classes"; case "$n" in monitor-*) out="$B/aar-test-classes";; esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
    # Kotlin finds an AAR's top-level functions (viewModels, lifecycleScope, ...) through its module file
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'; done
  fi
  p="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  [ -n "$p" ] && pkgs="$pkgs:$p"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resargs+=(-S "$d/res")
done
# the R packages the app's own code imports (all made from the one res/)
own="$(grep -rhoE '^import [a-zA-Z0-9_.]+\.R;?$' --include=*.java --include=*.kt "$ROOT"/src/main/java "$ROOT"/*/src/main/java | sed -E 's/^import //; s/\.R;?$//' | sort -u | grep -vx 'air.com.wuba.cardealertong' | tr '\n' ':')"
pkgs="${own}${pkgs#:}"
mkdir -p "$B/assets"; [ -d "$MAIN/assets" ] && cp -r "$MAIN/assets/." "$B/assets/"
rm -rf "$B/generated-r"; mkdir -p "$B/generated-r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" -S "$MAIN/res" "${resargs[@]}" -A "$B/assets" \
  -I "$FW" -J "$B/generated-r" --extra-packages "$pkgs" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MAIN/AndroidManifest.xml
android_merged_assets=$B/assets
android_resource_apk=$B/resources.ap_
android_custom_package=air.com.wuba.cardealertong
P
