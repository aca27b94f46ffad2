#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and builds R.java and the resource apk with Debian's aapt.
# Called by Maven at generate-sources: prepare.sh <basedir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
x=$target/aar-x
mkdir -p "$x" "$target/classes" "$target/test-classes" "$target/tmp" "$target/android/assets" "$target/generated-sources/r"
fix=$target/fix
[ "$fix/Fix.class" -nt "$base/android/Fix.java" ] || javac -d "$fix" "$base/android/Fix.java"
fixer="java -cp $fix Fix"

# 1. unzip each AAR once; its jars go into the classes folder of its scope
newres=()
for scope in main test; do
  [ -d "$target/aar/$scope" ] || continue
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  while IFS= read -r aar; do
    name=$(basename "$aar" .aar)
    dir=$x/$scope/$name
    if [ ! -f "$dir/.stamp" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      [ -d "$dir/res" ] && newres+=("$dir/res")
      touch "$dir/.stamp"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      stamp=$dir/.$(basename "$jar").$scope
      [ -f "$stamp" ] && [ -f "$out/.aar-$name-$(basename "$jar")" ] && continue
      unzip -q -o "$jar" -d "$out" -x 'module-info.class' 'META-INF/MANIFEST.MF' 'META-INF/versions/*'
      touch "$stamp" "$out/.aar-$name-$(basename "$jar")"
    done
  done < <(find "$target/aar/$scope" -name '*.aar' | sort)
done
if [ ${#newres[@]} -gt 0 ]; then $fixer lib "${newres[@]}"; fi

# 2. the app's own ids that aapt v1 wants declared before use
gen=$target/android/app-ids
mkdir -p "$gen/values"
$fixer app "$gen" "$base/src/main/res"

# 3. assets: the app's, then each AAR's
rm -rf "$target/android/assets"; mkdir -p "$target/android/assets"
for d in "$x"/main/*/assets; do [ -d "$d" ] && cp -r "$d"/. "$target/android/assets/"; done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets"/. "$target/android/assets/"

# 4. aapt: the app's res first, then each AAR's; an R class for every library with resources
args=(-S "$base/src/main/res" -S "$gen")
pkgs=()
for dir in "$x"/main/*; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rdir=$target/android/r
rm -rf "$rdir" "$target/android/resources.ap_"; mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${args[@]}" -A "$target/android/assets" -J "$rdir" -F "$target/android/resources.ap_" \
  --extra-packages "$extra" 2>&1 | grep -v 'libpng warning: iCCP' || true
[ -f "$target/android/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 5. R.java into the generated source root only when it changed
( cd "$rdir" && find . -name R.java ) | while IFS= read -r f; do
  dst=$target/generated-sources/r/$f
  if ! cmp -s "$rdir/$f" "$dst"; then mkdir -p "$(dirname "$dst")"; cp "$rdir/$f" "$dst"; fi
done

# 6. Robolectric reads the manifest, resources and assets from here
cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_merged_assets=$target/android/assets
android_custom_package=biz.fenrorel.xiaozhu
EOF
