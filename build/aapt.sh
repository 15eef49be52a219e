#!/usr/bin/env bash
# Unpacks the AAR libraries into the class folders and runs Debian's aapt once for the app and
# every library: R.java for each package, and the resource package (with the assets) that
# Robolectric loads.
# Usage: aapt.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK R_DIR
set -e
base=$1
target=$2
framework=$3
rdir=$4
res_args=()
packages=()

# unpack AAR_FOLDER CLASSES_FOLDER
unpack() {
	for aar in "$1"/*.aar; do
		[ -e "$aar" ] || continue
		# the test scope lists the main AARs again: only the test-only ones are unpacked there
		[ "$2" != "$target/classes" ] && [ -e "$target/aars/$(basename "$aar")" ] && continue
		dir=$target/aar/$(basename "$aar" .aar)
		rm -rf "$dir"
		mkdir -p "$dir" "$2"
		unzip -qo "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -e "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
		done
		if [ -d "$dir/res" ]; then
			res_args+=(-S "$dir/res")
		fi
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	done
}

unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

mkdir -p "$rdir"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
	-M "$base/src/main/AndroidManifest.xml" \
	-S "$base/src/main/res" "${res_args[@]}" \
	--extra-packages "$extra" \
	-A "$base/src/main/assets" \
	-I "$framework" \
	-J "$rdir" \
	-F "$target/resources.ap_"
