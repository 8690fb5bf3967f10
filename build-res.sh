#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each AAR that target/aars holds, puts its classes into
# target/classes, and links its res with the app's by Debian's aapt2 into target/app.apk, the
# resource apk that Robolectric loads. The libraries' R classes go to target/generated-sources/r;
# the committed R classes of com.fennobex.app, androidx.recyclerview and coil.base stay the only ones.
set -euo pipefail
cd "$(dirname "$0")"
T=target
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OWN_R="com.fennobex.app androidx.recyclerview coil.base"

rm -rf "$T/aar" "$T/res-zips" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/res-zips" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

extra=()
zips=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        "$AAPT2" compile --dir "$dir/res" -o "$T/res-zips/$name.zip"
        zips+=(-R "$T/res-zips/$name.zip")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -s "$dir/R.txt" ] && [[ " $OWN_R " != *" $package "* ]]; then
        extra+=("$package")
    fi
done

"$AAPT2" compile --dir src/main/res -o "$T/res-zips/app.zip"
"$AAPT2" link -o "$T/app.apk" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
    "${zips[@]}" -R "$T/res-zips/app.zip" --auto-add-overlay \
    --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${extra[*]}")"
rm "$T/generated-sources/r/com/fennobex/app/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fennobex.app
EOF
