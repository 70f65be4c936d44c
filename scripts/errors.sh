#!/usr/bin/env bash
# Compiles the build and the holding folder together, without stopping at errors, and lists the
# errors by file (holding/ paths are shown as the src/main/java paths they come back to).
#   scripts/errors.sh            errors per file, most first; full log in target/errors.txt
#   scripts/errors.sh PART       only the files of ../shared/parts/PART.txt
# Needs one `mvn -q -DskipTests compile` (or `mvn generate-sources`) first for R and the class path.
set -uo pipefail
cd "$(dirname "$0")/.."
[ -f target/classpath.txt ] && [ -d target/gen ] || mvn -q -B generate-sources >/dev/null
find src/main/java holding stubs target/gen -name '*.java' 2>/dev/null > target/all-sources.txt
rm -rf target/errors-out && mkdir -p target/errors-out
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 1000000 -J-Xmx3g --release 17 \
  -cp "$(cat target/classpath.txt):target/aar-classes" -d target/errors-out \
  @target/all-sources.txt > target/errors.txt 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error' target/errors.txt | sed -E 's#^(holding|src/main/java)/##; s#\.java:.*#.java#' \
  > target/errors-by-file.txt
if [ $# -gt 0 ]; then
  grep -xFf "../shared/parts/$1.txt" target/errors-by-file.txt | sort | uniq -c | sort -rn
else
  sort target/errors-by-file.txt | uniq -c | sort -rn
fi
echo "total: $(wc -l < target/errors-by-file.txt) errors in $(sort -u target/errors-by-file.txt | wc -l) files"
