#!/usr/bin/env bash
# Links into <out> the Java files that tools/includes/*.txt (tests: tools/includes-test/*.txt) name, so that Maven compiles only
# what builds so far. Each line: a path from the project folder (src/main/java/... or
# stubs/java/...: a .java file, or a folder for every .java below it), or "!path" to leave that
# file or folder out; # starts a comment. A.N.java pieces of a split class are never staged.
# Usage: stage-sources.sh <basedir> <out> [includes folder, default tools/includes]
set -eu
BASE=$(cd "$1" && pwd); OUT=$2; INC=${3:-tools/includes}
rm -rf "$OUT"; mkdir -p "$OUT"
list=$(mktemp); drop=$(mktemp)
cat "$BASE/$INC"/*.txt 2>/dev/null | sed 's/#.*//; s/[[:space:]]*$//' | grep -v '^$' > "$list" || true
expand() { while read -r p; do
  if [ -d "$BASE/$p" ]; then (cd "$BASE" && find "$p" -name '*.java'); elif [ -f "$BASE/$p" ]; then echo "$p"; fi
done; }
grep '^!' "$list" | sed 's/^!//' | expand | sort -u > "$drop" || true
grep -v '^!' "$list" | expand | grep -Ev '\.[0-9]+\.java$' | sort -u | comm -23 - "$drop" | while read -r f; do
  rel=${f#src/main/java/}; rel=${rel#src/test/java/}; rel=${rel#stubs/java/}
  mkdir -p "$OUT/$(dirname "$rel")"; ln -s "$BASE/$f" "$OUT/$rel"
done
echo "stage-sources.sh: $(find "$OUT" -name '*.java' | wc -l) files staged"
rm -f "$list" "$drop"
