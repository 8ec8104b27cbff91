#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): puts the classes of the AAR libraries on the
# class path, copies the fonts the code loads into the assets, and runs Debian's aapt, which makes R
# for the app and the libraries, and the resources APK that Robolectric reads.
# Usage: android-build.sh TARGET_DIR [R_OUTPUT_DIR]
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
gen=${2:-$target/generated-sources/r}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar" "$gen"

# The R classes of these packages are kept in src/main/java
own_r='^(android\.support\.viewpager|me\.dm7\.barcodescanner\.core|me\.dm7\.barcodescanner\.zbar)$'
res_args=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && ! [[ "$pkg" =~ $own_r ]]; then packages+=("$pkg"); fi
done

# Fonts: each font file name the code loads is a copy of a font this machine has
assets=$target/assets
rm -rf "$assets"; mkdir -p "$assets/fonts"
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$assets/"
font=/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf
for f in $(grep -rhoE '"[A-Za-z_]+\.(ttf|TTF)"' "$root/src/main/java" | tr -d '"' | sort -u); do
  cp "$font" "$assets/fonts/$f"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$assets" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
