#!/usr/bin/env bash
# One aapt run (Debian's aapt): the manifest, src/main/res and every unpacked AAR's res/. Writes the R sources for
# net.zennelia.admin and, with --extra-packages, for every other R package the code imports and each AAR's package,
# the linked resources (res.ap_) and the test_config.properties through which Robolectric reads them.
set -euo pipefail
base=$1; target=$2
aars=$target/aars
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"

# Library res/ folders: third-party AARs first, then the AndroidX ones, dependents before their dependencies.
order="material appcompat appcompat-resources constraintlayout swiperefreshlayout drawerlayout cardview viewpager2 \
recyclerview coordinatorlayout fragment transition core"
res_args=(-S "$base/src/main/res")
androidx=()
for a in $order; do
  d=$(ls -d "$aars"/$a-[0-9]*/res 2>/dev/null | head -1 || true)
  [ -n "$d" ] && androidx+=(-S "$d")
done
for d in "$aars"/*/res; do
  name=$(basename "$(dirname "$d")")
  skip=
  for a in $order; do [[ $name =~ ^$a-[0-9] ]] && skip=1; done
  [ -z "$skip" ] && res_args+=(-S "$d")
done
res_args+=("${androidx[@]}")

pkgs="com.solriro.zennelia:com.solriro.zennelia.pay:com.solriro.common:com.solriro.alivideo:com.solriro.trojan:\
com.zennelia.moudle.product:com.zennelia.base:com.zennelia.bluetoothprint:com.zennelia.camera:udesk.sdk.demo"
for m in "$aars"/*/AndroidManifest.xml; do
  p=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done

# Assets: src/main/assets and pdf.js's viewer (unpacked by the unpack-pdfjs execution), merged into one folder.
assets=$target/assets
rm -rf "$assets"; mkdir -p "$assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
[ -d "$target/pdfjs-assets" ] && cp -r "$target/pdfjs-assets/." "$assets/"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/res.ap_" --extra-packages "$pkgs"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/res.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=net.zennelia.admin
PROPS
