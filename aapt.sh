#!/usr/bin/env bash
# Does for the Maven build what it can't do for Android: unpacks the AARs that the pom copied to
# target/aar, puts their classes on the class path, and has Debian's aapt make R.java for the app
# and every library package, and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar/unpacked $t/aar/ids
dirs=() res=() packages=()
for scope in main test; do
    classes=$t/classes
    [ $scope = test ] && classes=$t/test-classes
    mkdir -p $classes
    for aar in $t/aar/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        [ $scope = test ] && [ -f $t/aar/main/$name.aar ] && continue
        d=$t/aar/unpacked/$name
        mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d $classes; fi
        done
        rm -rf $classes/META-INF
        [ $scope = main ] || continue
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -n 1)")
        if [ -d "$d"/res ]; then
            # aapt v1 takes ids in values only as <item type="id">
            find "$d"/res -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
            dirs+=("$d"/res)
            res+=(-S "$d"/res)
        fi
    done
done
# aapt v1 rejects forward @id/ references: declare every id named in the res dirs up front
mkdir -p $t/aar/ids/values $t/generated-sources/r
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_.]+' src/main/res "${dirs[@]}" | sed 's/.*id\///' | sort -u | sed 's/.*/    <item type="id" name="&"\/>/'
    echo '</resources>'
} > $t/aar/ids/values/ids.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -S $t/aar/ids \
    -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F $t/resources.ap_
