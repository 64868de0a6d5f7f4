#!/usr/bin/env bash
# Links into <out> the files of src/main/java that tools/includes/*.txt name, so that Maven
# compiles only what builds so far. Each line: a path under src/main/java (a .java file, or a
# folder for every .java below it), or "!path" to leave that file or folder out; # starts a comment.
# Usage: stage-sources.sh <basedir> <out>
set -eu
BASE=$(cd "$1" && pwd); OUT=$2; SRC="$BASE/src/main/java"
rm -rf "$OUT"; mkdir -p "$OUT"
list=$(mktemp); drop=$(mktemp)
cat "$BASE"/tools/includes/*.txt 2>/dev/null | sed 's/#.*//; s/[[:space:]]*$//' | grep -v '^$' > "$list" || true
grep '^!' "$list" | sed 's/^!//' | while read -r p; do
  if [ -d "$SRC/$p" ]; then (cd "$SRC" && find "$p" -name '*.java'); else echo "$p"; fi
done | sort -u > "$drop"
grep -v '^!' "$list" | while read -r p; do
  if [ -d "$SRC/$p" ]; then (cd "$SRC" && find "$p" -name '*.java'); elif [ -f "$SRC/$p" ]; then echo "$p"; else echo "stage-sources.sh: no $p" >&2; fi
done | grep -Ev '\.[0-9]+\.java$' | sort -u | comm -23 - "$drop" | while read -r f; do
  mkdir -p "$OUT/$(dirname "$f")"; ln -s "$SRC/$f" "$OUT/$f"
done
echo "stage-sources.sh: $(find "$OUT" -name '*.java' | wc -l) files staged"
rm -f "$list" "$drop"
