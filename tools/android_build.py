#!/usr/bin/env python3
"""Android side of the Maven build: what the Android Gradle plugin would otherwise do.

Run by exec-maven-plugin in generate-sources (see pom.xml). Steps:
1. unpack every AAR that maven-dependency-plugin copied to target/aars (test AARs to target/test-aars):
   its classes.jar and libs/*.jar go into target/classes (target/test-classes), so they are on every class path;
2. mend what Debian's aapt (Android 10) rejects in current AAR resources;
3. link the app's resources, the stand-ins' resources and every AAR's resources with aapt into
   target/app.ap_ and R.java files (one per manifest package and extra package) in target/generated-sources/r;
   The manifest linked is the main one plus the activities that library manifests would merge in for tests;
4. write com/android/tools/test_config.properties, by which Robolectric finds the manifest and resources.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_PACKAGE = "com.gnwl.app.ziti"
# R packages that the project's own code reads besides the manifest package (com.lorreria.privacy.R is
# hand-kept code and gets none).
EXTRA_PACKAGES = ["com.lorreria.weather.feature", "com.lorreria.magnifier.feature", "com.lorreria.adsdk"]
# Activities that library manifests declare and a manifest merger would add for tests.
TEST_ACTIVITIES = ["androidx.activity.ComponentActivity"]
LSTAR = "0x01010647"


def unpack(aar_dir, out_unpacked, out_classes):
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(out_unpacked, name)
        if not os.path.isdir(dest):
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar"))
            for jar in jars:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if not member.startswith("META-INF/") or member.endswith(".kotlin_module"):
                                z.extract(member, out_classes)
            mend_res(os.path.join(dest, "res"))
        res = os.path.join(dest, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        m = re.search(r'package="([^"]+)"', open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read())
        if m:
            packages.append(m.group(1))
    return res_dirs, packages


def mend_res(res):
    for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
        new = "\n".join(l for l in new.split("\n") if "android:lStar" not in l)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def restore_lstar(r_dir):
    """Puts android:lStar back into ColorStateListItem, which the mended androidx.core res lost."""
    for path in glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True):
        text = open(path, encoding="utf-8").read()
        m = re.search(r"public static (final )?int\[\] ColorStateListItem=\{([^}]*)\};", text)
        if not m or "ColorStateListItem_android_lStar" in text:
            continue
        ids = [s.strip() for s in m.group(2).split(",") if s.strip()]
        old = list(ids)
        ids.append(LSTAR)
        ids.sort(key=lambda s: int(s, 16))
        pos = ids.index(LSTAR)
        text = text.replace(m.group(0), m.group(0).replace(m.group(2), ", ".join(ids)))
        fields = re.findall(r"public static (?:final )?int ColorStateListItem_(\w+)=(\d+);", text)
        for field, idx in fields:
            if int(idx) >= pos:
                text = re.sub(r"(public static (?:final )?int ColorStateListItem_%s=)%s;" % (field, idx),
                              r"\g<1>%d;" % (int(idx) + 1), text)
        anchor = re.search(r"public static (final )?int ColorStateListItem_\w+=\d+;", text)
        final = anchor.group(1) or ""
        text = text[:anchor.start()] + "public static %sint ColorStateListItem_android_lStar=%d;\n        " % (final, pos) + text[anchor.start():]
        open(path, "w", encoding="utf-8").write(text)
        assert len(old) + 1 == len(ids)


def main():
    res_dirs, packages = unpack(os.path.join(T, "aars"), os.path.join(T, "aar-unpacked"), os.path.join(T, "classes"))
    test_res, test_packages = unpack(os.path.join(T, "test-aars"), os.path.join(T, "aar-unpacked-test"), os.path.join(T, "test-classes"))
    assets = os.path.join(T, "merged-assets")
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    for src in [os.path.join(ROOT, "src/main/assets"), os.path.join(T, "generated-assets")]:
        if os.path.isdir(src):
            shutil.copytree(src, assets, dirs_exist_ok=True)
    r_dir = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    own_res = [d for d in [os.path.join(ROOT, "src/main/res"), os.path.join(ROOT, "stubs/res")] if os.path.isdir(d)]
    extra = [p for p in dict.fromkeys(EXTRA_PACKAGES + packages + test_packages) if p != APP_PACKAGE]
    manifest = open(MANIFEST, encoding="utf-8").read()
    decl = "".join('\n        <activity android:name="%s" android:exported="true" />' % a for a in TEST_ACTIVITIES)
    manifest = re.sub(r"(<application[^>]*?)(/>)", r"\1>\n    </application>", manifest, count=1, flags=re.S)
    manifest = re.sub(r"(<application[^>]*>)", lambda m: m.group(1) + decl, manifest, count=1, flags=re.S)
    test_manifest = os.path.join(T, "test-manifest", "AndroidManifest.xml")
    os.makedirs(os.path.dirname(test_manifest), exist_ok=True)
    open(test_manifest, "w", encoding="utf-8").write(manifest)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", test_manifest,
           "-I", FRAMEWORK, "-A", assets, "--extra-packages", ":".join(extra), "-J", r_dir,
           "-F", os.path.join(T, "app.ap_")]
    for d in own_res + res_dirs + test_res:
        cmd += ["-S", d]
    subprocess.run(cmd, check=True)
    restore_lstar(r_dir)
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (test_manifest, os.path.join(T, "app.ap_"), APP_PACKAGE))


if __name__ == "__main__":
    main()
