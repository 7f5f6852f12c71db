#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into $1 and puts its classes (classes.jar, libs/*.jar) into the output
# folder $2, which is on both the compile and the test class path.
set -euo pipefail
aars=$1; out=$2
mkdir -p "$out"
for f in "$aars"/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] && continue
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' -d "$out"
  done
done
true
