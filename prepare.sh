#!/bin/bash
# Lays out the sources that the build compiles (src/main/java less the files listed in excluded-sources.txt),
# unzips each AAR's classes.jar into target/classes and compiles all resources with aapt.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/src
mkdir -p $t/src $t/classes $t/generated-sources/r
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) \
  | grep -vxF -f <(grep -v '^#' "${EXCLUDED:-excluded-sources.txt}" | sed '/^$/d') | while read -r f; do
  mkdir -p "$t/src/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$t/src/$f"
done
# Stand-ins for libraries that no registry serves (stubs/NAME/src, the server aside) are laid out with them.
for s in stubs/*/src; do
  [ "$s" = stubs/server/src ] && continue
  (cd "$s" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') | while read -r f; do
    mkdir -p "$t/src/$(dirname "$f")"
    ln -s "$PWD/$s/$f" "$t/src/$f"
  done
done
args=() pkgs=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  # kotlinc finds a Kotlin library's top-level functions (bundleOf, findNavController) through its module file.
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d $t/classes 2>/dev/null || true; }
  # Debian's aapt reads an id declared in values only in its older form (<item type="id">).
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.garlavo.efl0035
EOT
