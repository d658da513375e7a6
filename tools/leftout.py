#!/usr/bin/env python3
"""Finds which Java files compile (javac to a fixed point: drop files with errors, again, until none),
then rewrites the left-out list in pom.xml between <!-- LEFT-OUT:BEGIN --> and <!-- LEFT-OUT:END -->.
Run from the project root after `mvn generate-sources` (needs target/classes with the AAR classes and
target/generated-sources/r). The Kotlin files in the build (pom.xml: all but KOTLIN-OUT) are compiled first,
with Maven, into target/kotlin-classes-probe, which javac then sees: Java that uses Kotlin classes comes in.
Usage: python3 tools/leftout.py [--check] [--errors FILE]
--check: only print what would be left out; --errors FILE: write the first round's errors (whole tree) there."""
import os, re, subprocess, sys, collections, tempfile, shutil

root = os.getcwd()
check = '--check' in sys.argv
errfile = sys.argv[sys.argv.index('--errors') + 1] if '--errors' in sys.argv else None
whyfile = sys.argv[sys.argv.index('--why') + 1] if '--why' in sys.argv else None
why = []
cpfile = os.path.join(root, 'target', 'cp.txt')
if not os.path.exists(cpfile) or os.path.getmtime(cpfile) < os.path.getmtime('pom.xml'):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile], check=True)
cp = open(cpfile).read().strip() + ':' + os.path.join(root, 'target', 'classes')

def javas(d):
    out = []
    for dp, _, fs in os.walk(d):
        for f in fs:
            if f.endswith('.java') and not re.search(r'\.\d+\.java$', f):
                out.append(os.path.join(dp, f))
    return out

srcs = sorted(javas('src/main/java'))
stubs = sorted(javas('stubs')) if os.path.isdir('stubs') else []
rs = javas('target/generated-sources/r')
kt_out = os.path.join(root, 'target', 'kotlin-classes-probe')
shutil.rmtree(kt_out, ignore_errors=True)
r = subprocess.run(['mvn', '-B', '-q', 'process-sources', '-Dkotlin.out=' + kt_out], capture_output=True, text=True)
if r.returncode:
    print('the Kotlin files in the build must compile first (leave one out in pom.xml, KOTLIN-OUT):')
    print((r.stdout + r.stderr)[-5000:])
    sys.exit(1)
cp = kt_out + ':' + cp
cur = list(srcs)
first = True
out = tempfile.mkdtemp()
while True:
    lst = os.path.join(out, 'files.txt')
    open(lst, 'w').write('\n'.join(cur + stubs + rs) + '\n')
    extra = [os.path.join(root, 'target', 'classes')]
    r = subprocess.run(['javac', '-J-Xmx4g', '-proc:none', '-nowarn', '-Xmaxerrs', '10000000', '-encoding', 'UTF-8',
                        '--release', '17', '-cp', cp, '-d', os.path.join(out, 'cls'), '@' + lst],
                       capture_output=True, text=True)
    if first and errfile:
        open(errfile, 'w').write(r.stderr)
    first = False
    bad = set()
    for line in r.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error:', line)
        if m:
            bad.add(os.path.relpath(m.group(1), root) if os.path.isabs(m.group(1)) else m.group(1))
    badstubs = [b for b in bad if b.startswith('stubs/') or b.startswith('target/')]
    if badstubs:
        print('errors outside src/main/java (stubs or R) must be mended first:', *sorted(badstubs)[:20], sep='\n  ')
        print('\n'.join(l for l in r.stderr.splitlines() if any(l.startswith(b) for b in badstubs))[:5000])
        sys.exit(1)
    if not bad:
        break
    why.append(r.stderr)
    cur = [f for f in cur if f not in bad]
    print('left out so far:', len(srcs) - len(cur), file=sys.stderr)

left = sorted(set(srcs) - set(cur))
if whyfile:
    open(whyfile, 'w').write('\n'.join(why))
# group: a folder whose files are all left out becomes folder/*.java
byd = collections.defaultdict(list)
for f in srcs:
    byd[os.path.dirname(f)].append(f)
lines = []
ls = set(left)
for d in sorted(byd):
    fs = byd[d]
    gone = [f for f in fs if f in ls]
    if not gone:
        continue
    rel = os.path.relpath(d, 'src/main/java')
    if len(gone) == len(fs):
        lines.append(rel + '/*.java')
    else:
        lines.extend(os.path.relpath(f, 'src/main/java') for f in gone)
print('compiled: %d of %d; left out: %d files in %d patterns' % (len(cur), len(srcs), len(left), len(lines)))
if check:
    sys.exit(0)
pom = open('pom.xml').read()
body = ''.join('          <exclude>%s</exclude>\n' % l for l in lines)
pom = re.sub(r'(<!-- LEFT-OUT:BEGIN[^\n]*\n).*?(\s*<!-- LEFT-OUT:END)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
