#!/usr/bin/env bash
# Runs at generate-sources (pom.xml): puts the AARs' classes on the class path, links the
# resources with Debian's aapt2 into target/res.apk and the R classes, tells Robolectric where
# they are, and copies src/main/java (less build/left-out.txt) and stubs/java to the folder that the
# build compiles.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=$T/framework/android-all-14-robolectric-10818077.jar
mkdir -p $T/classes $T/aar-x $T/res-flat $T/generated-sources/r

# 1. each AAR once: classes onto the class path, res compiled (macros inlined: Debian's aapt2 lacks <macro>)
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    python3 build/inline-macros.py "$dir/res"
    aapt2 compile --dir "$dir/res" -o $T/res-flat/$name.zip
  fi
  touch "$dir/.done"
done
# Kotlin finds a library's top-level functions (viewModelScope ...) only through its META-INF/*.kotlin_module
for j in $T/aar-x/*/classes.jar; do unzip -qo "$j" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; done

# 2. the app's own resources, linked over the AARs'
rm -f $T/res-flat/app.zip
if [ -d src/main/res ]; then aapt2 compile --dir src/main/res -o $T/res-flat/app.zip; fi
pkgs=com.telrotro:com.telrotro.admodule:com.telrotro.resources
for m in $T/aar-x/*/AndroidManifest.xml; do
  p=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ -n "$(ls -A "$(dirname "$m")/res" 2>/dev/null)" ] && pkgs="$pkgs:$p"
done
args=()
for z in $T/res-flat/*.zip; do [ "$(basename "$z")" != app.zip ] && args+=(-R "$z"); done
[ -f $T/res-flat/app.zip ] && args+=(-R $T/res-flat/app.zip)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay -A src/main/assets \
  "${args[@]}" --stable-ids build/stable-ids.txt --extra-packages "$pkgs" \
  --java $T/generated-sources/r -o $T/res.apk 2>&1 | grep -v "Unknown chunk type '200'" || true
[ -f $T/res.apk ] || { echo "aapt2 link failed" >&2; exit 1; }

# 3. Robolectric's binary resources
mkdir -p $T/test-classes/com/android/tools src/main/assets
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
EOF

# 4. the sources that the build compiles: the app's and the stand-ins in stubs/java
rm -rf $T/src-in-build; cp -r src/main/java $T/src-in-build; cp -r stubs/java/. $T/src-in-build/
{ grep -v "^\s*#" build/left-out.txt || true; } | sed "/^\s*$/d" | while read -r f _; do rm -f "$T/src-in-build/$f"; done
