#!/usr/bin/env bash
# Unpacks the AARs' classes and links the app's resources with Debian's aapt2:
#   aapt.sh <build dir> <src/main> <framework-res.apk>
# Output: <build dir>/classes (library classes, test_config.properties), gen/ (library R classes), app.apk.
# The app's R stays the committed R.java: its ids are pinned through --stable-ids and aapt2's copy is dropped.
set -euo pipefail
out=$1 main=$2 fw=$3
mkdir -p "$out/classes" "$out/monitor-classes" "$out/flat" "$out/gen"
if [ ! -f "$out/aar/.unpacked" ]; then
  for f in "$out"/aar/*.aar; do unzip -qo "$f" -d "${f%.aar}"; done
  for jar in "$out"/aar/*/classes.jar "$out"/aar/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  unzip -qo "$out/test-aar/monitor.aar" classes.jar -d "$out/test-aar"
  unzip -qo "$out/test-aar/classes.jar" -d "$out/monitor-classes"
  touch "$out/aar/.unpacked"
fi
# linked already from these sources
[ -f "$out/app.apk" ] && [ -z "$(find "$main/res" "$main/AndroidManifest.xml" "$main/java/com/dorretra/music/R.java" -newer "$out/app.apk")" ] && exit 0

libs=() pkgs=(com.shuyu.gsyvideoplayer)
for d in "$out"/aar/*/; do
  n=$(basename "$d")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  [ -f "$out/flat/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$out/flat/$n.zip"
  libs+=(-R "$out/flat/$n.zip")
done
rm -f "$out/flat/app.zip"
aapt2 compile --dir "$main/res" -o "$out/flat/app.zip"

# R.java entries -> "com.dorretra.music:type/name = 0x7f..."; a style named with dots reads with underscores in R
awk '/static final class/ {t=$5} /static final int [A-Za-z0-9_]+=/ && t != "styleable" {
  split($5, a, "="); sub(";", "", a[2]); printf "com.dorretra.music:%s/%s = 0x%08x\n", t, a[1], a[2] }' \
  "$main/java/com/dorretra/music/R.java" | while read -r name eq id; do
  dotted=${name//_/.}
  [[ $name == *:style/* ]] && grep -rqsF "name=\"${dotted#*style/}\"" "$main/res/values" && name=$dotted
  echo "$name = $id"
done > "$out/ids.txt"

rm -rf "$out/gen" && mkdir -p "$out/gen"
aapt2 link -o "$out/app.apk" -I "$fw" --manifest "$main/AndroidManifest.xml" --auto-add-overlay \
  "${libs[@]}" -R "$out/flat/app.zip" --java "$out/gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --stable-ids "$out/ids.txt"
rm "$out/gen/com/dorretra/music/R.java"

mkdir -p "$out/classes/com/android/tools"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/app.apk
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.dorretra.music
PROPS
