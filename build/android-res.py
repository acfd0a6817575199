#!/usr/bin/env python3
"""Build step that Maven cannot do alone (run by exec-maven-plugin in generate-sources).

Maven puts no AAR on a class path. This unpacks every AAR that maven-dependency-plugin listed,
puts its classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes),
mends the few library resources that Debian's aapt (v1) cannot read, and runs aapt once to make
R.java for the app and every library package, and the resources.ap_ that Robolectric loads.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

target = sys.argv[1]
base = os.path.dirname(target)
unpacked = os.path.join(target, 'aars')


def aars(name):
    path = os.path.join(target, name)
    text = open(path).read().strip() if os.path.exists(path) else ''
    return [p for p in text.split(os.pathsep) if p.endswith('.aar')]


def extract_jar(jar, into):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if not entry.startswith('META-INF/MANIFEST'):
                z.extract(entry, into)


def mend(res):
    """Rewrites what aapt v1 rejects, in the unpacked copy only."""
    for path in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        if os.sep + 'layout' in path:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


runtime = aars('aars-runtime.txt')
test_only = [a for a in aars('aars-test.txt') if a not in runtime]
res_dirs, packages = [], []
if os.path.isdir(unpacked):
    shutil.rmtree(unpacked)
for aar in runtime + test_only:
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    classes = os.path.join(target, 'test-classes' if aar in test_only else 'classes')
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            extract_jar(jar, classes)
    if aar in test_only:
        continue
    manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    res = os.path.join(out, 'res')
    if os.path.isdir(res):
        mend(res)
        res_dirs.append(res)

gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(gen, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
       '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
       '-I', '/usr/share/android-framework-res/framework-res.apk',
       '-S', os.path.join(base, 'src', 'main', 'res')]
for res in res_dirs:
    cmd += ['-S', res]
cmd += ['-A', os.path.join(base, 'src', 'main', 'assets'), '-J', gen,
        '-F', os.path.join(target, 'resources.ap_'), '--extra-packages', ':'.join(packages)]
sys.exit(subprocess.call(cmd))
