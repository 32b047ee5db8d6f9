#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec plugin): puts the classes of the AAR dependencies on
# the class path, links src/main/res with the libraries' resources through Debian's aapt into
# target/app.ap_ for Robolectric, and fails when an id differs from the committed R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/aapt" "$T/lstar"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt" "$T/generated-test-resources/com/android/tools"

# Unzips an AAR and copies the classes of classes.jar and libs/*.jar into the given folder.
unpack() {
  local aar=$1 into=$2 dir
  dir="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$into"; fi
  done
  rm -rf "$into/module-info.class" "$into/META-INF/versions" "$into/META-INF/MANIFEST.MF"
  echo "$dir"
}

res_dirs=() packages=()
IFS=: read -ra main_aars < "$T/aars-main.txt" || true
for aar in "${main_aars[@]}"; do
  dir=$(unpack "$aar" "$T/classes")
  if [ -d "$dir/res" ]; then
    # aapt v1 knows no <id name="x"/> (aapt2's form) inside <resources>.
    { grep -rlZ '<id ' "$dir/res" || true; } | xargs -0r sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g'
    res_dirs+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
IFS=: read -ra test_aars < "$T/aars-test.txt" || true
for aar in "${test_aars[@]}"; do
  [[ ":$(cat "$T/aars-main.txt"):" == *":$aar:"* ]] || unpack "$aar" "$T/test-classes" > /dev/null
done

# framework-res.apk is API 29 and lacks android:lStar (API 31), which androidx.core uses: a tiny
# package named android holds it at its real id.
mkdir -p "$T/lstar/res/values"
cat > "$T/lstar/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$T/lstar/res/values/attrs.xml" <<'XML'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
XML
aapt package -f -x -M "$T/lstar/AndroidManifest.xml" -S "$T/lstar/res" -F "$T/lstar/lstar.apk"

aapt package -f --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -I "$T/lstar/lstar.apk" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -m -J "$T/generated-sources/aapt" --output-text-symbols "$T" -F "$T/app.ap_" > "$T/aapt.log" 2>&1 \
  || { grep -v 'ResourceType W' "$T/aapt.log" >&2; exit 1; }
# The committed R.java is the app's R.
rm "$T/generated-sources/aapt/com/calritra/app/R.java"

# Each resource that exists must have the id that R.java gives it (pinned in res/values/public.xml).
python3 - "$T/R.txt" src/main/java/com/calritra/app/R.java <<'PY'
import re, sys
linked = {}
for line in open(sys.argv[1]):
    kind, rtype, name, value = line.split(None, 3)
    if kind == "int":
        linked[(rtype, name)] = int(value, 16)
committed, rtype = {}, None
for line in open(sys.argv[2]):
    m = re.search(r"class (\w+) \{", line)
    if m:
        rtype = m.group(1)
    m = re.search(r"int (\w+) = (\d+);", line)
    if m:
        committed[(rtype, m.group(1))] = int(m.group(2))
wrong = [f"R.{t}.{n}: linked 0x{linked[(t, n)]:08x}, R.java 0x{v:08x}"
         for (t, n), v in committed.items() if (t, n) in linked and linked[(t, n)] != v]
if wrong:
    sys.exit("Resource ids differ from R.java:\n" + "\n".join(wrong))
PY

cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.calritra.app
PROPS
