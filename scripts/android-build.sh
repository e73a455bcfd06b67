#!/bin/sh
# Android build steps that Maven has no plugin for, run by maven-antrun-plugin in
# generate-sources (after maven-dependency-plugin copied the AARs in initialize):
# 1. unzip each AAR to target/aars/NAME and its classes.jar (+ libs/*.jar) into
#    target/classes (test-only AARs into target/test-classes);
# 2. run Debian's aapt over src/main/res plus every AAR's res/: R.java for the app and
#    each library package into target/generated-sources/r, and target/resources.ap_
#    (resources.arsc + binary manifest + res/ + assets/) that Robolectric loads.
# usage: android-build.sh BASEDIR BUILD_DIR [AAPT] [FRAMEWORK_RES_APK]
set -eu

BASEDIR=$1
OUT=$2
AAPT=${3:-aapt}
FRAMEWORK=${4:-/usr/share/android-framework-res/framework-res.apk}

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null 2>&1 || { echo "$tool not found: sh scripts/install-deps.sh" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: sh scripts/install-deps.sh" >&2; exit 1; }

extract_aars() { # $1 = dir of .aar files, $2 = where the classes go
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dest=$OUT/aars/$(basename "$aar" .aar)
    # the test list holds the main AARs too: take those once, from the main list
    [ -d "$dest" ] && continue
    mkdir -p "$dest"
    unzip -q -o "$aar" -d "$dest"
    for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
rm -rf "$OUT/aars"
extract_aars "$OUT/aar-files/main" "$OUT/classes"
extract_aars "$OUT/aar-files/test" "$OUT/test-classes"

GEN=$OUT/generated-sources/r
rm -rf "$GEN" "$OUT/aapt"
mkdir -p "$GEN" "$OUT/aapt"

# The app's res comes first (it wins); each main AAR's res is an overlay after it.
set -- -S "$BASEDIR/src/main/res"
EXTRA=""
for aar in "$OUT"/aar-files/main/*.aar; do
  [ -f "$aar" ] || continue
  d=$OUT/aars/$(basename "$aar" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    set -- "$@" -S "$d/res"
  fi
  # a library whose code uses its own R gets an R class in its package
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    case ":$EXTRA:" in
      *":$pkg:"*) ;;
      *) EXTRA="${EXTRA:+$EXTRA:}$pkg" ;;
    esac
  fi
done
[ -d "$BASEDIR/src/main/assets" ] && set -- "$@" -A "$BASEDIR/src/main/assets"
[ -n "$EXTRA" ] && set -- "$@" --extra-packages "$EXTRA"

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "$@" \
  -J "$GEN" \
  --output-text-symbols "$OUT/aapt" \
  -F "$OUT/resources.ap_"
