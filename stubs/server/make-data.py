#!/usr/bin/env python3
"""Makes the files the content server hands out into stubs/server/files/ (git ignores it): every
image, sound, fancy-font text and game page that data/*.json names, the theme, key, touch-effect
and sticker-pack zips laid out as the app unzips them, and the fonts the themes name (copied from
this machine's DejaVu fonts, which Debian's fonts-dejavu-core holds; any other .ttf there stands
in when one is missing). Needs only python3."""
import colorsys, json, math, re, shutil, struct, wave, zipfile, zlib
from pathlib import Path

HERE = Path(__file__).resolve().parent
OUT = HERE / 'files'
FONTS = Path('/usr/share/fonts/truetype/dejavu')
KEYS = ['key_unpresed', 'key_presed', 'delkey_unpresed', 'delkey_presed', 'dotkey_unpresed',
        'dotkey_presed', 'spacekey_unpresed', 'spacekey_presed', 'popup_bg']
ICONS = ['ic_theme11', 'ic_fancy11', 'ic_setting11', 'ic_emoji11', 'ic_voice11', 'ic_keyboard11']
# first lower-case and upper-case code point of each fancy alphabet, by file name
ALPHABETS = {'circled': (0x24D0, 0x24B6), 'fullwidth': (0xFF41, 0xFF21), 'parenthesized': (0x249C, 0x249C)}
# a libGDX particle effect: one emitter, most values off, drawing particle.png
EFFECT = '''effect
- Delay -
active: false
- Duration -
lowMin: 300.0
lowMax: 300.0
- Count -
min: 0
max: 20
- Emission -
lowMin: 0.0
lowMax: 0.0
highMin: 40.0
highMax: 40.0
relative: false
scalingCount: 1
scaling0: 1.0
timelineCount: 1
timeline0: 0.0
- Life -
lowMin: 0.0
lowMax: 0.0
highMin: 500.0
highMax: 500.0
relative: false
scalingCount: 1
scaling0: 1.0
timelineCount: 1
timeline0: 0.0
- Life Offset -
active: false
- X Offset -
active: false
- Y Offset -
active: false
- Spawn Shape -
shape: point
- Spawn Width -
lowMin: 0.0
lowMax: 0.0
highMin: 0.0
highMax: 0.0
relative: false
scalingCount: 1
scaling0: 1.0
timelineCount: 1
timeline0: 0.0
- Spawn Height -
lowMin: 0.0
lowMax: 0.0
highMin: 0.0
highMax: 0.0
relative: false
scalingCount: 1
scaling0: 1.0
timelineCount: 1
timeline0: 0.0
- Scale -
lowMin: 0.0
lowMax: 0.0
highMin: 24.0
highMax: 24.0
relative: false
scalingCount: 1
scaling0: 1.0
timelineCount: 1
timeline0: 0.0
- Velocity -
active: false
- Angle -
active: false
- Rotation -
active: false
- Wind -
active: false
- Gravity -
active: false
- Tint -
colorsCount: 3
colors0: 1.0
colors1: 1.0
colors2: 1.0
timelineCount: 1
timeline0: 0.0
- Transparency -
lowMin: 0.0
lowMax: 0.0
highMin: 1.0
highMax: 0.0
relative: false
scalingCount: 1
scaling0: 1.0
timelineCount: 1
timeline0: 0.0
- Options -
attached: false
continuous: false
aligned: false
additive: true
behind: false
premultipliedAlpha: false
spriteMode: single
- Image Paths -
particle.png
'''
count = 0


class Bits:
    """Packs values least significant bit first, as GIF and WebP lossless read them."""
    def __init__(self):
        self.out, self.acc, self.n = bytearray(), 0, 0

    def put(self, value, width):
        self.acc |= value << self.n
        self.n += width
        while self.n >= 8:
            self.out.append(self.acc & 255)
            self.acc >>= 8
            self.n -= 8

    def bytes(self):
        return bytes(self.out + (bytes([self.acc]) if self.n else b''))


def picture(transparent):
    """One solid shape (circle, square, diamond or triangle) in its own colour on a plain ground."""
    global count
    count += 1
    rgb = lambda h, s, v: tuple(round(c * 255) for c in colorsys.hsv_to_rgb(h, s, v))
    hue = count * 0.618 % 1
    fg = rgb(hue, .7, .95) + (255,)
    bg = (0, 0, 0, 0) if transparent else rgb(hue, .5, .35) + (255,)
    inside = [lambda u, v: u * u + v * v < .5, lambda u, v: max(abs(u), abs(v)) < .6,
              lambda u, v: abs(u) + abs(v) < .75, lambda u, v: -.6 < v < .6 and abs(u) < (v + .6) * .6][count % 4]
    size = 128
    mask = [[inside((x + .5) / size * 2 - 1, (y + .5) / size * 2 - 1) for x in range(size)] for y in range(size)]
    return bg, fg, mask


