#!/usr/bin/env bash
# Unpacks each AAR's classes into target/classes and its res into a folder of its own,
# merges the assets, then has aapt make R for the app and for each library package with
# resources, and the resource package Robolectric loads.
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/aar-res" "$T/generated-sources/r"
args=()
pkgs=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-res/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "../../../$aar")
        if [ -f "$dir/classes.jar" ]; then (cd "$T/classes" && jar xf "../aar-res/$name/classes.jar"); fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        args+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
if [ -d stubs/res ]; then
    args+=(-S stubs/res)
    pkgs+=(com.handmark.pulltorefresh.library)
fi
# The app's assets, with the served echarts beside the chart pages.
rm -rf "$T/assets" && cp -r src/main/assets "$T/assets"
mkdir -p "$T/assets/jsWeb" && find "$T/echarts" -name echarts.min.js -exec cp {} "$T/assets/jsWeb/" \;
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -A "$T/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --extra-packages "$extra" -F "$T/resources.ap_"
