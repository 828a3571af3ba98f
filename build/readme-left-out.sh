#!/usr/bin/env bash
# Rewrites the README's list of left-out files from build/left-out.txt.
cd "$(dirname "$0")/.."
python3 - <<'PY'
import re
readme = open("README.md").read()
rows = [l.rstrip("\n").split("  # ", 1) for l in open("build/left-out.txt") if l.strip() and not l.startswith("#")]
body = "\n".join(f"- `{p}`: {r}" for p, r in rows)
start, end = "<!-- left-out start -->", "<!-- left-out end -->"
readme = re.sub(re.escape(start) + ".*" + re.escape(end), lambda m: f"{start}\n{body}\n{end}", readme, flags=re.S)
open("README.md", "w").write(readme)
PY
