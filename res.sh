set -e
cd target
mkdir -p classes gen
S= P=
for f in aar/*.aar; do
  a=${f%.aar}
  mkdir -p $a && (cd $a && jar xf ../../$f)
  [ -f $a/classes.jar ] && (cd classes && jar xf ../$a/classes.jar)
  [ -d $a/res ] && S="$S -S $a/res"
  [ -s $a/R.txt ] && P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay --extra-packages ${P#:} -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_
