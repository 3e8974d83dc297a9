#!/usr/bin/env bash
# Android resources and AAR classes for the JVM build. Maven runs this in generate-sources, after
# maven-dependency-plugin has listed the AAR dependencies in target/aars.txt and copied the libraries
# built on the old support library to target/support-libraries.
#  1. runs those libraries through Jetifier (tools/Jetify.java) into target/jetified;
#  2. unpacks each AAR to target/aar/<name>/ and puts its classes.jar (and libs/*.jar), and each jetified
#     jar, into target/classes, which is on every class path (javac's, kotlinc's, surefire's);
#  3. links src/main/res with all AARs' res/ (aapt 10, against API 29 framework-res) into
#     target/android/resources.ap_ and writes R.java for the app (co.tallato.cmta), the app's other
#     packages that read R and every library package that has resources, all with the same ids;
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
set -euo pipefail
cd "$(dirname "$0")/.."

FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=co.tallato.cmta
# the app's code imports these R classes as well as co.tallato.cmta.R
EXTRA_APP_PACKAGES=(co.tallato com.dorrono.ecsdk.ui de.talnolor.android co.tallato.sdk)

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null; then
  echo "aapt.sh: needs the Debian packages aapt, android-framework-res and unzip: run tools/install-deps.sh" >&2
  exit 1
fi

T=target
# 1. Jetifier, once per library file
mkdir -p "$T/jetified"
todo=()
for lib in "$T"/support-libraries/*; do
  [ -f "$T/jetified/$(basename "$lib")" ] || todo+=("$lib" "$T/jetified/$(basename "$lib")")
done
[ ${#todo[@]} -eq 0 ] || java -cp "$T/jetifier/*" tools/Jetify.java "${todo[@]}"

mapfile -t aars < <(tr : '\n' < "$T/aars.txt"; echo; ls "$T"/jetified/*.aar)
aars=(${aars[@]})                        # drops the empty line
jars=("$T"/jetified/*.jar)

# 2. unpack the AARs; their classes go to target/classes whenever the library list changed
#    (or target/classes was removed); after changing a library version, run 'mvn clean'.
lib_res=()
packages=("${EXTRA_APP_PACKAGES[@]}")
for aar in "${aars[@]}"; do
  dir=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q "$aar" -d "$dir"
  fi
  [ -d "$dir/res" ] && lib_res+=(-S "$dir/res")
  # a library whose R.txt is not empty reads its own R class: generate it
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
printf '%s\n' "${aars[@]}" "${jars[@]}" > "$T/libraries.txt"
if ! cmp -s "$T/libraries.txt" "$T/classes/META-INF/libraries.txt"; then
  mkdir -p "$T/classes/META-INF"
  for aar in "${aars[@]}"; do
    dir=$T/aar/$(basename "$aar" .aar)
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
    done
  done
  for jar in "${jars[@]}"; do unzip -qo "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'; done
  chmod -R u+rwX "$T/classes"          # some AARs store their class files with mode 000
  cp "$T/libraries.txt" "$T/classes/META-INF/libraries.txt"
fi

# 3. resources. The app's res comes first: with several -S, the left-most definition of a
#    resource wins; --auto-add-overlay lets the libraries' res dirs add what the app lacks.
#    Run every time: the new R.java makes javac recompile all Java sources, which must happen
#    whenever a Kotlin source changed (javac's own staleness check looks at .java files only).
mkdir -p "$T/android"
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  -S src/main/res "${lib_res[@]}" \
  -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$T/generated-sources/r" \
  -F "$T/android/resources.ap_"

# Butterknife's R2 of the reporting SDK (its annotations name R2 ids, library style): R with constant fields
R_SDK=$T/generated-sources/r/com/dorrono/ecsdk/ui
sed 's/public final class R {/public final class R2 {/' "$R_SDK/R.java" > "$R_SDK/R2.java"

# 4. Robolectric reads this file from the test class path.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/android/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PACKAGE
PROPS
