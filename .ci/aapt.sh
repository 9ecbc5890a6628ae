#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar onto the class paths and makes R.java and the
# resource apk with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
t=target; res=()
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  case $(basename "$a") in androidx.test*) c=$t/test-classes ;; *) c=$t/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $c; done
  [ "$c" = $t/classes ] && [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:com.bumptech.glide
