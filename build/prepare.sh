#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. unpacks every AAR (copied by maven-dependency-plugin into target/aar) and puts its classes into
#     target/aar-classes;
#  2. copies src/main/java, less the files named in build/excluded.txt, into target/app-src;
#  3. has aapt make R for the app, com.calratro.iot.ezviz, com.zentetor.flironesdk and every AAR package, and the resource package
#     target/app-res.apk that Robolectric reads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
cd "$root"

rm -rf "$target/aar-classes" "$target/aar-unpacked" && mkdir -p "$target/aar-classes"
for aar in "$target"/aar/*.aar; do
  dir=$target/aar-unpacked/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$target/aar-classes"
done
rm -rf "$target/aar-classes/META-INF"

rm -rf "$target/app-src" && mkdir -p "$target/app-src"
(cd src/main/java && find . -name '*.java' | sed 's|^\./||' | sort \
  | grep -vxF -f <(grep -v '^#' "$root/build/excluded.txt" | sed '/^$/d'; echo '#none#') \
  | xargs cp --parents -t "$target/app-src")

packages=com.calratro.iot.ezviz:com.zentetor.flironesdk
res=(-S src/main/res -A src/main/assets)
for dir in "$target"/aar-unpacked/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages=$packages:$pkg
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
  -F "$target/app-res.apk"
