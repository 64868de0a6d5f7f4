#!/usr/bin/env bash
# Developer check, not part of the build: compiles ALL of src/main/java (less the A.N.java pieces
# and what tools/check-skip.txt names) with stubs/java against the served libraries and an R made
# from src/main/res, whatever the include lists say, and counts the errors per folder.
# Run `mvn -q generate-sources` once first (it downloads and unpacks the AARs into target/).
# Usage: tools/check.sh OUTDIR [grep-pattern for the error lines to show]
set -eu
BASE=$(cd "$(dirname "$0")/.." && pwd); OUT=$(mkdir -p "$1" && cd "$1" && pwd); PAT=${2:-}
T="$BASE/target"
[ -f "$T/cp.txt" ] || (cd "$BASE" && mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null)
if [ ! -d "$OUT/aar-classes" ]; then
  mkdir -p "$OUT/aar-classes"
  for d in "$T"/aars/main/*/; do for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -x 'META-INF/*' -d "$OUT/aar-classes" 2>/dev/null; done; done
fi
res_args=(-S "$BASE/src/main/res"); libs=()
for d in "$T"/aars/main/*/; do d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && [ ! -f "$BASE/src/main/java/${p//.//}/R.java" ] && libs+=("$p=$d/R.txt"); fi
done
rm -rf "$OUT/r" "$OUT/classes"; mkdir -p "$OUT/r" "$OUT/classes"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$OUT/r" --custom-package com.draneto.CloudSee.customer \
  --extra-packages com.draneto.CloudSee.common:com.draneto.CloudSee.guest:com.draneto.CloudSee.play:com.draneto.CloudSee.play2:com.draneto.CloudSee.share:com.dratelor.newplay:com.dratelor.play.common \
  --output-text-symbols "$OUT" -F "$OUT/res.ap_" 2>&1 | grep -v '^$' | head -50 || true
java "$BASE/tools/RGen.java" "$OUT/R.txt" "$OUT/r" "${libs[@]}" >/dev/null
skip=$(mktemp); sed 's/#.*//' "$BASE/tools/check-skip.txt" 2>/dev/null | grep -v '^\s*$' > "$skip" || true
(cd "$BASE" && find src/main/java stubs/java "$OUT/r" -name '*.java' | grep -Ev '\.[0-9]+\.java$' | grep -vFf "$skip" ) > "$OUT/sources.txt" || true
rm -f "$skip"
CP="$(cat "$T/cp.txt"):$OUT/aar-classes"
javac -nowarn -proc:none -XDshould-stop.ifError=FLOW -encoding UTF-8 --release 17 -Xmaxerrs 100000 -d "$OUT/classes" -cp "$CP" @"$OUT/sources.txt" > "$OUT/errors.txt" 2>&1 || true
grep -E '^[^ ].*\.java:[0-9]+: error:' "$OUT/errors.txt" | sed -E 's#^(.*)/[^/]+\.java:.*#\1#; s#^.*src/main/java/##' | sort | uniq -c | sort -rn | head -60
echo "total: $(grep -cE '\.java:[0-9]+: error:' "$OUT/errors.txt") errors (full list: $OUT/errors.txt)"
[ -n "$PAT" ] && grep -A2 -E "$PAT" "$OUT/errors.txt" | head -300 || true
