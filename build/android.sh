#!/usr/bin/env bash
# The Android steps that Maven has no plugin for, run in generate-sources:
#  1. unzips the AARs that maven-dependency-plugin copied to target/aars and puts their classes on the class path;
#  2. makes R (app and libraries) and target/resources.ap_ with Debian's aapt;
#  3. lays out in target/generated-sources/app the sources of src/main/java that build: all but build/not-yet-built.txt.
set -euo pipefail
base=$1 pkg=$2
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

# 1. AARs, once per clean build
if [ ! -f "$t/aar/classes.list" ]; then
  rm -rf "$t/aar" "$t/classes"; mkdir -p "$t/aar" "$t/classes" "$t/test-classes"
  for a in "$t"/aars/test/*.aar; do
    n=$(basename "$a" .aar); d=$t/aar/$n
    unzip -qo "$a" -d "$d"
    out=$t/classes; [ -f "$t/aars/main/$n.aar" ] || out=$t/test-classes
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d "$out" -x "META-INF/*" || [ $? -eq 11 ]; }
    done
    # what aapt v1 reads otherwise than aapt2: <id name="x"/>, a format given to an android: attr, ids named before their @+id
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  done
  # androidx.core wants android:attr/lStar, which Debian's framework-res (API 29) lacks
  l=$t/aar/lstar; mkdir -p "$l/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$l/AndroidManifest.xml"
  echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > "$l/res/values/values.xml"
  aapt package -f -x -M "$l/AndroidManifest.xml" -S "$l/res" -I "$framework" -F "$l/lstar.apk"
  (cd "$t/classes" && find . -type f | sort) > "$t/aar/classes.list"
fi
# classes of an earlier build would hide a file's absence from this one: keep only the AARs' classes
rm -rf "$t/kotlin-classes"
(cd "$t/classes" && comm -23 <(find . -type f | sort) "$t/aar/classes.list" | xargs -r rm -f)

# 2. R and the resource apk; the app's res first, so that it wins
res=(-S "$base/src/main/res") extra=()
for d in "$t"/aar/*/; do
  n=$(basename "$d"); [ -f "$t/aars/main/$n.aar" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    extra+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra+=(com.android.newscene)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" -I "$t/aar/lstar/lstar.apk" "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

# 3. the sources that build
src=$t/generated-sources/app
rm -rf "$src"; mkdir -p "$src"
cd "$base/src/main/java"
find . -type f | sed 's#^\./##' | grep -vxF -f <(grep -v '^#' "$base/build/not-yet-built.txt" | sed '/^$/d'; echo '^$') \
  | xargs -r cp --parents -t "$src"
