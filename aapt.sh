#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has
# copied every .aar dependency into target/aars.
#  1. unzips each AAR; its classes.jar (and libs/*.jar) go into target/classes so javac
#     and surefire see them;
#  2. runs aapt v1 over src/main/res + every AAR's res/ -> R.java for the manifest package,
#     the extra app packages given in $1 (colon separated) and every AAR package whose
#     classes use an R class, plus target/resources.ap_ (compiled resources, assets and
#     binary manifest) that Robolectric loads.
set -eo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

# target/aars is refilled by Maven on every build; deleting it afterwards keeps AARs of
# versions that are no longer resolved from being picked up after a version change.
trap 'rm -rf "$T/aars"' EXIT
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes"

res=(-S src/main/res)          # app first: its resources win over the libraries'
pkgs=${1:-}
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  # the old support library's resources are androidx's under clashing formats: only its classes are taken
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ $d != */com.android.support.* ]]; then res+=(-S "$d/res"); fi
  # an R class for the library's package, if its bytecode uses one (most AARs without res/ don't)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -ac "${pkg//.//}/R\\$" >/dev/null; then
    pkgs="$pkgs:$pkg"
  fi
done

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  --extra-packages "${pkgs#:}" \
  -F "$T/resources.ap_"
