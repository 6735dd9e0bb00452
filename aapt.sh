#!/bin/bash
# Unpacks each .aar that Maven copied to target/aars: its classes go to target/classes, where
# javac and the tests see them; then aapt builds R and the resource package from the app's
# res (first, so it wins) and every library's res.
set -e
cd "$(dirname "$0")"
out=target/aars
mkdir -p target/classes target/generated-sources/r
res=(-S src/main/res)
for aar in "$out"/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")")
    for lib in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$lib" ] && (cd target/classes && jar xf "../../$lib")
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages android.support.design:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.compat:android.support.coordinatorlayout:android.support.transition:hotchemi.android.rate
