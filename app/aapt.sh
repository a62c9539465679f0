#!/bin/sh
# Runs at the project root: links src/main/res with the AARs' resources against Debian's API 29
# framework-res, writes target/resources.ap_ (read by Robolectric) and the R classes into $1: the app's
# (com.torritro.promopromo), the SDK's and each library's that has resources. androidx.cardview's R is
# in the sources with pinned values (res/values/public.xml).
set -e
out="$1"
libs=android-libs/target/aar
res="-S src/main/res"
pkgs="app.tracking:app.tracking.sdk"
for d in "$libs"/*/; do
  case "$d" in */monitor-*) continue ;; esac
  [ -d "$d/res" ] && res="$res -S $d/res"
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ "$p" = androidx.cardview ] || pkgs="$pkgs:$p"
  fi
done
rm -rf "$out" && mkdir -p "$out" target
aapt package -f -m --auto-add-overlay -J "$out" --extra-packages "$pkgs" \
  -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
# com.torritro.folderfan.ViewIds and StyleableAttrs are the app R's ids and styleables under the names
# the code uses: copy those two classes out of the generated R.
r="$out/com/torritro/promopromo/R.java"
mkdir -p "$out/com/torritro/folderfan"
for pair in id:ViewIds styleable:StyleableAttrs; do
  kind=${pair%%:*}; name=${pair#*:}
  { echo "package com.torritro.folderfan;"; echo "public final class $name {"
    awk -v k="$kind" '$0 ~ "public static final class " k " \\{" {on=1; next} on && /^    }/ {exit} on' "$r"
    echo "}"; } > "$out/com/torritro/folderfan/$name.java"
done
