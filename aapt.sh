#!/bin/bash
# Run by maven-antrun-plugin (phase generate-sources) from the project folder.
# In:  target/aars.properties - "group:artifact:aar=/path/x.aar" for every AAR Maven resolved (any scope)
# Out: AAR classes (+ libs/*.jar) unpacked into target/classes (so they are on compile and test class paths),
#      R.java for the app and every AAR package in target/generated-sources/r,
#      compiled resources + binary manifest in target/resources.ap_ (read by Robolectric).
set -euo pipefail
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # Debian android-framework-res (API 29)
T=target
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/classes $T/generated-sources/r
# The project's own resource packages, besides the app's (the manifest's package).
res=() pkgs=(core.reader.fttecnologias.com.ftreadermanager core.reader.fttecnologias.com.pinmanagement com.ftt.klap.fttcustomutils)
for aar in $(sed -n 's/^[^=]*:aar=//p' $T/aars.properties | sort); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
# aapt1 rejects three aapt2-era constructs found in AAR resources:
#   <id name="x"/>                              -> <item type="id" name="x"/>
#   <attr format="..." name="android:x"/> in a styleable ("already defined") -> drop the format
#   forward reference "@id/x" in a layout      -> "@+id/x"
find $T/aar -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find $T/aar -path '*/res/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
[ -d src/main/assets ] && res+=(-A src/main/assets)
# The first -S wins where two folders define the same resource (app first, as with Gradle);
# --auto-add-overlay lets the later folders add resources the first lacks.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
