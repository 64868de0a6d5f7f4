#!/usr/bin/env bash
# Builds each stubs/native/lib<name>.c into <out>/lib<name>.so: the host libraries that the
# app's System.loadLibrary calls find on java.library.path (stand-ins for the camera SDK's).
# Usage: native.sh <src> <out> <java.home>
set -euo pipefail
SRC=$1; OUT=$2; JH=$3
mkdir -p "$OUT"
for c in "$SRC"/lib*.c; do
  [ -e "$c" ] || continue
  so="$OUT/$(basename "${c%.c}").so"
  [ "$so" -nt "$c" ] && continue
  gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o "$so" "$c"
done
