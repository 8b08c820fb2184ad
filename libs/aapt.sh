#!/usr/bin/env bash
# Unpacks each AAR of target/aars into target/aar/<name> and its classes.jar into target/classes, then
# runs Debian's aapt (v1) over the app's resources and those of the unpacked AARs (target/aar/*):
# writes the R classes of the app and of each library that has an R.txt (target/generated-sources/r)
# and the resource APK that Robolectric loads (target/resources.ap_).
# aapt v1 does not know <id name=".."/> nor android:lStar (API 31): the copies of the library res are mended.
set -euo pipefail
root=$1; out=$2
fixed=$out/aar-res; gen=$out/generated-sources/r
rm -rf "$fixed" "$gen"; mkdir -p "$fixed" "$gen"
# The AARs are unpacked again only when one of them is newer than the last unpacking (target/aar.done).
[ -f "$out/aar.done" ] && [ -z "$(find "$out/aars" -newer "$out/aar.done")" ] || { rm -rf "$out/aar"; mkdir -p "$out/aar" "$out/classes"
for aar in "$out"/aars/*.aar; do
  dir=$out/aar/$(basename "$aar" .aar); mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd "$out/classes" && jar xf "$dir/classes.jar"); fi
done; touch "$out/aar.done"; }
args=(); pkgs=()
for dir in "$out"/aar/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$fixed/$name"
    find "$fixed/$name" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' \
      -e '/<attr name="android:lStar"\s*\/>/d' {} +
    args+=(-S "$fixed/$name")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
