#!/usr/bin/env bash
# Re-derives excluded-sources.txt: starts from an empty list, compiles, and leaves out every file
# that has an error of its own, again and again until the build is green.
set -u
cd "$(dirname "$0")/.."
mkdir -p target
header=$(head -1 excluded-sources.txt)
echo "$header" > excluded-sources.txt
for i in $(seq 1 30); do
    mvn -B -q -o compile > target/derive.log 2>&1 && break
    failing=$(grep -oE 'target/compile-src/[^:]+\.(kt|java)' target/derive.log | sed 's|target/compile-src/||' | sort -u)
    [ -n "$failing" ] || { echo "derive_excluded: an error outside the sources"; exit 1; }
    echo "$failing" >> excluded-sources.txt
done
{ echo "$header"; grep -v '^#' excluded-sources.txt | sort -u; } > target/excluded.txt
mv target/excluded.txt excluded-sources.txt
echo "derive_excluded: $(grep -vc '^#' excluded-sources.txt) files left out"
