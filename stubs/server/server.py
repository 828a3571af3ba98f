#!/usr/bin/env python3
"""Stand-in for the app's own content server, answering from data/*.json and serving the files
that make-data.py makes (run on start when files/ is missing). Listens on 127.0.0.1, port
CONTENT_SERVER_PORT (default 8089). Requests are routed on the last part of the path, so any
folder before it works (Retrofit's bases add TelroTro/); GET and form-encoded POST both work.
Fields: identifier = offset, pack_limit = page size; lists without them come whole.

Where each address holder should point (S = the server base, http://127.0.0.1:8089/):
  allURL (written): every address below S; see com/telrotro/staticData/allURL.java.
  Retrofit/ApiClient and RetroClient: base S + "TelroTro/".
  Data.AddUserHit(tags): S + addKeyboardtagUserhit.php, field tag (comma-separated tags).
  ThemeStoreDetailActivity's literal notification URL: S + getnotificationGravityTheme.php (name).
  GameStaticData.BASEURL: S + getGameZone.php (pkg_id, userdeviceid; pkg_id = an app_tag gives
    {"result": the games of that tag}); UpdateBASEURL: S + updateRecentGame.php (gamesid,
    userdeviceid), after which that device's games come back with isRecent "1";
    gamezone_webview = "webview", gamezone_browser = "browser".
  cricket RetrofitClient.BASE_URL and ApiClientForLiveScore: S, for firgetcricketapi.php,
    cricketdetail.php (matchid), getcountrywiseflag.php (country_code_iso: a code or a name).
  UnsplashClient: base S, for photos/random (count).
  GIF search of the keyboard (allURL.GIF_SEARCH, q; GIF_TRENDING; GIF_CATEGORIES).
  Mixpanel (TelroTroApplication: S + "mixpanel"): posts to track/ are taken (answer 1) and not kept.
"""
import json, os, random, re, subprocess, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from mimetypes import guess_type
from pathlib import Path
from urllib.parse import parse_qsl, unquote

HERE = Path(__file__).resolve().parent
FILES = HERE / 'files'
if not FILES.is_dir():
    subprocess.run([sys.executable, str(HERE / 'make-data.py')], check=True)
D = {p.stem: json.loads(p.read_text()) for p in (HERE / 'data').glob('*.json')}
THEMES, STICKERS, GAMES, GIFS = D['themes'], D['stickers'], D['games']['games'], D['gifsearch']
MATCHES, FLAGS = D['cricket']['matches'], D['cricket']['flags']
TAG_HITS = {}  # tag -> hits
PLAYED = {}    # device id -> {game id: time played}


def number(value, default):
    try:
        return int(value)
    except (TypeError, ValueError):
        return default


def page(items, f):
    start = number(f.get('identifier'), 0)
    return items[start:start + number(f.get('pack_limit'), len(items))]


def found(item, word, *keys):
    return word.lower() in ' '.join(str(item[k]) for k in keys).lower()


def tags(theme):
    return {t.strip() for t in theme['themeTag'].split(',') if t.strip()}


def all_tags():
    return sorted(set().union(*map(tags, THEMES)))


def most_hit():
    return sorted(all_tags(), key=lambda t: (-TAG_HITS.get(t, 0), t))[:5]


def online(theme):  # the fields the app's OnlineThemeModel reads besides the store's
    return dict(theme, screenshot=theme['preview_img'], effect_download_link=theme['gravity'])


def add_hit(f):
    for t in f.get('tag', '').split(','):
        if t.strip():
            TAG_HITS[t.strip()] = TAG_HITS.get(t.strip(), 0) + 1
    return str(sum(TAG_HITS.values()))


def related(f):
    me = next((t for t in THEMES if t['name'] == f.get('theme_name')), None)
    return {'recommended_theme_list': [t for t in THEMES if t is not me and (not me or tags(t) & tags(me))]}


def keys(f):
    got = page(D['keys'], f)
    return {'simple_key_list': [k for k in got if k['isSimpleKey'] == '1'],
            'extra_key_list': [k for k in got if k['isSimpleKey'] != '1']}


def stickers(items, f):
    return {'totalsticker': str(len(items)), 'sticker_list': page(items, f)}


def games(f):
    by_id = {g['gamesid']: g for g in GAMES}
    if any(g['app_tag'] == f.get('pkg_id') for g in GAMES):
        return {'result': [dict(g, id=g['gamesid']) for g in GAMES if g['app_tag'] == f['pkg_id']]}
    played = PLAYED.get(f.get('userdeviceid', ''), {})

    def game(i):
        when = played.get(i)
        return dict(by_id[i], isRecent='1', recentDate=time.strftime('%m/%d/%Y %I:%M:%S %p', time.localtime(when))) \
            if when else by_id[i]
    return {tab: {name: [game(i) for i in ids] for name, ids in sections.items()}
            for tab, sections in D['games']['tabs'].items()}


