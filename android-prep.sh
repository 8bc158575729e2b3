#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to
# target/aars/{main,test}/. Produces what kotlinc/javac/Robolectric need:
#   * classes.jar (+ libs/*.jar) of each AAR extracted into target/classes (main) or target/test-classes (test)
#   * target/resources.ap_  : app + library resources compiled by Debian's aapt (v1) against framework-res API 29
#   * target/generated-sources/r : R.java for the app, plus an R for every library package
set -euo pipefail
cd "$(dirname "$0")"
T=target APP_PKG=com.dravevel
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $T/aar $T/generated-sources/r
# self-signed certificate for the stand-in servers in stubs/host (127.0.0.1), trusted by the test JVM
[ -f $T/stub-tls.p12 ] || { mkdir -p $T; keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 30 \
  -dname CN=127.0.0.1 -ext SAN=ip:127.0.0.1,dns:localhost -storetype PKCS12 -keystore $T/stub-tls.p12 \
  -storepass stubpass -keypass stubpass >/dev/null; }
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes

# Library resources are written for aapt2 + a newer framework; these rewrites make them acceptable to aapt v1/API 29.
cat > $T/aapt1-compat.sed <<'SED'
# <macro> is aapt2-only (material): definitions are dropped, references inlined via the generated rules prepended below
/<macro name=/d
# <id name="x"/> shorthand is not understood by aapt v1
s#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g
# format= on an android: attr inside <declare-styleable> is a redefinition for aapt v1 (constraintlayout 2.2)
s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g
# android:lStar (API 31) is unknown to framework-res API 29 (core's ColorStateListItem; R alias added after aapt)
/<attr name="android:lStar"\s*\/>/d
# a <dimen> holding a fraction (material: 30%)
s#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g
# aapt v1 rejects forward references to ids not yet declared (material layouts)
s#"@id/#"@+id/#g
SED

S=() P=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in $T/aars/$scope/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $out; done
    [ -n "$(find "$d/res" -type f 2>/dev/null)" ] || continue
    # resource dirs for API 30+ (color-v31, values-v34, ...) need a newer framework-res: drop them
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    { sed -n -E 's#^\s*<macro name="(\w+)">(.*)</macro>.*#s|@macro/\1\\b|\2|g#p' "$d/res/values/values.xml" 2>/dev/null || true
      cat $T/aapt1-compat.sed; } > "$d/compat.sed"
    find "$d/res" -name '*.xml' -exec sed -i -E -f "$d/compat.sed" {} +
    S+=(-S "$d/res")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done

aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${S[@]}" \
  -I "$FW" -J $T/generated-sources/r -F $T/resources.ap_

R=$T/generated-sources/r/${APP_PKG//.//}/R.java
# core's ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar: alias it to the app:lStar slot
sed -i -E 's#^(\s*public static final int ColorStateListItem_)lStar = ([0-9]+);#&\n\1android_lStar = \2;#' $R
# Library code reads <lib-package>.R$<type>.<name>. Rather than aapt --extra-packages (a full 45k-line copy of R
# per library: ~35 s more aapt+javac), emit subclasses: the JVM resolves static fields through the superclass.
sed -i -E 's#^(\s*public static) final class#\1 class#' $R
TYPES=$(sed -n -E 's#^\s*public static class (\w+) \{#\1#p' $R)
for pkg in $(printf '%s\n' "${P[@]}" | sort -u | grep -vx "$APP_PKG"); do
  mkdir -p $T/generated-sources/r/${pkg//.//}
  { echo "package $pkg; public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > $T/generated-sources/r/${pkg//.//}/R.java
done
