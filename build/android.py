#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (runs in generate-sources).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars (main) and
   target/test-aars (test only): classes.jar and libs/*.jar into target/classes (or
   target/test-aar-classes), res/, R.txt and AndroidManifest.xml into target/aar/<name>/.
2. Cleans copies of the libraries' res so that Debian's aapt (API 29 framework) takes them.
3. Packages src/main/res with the libraries' res into one resources APK (the app's res first).
4. Writes the R classes: the app's (also as cz.alvivel.ivysilani.player.R and
   cz.calvotia.ct.playerlib2.R, which the code imports) and each library's, all with the ids
   of the one resource table.
5. Merges the libraries' manifests (their components, meta-data and permissions) into the app's,
   as target/AndroidManifest.xml, the manifest Robolectric starts the app from.
6. Writes com/android/tools/test_config.properties for Robolectric.

Usage: android.py <basedir> <target dir> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE, TARGET, FRAMEWORK = sys.argv[1:4]
APP_PACKAGE = "cz.alvivel.ivysilani"
APP_R_PACKAGES = [APP_PACKAGE, "cz.alvivel.ivysilani.player", "cz.calvotia.ct.playerlib2"]
FRAMEWORK_API = 29
# the legacy support library (dragged in by a legacy dependency) stays out of classes and res
SKIPPED = re.compile(r"^com\.android\.support\.")
ANDROID_NS = "http://schemas.android.com/apk/res/android"
for prefix, uri in {"android": ANDROID_NS, "app": "http://schemas.android.com/apk/res-auto",
                    "tools": "http://schemas.android.com/tools",
                    "xliff": "urn:oasis:names:tc:xliff:document:1.2"}.items():
    ET.register_namespace(prefix, uri)

AAR_ROOT = os.path.join(TARGET, "aar")
APP_RES = os.path.join(BASE, "src/main/res")
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APK = os.path.join(TARGET, "resources.ap_")
R_SRC = os.path.join(TARGET, "generated-sources/r")


def newer(out, inputs):
    return os.path.exists(out) and all(os.path.getmtime(i) <= os.path.getmtime(out) for i in inputs)


def unpack_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or re.match(r"META-INF/.*\.(SF|RSA|DSA|EC)$", n) or n == "module-info.class":
                continue
            z.extract(n, dest)


def unpack_aars():
    """Returns [(name, dir)] of the unpacked main AARs, in a fixed order."""
    libs = []
    for folder, classes in (("aars", os.path.join(TARGET, "classes")),
                            ("test-aars", os.path.join(TARGET, "test-aar-classes"))):
        src = os.path.join(TARGET, folder)
        if not os.path.isdir(src):
            continue
        for f in sorted(os.listdir(src)):
            name = f[:-4]
            if not f.endswith(".aar") or SKIPPED.match(name):
                continue
            if folder == "test-aars" and os.path.exists(os.path.join(TARGET, "aars", f)):
                continue
            out = os.path.join(AAR_ROOT, name)
            stamp = os.path.join(out, ".unpacked")
            if not newer(stamp, [os.path.join(src, f)]):
                shutil.rmtree(out, ignore_errors=True)
                os.makedirs(out)
                with zipfile.ZipFile(os.path.join(src, f)) as z:
                    for n in z.namelist():
                        if n.startswith("res/") or n in ("R.txt", "AndroidManifest.xml") or \
                                (n.endswith(".jar") and (n == "classes.jar" or n.startswith("libs/"))):
                            z.extract(n, out)
                libdir = os.path.join(out, "libs")
                jars = ["classes.jar"] + (["libs/" + j for j in sorted(os.listdir(libdir))] if os.path.isdir(libdir) else [])
                for jar in jars:
                    if os.path.exists(os.path.join(out, jar)):
                        unpack_jar(os.path.join(out, jar), classes)
                open(stamp, "w").close()
            if folder == "aars":
                libs.append((name, out))
    return libs


def manifest_package(path):
    return ET.parse(path).getroot().get("package")


# ---------------------------------------------------------------- res cleaning

REF = re.compile(r"[@?](?:\+)?(?:([\w.]+):)?(?:(\w+)/)?([\w.]+)")


def framework_public():
    """{(type, name)} of the framework's public resources."""
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], stdout=subprocess.PIPE, check=True).stdout.decode()
    return {(m.group(1), m.group(2)) for m in
            re.finditer(r"spec resource 0x\w+ android:(\w+)/([\w.]+): flags=0x4", out)}


def qualifiers_api(dirname):
    m = re.search(r"-v(\d+)(?:-|$)", dirname)
    return int(m.group(1)) if m else 0


def parse(path):
    try:
        return ET.parse(path)
    except ET.ParseError:
        return None


def values_items(root):
    """(type, name, element) of each resource a values file defines."""
    for el in root:
        if not isinstance(el.tag, str):
            continue
        tag = el.tag
        name = el.get("name")
        if name is None:
            continue
        if tag == "item":
            yield el.get("type"), name, el
        elif tag in ("string-array", "integer-array", "array"):
            yield "array", name, el
        elif tag == "declare-styleable":
            yield "styleable", name, el
            for a in el.findall("attr"):
                if a.get("format") or len(a):
                    yield "attr", a.get("name"), a
        elif tag in ("eat-comment", "skip", "public", "java-symbol"):
            continue
        else:
            yield tag, name, el


def clean_library_res(res_dirs, fw):
    """Rewrites the libraries' res copies in place (see the build notes for the rules)."""
    fw_attrs = {n for t, n in fw if t == "attr"}
    # 1. macros: collect, inline, drop
    macros = {}
    for d in res_dirs:
        for sub in os.listdir(d):
            if sub.startswith("values"):
                for f in os.listdir(os.path.join(d, sub)):
                    tree = parse(os.path.join(d, sub, f))
                    if tree is not None:
                        for el in tree.getroot().findall("macro"):
                            macros[el.get("name")] = (el.text or "").strip()
    defined_enums = set()
    files = []
    for d in res_dirs:
        for sub in sorted(os.listdir(d)):
            for f in sorted(os.listdir(os.path.join(d, sub))):
                files.append((d, sub, f))
    for d, sub, f in files:
        path = os.path.join(d, sub, f)
        if not f.endswith(".xml"):
            continue
        text = open(path, encoding="utf-8").read()
        orig = text
        for _ in range(5):
            new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            if new == text:
                break
            text = new
        if not sub.startswith("values"):
            text = re.sub(r'"@id/', '"@+id/', text)
        if text != orig:
            open(path, "w", encoding="utf-8").write(text)
        if not sub.startswith("values"):
            continue
        tree = parse(path)
        if tree is None:
            continue
        root = tree.getroot()
        changed = False
        for el in list(root):
            if el.tag == "macro":
                root.remove(el); changed = True
            elif el.tag == "id":
                el.tag = "item"; el.set("type", "id"); changed = True
            elif el.tag == "dimen" and (el.text or "").strip().endswith("%"):
                el.tag = "item"; el.set("type", "dimen"); el.set("format", "fraction"); changed = True
            elif el.tag == "attr" and (el.findall("enum") or el.findall("flag")):
                if el.get("name") in defined_enums:
                    root.remove(el); changed = True
                else:
                    defined_enums.add(el.get("name"))
            elif el.tag == "declare-styleable":
                for a in el.findall("attr"):
                    n = a.get("name")
                    if n.startswith("android:"):
                        if n[8:] in fw_attrs:
                            if a.get("format") or len(a):
                                for k in list(a.attrib):
                                    if k != "name":
                                        del a.attrib[k]
                                for c in list(a):
                                    a.remove(c)
                                changed = True
                        else:
                            a.set("name", "android_" + n[8:]); changed = True
                            if "android_" + n[8:] not in defined_enums:
                                defined_enums.add("android_" + n[8:])
                                a.set("format", "reference|string|color|dimension|boolean|integer|float|fraction")
                    elif a.findall("enum") or a.findall("flag"):
                        if n in defined_enums:
                            for k in list(a.attrib):
                                if k != "name":
                                    del a.attrib[k]
                            for c in list(a):
                                a.remove(c)
                            changed = True
                        else:
                            defined_enums.add(n)
        if changed:
            tree.write(path, encoding="utf-8", xml_declaration=True)

    # 2. repeat until stable: drop what references a resource nobody defines
    while True:
        defined = set(fw_tagged(fw))
        for d in [APP_RES] + res_dirs:
            if not os.path.isdir(d):
                continue
            for sub in os.listdir(d):
                rtype = sub.split("-")[0]
                for f in os.listdir(os.path.join(d, sub)):
                    path = os.path.join(d, sub, f)
                    if rtype == "values":
                        tree = parse(path)
                        if tree is None:
                            continue
                        for t, n, _ in values_items(tree.getroot()):
                            defined.add(("", t, n))
                    else:
                        defined.add(("", rtype, f.split(".")[0]))
                        if f.endswith(".xml"):
                            for m in re.finditer(r'@\+id/([\w.]+)', open(path, encoding="utf-8").read()):
                                defined.add(("", "id", m.group(1)))
        dropped = 0
        for d in res_dirs:
            for sub in list(os.listdir(d)):
                for f in list(os.listdir(os.path.join(d, sub))):
                    path = os.path.join(d, sub, f)
                    if not f.endswith(".xml"):
                        continue
                    if sub.startswith("values"):
                        tree = parse(path)
                        if tree is None:
                            continue
                        root = tree.getroot()
                        changed = False
                        for el in list(root):
                            if not isinstance(el.tag, str):
                                continue
                            if el.tag == "style":
                                parent = el.get("parent")
                                if parent and not resolves(parent, "style", defined):
                                    root.remove(el); changed = True; dropped += 1
                                    continue
                                for it in list(el):
                                    n = it.get("name", "")
                                    ok = resolves(n if ":" in n else n, "attr", defined, bare=True)
                                    if ok and it.text and it.text.strip()[:1] in "@?":
                                        ok = resolves(it.text.strip(), None, defined)
                                    if not ok:
                                        el.remove(it); changed = True; dropped += 1
                            elif el.tag in ("declare-styleable", "attr", "public"):
                                continue
                            else:
                                texts = [el.text or ""] + [c.text or "" for c in el.iter() if c is not el]
                                if any(t.strip()[:1] in "@?" and not resolves(t.strip(), None, defined)
                                       for t in texts if t.strip()):
                                    root.remove(el); changed = True; dropped += 1
                        if changed:
                            tree.write(path, encoding="utf-8", xml_declaration=True)
                    elif qualifiers_api(sub) > FRAMEWORK_API:
                        text = open(path, encoding="utf-8").read()
                        refs = re.findall(r'"([@?][^"]+)"', text)
                        attrs = re.findall(r'\s(android|app):(\w+)=', text)
                        if any(not resolves(r, None, defined) for r in refs) or \
                                any(p == "android" and n not in fw_attrs for p, n in attrs):
                            os.remove(path); dropped += 1
        if not dropped:
            break
        print(f"android.py: dropped {dropped} unresolved library resources", flush=True)


def fw_tagged(fw):
    for t, n in fw:
        yield ("android", t, n)


def resolves(ref, default_type, defined, bare=False):
    ref = ref.strip()
    if bare:
        if ref.startswith("android:"):
            return ("android", "attr", ref[8:]) in defined
        return ("", "attr", ref) in defined
    if ref.startswith("@null") or ref.startswith("@empty") or ref in ("@", "?"):
        return True
    if ref[:1] not in "@?":
        if default_type != "style":
            return True
        # a parent="[pkg:][style/]Name" without @
        m = re.match(r"(?:([\w.]+):)?(?:style/)?([\w.]+)$", ref)
        return not m or ("android" if m.group(1) == "android" else "", "style", m.group(2)) in defined
    m = REF.match(ref)
    if not m:
        return True
    pkg, rtype, name = m.group(1), m.group(2), m.group(3)
    if ref.startswith("?"):
        rtype = rtype or "attr"
    if ref.startswith("@+"):
        return True
    if rtype is None:
        return True
    ns = "android" if pkg == "android" else ""
    if pkg == "*android":
        ns = "android"
    return (ns, rtype, name) in defined


# ---------------------------------------------------------------- manifest

TOOLS_NS = "http://schemas.android.com/tools"
A = "{%s}" % ANDROID_NS


def merge_manifests(app_manifest, lib_manifests, out):
    """The app's manifest with each library's application children and permissions added: an
    element of the same tag and android:name is merged by adding the children it lacks."""
    ET.register_namespace("tools", TOOLS_NS)
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    package = root.get("package")
    app = root.find("application")
    have = {(el.tag, el.get(A + "name")): el for el in app}
    perms = {el.get(A + "name") for el in root.findall("uses-permission")}
    for path in lib_manifests:
        lib = ET.parse(path).getroot()
        for el in lib.findall("uses-permission"):
            if el.get(A + "name") not in perms:
                perms.add(el.get(A + "name"))
                root.insert(list(root).index(app), el)
        lib_app = lib.find("application")
        if lib_app is None:
            continue
        for el in lib_app:
            if not isinstance(el.tag, str) or el.get("{%s}node" % TOOLS_NS) == "remove":
                continue
            key = (el.tag, el.get(A + "name"))
            if key in have:
                names = {c.get(A + "name") for c in have[key]}
                for c in el:
                    if isinstance(c.tag, str) and c.get(A + "name") not in names:
                        have[key].append(c)
            else:
                have[key] = el
                app.append(el)
    text = ET.tostring(root, encoding="unicode").replace("${applicationId}", package)
    open(out, "w", encoding="utf-8").write('<?xml version="1.0" encoding="utf-8"?>\n' + text)


# ---------------------------------------------------------------- aapt and R

def read_symbols(path):
    """[(kind, type, name, value)] from an R.txt."""
    out = []
    for line in open(path):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            out.append(tuple(parts))
    return out


def write_r(package, symbols, final, names=None):
    by_type = {}
    for kind, rtype, name, value in symbols:
        if names is not None and (rtype, name) not in names:
            continue
        by_type.setdefault(rtype, []).append((kind, name, value))
    d = os.path.join(R_SRC, package.replace(".", "/"))
    os.makedirs(d, exist_ok=True)
    mod = "public static final" if final else "public static"
    with open(os.path.join(d, "R.java"), "w") as w:
        w.write(f"/* Generated by build/android.py from the app's resource table. */\npackage {package};\n\n"
                "public final class R {\n")
        for rtype in sorted(by_type):
            w.write(f"  public static final class {rtype} {{\n")
            for kind, name, value in by_type[rtype]:
                if kind == "int[]":
                    w.write(f"    {mod} int[] {name} = {value};\n")
                else:
                    w.write(f"    {mod} int {name} = {value};\n")
            w.write("  }\n")
        w.write("}\n")