def png(bg, fg, mask):
    chunk = lambda kind, data: struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    rows = b''.join(b'\0' + b''.join(bytes(fg if m else bg) for m in row) for row in mask)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', len(mask[0]), len(mask), 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def gif(bg, fg, mask):
    # LZW with a clear code before every pixel, so codes stay 3 bits wide and no table is needed
    bits = Bits()
    for row in mask:
        for m in row:
            bits.put(4, 3)
            bits.put(int(m), 3)
    bits.put(5, 3)
    data = bits.bytes()
    blocks = b''.join(bytes([len(data[i:i + 255])]) + data[i:i + 255] for i in range(0, len(data), 255))
    w, h = len(mask[0]), len(mask)
    return (b'GIF89a' + struct.pack('<HHBBB', w, h, 0x80, 0, 0) + bytes(bg[:3] + fg[:3])
            + b',' + struct.pack('<HHHHB', 0, 0, w, h, 0) + b'\2' + blocks + b'\0;')


def webp(bg, fg, mask):
    # lossless WebP: green, red, blue and alpha each get a one- or two-symbol prefix code
    w, h = len(mask[0]), len(mask)
    bits = Bits()
    for value, width in ((0x2F, 8), (w - 1, 14), (h - 1, 14), (1, 1), (0, 3), (0, 1), (0, 1), (0, 1)):
        bits.put(value, width)
    channels = (1, 0, 2, 3)
    for c in channels:
        bits.put(1, 1)
        bits.put(int(bg[c] != fg[c]), 1)
        bits.put(1, 1)
        bits.put(bg[c], 8)
        if bg[c] != fg[c]:
            bits.put(fg[c], 8)
    for value in (1, 0, 0, 0):  # distance code: the single symbol 0
        bits.put(value, 1)
    for row in mask:
        for m in row:
            colour = fg if m else bg
            for c in channels:
                if bg[c] != fg[c]:
                    bits.put(int(colour[c] == max(bg[c], fg[c])), 1)
    data = bits.bytes()
    data = b'VP8L' + struct.pack('<I', len(data)) + data + b'\0' * (len(data) % 2)
    return b'RIFF' + struct.pack('<I', 4 + len(data)) + b'WEBP' + data


def image(suffix, transparent=False):
    return {'.png': png, '.gif': gif, '.webp': webp}[suffix](*picture(transparent))


def sound(path):
    path.parent.mkdir(parents=True, exist_ok=True)
    with wave.open(str(path), 'wb') as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(22050)
        freq = 440 * 2 ** ((count + len(path.stem)) % 12 / 12)
        w.writeframes(b''.join(struct.pack('<h', int(9000 * (1 - i / 3300) * math.sin(2 * math.pi * freq * i / 22050)))
                               for i in range(3300)))


def fancy(stem):
    lower, upper = ALPHABETS.get(stem, ALPHABETS['circled'])
    return ''.join('\\u%04x\n' % (first + i) for first in (lower, upper) for i in range(26)).encode()


def font(name):
    path = FONTS / name
    if not path.is_file():
        path = next(iter(sorted(Path('/usr/share/fonts').rglob('*.ttf'))), None)
        if not path:
            raise SystemExit('make-data: no .ttf under /usr/share/fonts (apt-get install fonts-dejavu-core)')
    return path.read_bytes()


