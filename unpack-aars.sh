#!/bin/sh
# Unpacks the AARs in target/aar onto the class path and builds the resources and R classes with aapt.
set -e
cd target
res="" pkgs=""
for a in aar/*.aar; do
  d=x/$(basename "$a" .aar)
  rm -rf "$d"; mkdir -p "$d" classes r; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  unzip -p "$d/classes.jar" 2>/dev/null | grep -qa "$(echo "$p" | tr . /)/R\\$" && pkgs="${pkgs:+$pkgs:}$p"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages "$pkgs" -F app.apk
javac -nowarn -d classes $(find r -name R.java)
