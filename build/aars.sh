#!/bin/bash
# Unpacks the AAR dependencies (copied by maven-dependency-plugin into target/aars/{main,test}), jetifies the
# pre-AndroidX ones, puts their classes on the class paths and runs Debian's aapt once over the app's and the
# libraries' resources: it writes cn.valnetec.days.R, one R per library package, and the binary resources
# (target/resources.ap_) that Robolectric reads through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
JETIFY="core-0.9.6.0 library-1.4.2 refresh-layout-kernel-2.0.5"
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/test-config/com/android/tools
res=(); pkgs=()
for scope in main test; do
  for aar in $T/aars/$scope/*.aar; do
    name=$(basename "$aar" .aar); dir=$T/aar/$name
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      if [[ " $JETIFY " == *" $name "* ]]; then
        java -cp "$T/jetifier/*" build/Jetify.java "$aar" "$dir.jetified.aar" >/dev/null
        aar="$dir.jetified.aar"
      fi
      unzip -q -o "$aar" -d "$dir"
      out=$T/classes; [ $scope = test ] && out=$T/test-classes
      [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*' >/dev/null
      for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*' >/dev/null; done
      touch "$dir/.done"
    fi
    if [ $scope = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      case $name in material-1*) res=("-S" "$dir/res" "${res[@]}");; appcompat-1*) res+=("-S" "$dir/res");; *) rest+=("-S" "$dir/res");; esac
    fi
    if [ $scope = main ] && [ -f "$dir/AndroidManifest.xml" ]; then
      p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && [ "$p" != cn.valnetec.days ] && pkgs+=("$p")
    fi
  done
done
# material first, then appcompat, then the rest: the first -S wins
res=("${res[@]}" "${rest[@]}")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=cn.valnetec.days
PROPS
