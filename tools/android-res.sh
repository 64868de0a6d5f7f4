#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test},
# puts their classes on Maven's class path (target/classes, target/test-classes),
# rewrites AAR res from aapt2-only syntax (tools/ResSanitizer.java), runs aapt over
# app + AAR resources (app R.java + resources.ap_), writes each library's R.java from
# its R.txt (tools/RGen.java), and writes Robolectric's com/android/tools/test_config.properties.
# Usage: android-res.sh <basedir> <build-dir>
set -euo pipefail
BASEDIR=$(cd "$1" && pwd)
TARGET=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=com.draneto.CloudSee.customer
# the other R packages the code imports get the app's R with the same ids
EXTRA_PKGS=com.draneto.CloudSee.common:com.draneto.CloudSee.guest:com.draneto.CloudSee.play:com.draneto.CloudSee.play2:com.draneto.CloudSee.share:com.dratelor.newplay:com.dratelor.play.common
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
GEN="$TARGET/generated-sources/r"
APK="$TARGET/resources.ap_"

command -v "$AAPT" >/dev/null || { echo "android-res.sh: $AAPT not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

# The AAR set changed (a version bump leaves the old .aar's classes behind)? start over.
list=$(cd "$TARGET/aars" && ls main/*.aar test/*.aar 2>/dev/null || true)
stale=0
[ -f "$TARGET/aars/.list" ] && [ "$list" != "$(cat "$TARGET/aars/.list")" ] && stale=1
for d in "$TARGET/aars"/main/*/ "$TARGET/aars"/test/*/; do
  [ -d "$d" ] && [ ! -f "${d%/}.aar" ] && stale=1
done
if [ "$stale" = 1 ]; then
  echo "android-res.sh: AAR set changed: wiping unpacked AARs, target/classes, target/test-classes"
  find "$TARGET/aars" -mindepth 2 -maxdepth 2 -type d -exec rm -rf {} +
  rm -rf "$TARGET/classes" "$TARGET/test-classes" "$APK"
fi
printf '%s\n' "$list" > "$TARGET/aars/.list"

# 1. explode AARs; 2. their classes.jar (+ libs/*.jar) onto the class path
unpacked=0
for scope in main test; do
  dest="$TARGET/classes"; [ "$scope" = test ] && dest="$TARGET/test-classes"
  mkdir -p "$dest"
  for aar in "$TARGET/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qq -o "$j" -x 'META-INF/*' -d "$dest" >/dev/null
      done
      touch "$d/.unpacked"
      unpacked=1
    fi
  done
done

# aapt2-only syntax in AAR res (macro, <id>, aapt:attr, duplicate styleable attrs) -> aapt1
if [ "$unpacked" = 1 ]; then
  # drop resource folders for API levels the framework-res.apk (API 29) cannot link against
  find "$TARGET/aars/main"/*/res -maxdepth 1 -type d -regextype posix-extended \
       -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
  "$AAPT" dump resources "$FRAMEWORK_RES" 2>/dev/null \
    | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > "$TARGET/framework-attrs.txt"
  java "$BASEDIR/tools/ResSanitizer.java" --framework-attrs="$TARGET/framework-attrs.txt" "$TARGET/aars/main"/*/res
fi

# 3. resource dirs (app first = highest priority) and library packages that own resources
res_args=(-S "$BASEDIR/src/main/res")
libs=()
for d in "$TARGET/aars/main"/*/; do
  d="${d%/}"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [ ! -f "$BASEDIR/src/main/java/${p//.//}/R.java" ] && libs+=("$p=$d/R.txt")
  fi
done

asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

# nothing changed since the last aapt run? keep R.java (saves recompiling it)
if [ "$unpacked" = 0 ] && [ -f "$APK" ] && [ -d "$GEN" ] && \
   [ -z "$(find "$BASEDIR/src/main/res" "$MANIFEST" "$0" ${asset_args[1]:+"${asset_args[1]}"} -newer "$APK" 2>/dev/null | head -1)" ]; then
  echo "android-res.sh: resources up to date"
else
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" --custom-package "$APP_PKG" --extra-packages "$EXTRA_PKGS" --output-text-symbols "$TARGET" \
  -F "$APK"
set +x
# library R classes: only each library's own symbols (from its R.txt), with the app's ids
java "$BASEDIR/tools/RGen.java" "$TARGET/R.txt" "$GEN" "${libs[@]}"
fi

# 4. Robolectric's build-system API file (binary resources)
cfg="$TARGET/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
