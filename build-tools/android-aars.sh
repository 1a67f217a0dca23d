#!/usr/bin/env bash
# Puts the AARs Maven copied under $1/aar/{main,test} on the class path, and has Debian's aapt
# make R (app + every library package with resources) and the resource apk Robolectric loads.
set -euo pipefail
target=$1 framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
extract() { mkdir -p "$2"; (cd "$2" && if command -v unzip >/dev/null; then unzip -qo "$1"; else jar xf "$1"; fi); }
for scope in main test; do
  classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    [ $scope = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
    dir=$target/aar-x/$(basename "$aar" .aar)
    stamp=$dir/.done
    [ -e "$stamp" ] && [ "$stamp" -nt "$aar" ] && continue
    rm -rf "$dir"; extract "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && extract "$jar" "$classes"
    done
    rm -rf "$classes/META-INF/"*.SF "$classes/META-INF/"*.RSA 2>/dev/null || true
    touch "$stamp"
  done
done
# aapt (v1) rejects a few things in library res: normalise them.
ids=$target/aar-x/ids.txt; : > "$ids"
res_args=(-S "$base/src/main/res") pkgs=()
for dir in "$target"/aar-x/*/; do
  [ -d "$dir/res" ] || continue
  if [ ! -e "$dir/.normalised" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    touch "$dir/.normalised"
  fi
  grep -rhoE '@id/[A-Za-z0-9_]+' "$dir/res" >> "$ids" || true
  res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
gen=$target/aar-ids/res/values; mkdir -p "$gen"
{ echo '<resources>'; sort -u "$ids" | sed -E 's#@id/(.*)#  <item type="id" name="\1"/>#'; echo '</resources>'; } > "$gen/ids.xml"
res_args+=(-S "$target/aar-ids/res")
mkdir -p "$target/generated-sources/r"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -A "$base/src/main/assets" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra" "${res_args[@]}"
