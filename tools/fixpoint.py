#!/usr/bin/env python3
"""Developer tool: writes tools/includes/zz-excluded.txt so that Maven compiles the largest set of
src/main/java + stubs/java that builds. Runs tools/check.sh once (R, class path), then compiles
what is left again and again, leaving out each file javac names in an error, until none is named.
Usage: tools/fixpoint.py OUTDIR"""
import os, re, subprocess, sys
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
out = os.path.abspath(sys.argv[1])
subprocess.run([os.path.join(base, 'tools/check.sh'), out], check=True, stdout=subprocess.DEVNULL)
srcs = [l.strip() for l in open(os.path.join(out, 'sources.txt')) if l.strip()]
gen = [s for s in srcs if not (s.startswith('src/') or s.startswith('stubs/'))]
files = [s for s in srcs if s not in gen]
cp = open(os.path.join(base, 'target/cp.txt')).read().strip() + ':' + os.path.join(out, 'aar-classes')
excluded = set()
rx = re.compile(r'^(\S+\.java):\d+: error:', re.M)
for round_ in range(60):
    keep = [f for f in files if f not in excluded]
    with open(os.path.join(out, 'fp-sources.txt'), 'w') as fh:
        fh.write('\n'.join(keep + gen) + '\n')
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '100000',
                        '-d', os.path.join(out, 'fp-classes'), '-cp', cp, '@' + os.path.join(out, 'fp-sources.txt')],
                       cwd=base, capture_output=True, text=True)
    bad = {os.path.relpath(os.path.join(base, p), base) for p in rx.findall(r.stderr)}
    bad = {b for b in bad if b in files}
    print(f'round {round_}: {len(keep)} files, {len(bad)} with errors', flush=True)
    if r.returncode == 0 and not bad:
        break
    if not bad:
        print(r.stderr[-3000:]); sys.exit(1)
    excluded |= bad

def write(folder, left_out):
    with open(os.path.join(base, folder, 'zz-excluded.txt'), 'w') as fh:
        fh.write('# written by tools/fixpoint.py: files that do not compile yet\n')
        fh.write(''.join('!' + f + '\n' for f in sorted(left_out)))
write('tools/includes', excluded)
print(f'{len(files) - len(excluded)} of {len(files)} files compile; {len(excluded)} left out')

# the tests, against what compiled
tcp_file = os.path.join(base, 'target/cp-test.txt')
if not os.path.exists(tcp_file):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp-test.txt',
                    '-Dmdep.includeScope=test'], cwd=base, check=True, stdout=subprocess.DEVNULL)
tcp = open(tcp_file).read().strip() + ':' + os.path.join(out, 'aar-classes') + ':' + os.path.join(out, 'fp-classes')
tests = subprocess.run(['find', 'src/test/java', '-name', '*.java'], cwd=base, capture_output=True, text=True).stdout.split()
texcluded = set()
for round_ in range(30):
    keep = [f for f in tests if f not in texcluded]
    if not keep:
        break
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '100000',
                        '-d', os.path.join(out, 'fp-test-classes'), '-cp', tcp] + keep, cwd=base, capture_output=True, text=True)
    bad = {os.path.relpath(os.path.join(base, p), base) for p in rx.findall(r.stderr)} & set(tests)
    if r.returncode == 0 and not bad:
        break
    if not bad:
        print(r.stderr[-3000:]); sys.exit(1)
    texcluded |= bad
write('tools/includes-test', texcluded)
print(f'{len(tests) - len(texcluded)} of {len(tests)} test files compile')
