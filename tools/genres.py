#!/usr/bin/env python3
"""Adds the resources that the code references and src/main/res lacks, in their plainest form.
Run from the project root: python3 tools/genres.py [--dry]
Only adds; never rewrites a resource that exists. Layouts hold the views that the files using them look up."""
import os, re, sys, zlib, struct, hashlib, collections

SRC = ['src/main/java', 'stubs']
RES = 'src/main/res'
dry = '--dry' in sys.argv

texts = {}
for root in SRC:
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                p = os.path.join(d, f)
                texts[p] = open(p, encoding='utf-8', errors='replace').read()

ref = re.compile(r'(?<![\w.])(?:[\w.]*\.)?R\.(\w+)\.(\w+)')
plainref = re.compile(r'(?<![\w])((?:android\.)?)R\.(\w+)\.(\w+)')
used = collections.defaultdict(set)
for p, s in texts.items():
    for m in re.finditer(r'([\w.]*?)\bR\.(anim|animator|array|attr|bool|color|dimen|drawable|id|integer|layout|mipmap|string|style|styleable|raw|xml|font|plurals|menu)\.(\w+)', s):
        if m.group(1).endswith('android.') or m.group(1) == 'android.':
            continue
        used[m.group(2)].add(m.group(3))

# what exists already
existing = collections.defaultdict(set)
if os.path.isdir(RES):
    for d, _, fs in os.walk(RES):
        folder = os.path.basename(d).split('-')[0]
        for f in fs:
            p = os.path.join(d, f)
            if folder == 'values':
                s = open(p, encoding='utf-8').read()
                for t, n in re.findall(r'<(string-array|integer-array|declare-styleable|string|color|dimen|bool|integer|style|attr|array|item type="\w+")[^>]*name="([\w.]+)"', s):
                    t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(t, t)
                    if t.startswith('item'):
                        t = re.search(r'type="(\w+)"', t).group(1)
                    existing[t].add(n.replace('.', '_'))
                for n in re.findall(r'<attr[^>]*name="(\w+)"', s):
                    existing['attr'].add(n)
            else:
                existing[folder].add(f.split('.')[0])
            if folder == 'layout':
                for n in re.findall(r'@\+id/(\w+)', open(p, encoding='utf-8').read()):
                    existing['id'].add(n)

def h(name):
    return int(hashlib.md5(name.encode()).hexdigest()[:6], 16)

def color_for(name):
    n = name.lower()
    if any(k in n for k in ('text', 'title', 'font', 'txt')):
        return '#FF333333' if 'white' not in n else '#FFFFFFFF'
    if any(k in n for k in ('bg', 'background', 'back')):
        return '#FFF5F5F5' if 'night' not in n and 'dark' not in n else '#FF222222'
    for k, v in (('white', '#FFFFFFFF'), ('black', '#FF000000'), ('red', '#FFE53935'), ('blue', '#FF1E88E5'),
                 ('green', '#FF43A047'), ('gray', '#FF9E9E9E'), ('grey', '#FF9E9E9E'), ('yellow', '#FFFDD835'),
                 ('orange', '#FFFB8C00'), ('transparent', '#00000000'), ('divider', '#FFE0E0E0'), ('line', '#FFE0E0E0')):
        if k in n:
            return v
    v = h(name)
    r, g, b = 0x40 + (v >> 16) % 0x90, 0x40 + (v >> 8 & 255) % 0x90, 0x40 + (v & 255) % 0x90
    return '#FF%02X%02X%02X' % (r, g, b)

def png(path, rgb):
    w = hgt = 8
    raw = b''.join(b'\0' + bytes(rgb) * w for _ in range(hgt))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, hgt, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

def write(path, text):
    if dry:
        print('would write', path); return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write(text)

def values_file(name, body):
    path = os.path.join(RES, 'values', name)
    if os.path.exists(path):
        s = open(path, encoding='utf-8').read()
        s = s.replace('</resources>', body + '</resources>')
    else:
        s = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + body + '</resources>\n'
    write(path, s)

def missing(t):
    return sorted(n for n in used[t] if n not in existing[t])

