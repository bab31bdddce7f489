"""Rewrites an unpacked AAR's res/ into the syntax Debian's aapt (v1) reads: aapt2-only forms out."""
import os, re, sys

res = os.path.join(sys.argv[1], "res")
macros = {}
files = []
for d, _, names in os.walk(res):
    for n in names:
        if n.endswith(".xml"):
            files.append(os.path.join(d, n))
texts = {f: open(f, encoding="utf-8").read() for f in files}
for f, t in texts.items():
    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', t, re.S):
        macros[m.group(1)] = m.group(2).strip()
for f, t in texts.items():
    new = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", t, flags=re.S)
    for k, v in macros.items():
        new = new.replace("@macro/" + k, v)
    kind = os.path.basename(os.path.dirname(f)).split("-")[0]
    if kind == "values":
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                     lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%p?)</dimen>',
                     r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    elif kind in ("layout", "menu"):
        new = new.replace('"@id/', '"@+id/')
    if new != t:
        open(f, "w", encoding="utf-8").write(new)
