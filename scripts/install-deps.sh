#!/bin/sh
# Installs what the build runs besides Java and Maven: Debian's aapt, the framework-res.apk
# that aapt links against, unzip (for the AARs) and tesseract with its Chinese data (the stub
# server's text recognition).
set -eu
if command -v aapt >/dev/null 2>&1 \
   && [ -f /usr/share/android-framework-res/framework-res.apk ] \
   && command -v unzip >/dev/null 2>&1 \
   && command -v tesseract >/dev/null 2>&1; then
  exit 0
fi
SUDO=""
[ "$(id -u)" = 0 ] || SUDO=sudo
export DEBIAN_FRONTEND=noninteractive
$SUDO apt-get update -qq
$SUDO apt-get install -y -qq --no-install-recommends aapt android-framework-res unzip \
    tesseract-ocr tesseract-ocr-chi-sim >/dev/null
