#!/usr/bin/env bash
# Compiles every source file, ignoring build/excluded-sources.txt, and prints the compiler's errors
# grouped by file (Kotlin first, then javac; a Java file that uses a Kotlin class that did not
# compile shows that as an error too). Usage: bash build/compile-all.sh [path-prefix ...]
# With prefixes (e.g. src/main/java/com/widget), only the files under them are listed.
# BUILD_DIR=/tmp/x gives the run a build folder of its own (default: target).
set -uo pipefail
cd "$(dirname "$0")/.."
B=$(mkdir -p "${BUILD_DIR:-target}" && cd "${BUILD_DIR:-target}" && pwd)
A=$B/all
rm -rf "$A" && mkdir -p "$A/kt" "$A/classes"
mvn -B -q -DskipTests -Dbuild.dir="$B" process-sources >"$A/mvn.log" 2>&1 || { cat "$A/mvn.log"; exit 1; }
mvn -B -q -Dbuild.dir="$B" dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile="$A/cp.txt" >>"$A/mvn.log" 2>&1
CP="$B/classes:$(cat "$A/cp.txt")"
SRC=(src/main/java "$B/generated-sources/r" "$B/generated-sources/protobuf/java")
[ -d stubs/java ] && SRC+=(stubs/java)

M2=~/.m2/repository/org/jetbrains
KV=$(sed -n 's|.*<kotlin.version>\(.*\)</kotlin.version>.*|\1|p' pom.xml)
KCP=$(ls "$M2"/kotlin/kotlin-compiler-embeddable/"$KV"/*.jar "$M2"/kotlin/kotlin-stdlib/"$KV"/*.jar \
  "$M2"/kotlin/kotlin-script-runtime/"$KV"/*.jar "$M2"/kotlin/kotlin-reflect/*/*.jar \
  "$M2"/kotlin/kotlin-daemon-embeddable/"$KV"/*.jar "$M2"/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar \
  "$M2"/intellij/deps/trove4j/*/*.jar "$M2"/annotations/*/*.jar 2>/dev/null | tr '\n' ':')
java -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
  -Xnullability-annotations=@android.annotation:ignore \
  -cp "$CP" -d "$A/kt" "${SRC[@]}" >"$A/kotlin.log" 2>&1

find "${SRC[@]}" -name '*.java' >"$A/java-files.txt"
javac -nowarn -proc:none -encoding UTF-8 --release 17 -Xmaxerrs 1000000 -implicit:none \
  -cp "$A/kt:$CP" -d "$A/classes" @"$A/java-files.txt" >"$A/javac.log" 2>&1

python3 - "$A/kotlin.log" "$A/javac.log" "$@" <<'EOF'
import re, sys, collections
errs = collections.OrderedDict()
for log in sys.argv[1:3]:
    last = None
    for line in open(log, encoding='utf-8', errors='replace'):
        if last and line.startswith('  symbol:'):
            last[-1] += ' (' + ' '.join(line.split()[1:]) + ')'
        m = re.match(r'(?:e: )?(?:file://)?(\S+\.(?:java|kt)):(\d+)(?::\d+)?:? error: (.*)', line.rstrip())
        if m:
            path = m.group(1)
            path = path[path.index('src/main/'):] if 'src/main/' in path else path
            last = errs.setdefault(path, [])
            last.append('%s: %s' % (m.group(2), m.group(3)))
prefixes = sys.argv[3:]
shown = [p for p in errs if not prefixes or any(p.startswith(x) for x in prefixes)]
total = 0
for p in shown:
    total += len(errs[p])
    print('== %s (%d)' % (p, len(errs[p])))
    for e in errs[p]:
        print('   ' + e)
print('%d errors in %d files' % (total, len(shown)))
EOF
