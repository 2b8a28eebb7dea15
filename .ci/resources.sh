#!/usr/bin/env bash
# Unpacks the support AARs onto the class path and makes R (and the resource package) with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$(realpath -m "${1:-target}")
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-x
res=() pkgs=()
for a in $t/aar/*.aar; do
	d=$t/aar-x/$(basename "$a" .aar)
	rm -rf "$d"; unzip -qo "$a" -d "$d"
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		res+=(-S "$d/res")
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
	fi
done
for a in $t/aar-test/*.aar; do
	[ -e "$a" ] || continue
	d=$t/aar-x/test-$(basename "$a" .aar)
	rm -rf "$d"; unzip -qo "$a" -d "$d"
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]:+${pkgs[*]}:}com.avoscloud.leanchatlib")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
	-S src/main/res "${res[@]}" --extra-packages "$extra" \
	-I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
# the project keeps its own Manifest class
rm -f $t/generated-sources/r/com/cydarix/pocketpat/android/Manifest.java
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.cydarix.pocketpat.android
EOT
