#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs were copied to target/aar (Maven puts no AAR on
# a class path): unpacks each AAR's classes.jar and libs/*.jar into target/classes (androidx.test,
# which only Robolectric needs, into target/test-classes), then links the app's resources with the
# AARs' through Debian's aapt into the R classes and target/resources.ap_ that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes test-classes generated-sources/r
for aar in aar/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] && continue
    unzip -qo "$aar" -d "$dir"
    out=classes
    case $aar in aar/androidx.test*) out=test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
done
# androidx.core and androidx.coordinatorlayout declare the support library's attrs again in
# another format, which aapt refuses: an androidx AAR whose names the support AARs all declare
# brings no res/, only its R class.
cat aar/com.android.support.*/R.txt | awk '{print $2, $3}' | sort -u > aar/support-names
res=() packages=()
for dir in aar/*/; do
    [ -s "$dir/R.txt" ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    case $dir in
        aar/androidx.*)
            [ -z "$(awk '{print $2, $3}' "$dir/R.txt" | sort -u | comm -23 - aar/support-names)" ] && continue ;;
    esac
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
