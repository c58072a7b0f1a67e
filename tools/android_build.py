#!/usr/bin/env python3
"""The Android part of the Maven build, run in generate-sources.

1. Copies src/main/java into target/compile-src, less the paths in excluded-sources.txt (a path
   or an Ant pattern a line, relative to src/main/java; # starts a comment).
2. Unpacks each AAR that Maven copied into target/aar: its classes.jar and libs/*.jar go into
   target/classes; its res/ is mended where Debian's aapt (v1) rejects it.
3. Runs aapt over the app's manifest, res and assets with every AAR's res, writing the R classes of the
   app and of each library package into target/generated-sources/r and the resource table into
   target/resources.ap_.
4. Writes com/android/tools/test_config.properties, by which Robolectric finds those resources.
Usage: android_build.py <project dir> <target dir> <local Maven repository>
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

project, target, repo = sys.argv[1:4]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.localnews.android.telrenia.kr"


def ant_regex(pattern):
    """An Ant pattern as a regex: ** any folders, * any name part, ? one character."""
    pattern = pattern.strip().lstrip("/")
    if pattern.endswith("/"):
        pattern += "**"
    out = ""
    i = 0
    while i < len(pattern):
        if pattern.startswith("**/", i):
            out += "(?:.*/)?"
            i += 3
        elif pattern.startswith("**", i):
            out += ".*"
            i += 2
        elif pattern[i] == "*":
            out += "[^/]*"
            i += 1
        elif pattern[i] == "?":
            out += "[^/]"
            i += 1
        else:
            out += re.escape(pattern[i])
            i += 1
    return re.compile(out + "$")


def sync_sources():
    src = os.path.join(project, "src/main/java")
    dest = os.path.join(target, "compile-src")
    excluded = []
    list_file = os.path.join(project, "excluded-sources.txt")
    if os.path.exists(list_file):
        for line in open(list_file, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                excluded.append(ant_regex(line))
    wanted = set()
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src).replace(os.sep, "/")
            if not any(p.match(rel) for p in excluded):
                wanted.add(rel)
    for root, _, files in os.walk(dest):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), dest).replace(os.sep, "/")
            if rel not in wanted:
                os.remove(os.path.join(root, name))
    for rel in wanted:
        a, b = os.path.join(src, rel), os.path.join(dest, rel)
        if not os.path.exists(b) or os.path.getmtime(a) != os.path.getmtime(b) or os.path.getsize(a) != os.path.getsize(b):
            os.makedirs(os.path.dirname(b), exist_ok=True)
            shutil.copy2(a, b)
    print(f"android_build: {len(wanted)} source files in the build, {len(excluded)} exclusion patterns")


def mend_values(text):
    """Rewrites value resources that aapt v1 rejects into forms it takes."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = text.replace('<attr name="android:lStar" />', '<attr name="android_lStar" format="float"/>')

    def dedupe(match):
        seen, lines = set(), []
        for line in match.group(0).split("\n"):
            name = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if name:
                if name.group(1) in seen:
                    continue
                seen.add(name.group(1))
            lines.append(line)
        return "\n".join(lines)

    return re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)


def mend_res(res):
    macros = {}
    for root, dirs, files in os.walk(res):
        for name in files:
            path = os.path.join(root, name)
            if name.endswith(".xml"):
                for key, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()):
                    macros[key] = value
    for folder in os.listdir(res):
        version = re.search(r"-v(\d+)", folder)
        if version and int(version.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
    for root, dirs, files in os.walk(res):
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(root, name)
            text = open(path, encoding="utf-8").read()
            new = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
            new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
            if os.path.basename(root).startswith("values"):
                new = mend_values(new)
            else:
                new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
                if os.path.basename(root).startswith("layout"):
                    new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def unpack_aars():
    """Each AAR once: classes onto target/classes, res mended in its own folder."""
    aars = os.path.join(target, "aar")
    unpacked = os.path.join(target, "aar-unpacked")
    classes = os.path.join(target, "classes")
    libraries = []
    library_classes = set()
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        folder = os.path.join(unpacked, name[:-4])
        marker = os.path.join(folder, "classes.txt")
        if not os.path.exists(marker) or not os.path.exists(classes):
            shutil.rmtree(folder, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as aar:
                aar.extractall(folder)
            jars = [os.path.join(folder, "classes.jar")]
            libs = os.path.join(folder, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            extracted = []
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry.endswith((".class", ".kotlin_module")) or not entry.startswith("META-INF/"):
                                z.extract(entry, classes)
                                extracted.append(entry)
            with open(os.path.join(folder, "classes.txt"), "w") as f:
                f.write("\n".join(extracted))
            if os.path.isdir(os.path.join(folder, "res")):
                mend_res(os.path.join(folder, "res"))
        library_classes.update(open(os.path.join(folder, "classes.txt")).read().split("\n"))
        manifest = open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(folder, "res")
        if os.path.isdir(res) and os.listdir(res):
            libraries.append((package, res))
    # What an earlier compile left in target/classes goes, so that no class of a file now left
    # out of the build is still found there.
    for root, _, files in os.walk(classes):
        for name in files:
            path = os.path.join(root, name)
            if os.path.relpath(path, classes).replace(os.sep, "/") not in library_classes:
                os.remove(path)
    return libraries


def run_aapt(libraries):
    gen = os.path.join(target, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(project, "src/main/AndroidManifest.xml")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
               "-J", gen, "-F", os.path.join(target, "resources.ap_")]
    app_res = os.path.join(project, "src/main/res")
    if os.path.isdir(app_res):
        command += ["-S", app_res]
    for _, res in libraries:
        command += ["-S", res]
    assets = os.path.join(project, "src/main/assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    packages = sorted({p for p, _ in libraries if p != APP_PACKAGE})
    if packages:
        command += ["--extra-packages", ":".join(packages)]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("android_build: aapt failed")
    config = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\n")
        f.write(f"android_resource_apk={os.path.join(target, 'resources.ap_')}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


sync_sources()
run_aapt(unpack_aars())
