#!/usr/bin/env bash
# Runs from Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin:copy has put each AAR in target/aar-files/<artifactId>.aar (test ones in target/test-aar-files/).
# Each is unzipped to target/aars/<artifactId>/ (target/test-aars/<artifactId>/).
#  1. aapt over the app's res/ and every AAR's res/  -> R.java (app + --extra-packages) and a resource apk
#  2. every AAR's classes.jar (+ libs/*.jar) unzipped into target/classes, which is on every class path
#     (a system-scope jar made during the build does not work: Maven 3.8 resolves the class path before the first mojo)
# Test-only AARs in target/test-aars/<artifactId>/ go into target/test-aar-classes.jar (surefire additionalClasspathElement).
# usage: aapt.sh <basedir> <builddir> <extra-packages, colon-separated>
set -euo pipefail
B=$1; T=$2; EXTRA_APP_PKGS=${3:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # unpack <dir of .aar files> <dest>
  rm -rf "$2"; mkdir -p "$2"
  for a in "$1"/*.aar; do [ -f "$a" ] && unzip -qo "$a" -d "$2/$(basename "$a" .aar)"; done; return 0
}
unpack "$T/aar-files" "$T/aars"
unpack "$T/test-aar-files" "$T/test-aars"
# aapt 1 rejects two aapt2-only spellings found in newer AARs (savedstate 1.1, lifecycle 2.3, constraintlayout 2.0):
#   <id name="x"/>                               -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#   <attr format="float" name="android:alpha"/>  -> <attr name="android:alpha"/> ("Attribute "android:alpha" has already been defined")
find "$T/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
  s#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
  s#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="$1"/>#g;
  s#<attr name="(android:[^"]+)" format="[^"]*"\s*/>#<attr name="$1"/>#g;'
#   a layout that names @id/x before the view that declares @+id/x (material 1.3+): aapt 1 wants @+id/x there
find "$T/aars" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's#"\@id/#"\@+id/#g'

res_args=(-S "$B/src/main/res")
[ -d "$B/src/main/assets" ] && res_args+=(-A "$B/src/main/assets")
pkgs=()
for d in "$T"/aars/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # a library needs its own R class only if it has resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
[ -n "$EXTRA_APP_PKGS" ] && IFS=: read -r -a more <<<"$EXTRA_APP_PKGS" && pkgs+=("${more[@]}")
extra=$(IFS=:; echo "${pkgs[*]}")

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$T/app-res.apk"
set +x

merge() { # merge <out.jar|out-dir/> <jar>...   (META-INF/services files are concatenated, MANIFEST.MF dropped)
  local out=$1; shift
  local tmp; tmp=$(mktemp -d)
  mkdir -p "$tmp/x/META-INF/services"
  for j in "$@"; do
    [ -f "$j" ] || continue
    rm -rf "$tmp/one"; unzip -qo "$j" -d "$tmp/one"; rm -f "$tmp/one/META-INF/MANIFEST.MF"
    if [ -d "$tmp/one/META-INF/services" ]; then
      for f in "$tmp"/one/META-INF/services/*; do cat "$f" >> "$tmp/x/META-INF/services/${f##*/}"; echo >> "$tmp/x/META-INF/services/${f##*/}"; done
      rm -rf "$tmp/one/META-INF/services"
    fi
    cp -r "$tmp/one/." "$tmp/x/"
  done
  rmdir "$tmp/x/META-INF/services" 2>/dev/null || true
  case $out in
    */) mkdir -p "$out"; cp -r "$tmp/x/." "$out" ;;
    *)  rm -f "$out"; (cd "$tmp/x" && jar cf "$out" .) ;;
  esac
  rm -rf "$tmp"
}
shopt -s nullglob
merge "$T/classes/" "$T"/aars/*/classes.jar "$T"/aars/*/libs/*.jar
merge "$T/test-aar-classes.jar" "$T"/test-aars/*/classes.jar "$T"/test-aars/*/libs/*.jar
echo "aapt.sh: $(ls -d "$T"/aars/*/ | wc -l) AARs, R for ${#pkgs[@]} packages, classes unzipped into $T/classes"
