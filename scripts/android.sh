#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks the AARs that copy-dependencies left in target/aar
# (compile scope into target/classes, test scope into target/test-aar-classes), runs Debian's aapt
# once to make R for the app's two packages and the AARs' and the resource package target/app.ap_,
# and makes the backend stand-in's self-signed https key, target/backend.p12.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-unpacked" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r" "$t/aar-unpacked"
res=() packages=net.dalsano.megaTVio
for aar in "$t"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir="$t/aar-unpacked/$scope/$(basename "$aar" .aar)"
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  out="$t/classes"; [ "$scope" = test ] && out="$t/test-aar-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ "$scope" != test ] && [ -s "$dir/R.txt" ]; then
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$packages" -F "$t/app.ap_"
if [ ! -f "$t/backend.p12" ]; then
  keytool -genkeypair -keystore "$t/backend.p12" -storetype PKCS12 -storepass backend \
    -alias backend -keyalg RSA -validity 3650 -dname CN=tvapp.example \
    -ext SAN=dns:tvapp.example,dns:media.example 2>/dev/null
fi
