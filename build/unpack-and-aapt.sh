#!/bin/bash
# Run by the pom (generate-sources) from the project dir: unpacks the AARs that
# maven-dependency-plugin copied to target/aars, then runs aapt for R and resources.ap_.
set -e
T=target
rm -rf $T/aar-x && mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
RES=() PKGS=com.brarilia.common:de.ka.soluteoverlay
for aar in $T/aars/*.aar; do
  x=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$x"
  # androidx.test:monitor comes with Robolectric: test classpath only, no resources
  case $(basename "$aar") in androidx.*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  for j in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF'
  done
  if [ "$dest" = $T/classes ] && [ -n "$(ls -A "$x/res" 2>/dev/null)" ]; then
    RES+=(-S "$x/res")
    PKGS=$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ \
  --extra-packages "$PKGS"
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.brarilia.qrcodescanner
P
