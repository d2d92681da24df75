#!/usr/bin/env bash
# Makes R, the resources apk and Robolectric's test_config.properties with Debian's aapt.
# Maven runs it at generate-sources with the build folder, after aar-list.txt was written there.
set -euo pipefail
cd "$(dirname "$0")/.."
T="$(cd "${1:-target}" && pwd)"
APP_PKG=com.prilania.mobile.leju.finance
EXTRA_PKGS="com.prilania.mobile.leju.finance.lib com.ralratra.chat com.prilania.android.sdk com.ralsanex.szb"
rm -rf "$T/aar-res" "$T/generated-sources/r" "$T/generated-test-config"
mkdir -p "$T/aar-res" "$T/generated-sources/r" "$T/generated-test-config/com/android/tools"

# The app's res first: with aapt1 the first -S wins.
S_ARGS=(-S src/main/res)
i=0
IFS=: read -ra AARS < "$T/aar-list.txt" || true
for aar in "${AARS[@]}"; do
  i=$((i + 1)); d="$T/aar-res/$i"
  mkdir -p "$d"
  unzip -q -o "$aar" 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -d "$d/res" ] || continue
  # Resources written for aapt2, made readable by aapt1.
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  S_ARGS+=(-S "$d/res")
done
# The assets: src/main/assets and pdf.js, which Maven unpacked from its webjar (see pom.xml).
rm -rf "$T/assets" && mkdir -p "$T/assets"
cp -r src/main/assets/. "$T/assets/"
cp -r "$T"/webjars/META-INF/resources/webjars/pdfjs-dist/*/. "$T/assets/pdfjs/"
A_ARGS=(-A "$T/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${S_ARGS[@]}" "${A_ARGS[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --output-text-symbols "$T" -F "$T/resources.ap_"

# Each library's own R class and the app's extra R packages, with the app's values.
python3 - "$T" "$APP_PKG" "$EXTRA_PKGS" <<'EOF'
import os, re, sys, glob
t, app, extra = sys.argv[1], sys.argv[2], sys.argv[3].split()
def read(path):
    out = {}
    for line in open(path, encoding='utf-8'):
        m = re.match(r'(int(?:\[\])?) (\w+) (\w+) (.*)', line.strip())
        if m:
            out.setdefault(m.group(2), {})[m.group(3)] = (m.group(1), m.group(4))
    return out
values = read(os.path.join(t, 'R.txt'))
wanted = {p: None for p in extra}  # None = every entry
# Tag keys that the SDK's code also reads by number; its ids lay outside the app's 0x7f package, so
# they keep those numbers in the SDK's R class (a tag key needs no resource).
pinned = {('com.prilania.android.sdk', 'id', 'cy_collection_cell_indexpath'): '84159238',
          ('com.prilania.android.sdk', 'id', 'cy_tag_webviewclient'): '84159239'}
for d in sorted(glob.glob(os.path.join(t, 'aar-res', '*'))):
    man, rtxt = os.path.join(d, 'AndroidManifest.xml'), os.path.join(d, 'R.txt')
    if not (os.path.exists(man) and os.path.exists(rtxt)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
    if pkg == app:
        continue
    names = wanted.setdefault(pkg, {})
    for typ, entries in read(rtxt).items():
        names.setdefault(typ, set()).update(entries)
for pkg, names in wanted.items():
    body = []
    for typ in sorted(values):
        keep = [n for n in sorted(values[typ]) if names is None or n in names.get(typ, ())]
        if not keep:
            continue
        body.append('  public static final class %s {' % typ)
        for n in keep:
            jt, v = values[typ][n]
            v = pinned.get((pkg, typ, n), v)
            if jt == 'int[]':
                v = '{ ' + v.strip('{} ') + ' }'
            body.append('    public static final %s %s = %s;' % (jt, n, v))
        body.append('  }')
    out = os.path.join(t, 'generated-sources', 'r', *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w', encoding='utf-8') as f:
        f.write('package %s;\n\npublic final class R {\n%s\n}\n' % (pkg, '\n'.join(body)))
EOF

base="$PWD"
cat > "$T/generated-test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