def play(f):
    PLAYED.setdefault(f.get('userdeviceid', ''), {})[f.get('gamesid', '')] = time.time()
    return {'status': 'success'}


def match(f):
    m = next((m for m in MATCHES if str(m['matchdetails']['matchId']) == f.get('matchid')), None)
    if not m:
        return {'status': 'failed', 'message': 'no such match', 'playerofmatch': [], 'playerofseries': [],
                'commentorydata': [], 'keystats': []}
    return dict(m['detail'], maindetail=m['matchdetails'], status='success', message='')


def flags(f):
    q = f.get('country_code_iso', '').lower()
    hits = [x for x in FLAGS if q in (x['country_iso_code'].lower(), x['country_name'].lower())]
    return {'status': 'success' if hits else 'failed', 'flags_list': hits}


ROUTES = {
    'getSliderData.php': lambda f: {'slider_list': D['slider']},
    'getnewGravityTheme.php': lambda f: {'gravitytheme_list': page(THEMES, f)},
    'getSearchKeyWords.php': lambda f: {'tag_list': [t['name'] for t in THEMES] + all_tags(), 'most_userhit_tag': most_hit()},
    'getKeyboardTags.php': lambda f: {'tag_list': all_tags(), 'most_userhit_tag': most_hit()},
    'getSearchedThemes.php': lambda f: {'extra_theme_list': page(
        [online(t) for t in THEMES if found(t, f.get('tag_word', ''), 'name', 'themeTag')], f)},
    'addKeyboardtagUserhit.php': add_hit,
    'getRecommendedThemes.php': related,
    'getnotificationGravityTheme.php': lambda f: {'notification_theme_list': [t for t in THEMES if t['name'] == f.get('name')]},
    'getFancyFont.php': lambda f: {'fancy_font_list': page(D['fonts'], f)},
    'getNewFancyDIYKeys.php': keys,
    'getDIYBackground.php': lambda f: {'DIY_background': page(D['backgrounds'], f)},
    'getFontDIYGIFBackground.php': lambda f: {'diyGIF_background_list': page(D['gifs'], f)},
    'getGifSearch.php': lambda f: {'results': [g for g in GIFS['results'] if found(g, f.get('q', ''), 'tags')]},
    'getGifTrending.php': lambda f: {'results': GIFS['results']},
    'getGifCategories.php': lambda f: {'tags': GIFS['categories']},
    'getTouchEffect.php': lambda f: {'effect_list': page(D['effects'], f)},
    'getSoundData.php': lambda f: {'sound_list': page(D['sounds'], f)},
    'getWallpaperCategory.php': lambda f: {'DIY_background': page(D['wallpapers'], f)},
    'getWallpaperByCategory.php': lambda f: {'DIY_background': page(
        [w for w in D['wallpapers'] if w['category'].lower() == f.get('category', '').lower()], f)},
    'getNewStickerStore.php': lambda f: stickers(STICKERS, f),
    'searchsticker.php': lambda f: stickers([s for s in STICKERS if found(s, f.get('keyword', ''), 'name')], f),
    'getNotificationSticker.php': lambda f: stickers([s for s in STICKERS if s['name'] == f.get('name')], f),
    'getEmojiParts.php': lambda f: {'emoji_list': page(D['emoji'], f)},
    'getArtMojiCategory.php': lambda f: {'artMoji_list': D['artmoji']},
    'getProSubscriptionKey.php': lambda f: {'inapp_key_list': D['inapp']},
    'getGameZone.php': games,
    'updateRecentGame.php': play,
    'firgetcricketapi.php': lambda f: {'status': 'success', 'message': '',
                                       'details': [{'matchdetails': m['matchdetails']} for m in MATCHES]},
    'cricketdetail.php': match,
    'getcountrywiseflag.php': flags,
    'random': lambda f: random.sample(D['photos'], min(number(f.get('count'), 1), len(D['photos']))),
    'track': lambda f: 1,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path, _, query = self.path.partition('?')
        path = re.sub('/+', '/', unquote(path))
        f = dict(parse_qsl(query))
        length = number(self.headers.get('Content-Length'), 0)
        if length:
            f.update(parse_qsl(self.rfile.read(length).decode()))
        name = path.rstrip('/').rsplit('/', 1)[-1]
        if name in ROUTES and (name != 'random' or path.endswith('photos/random')):
            base = 'http://%s/' % self.headers.get('Host', '127.0.0.1')
            return self.reply(json.dumps(ROUTES[name](f)).replace('{B}', base).encode(), 'application/json')
        file = (FILES / path.lstrip('/')).resolve()
        if file.is_file() and FILES.resolve() in file.parents:
            return self.reply(file.read_bytes(), guess_type(file.name)[0] or 'application/octet-stream')
        self.send_error(404)

    do_POST = do_HEAD = do_GET

    def reply(self, body, kind):
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(body)


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', number(os.environ.get('CONTENT_SERVER_PORT'), 8089)), Handler).serve_forever()