body = ''.join('    <item type="id" name="%s"/>\n' % n for n in missing('id') if n not in existing['id'])
if body: values_file('ids.xml', body)
body = ''.join('    <color name="%s">%s</color>\n' % (n, color_for(n)) for n in missing('color'))
if body: values_file('colors.xml', body)
def dimen(n):
    m = re.search(r'(\d+)(?:_(\d+))?(dp|sp|px)?$', n)
    if m:
        unit = m.group(3) or ('sp' if 'sp' in n or 'text' in n or 'font' in n else 'dp')
        return m.group(1) + ('.' + m.group(2) if m.group(2) else '') + unit
    return ('14sp' if 'text' in n or 'font' in n or 'size' in n else '8dp')
body = ''.join('    <dimen name="%s">%s</dimen>\n' % (n, dimen(n)) for n in missing('dimen'))
if body: values_file('dimens.xml', body)
body = ''.join('    <bool name="%s">false</bool>\n' % n for n in missing('bool'))
body += ''.join('    <integer name="%s">1</integer>\n' % n for n in missing('integer'))
body += ''.join('    <string-array name="%s">\n        <item>%s 1</item>\n        <item>%s 2</item>\n    </string-array>\n' % (n, n, n) for n in missing('array'))
if body: values_file('values.xml', body)
body = ''
for n in missing('attr'):
    body += '    <attr name="%s" format="reference"/>\n' % n
styleables = collections.defaultdict(list)
for n in used['styleable']:
    base = n.split('_')[0] if '_' in n else n
styl = sorted(used['styleable'])
bases = [n for n in styl if '_' not in n]
for b in bases:
    if b in existing['styleable']:
        continue
    attrs = [n[len(b) + 1:] for n in styl if n.startswith(b + '_')]
    body += '    <declare-styleable name="%s">\n' % b
    for a in attrs:
        if a.startswith('android_'):
            body += '        <attr name="android:%s"/>\n' % a[8:]
        else:
            fmt = 'reference|string' if 'entr' in a else 'dimension|integer|float|reference|color|string|boolean'
            if a in used['attr'] or a in existing['attr']:
                body += '        <attr name="%s"/>\n' % a
            else:
                body += '        <attr name="%s" format="%s"/>\n' % (a, fmt)
    body += '    </declare-styleable>\n'
if body: values_file('attrs.xml', body)
body = ''
for n in missing('style'):
    dialog = 'dialog' in n.lower() or 'Dialog' in n
    anim = 'anim' in n.lower()
    if anim:
        body += '    <style name="%s">\n        <item name="android:windowEnterAnimation">@android:anim/fade_in</item>\n        <item name="android:windowExitAnimation">@android:anim/fade_out</item>\n    </style>\n' % n
    elif dialog:
        body += '    <style name="%s" parent="Theme.AppCompat.Light.Dialog">\n        <item name="windowNoTitle">true</item>\n    </style>\n' % n
    else:
        body += '    <style name="%s" parent="Theme.AppCompat.Light.NoActionBar"/>\n' % n
if body: values_file('styles.xml', body)

for n in missing('anim'):
    write(os.path.join(RES, 'anim', n + '.xml'),
          '<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n'
          '    android:duration="200" android:fromAlpha="0.0" android:toAlpha="1.0"/>\n'
          if 'out' not in n and 'exit' not in n else
          '<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n'
          '    android:duration="200" android:fromAlpha="1.0" android:toAlpha="0.0"/>\n')
for t in ('drawable', 'mipmap'):
    for n in missing(t):
        c = color_for(n)[3:]
        rgb = (int(c[0:2], 16), int(c[2:4], 16), int(c[4:6], 16))
        p = os.path.join(RES, t, n + '.png')
        if dry:
            print('would write', p)
        else:
            os.makedirs(os.path.dirname(p), exist_ok=True); png(p, rgb)

