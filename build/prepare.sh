#!/usr/bin/env bash
# Run by Maven (generate-sources) after the AAR files are copied to target/aars and target/test-aars.
# 1. Copies src/main/java to target/src, less the files listed in build/excluded.txt, and adds stubs/android/java,
#    the stand-ins for libraries that no registry serves (the compilers read the copy).
# 2. Puts each AAR's classes on the class paths (target/classes; test-only AARs in target/test-classes).
# 3. Copies each AAR's res/ to target/aar-res, rewritten where Debian's aapt v1 cannot read it.
# 4. Runs aapt: R for the app and every library package, and the resource apk that Robolectric loads.
# 5. Writes com/android/tools/test_config.properties, which tells Robolectric where the apk and manifest are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
package=norrotra.bankasia.bdinternetbanking.apps
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$t/src"
mkdir -p "$t/src"
cp -r "$base/src/main/java/." "$t/src/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$base/build/excluded.txt" | while read -r path; do
  if [ -n "$path" ]; then rm -f "$t/src/$path"; fi
done
[ ! -d "$base/stubs/android/java" ] || cp -r "$base/stubs/android/java/." "$t/src/"

unpack_aars() { # $1: folder of AAR files; each is unpacked to a folder of its name
  for aar in "$1"/*.aar; do
    [ -d "${aar%.aar}" ] || (mkdir -p "${aar%.aar}" && cd "${aar%.aar}" && jar xf "$aar")
  done
}
unpack_aars "$t/aars"
unpack_aars "$t/test-aars"

unpack_classes() { # $1: folder of unpacked AARs, $2: class folder
  mkdir -p "$2"
  [ -f "$2/.aar-classes" ] && return 0
  for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$jar" ] && (cd "$2" && jar xf "$jar")
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  touch "$2/.aar-classes"
}
unpack_classes "$t/aars" "$t/classes"
unpack_classes "$t/test-aars" "$t/test-classes"

res_dirs=()
packages=()
if [ ! -f "$t/aar-res/.done" ]; then
  rm -rf "$t/aar-res"
  for aar in "$t"/aars/*/; do
    name=$(basename "$aar")
    [ -d "$aar/res" ] || continue
    mkdir -p "$t/aar-res/$name"
    cp -r "$aar/res" "$t/aar-res/$name/"
  done
  res=$t/aar-res
  find "$res" -maxdepth 3 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -prune -exec rm -rf {} +
  find "$res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar"[[:space:]]*\/>/d' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' \
    -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
  find "$res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  touch "$res/.done"
fi
for aar in "$t"/aars/*/; do
  name=$(basename "$aar")
  [ -d "$t/aar-res/$name/res" ] && res_dirs+=(-S "$t/aar-res/$name/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_dirs[@]}" \
  -I "$framework" \
  -J "$t/generated-sources/r" \
  -F "$t/app.ap_" \
  --extra-packages "$extra"

# framework-res is API 29, without android:lStar (API 31), so its styleable entry is dropped above; androidx.core still
# reads ColorStateListItem_android_lStar, which is pointed at the library's own lStar entry.
find "$t/generated-sources/r" -name R.java -print0 | xargs -0 -r sed -i -E \
  's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/'

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$package
EOF
