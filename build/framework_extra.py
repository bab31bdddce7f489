"""Writes values for the public framework resources that API 30-35 added: those named in
android-all's android.R but missing from Debian's framework-res.apk (API 29), with their ids."""
import re, subprocess, sys, zipfile

jar, apk, out = sys.argv[1:4]
have = set()
for line in subprocess.run(["aapt", "dump", "resources", apk], capture_output=True, text=True).stdout.splitlines():
    m = re.search(r"spec resource 0x[0-9a-f]+ android:([a-z]+)/([^:]+):", line)
    if m:
        have.add((m.group(1), m.group(2).replace(".", "_")))
kinds = {"attr": '<attr name="{}"/>', "id": '<item type="id" name="{}"/>',
         "string": '<string name="{}">{}</string>', "dimen": '<dimen name="{}">0dp</dimen>',
         "color": '<color name="{}">#0000</color>', "integer": '<integer name="{}">0</integer>',
         "bool": '<bool name="{}">false</bool>', "drawable": '<drawable name="{}">#0000</drawable>'}
values, public = [], []
for kind, form in kinds.items():
    javap = subprocess.run(["javap", "-constants", "-cp", jar, "android.R$" + kind],
                           capture_output=True, text=True).stdout
    for name, value in re.findall(r"public static final int (\w+) = (-?\d+);", javap):
        if (kind, name) not in have:
            values.append(form.format(name, name))
            public.append('<public type="{}" name="{}" id="0x{:08x}"/>'.format(kind, name, int(value) & 0xffffffff))
with open(out + "/values.xml", "w") as f:
    f.write("<resources>\n" + "\n".join(values) + "\n</resources>\n")
with open(out + "/public.xml", "w") as f:
    f.write("<resources>\n" + "\n".join(public) + "\n</resources>\n")
