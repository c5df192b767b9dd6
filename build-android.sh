#!/usr/bin/env bash
# Android step of the Maven build (exec-maven-plugin, generate-sources): $1 = project dir, $2 = target dir.
# - unpacks the AARs listed by maven-dependency-plugin (target/aar-main.txt, target/aar-test.txt) and puts their
#   classes into target/classes (test-only AARs into target/test-classes);
# - writes target/AndroidManifest.xml with the Firebase component registrars of the AARs' manifests (the one piece
#   of manifest merging this app needs);
# - runs Debian's aapt once: R.java for the app and each library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
BASE=$1
T=$2
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }

X=$T/aar
GEN=$T/generated-sources/r
rm -rf "$X" "$GEN"
mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes"

list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }
declare -A MAIN=()
while read -r f; do MAIN["$f"]=1; done < <(list "$T/aar-main.txt")

RES_ARGS=()
PKGS=()
COMPONENTS=""
unpack() { # $1 = aar, $2 = where its classes go
  local d pkg
  d=$X/$(basename "$1" .aar)
  mkdir -p "$d"
  unzip -q -o "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  [ "$2" = "$T/classes" ] || return 0
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    # aapt v1 reads what aapt2 wrote once three forms are rewritten: <id name=""/>, <attr format="" name="android:"/>
    # and a forward "@id/" in layouts.
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g'
    find "$d/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    PKGS+=("$pkg")
  elif [ -s "$d/R.txt" ]; then
    PKGS+=("$pkg")
  fi
  COMPONENTS+=" $(tr '\n' ' ' < "$d/AndroidManifest.xml" | grep -o 'android:name="com\.google\.firebase\.components:[^"]*"' | sed 's/android:name="\(.*\)"/\1/' | tr '\n' ' ' || true)"
}
while read -r f; do unpack "$f" "$T/classes"; done < <(list "$T/aar-main.txt")
while read -r f; do [ -n "${MAIN[$f]:-}" ] || unpack "$f" "$T/test-classes"; done < <(list "$T/aar-test.txt")
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

META=""
for c in $(printf '%s\n' $COMPONENTS | sort -u); do
  META+="            <meta-data android:name=\"$c\" android:value=\"com.google.firebase.components.ComponentRegistrar\" />\n"
done
sed "s|^.*<!-- @FIREBASE_COMPONENTS@ -->.*\$|${META%\\n}|" "$BASE/src/main/AndroidManifest.xml" > "$T/AndroidManifest.xml"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v -x "$APP_PKG" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/AndroidManifest.xml" -I "$FW" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_"
