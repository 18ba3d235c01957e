#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml); every path comes in as an
# environment variable set there. Does what Android Gradle Plugin would do for unit tests:
#   0. "merged" manifest = src/main/AndroidManifest.xml + <uses-sdk> (Gradle keeps that in build.gradle)
#   1. unpack each AAR (copied by dependency:copy-dependencies) into $AAR_DIR/<name>/
#   2. unzip its classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes)
#   3. aapt: R.java for the app and for every AAR package, and the resource APK for Robolectric
set -euo pipefail

rm -rf "$AAR_DIR"
mkdir -p "$AAR_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR" "$R_DIR" "$ASSETS_DIR" "$(dirname "$RESOURCE_APK")" \
  "$(dirname "$MERGED_MANIFEST")"

# Robolectric reads min/targetSdkVersion from the text manifest (defaults to 23 without <uses-sdk>).
if grep -q '<uses-sdk' "$MANIFEST"; then
  cp "$MANIFEST" "$MERGED_MANIFEST"
else
  sed "0,/<application/s##<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" />\n    <application#" \
    "$MANIFEST" > "$MERGED_MANIFEST"
fi

unpack_classes() { # $1 = unpacked AAR dir, $2 = destination class dir
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}

res_args=()
packages=()
for aar in "$AAR_LIBS"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$AAR_DIR/$name"
  unzip -qo "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 2>/dev/null || [ -f "$dir/AndroidManifest.xml" ]
  unpack_classes "$dir" "$CLASSES_DIR"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

if [ -d "${AAR_TEST_LIBS:-/nonexistent}" ]; then
  for aar in "$AAR_TEST_LIBS"/*.aar; do
    dir="$AAR_DIR/test-$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir" 'classes.jar' 'libs/*' 2>/dev/null || [ -f "$dir/classes.jar" ]
    unpack_classes "$dir" "$TEST_CLASSES_DIR"
  done
fi

# EXTRA_PACKAGES: more R classes from the app's own res (com.wq.photo.R for the picker library's screen)
extra=$(printf "%s\n" "${packages[@]}" ${EXTRA_PACKAGES//:/ } | sort -u | paste -sd: -)
echo "[android-resources] ${#packages[@]} AAR packages: $extra"

"$AAPT" package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$MERGED_MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$RES_DIR" "${res_args[@]}" \
  -A "$ASSETS_DIR" \
  --extra-packages "$extra" \
  -J "$R_DIR" \
  -F "$RESOURCE_APK"
echo "[android-resources] wrote $RESOURCE_APK and R.java under $R_DIR"
