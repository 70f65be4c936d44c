#!/usr/bin/env bash
# Brings into the build every file that compiles with what the build has, and moves every file that
# does not into holding/ (same package path), with git mv. Repeats javac until the kept set compiles.
#   scripts/admit.sh          do it
#   scripts/admit.sh -n       only print what would move
set -uo pipefail
cd "$(dirname "$0")/.."
dry=${1:-}
[ -f target/classpath.txt ] && [ -d target/gen ] || mvn -q -B generate-sources >/dev/null
cp="$(cat target/classpath.txt):target/aar-classes"
{ find src/main/java -name '*.java' | sed 's#^src/main/java/##'; find holding -name '*.java' 2>/dev/null | sed 's#^holding/##'; } | sort > target/admit-all.txt
cp target/admit-all.txt target/admit-in.txt
path() { if [ -f "src/main/java/$1" ]; then echo "src/main/java/$1"; else echo "holding/$1"; fi; }
for pass in $(seq 1 40); do
  while read -r f; do path "$f"; done < target/admit-in.txt > target/admit-src.txt
  find stubs target/gen -name '*.java' 2>/dev/null >> target/admit-src.txt
  rm -rf target/admit-out && mkdir -p target/admit-out
  javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 1000000 -J-Xmx3g --release 17 -implicit:none \
    -cp "$cp" -d target/admit-out @target/admit-src.txt > target/admit-log.txt 2>&1 && break
  grep -E '^[^ ].*\.java:[0-9]+: error' target/admit-log.txt | sed -E 's#^(holding|src/main/java)/##; s#\.java:.*#.java#' | sort -u > target/admit-bad.txt
  [ -s target/admit-bad.txt ] || { echo "javac failed without file errors:"; tail -5 target/admit-log.txt; exit 1; }
  comm -23 target/admit-in.txt target/admit-bad.txt > target/admit-next.txt
  mv target/admit-next.txt target/admit-in.txt
  echo "pass $pass: $(wc -l < target/admit-bad.txt) files out, $(wc -l < target/admit-in.txt) in"
done
moved=0
while read -r f; do
  want=holding; grep -qxF "$f" target/admit-in.txt && want=src/main/java
  have=$(path "$f" | sed 's#/'"$f"'$##')
  # a file's split siblings (A.2.java) stay where they are; kotlin files are left alone
  if [ "$want" != "$have" ]; then
    moved=$((moved+1)); echo "$have -> $want: $f"
    if [ -z "$dry" ]; then mkdir -p "$(dirname "$want/$f")"; git mv "$have/$f" "$want/$f"; fi
  fi
done < target/admit-all.txt
echo "moved $moved; in the build: $(wc -l < target/admit-in.txt) of $(wc -l < target/admit-all.txt)"
