#!/usr/bin/env bash
# Puts the AARs that Maven resolved on the class path and makes R and the resource package with aapt.
# Called by pom.xml (exec-maven-plugin, phase generate-sources): aar.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
# R classes that the code imports besides the app's own
own_packages="com.jalletia.movi:com.fenvelio.knowall.appstore:com.lanvezo.upgrade:com.lanvezo.app.interior:ai.movi.movitech:cn.evvitra.ad.inland.base"
mkdir -p "$target/aars" "$target/aar-classes" "$target/classes" "$target/test-classes" "$target/gen" "$target/assets"
stamp="$target/aars/.done"
if [ ! -f "$stamp" ] || ! cmp -s "$target/aars.txt" "$stamp"; then
  rm -rf "$target/aars"/*
  : > "$target/aars/packages.txt"; : > "$target/aars/resdirs.txt"
  IFS=: read -r -a aars < "$target/aars.txt" || true
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aars/$name"
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    dest="$target/aar-classes"
    case "$aar" in */androidx/test/*) dest="$target/test-classes" ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      echo "$dir/res" >> "$target/aars/resdirs.txt"
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$target/aars/packages.txt"
    fi
  done
  # some served AARs were published against android.support: point them at AndroidX
  java "$base/scripts/Jetify.java" "$target/aar-classes"
  cp "$target/aars.txt" "$stamp"
fi
cp -r "$target/aar-classes/." "$target/classes/"
res_args=()
while read -r d; do res_args+=(-S "$d"); done < "$target/aars/resdirs.txt"
extra=$(sort -u "$target/aars/packages.txt" | grep -v '^com.lanvezo.app$' | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  --extra-packages "$own_packages:$extra" \
  -I "$framework" -J "$target/gen" -F "$target/resources.ap_"
# The app keeps its own Manifest class (src/main/java/com/lanvezo/app/Manifest.java): drop aapt's.
rm -f "$target/gen/com/lanvezo/app/Manifest.java"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$( [ -d "$base/src/main/assets" ] && echo "$base/src/main/assets" || echo "$target/assets" )
android_custom_package=com.lanvezo.app
PROPS
# Native libraries that the app loads by name: plain stand-ins built for the JVM that runs the tests.
mkdir -p "$target/native"
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for c in "$base"/stubs/native/*.c; do
  [ -f "$c" ] && cc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/lib$(basename "$c" .c).so" "$c"
done
