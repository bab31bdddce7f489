#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AAR libraries onto the class path, links their res/ with the app's res/ through
# Debian's aapt into R classes and the resource package Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
app=net.norterel.mozaikopos
fw=/usr/share/android-framework-res/framework-res.apk
aar="$target/aar"
rsrc="$target/generated-sources/r"
mkdir -p "$aar" "$target/classes" "$target/test-classes" "$rsrc"

# AARs: classes.jar and libs/*.jar straight into the output folders.
unpack() { # list-file destination
  tr ':' '\n' < "$1" | grep '\.aar$' | while read -r f; do
    name=$(basename "$f" .aar)
    if [ ! -d "$aar/$name" ]; then
      mkdir -p "$aar/$name" && unzip -q -o "$f" -d "$aar/$name"
      python3 "$base/build/aapt_compat.py" "$aar/$name"
    fi
    for j in "$aar/$name"/classes.jar "$aar/$name"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x "META-INF/*.SF" "META-INF/*.RSA" "META-INF/*.DSA" module-info.class 2>/dev/null
    done
    echo "$name"
  done
}
unpack "$target/aars.txt" "$target/classes" > "$target/aars.names"
tr ':' '\n' < "$target/aars-test.txt" | grep -vxFf <(tr ':' '\n' < "$target/aars.txt") > "$target/aars-testonly.txt" || true
unpack "$target/aars-testonly.txt" "$target/test-classes" > /dev/null

# Public framework resources of API 30-35 that framework-res.apk (API 29) lacks, as a second
# "android" package with their API-35 ids, so the AARs' references to them link.
extra="$target/android-extra"
if [ ! -f "$extra/extra.apk" ]; then
  mkdir -p "$extra/res/values"
  python3 "$base/build/framework_extra.py" "$(cat "$target/android-all.txt")" "$fw" "$extra/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$extra/AndroidManifest.xml"
  aapt package -x -f -M "$extra/AndroidManifest.xml" -S "$extra/res" -F "$extra/extra.apk" > /dev/null
fi

# One aapt run: the app's res first, every AAR's res after it.
args=()
for n in $(cat "$target/aars.names"); do
  [ -d "$aar/$n/res" ] && args+=(-S "$aar/$n/res")
done
rm -rf "$rsrc" && mkdir -p "$rsrc"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${args[@]}" -I "$fw" -I "$extra/extra.apk" "${assets[@]}" \
  -J "$rsrc" -F "$target/resources.ap_" 2>&1 | grep -v -e '^warning' -e 'Warning' -e 'ResourceType W' || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# The app's R nested classes made non-final; each library package gets an R whose nested
# classes extend them, so javac, kotlinc and the libraries' own bytecode find their fields.
r="$rsrc/${app//.//}/R.java"
sed -i 's/public static final class/public static class/' "$r"
kinds=$(grep -o 'public static class [a-z]*' "$r" | awk '{print $4}')
for m in "$aar"/*/AndroidManifest.xml; do
  grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2
done | sort -u | grep -vx "$app" | while read -r pkg; do
  f="$rsrc/${pkg//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "package $pkg;"; echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $app.R.$k {}"; done
    echo "}"; } > "$f"
done

# Where Robolectric finds the app's resources, manifest and assets.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=$app
PROPS
