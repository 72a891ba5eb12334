#!/usr/bin/env bash
# Build step run by pom.xml (exec-maven-plugin, generate-sources): unpacks the AARs, puts their
# classes on the class path (target/classes) and compiles the merged resources with Debian's aapt
# into target/resources.ap_ and the R classes into target/generated-sources/r. Robolectric's own
# AARs (target/test-aars) give their classes to target/test-classes.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$target/classes" "$target/generated-sources/r"
res_args=(-S "$base/src/main/res")
packages=(com.welbelia.basic com.welbelia.basic.fun com.welbelia.do_visit com.welbelia.access
  com.welbelia.ecommerce com.welbelia.pay com.welbelia.fun.feedback.impl com.welbelia.fun.malfunction
  com.welbelia.fun.goShop com.welbelia.fun.hoaful.impl com.welbelia.fun.lease.impl
  com.welbelia.fun.loyaltyProgram.impl com.welbelia.fun.oldAnnounce com.welbelia.hongkong.wheelock.utils)
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}/
  [ -d "$dir" ] && [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; }
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -x "META-INF/*" -d "$target/classes" >/dev/null 2>&1
  done
  [ -d "$dir"res ] && res_args+=(-S "$dir"res)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -1)")
done
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  unzip -qqo "$aar" classes.jar -d "${aar%.aar}"
  unzip -qqo "${aar%.aar}/classes.jar" -x "META-INF/*" -d "$target/test-classes" >/dev/null 2>&1
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra"
