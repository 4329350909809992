#!/bin/sh
# Android resource step of the Maven build (no Android SDK; Debian's aapt v1).
# usage: aapt.sh BASEDIR BUILD_DIR JAVA_HOME   (run by exec-maven-plugin in generate-sources)
set -eu
base=$1 out=$2 jdk=$3
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
set --    # collects "-S <library res dir>" arguments
pkgs=
for aar in "$out"/aar/*.aar "$out"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  case $aar in */aar-test/*) dest=$out/test-classes ;; *) dest=$out/classes ;; esac
  # the library's code goes on the compile / test classpath
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$dest"; fi
  [ "$dest" = "$out/classes" ] || continue
  # the library's resources become an overlay
  if [ -d "$d/res" ]; then set -- "$@" -S "$d/res"; fi
  # a library with resources gets its own R class (android.support.v7.appcompat.R, ...)
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "$@" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J "$out/generated-sources/r" -F "$out/wordex.ap_"
# android.arch.* 1.1.1 is not on Maven Central: rename androidx.lifecycle/arch.core 2.0.0 back into target/classes
set --
for a in "$out"/arch/*; do
  case $a in
    *.aar) d=${a%.aar}; rm -rf "$d" && unzip -qo "$a" classes.jar -d "$d"; set -- "$@" "$d/classes.jar" ;;
    *.jar) set -- "$@" "$a" ;;
  esac
done
"$jdk/bin/java" -cp "$out/tools/*" "$base/Relocate.java" "$out/classes" "$@"
# tells Robolectric where the app's manifest and compiled resources are
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/wordex.ap_
PROPS
