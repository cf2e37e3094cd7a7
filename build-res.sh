#!/bin/bash
# Build step run by Maven: unpacks the AARs copied to target/aar (their classes into target/classes),
# compiles their res/ with the app's through aapt into R and target/resources.ap_, and makes the
# stand-in server's self-signed key.
set -e
cd target
res=() pkgs=match.tip.cricketkingnew
for aar in aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J generated-sources/r -F resources.ap_
[ -f stub-keystore.p12 ] || keytool -genkeypair -alias stub -keyalg RSA -validity 3650 \
  -dname CN=api-host.example -ext SAN=dns:api-host.example,dns:tips-server.example \
  -storetype PKCS12 -keystore stub-keystore.p12 -storepass changeit -keypass changeit
