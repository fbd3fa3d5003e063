#!/bin/sh
# Unpacks the AARs, links the resources with aapt, and writes each R and the config Robolectric reads.
set -e
T=$PWD/target
[ -d $T/aar ] || for a in $T/dependency/*.aar; do
  d=$T/aar/$(basename $a .aar)
  mkdir -p $d && unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -x 'META-INF/*' -d $T/classes 2>/dev/null; done
  [ ! -d $d/res ] || find $d/res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
done
mkdir -p $T/r
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
  -S src/main/res $(for d in $T/aar/*/res; do echo -S $d; done) -J $T/r -F $T/resources.ap_
R=$T/r/com/selletor/freepass/R.java
sed -i 's/public static final class/public static class/' $R
C=$(sed -n 's/^    public static class \([a-z]*\) {/public static class \1 extends com.selletor.freepass.R.\1 {}/p' $R)
for p in $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/*/AndroidManifest.xml | sort -u); do
  d=$T/r/$(echo $p | tr . /); mkdir -p $d; echo "package $p; public final class R { $C }" > $d/R.java
done
mkdir -p $T/classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.selletor.freepass\n' \
  $PWD/src/main/AndroidManifest.xml $T/resources.ap_ > $T/classes/com/android/tools/test_config.properties
