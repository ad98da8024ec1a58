#!/usr/bin/env bash
# Does here what the Android Gradle plugin does elsewhere: unpacks the aar libraries of the
# classpath given as $1 (their classes into target/android-classes, their res for aapt), makes R (there too) and
# the resource file with Debian's aapt, and writes the config by which Robolectric finds the app.
set -euo pipefail
out=target
rm -rf $out/aar $out/android-classes $out/gen
mkdir -p $out/aar $out/android-classes $out/gen $out/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for f in $(tr ':' '\n' <<< "$1" | grep '\.aar$'); do
    d=$out/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out/android-classes
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    [ -d "$d/res" ] || continue
    # aapt 1 refuses <id name=…> and a format on an android: attribute.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
    res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $out/gen -F $out/app.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d $out/android-classes $(find $out/gen -name R.java)
cat > $out/test-classes/com/android/tools/test_config.properties <<CONFIG
android_resource_apk=$PWD/$out/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.gallabex.yueyu
CONFIG