# layouts: the views that the files which use a layout look up
VIEW_PKG = {'View': 'View'}
def view_types(s):
    out = collections.OrderedDict()
    for m in re.finditer(r'findRequiredViewAsType\(\s*\w+,\s*R\.id\.(\w+),[^;]*?([\w.]+)\.class\)', s):
        out.setdefault(m.group(1), m.group(2))
    for m in re.finditer(r'@BindView\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)\s*(?:public |protected |private )?([\w.<>]+)\s+\w+', s):
        out.setdefault(m.group(1), re.sub(r'<.*', '', m.group(2)))
    for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*(?:\w+\.)*findViewById\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)', s):
        out.setdefault(m.group(2), m.group(1))
    for m in re.finditer(r'(?:\w+\.)*findViewById\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)', s):
        out.setdefault(m.group(1), 'View')
    for m in re.finditer(r'R\.id\.(\w+)', s):
        out.setdefault(m.group(1), 'View')
    return out

imports_of = {}
def resolve(cls, s, path):
    if '.' in cls:
        return cls
    m = re.search(r'^import\s+([\w.]+\.' + cls + r');', s, re.M)
    if m:
        full = m.group(1)
        if full.startswith('android.widget.') or full.startswith('android.view.') or full.startswith('android.webkit.'):
            return cls if full.startswith(('android.widget.', 'android.view.', 'android.webkit.')) and cls not in ('View',) else cls
        return full
    if cls in ('View', 'TextView', 'ImageView', 'Button', 'EditText', 'ProgressBar', 'SeekBar', 'CheckBox', 'RadioButton',
               'RadioGroup', 'LinearLayout', 'FrameLayout', 'RelativeLayout', 'ListView', 'GridView', 'ScrollView',
               'HorizontalScrollView', 'ImageButton', 'Switch', 'ViewGroup', 'WebView', 'ViewStub', 'TextureView',
               'SurfaceView', 'VideoView', 'CheckedTextView', 'ToggleButton', 'RatingBar', 'Space', 'ViewFlipper',
               'AbsListView', 'ExpandableListView', 'TableLayout', 'GridLayout', 'CompoundButton'):
        return cls
    pkg = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
    return (pkg.group(1) + '.' + cls) if pkg else cls

ABSTRACT = {'ViewGroup': 'FrameLayout', 'AbsListView': 'ListView', 'CompoundButton': 'CheckBox', 'ViewStub': 'FrameLayout'}
layout_ids = collections.defaultdict(collections.OrderedDict)
layout_users = collections.defaultdict(list)
for p, s in texts.items():
    ls = set(re.findall(r'\bR\.layout\.(\w+)', s))
    if not ls:
        continue
    vt = view_types(s)
    binding = p[:-5] + '_ViewBinding.java' if p.endswith('.java') else None
    if binding and binding in texts:
        for k, v in view_types(texts[binding]).items():
            if k not in vt or vt[k] == 'View':
                vt[k] = resolve(v, texts[binding], binding)
    for k in list(vt):
        vt[k] = re.sub(r'<.*', '', vt[k])
        vt[k] = resolve(vt[k], s, p) if '.' not in vt[k] else vt[k]
    for l in ls:
        layout_users[l].append(p)
        for k, v in vt.items():
            if k not in layout_ids[l] or layout_ids[l][k] == 'View':
                layout_ids[l][k] = v

for n in missing('layout'):
    ids = layout_ids.get(n, {})
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"',
             '    android:layout_width="match_parent"', '    android:layout_height="match_parent"',
             '    android:orientation="vertical">']
    for i, t in ids.items():
        t = ABSTRACT.get(t, t)
        if t in ('androidx.recyclerview.widget.RecyclerView', 'RecyclerView', 'ListView', 'androidx.viewpager.widget.ViewPager',
                 'FrameLayout', 'WebView', 'ScrollView', 'GridView') or 'container' in i or 'pager' in i.lower():
            size = 'match_parent" android:layout_weight="1'
            lines.append('    <%s android:id="@+id/%s" android:layout_width="match_parent" android:layout_height="0dp" android:layout_weight="1"/>' % (t, i))
            continue
        lines.append('    <%s android:id="@+id/%s" android:layout_width="wrap_content" android:layout_height="wrap_content"/>' % (t, i))
    lines.append('</LinearLayout>')
    write(os.path.join(RES, 'layout', n + '.xml'), '\n'.join(lines) + '\n')
print('added:', {t: len(missing(t)) for t in used})
