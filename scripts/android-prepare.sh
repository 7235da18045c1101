#!/usr/bin/env bash
# Does what Android's Gradle plugin would for this Maven build: puts the AARs' classes on the class
# path (target/classes), compiles the app's and the AARs' resources with Debian's aapt into
# target/resources.apk, writes the R classes of the AARs' packages, and tells Robolectric where
# all of it lies (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
stamp=$T/android-prepared
if [ -f "$stamp" ] && [ -z "$(find pom.xml src/main/res src/main/AndroidManifest.xml scripts/android-prepare.sh -newer "$stamp")" ]; then
  exit 0
fi
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/aar-x" "$T/generated-sources/r" "$T/assets" "$T/classes/com/android/tools"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  for jar in "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
  done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # Debian's aapt (v1) and its API 29 framework: no aapt2 id shorthand, no attributes or qualifiers
  # of later APIs.
  if [ -d "$d/res" ]; then
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's/android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"\s*\/>/d' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ] && [ -n "$package" ]; then
    packages+=("$package")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" -F "$T/resources.apk" -J "$T/generated-sources/r" --extra-packages "$extra"
# The R classes the sources already hold stay theirs.
for r in $(cd "$T/generated-sources/r" && find . -name R.java); do
  if [ -f "src/main/java/$r" ]; then rm "$T/generated-sources/r/$r"; fi
done
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.apk
android_custom_package=com.selbetor
PROPS
touch "$stamp"
