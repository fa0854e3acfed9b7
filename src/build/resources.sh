#!/bin/bash
# Build step run by Maven in generate-sources: unpacks the support library AARs (copied to
# target/aars by the dependency plugin) onto the classpath and has aapt make R.java and the
# resource apk (with src/main/assets) that Robolectric reads.
set -e
cd "$(dirname "$0")/../.."
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res="-S src/main/res"
pkgs=""
for a in $T/aars/*.aar $T/test-aars/*.aar; do
    [ -f "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    case "$a" in $T/aars/*) out=$T/classes ;; *) out=$T/test-classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    if [ -d "$d/res" ] && [ "$out" = "$T/classes" ]; then
        res="$res -S $d/res"
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        pkgs="$pkgs${pkgs:+:}$p"
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_
