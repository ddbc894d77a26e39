#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $1: each into its own folder, its
# classes.jar into target/classes. Then one aapt run makes R (for the app and every library that
# has resources) into $2 and the resource APK target/resources.ap_ for Robolectric.
set -euo pipefail
aars=$1 rdir=$2
base=$(cd "$(dirname "$0")/.." && pwd)
classes=$base/target/classes
mkdir -p "$classes" "$rdir"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" -F "$base/target/resources.ap_" --extra-packages "$extra"