# Where each emoji part sits on a 100x100 face, as an SVG shape.
PARTS = {'Face': '<circle cx="50" cy="50" r="46" fill="#FFD54F" stroke="#E0A800" stroke-width="2"/>',
         'Eye': '<circle cx="35" cy="42" r="7" fill="#212121"/><circle cx="65" cy="42" r="7" fill="#212121"/>',
         'Nose': '<polygon points="50,48 44,62 56,62" fill="#E0A800"/>',
         'Lip': '<ellipse cx="50" cy="75" rx="16" ry="6" fill="#D32F2F"/>',
         'Eyebrow': '<rect x="26" y="30" width="18" height="4" fill="#5D4037"/><rect x="56" y="30" width="18" height="4" fill="#5D4037"/>',
         'Hair': '<ellipse cx="50" cy="12" rx="40" ry="10" fill="#5D4037"/>',
         'Cap': '<rect x="14" y="2" width="72" height="16" rx="6" fill="#1976D2"/>',
         'Beard': '<ellipse cx="50" cy="88" rx="26" ry="10" fill="#6D4C41"/>',
         'Mustache': '<rect x="36" y="64" width="28" height="5" rx="2" fill="#4E342E"/>',
         'Goggles': '<circle cx="35" cy="42" r="11" fill="none" stroke="#000000" stroke-width="3"/><circle cx="65" cy="42" r="11" fill="none" stroke="#000000" stroke-width="3"/>',
         'Ear': '<circle cx="4" cy="50" r="8" fill="#FFCA28"/><circle cx="96" cy="50" r="8" fill="#FFCA28"/>',
         'Hand': '<circle cx="84" cy="84" r="12" fill="#FFCA28" stroke="#E0A800" stroke-width="2"/>',
         'Sticker': '<polygon points="80,6 84,16 94,16 86,22 89,32 80,26 71,32 74,22 66,16 76,16" fill="#FF4081"/>'}


def part_svg(stem):
    shape = PARTS.get(re.sub(r'\d*(_small)?$', '', stem), PARTS['Sticker'])
    return ('<svg xmlns="http://www.w3.org/2000/svg" width="100" height="100" viewBox="0 0 100 100">%s</svg>' % shape).encode()


def put(rel, data):
    path = OUT / rel
    path.parent.mkdir(parents=True, exist_ok=True)
    path.write_bytes(data)


def pack(rel, files):
    path = OUT / rel
    path.parent.mkdir(parents=True, exist_ok=True)
    with zipfile.ZipFile(path, 'w', zipfile.ZIP_DEFLATED) as z:
        for name, data in files.items():
            z.writestr(name, data)


def local(url):
    return url.replace('{B}', '').lstrip('/')


def strings(value):
    if isinstance(value, dict):
        value = list(value.values())
    if isinstance(value, list):
        for v in value:
            yield from strings(v)
    elif isinstance(value, str):
        yield value


def main():
    shutil.rmtree(OUT, ignore_errors=True)
    d = {p.stem: json.loads(p.read_text()) for p in sorted((HERE / 'data').glob('*.json'))}
    for t in d['themes']:
        ttf = font(t['font_file'])
        put('fonts/' + t['font_file'], ttf)
        n = t['name'] + '/'
        config = {'Themes': [{'pkg_name': t['name'], 'text_color': t['text_color'], 'hint_color': t['hint_color'],
                              'font_file': t['font_file']}]}
        files = {n + 'config.json': json.dumps(config), n + t['font_file']: ttf,
                 n + 'keyboard_image.webp': image('.webp'), n + 'keyboard_image.gif': image('.gif')}
        files.update({n + k + '.png': image('.png') for k in KEYS})
        files.update({n + 'Top_Icons/' + k + '.webp': image('.webp', True) for k in ICONS})
        files.update({n + 'Effect/touch.p': EFFECT, n + 'Effect/particle.png': image('.png', True)})
        pack(local(t['theme_direct_download_link']), files)
    for k in d['keys']:
        pack(k['keyData'], {k['name'] + '/' + f + '.png': image('.png') for f in KEYS})
    for e in d['effects']:
        pack(e['file'], {e['name'] + '/touch.p': EFFECT, e['name'] + '/particle.png': image('.png', True)})
    for s in d['stickers']:
        stickers = {'%s/%d.webp' % (s['name'], i): image('.webp', True) for i in range(s['stickerCount'])}
        for name, data in stickers.items():
            put(local(s['bigPreview']) + name.split('/')[1], data)
        pack(local(s['zipData']), stickers)
    for s in strings(d):
        rel = local(s)
        if re.fullmatch(r'[\w./-]+\.(png|webp|gif|svg|wav|txt|html)', rel) and not (OUT / rel).exists():
            stem, suffix = Path(rel).stem, Path(rel).suffix
            if suffix == '.wav':
                sound(OUT / rel)
            elif suffix == '.txt':
                put(rel, fancy(stem))
            elif suffix == '.svg':
                put(rel, part_svg(stem))
            elif suffix == '.html':
                put(rel, ('<!doctype html><title>%s</title><h1>Game %s</h1>' % (stem, stem)).encode())
            else:
                put(rel, image(suffix, rel.startswith('emoji/')))
    # the emoji maker's base faces (Glide, PNG) and the default face behind part previews (SVG)
    for i in range(7):
        put('EmojiFaces/%02dF.png' % i, image('.png', i > 0))
    put('EmojiFaces/Face/00.svg', part_svg('Face'))


if __name__ == '__main__':
    main()
