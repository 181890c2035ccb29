#!/bin/sh
# Run by Maven in target/: unpacks the AARs that target/aar holds, puts their classes in
# target/classes and links their resources with the app's through aapt, which writes R for the app
# and each library into target/r and the apk that Robolectric reads into target/app.apk.
set -e
rm -rf aars r
mkdir -p aars r classes
RES=''
PKGS=''
for f in aar/*.aar; do
    d=aars/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
    fi
    if [ -d "$d/res/values" ]; then
        RES="$RES -S $d/res"
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $RES \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk \
    --extra-packages "${PKGS#:}"
