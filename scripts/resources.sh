#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to TARGET/aars (their classes into TARGET/classes, since Maven puts
# no AAR on a class path) and runs aapt over the app's and the AARs' resources: R sources into
# TARGET/generated-sources/r and the resource package that Robolectric reads into TARGET/resources.ap_.
set -euo pipefail
target=$1
project=$(cd "$(dirname "$0")/.." && pwd)
pkg=hotvideo.videochat.video.downloader.videodownloader.hd
mkdir -p "$target/classes" "$target/generated-sources/r"
res=(-S "$project/src/main/res")
extra=$pkg.player
for aar in "$target"/aars/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    extra=$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M "$project/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --custom-package "$pkg" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
