"""Replaces each @macro/name in an AAR's res/ with the macro's value and drops the definitions:
Debian's aapt2 (Android 10) does not know <macro>."""
import pathlib
import re
import sys

res = pathlib.Path(sys.argv[1])
macros = {}
pattern = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
for f in res.rglob("*.xml"):
    text = f.read_text(encoding="utf-8")
    if "<macro" in text:
        macros.update(pattern.findall(text))
        f.write_text(pattern.sub("", text), encoding="utf-8")
if macros:
    for f in res.rglob("*.xml"):
        text = f.read_text(encoding="utf-8")
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        if new != text:
            f.write_text(new, encoding="utf-8")
