# Run by Maven: unpacks the AARs in target/dependency, puts their classes in target/classes, and links
# their and the app's resources with Debian's aapt into R and a resource apk.
set -e
cd target
rm -rf aar-x gen
mkdir -p aar-x gen classes test-classes/com/android/tools
res=""
pkgs=""
for aar in dependency/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'; fi
    if [ -d "$dir/res" ]; then
        # aapt 1 refuses <id name="x"/>.
        if [ -f "$dir/res/values/values.xml" ]; then
            sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir/res/values/values.xml"
        fi
        res="$res -S $dir/res"
    fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_ --extra-packages "${pkgs#:}"
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
android_custom_package=com.galvavan.bloodpressurediary
EOF
