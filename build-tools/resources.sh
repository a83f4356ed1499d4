#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes, their
# resources beside them) and runs aapt over the app's and the AARs' resources: R for the app, the
# libraries and com.evnevan.library, and the resource apk and config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
packages=com.evnevan.library
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.evnevan.fx
EOT