def main():
    os.makedirs(AAR_ROOT, exist_ok=True)
    libs = unpack_aars()
    lib_res = [(n, os.path.join(d, "res")) for n, d in libs if os.path.isdir(os.path.join(d, "res"))]
    # media3-ui defines the same layouts and styles as exoplayer-ui: it must come first
    lib_res.sort(key=lambda p: 0 if "media3" in p[0] else 1)
    clean_root = os.path.join(TARGET, "aar-res")
    inputs = [MANIFEST, __file__] + [os.path.join(TARGET, "aars", n + ".aar") for n, _ in libs]
    for root, _, fs in os.walk(APP_RES):
        inputs += [os.path.join(root, f) for f in fs]
        inputs.append(root)
    merged = os.path.join(TARGET, "AndroidManifest.xml")
    merge_manifests(MANIFEST, [os.path.join(d, "AndroidManifest.xml") for _, d in libs
                               if os.path.exists(os.path.join(d, "AndroidManifest.xml"))], merged)
    symbols_txt = os.path.join(TARGET, "r-txt", "R.txt")
    if newer(APK, inputs) and newer(symbols_txt, inputs):
        print("android.py: resources up to date")
    else:
        if not os.path.isdir(clean_root) or not newer(os.path.join(clean_root, ".cleaned"), inputs[2:] + [__file__]):
            shutil.rmtree(clean_root, ignore_errors=True)
            for n, r in lib_res:
                shutil.copytree(r, os.path.join(clean_root, n))
            clean_library_res([os.path.join(clean_root, n) for n, _ in lib_res], framework_public())
            open(os.path.join(clean_root, ".cleaned"), "w").close()
        os.makedirs(os.path.dirname(symbols_txt), exist_ok=True)
        cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", merged,
               "-I", FRAMEWORK, "-F", APK, "--output-text-symbols", os.path.dirname(symbols_txt),
               "-J", os.path.join(TARGET, "r-txt")]
        if os.path.isdir(APP_RES):
            cmd += ["-S", APP_RES]
        for n, _ in lib_res:
            cmd += ["-S", os.path.join(clean_root, n)]
        assets = os.path.join(BASE, "src/main/assets")
        if os.path.isdir(assets):
            cmd += ["-A", assets]
        r = subprocess.run(cmd)
        if r.returncode:
            sys.exit("aapt failed")
    symbols = read_symbols(symbols_txt)
    shutil.rmtree(R_SRC, ignore_errors=True)
    for p in APP_R_PACKAGES:
        write_r(p, symbols, final=True)
    lib_names = {}
    for n, d in libs:
        rtxt = os.path.join(d, "R.txt")
        if not os.path.exists(rtxt) or not os.path.getsize(rtxt):
            continue
        pkg = manifest_package(os.path.join(d, "AndroidManifest.xml"))
        if pkg in APP_R_PACKAGES:
            continue
        lib_names.setdefault(pkg, set()).update((t, nm) for _, t, nm, _ in read_symbols(rtxt))
    for pkg, names in sorted(lib_names.items()):
        write_r(pkg, symbols, final=False, names=names)
    # Robolectric reads the resources APK and the manifest through this file
    props = os.path.join(TARGET, "test-classes/com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    assets = os.path.join(BASE, "src/main/assets")
    with open(props, "w") as w:
        w.write(f"android_resource_apk={APK}\nandroid_merged_manifest={merged}\n"
                f"android_merged_assets={assets}\nandroid_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
