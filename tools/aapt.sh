#!/bin/bash
# Unpacks each AAR dependency: its classes into target/classes, its resources for aapt; then runs aapt
# to write R.java for the app and every library package, and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x $t/generated-sources/r; mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=() pkgs=(com.galnonex.lib)
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar-x/$n; mkdir -p "$d"
  (cd "$d" && jar xf "../../../$a")
  [ -f "$d/classes.jar" ] && (cd $t/classes && jar xf "../aar-x/$n/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # android:lStar (API 31) is unknown to the API 29 framework-res; <id/> is aapt2's short form.
    find "$d/res" -name '*.xml' -exec sed -i -e '/android:lStar/d' -e 's#<id name=#<item type="id" name=#' {} +
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); pkgs+=("$p")
  fi
done
rm -rf $t/classes/META-INF
extra=$(IFS=:; echo "${pkgs[*]}")
fw=/usr/share/android-framework-res/framework-res.apk
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $fw -J $t/generated-sources/r -F $t/resources.ap_ --no-version-vectors
# androidx.core reads ColorStateListItem_android_lStar; the app-level lStar attribute stands in for it.
find $t/generated-sources/r -name R.java -exec sed -i -E \
  's/(public static final int ColorStateListItem_lStar *= *([0-9]+);)/\1 public static final int ColorStateListItem_android_lStar=\2;/' {} +
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.galnonex.xdz
P
