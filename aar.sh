#!/usr/bin/env bash
# Run by Maven at generate-sources. Maven puts no AAR on a class path, so each AAR that
# maven-dependency-plugin copied to target/aar is unpacked here: its classes go to target/classes,
# and its resources are linked with the app's by aapt into the R classes and target/resources.ap_.
set -euo pipefail
cd target
res=() pkgs=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [[ -f $dir/classes.jar ]]; then unzip -qo "$dir/classes.jar" -d classes; fi
  if [[ -d $dir/res ]]; then res+=(-S "$dir/res"); fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
