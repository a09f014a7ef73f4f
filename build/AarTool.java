// Build helper run by Maven (exec-maven-plugin, generate-sources) with the JDK's source launcher:
//   java build/AarTool.java key=value ...
// It brings Android AAR dependencies into a plain Maven/Robolectric build without the Android SDK:
//  1. unzips every AAR (Maven's unpack goal has no 'aar' unarchiver) into work/<name>/
//  2. copies the classes of classes.jar and libs/*.jar into target/classes (main) or
//     target/test-classes (test), which every compiler and surefire already have on the class path
//  3. copies each AAR's res/ into work/<name>/res-v1/ rewritten for Debian's aapt v1 + API 29 framework
//  4. links app + library resources with one `aapt package` into a resources apk, the app's R.java
//     (aapt) and every library package's R.java (from the library's R.txt, ids from the merged table)
//  5. writes com/android/tools/test_config.properties so Robolectric finds apk and manifest
// Every step is skipped when its outputs are newer than its inputs (second runs are fast).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All state is static and lasts one run: opt holds the arguments, and the caches below are filled
 * on first use by the steps that main calls in order.
 */
public class AarTool {
  /**
   * fixXmlFile compares attribute namespaces with this URI, so an android attribute is found
   * whatever prefix the file binds to it.
   */
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  /**
   * Holds the arguments from main, key to value. A required key that is absent gives null, and
   * Paths.get(null) then throws a NullPointerException where it is first used.
   */
  static Map<String, String> opt = new HashMap<>();
  /**
   * Null until frameworkAttrs() first runs aapt; after that it is never empty, since an empty read
   * throws.
   */
  static Set<String> frameworkAttrs;               // public android:attr names the -I framework knows
  /**
   * The TreeMap keeps the keys sorted. Only link prints it, so a run that finds the apk up to date
   * never shows it, and a run that skips every rewrite has nothing in it.
   */
  static final Map<String, Integer> dropped = new TreeMap<>(); // what the rewrite removed, for the log
  static boolean verbose;

  public static void main(String[] args) throws Exception {
    // Each argument splits at its first '=', so a value may itself hold '='. An argument without
    // '=' makes substring(0, -1) throw, and a repeated key keeps its last value.
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    verbose = Boolean.parseBoolean(opt.getOrDefault("verbose", "false"));
    long t0 = System.currentTimeMillis();
    // This is checked before any unzipping, so a missing framework stops the build before work/ or
    // the class folders change.
    if (!Files.exists(Paths.get(opt.get("framework"))))
      throw new IllegalStateException(opt.get("framework") + " missing: apt-get install -y aapt android-framework-res");
    Path work = Paths.get(opt.get("work"));
    Files.createDirectories(work);
    List<Path> mainAars = readList(opt.get("mainAars")), testAars = readList(opt.get("testAars"));
    List<Lib> libs = new ArrayList<>();
    // Only main AARs become Lib entries that are rewritten and linked; test AARs only add their
    // classes to testClasses.
    for (Path aar : mainAars) libs.add(prepare(aar, work, Paths.get(opt.get("classes"))));
    for (Path aar : testAars) prepare(aar, work, Paths.get(opt.get("testClasses")));
    // This runs only after every AAR is prepared, because macros(all) reads the res of all
    // libraries on its first call.
    for (Lib l : libs) rewriteIfNeeded(l, libs);
    // link needs lib.res, which only rewriteIfNeeded sets; writeTestConfig then points at the apk
    // that link wrote or kept.
    link(libs, work);
    writeTestConfig();
    log("AAR prep done in " + (System.currentTimeMillis() - t0) + " ms (" + mainAars.size() + " main, "
        + testAars.size() + " test AARs)");
  }

  static void log(String s) { System.out.println("[aar-tool] " + s); }

  /**
   * The file holds AAR paths joined by the platform path separator; on Unix, a.aar:b.aar gives two
   * paths. A null, missing or blank file gives an empty list.
   */
  static List<Path> readList(String file) throws IOException {
    if (file == null || !Files.exists(Paths.get(file))) return List.of();
    String s = Files.readString(Paths.get(file)).trim();
    if (s.isEmpty()) return List.of();
    return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
  }

  /**
   * pkg is null when the manifest or its package attribute is missing, res stays null unless
   * res-v1 holds a file, and rtxt is null for a missing or empty R.txt. Libs with a null pkg or
   * rtxt get no R class in link.
   */
  static class Lib { String pkg; Path dir; Path res; Path rtxt; }

  // ---- 1-3: unzip, classes, resources ----
  static Lib prepare(Path aar, Path work, Path classesOut) throws Exception {
    // The hex hash of the AAR's folder keeps two AARs with the same file name from different
    // folders apart: core-1.0.aar becomes core-1.0-<hash>.
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "") + "-"
        + Integer.toHexString(aar.toAbsolutePath().getParent().toString().hashCode());
    Path dir = work.resolve(name);
    Path stamp = dir.resolve(".unpacked");
    // The AAR is unpacked again when the stamp is missing or older than it. The folder is wiped
    // first so files of an earlier AAR do not stay, while classes already in classesOut are only
    // overwritten, never removed.
    if (!isNewer(stamp, aar)) {
      deleteTree(dir);
      unzip(aar, dir);
      Path cls = dir.resolve("classes.jar");
      if (Files.exists(cls)) unzip(cls, classesOut);
      Path libsDir = dir.resolve("libs");
      if (Files.isDirectory(libsDir))
        try (Stream<Path> s = Files.list(libsDir)) {
          for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(j, classesOut);
        }
      // The stamp is written last, so an unpack that fails half way leaves no stamp and is redone
      // on the next run.
      touch(stamp);
    }
    Lib lib = new Lib();
    lib.dir = dir;
    // Package and R.txt are read on every run, also when the unpack was skipped, because main
    // builds the Lib list anew each time.
    lib.pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
    Path rtxt = dir.resolve("R.txt");
    lib.rtxt = Files.exists(rtxt) && Files.size(rtxt) > 0 ? rtxt : null;
    return lib;
  }

  static void rewriteIfNeeded(Lib lib, List<Lib> all) throws Exception {
    Path res = lib.dir.resolve("res");
    // A library with no res folder, or only empty folders, keeps res null and adds no -S to the
    // aapt call.
    if (!Files.isDirectory(res) || !hasFiles(res)) return;
    Path out = lib.dir.resolve("res-v1");
    Path rstamp = lib.dir.resolve(".res-v1");
    // The rewrite is redone whenever the AAR was unpacked again, because the fresh unpack makes
    // .unpacked newer than .res-v1.
    if (!isNewer(rstamp, lib.dir.resolve(".unpacked"))) {
      deleteTree(out);
      rewriteRes(res, out, macros(all));
      touch(rstamp);
    }
    // res-v1 can be empty when every file sat in a folder above maxResVersion; such a library is
    // left out of the link.
    if (hasFiles(out)) lib.res = out;
  }

  // <macro> (aapt2 only) is resolved by the consumer's linker: collect every library's macros once
  static Map<String, String> macros;
  /**
   * The map is built once per run from the first list passed and cached in the static field; later
   * calls return it whatever they pass. Only XML files in values* folders that contain <macro are
   * parsed, and a name defined twice keeps the value read last.
   */
  static Map<String, String> macros(List<Lib> all) throws Exception {
    if (macros != null) return macros;
    macros = new HashMap<>();
    for (Lib l : all) {
      Path res = l.dir.resolve("res");
      if (!Files.isDirectory(res)) continue;
      try (Stream<Path> s = Files.walk(res)) {
        for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
            && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
          if (!Files.readString(f).contains("<macro")) continue;
          for (Element e : children(parse(f).getDocumentElement()))
            if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
        }
      }
    }
    return macros;
  }

  static String expandMacro(String v) {
    for (int i = 0; i < 10 && v.startsWith("@macro/"); i++) {
      String r = macros.get(v.substring(7));
      if (r == null) break;
      v = r;
      count("@macro expanded");
    }
    return v;
  }

  static boolean expandMacros(Node n) {
    boolean changed = false;
    if (n instanceof Element) {
      NamedNodeMap attrs = n.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++) {
        Attr a = (Attr) attrs.item(i);
        if (a.getValue().startsWith("@macro/")) { a.setValue(expandMacro(a.getValue())); changed = true; }
      }
    } else if (n instanceof Text && n.getNodeValue().trim().startsWith("@macro/")) {
      n.setNodeValue(expandMacro(n.getNodeValue().trim())); changed = true;
    }
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) changed |= expandMacros(c);
    return changed;
  }

  /**
   * Returns true as soon as any regular file exists anywhere below d; a tree of empty folders
   * counts as empty.
   */
  static boolean hasFiles(Path d) throws IOException {
    try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  static String manifestPackage(Path manifest) throws Exception {
    if (!Files.exists(manifest)) return null;
    // A regex over the raw text finds the package instead of an XML parse, and the first match in
    // the file wins.
    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  // aapt v1 (Android 10) + the API 29 framework cannot read everything aapt2-era AARs contain.
  static void rewriteRes(Path res, Path out, Map<String, String> macros) throws Exception {
    // The default of 29 matches the API 29 framework given with -I; link uses the same option and
    // default for --max-res-version.
    int maxRes = Integer.parseInt(opt.getOrDefault("maxResVersion", "29"));
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      Path rel = res.relativize(f);
      String folder = rel.getName(0).toString();
      // The version qualifier must end the name or be followed by '-'. So values-v31 gives 31 and
      // is skipped, and values-night-v8 is kept. The log key replaces the leading type, so
      // drawable-anydpi-v33 is counted as *-anydpi-v33.
      Matcher v = Pattern.compile("-v(\\d+)(?:-|$)").matcher(folder);
      if (v.find() && Integer.parseInt(v.group(1)) > maxRes) { count("folder " + folder.replaceAll("^[a-z]+-", "*-")); continue; }
      Path dest = out.resolve(rel);
      Files.createDirectories(dest.getParent());
      if (f.toString().endsWith(".xml")) {
        String text = Files.readString(f);
        // This plain text check comes first, so XML files with none of these markers are copied
        // byte for byte, without a parse and rewrite.
        if (text.contains("@macro/") || text.contains("<macro") || text.contains("<id ") || text.contains("android:") || text.contains("@id/")
            || text.contains("declare-styleable")) {
          Document doc = parse(f);
          boolean changed = expandMacros(doc.getDocumentElement());
          // Files in values folders get element fixes, and all other folders get attribute fixes;
          // continue skips the plain copy only when something changed.
          changed |= folder.startsWith("values") ? fixValues(doc) : fixXmlFile(doc.getDocumentElement());
          if (changed) { write(doc, dest); continue; }
        }
      }
      Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /**
   * Only the direct children of the root are looked at. children() returns a copy, so replacing or
   * removing children inside the loop does not disturb the iteration.
   */
  static boolean fixValues(Document doc) {
    boolean changed = false;
    Element root = doc.getDocumentElement();
    for (Element e : children(root)) {
      switch (e.getTagName()) {
        case "id": {  // aapt2 shorthand; aapt v1 wants <item type="id" name=".."/>
          Element item = doc.createElement("item");
          item.setAttribute("type", "id");
          item.setAttribute("name", e.getAttribute("name"));
          root.replaceChild(item, e); changed = true; break;
        }
        case "dimen": {  // aapt2 takes fractions in <dimen>; aapt v1 only as <item type="dimen" format="fraction">
          if (e.getTextContent().trim().endsWith("%")) {
            Element item = doc.createElement("item");
            item.setAttribute("type", "dimen");
            item.setAttribute("format", "fraction");
            item.setAttribute("name", e.getAttribute("name"));
            item.setTextContent(e.getTextContent().trim());
            root.replaceChild(item, e); count("fraction <dimen>"); changed = true;
          }
          break;
        }
        // These are removed outright: macro references were already expanded from every library's
        // macros before this runs.
        case "macro": case "overlayable": case "staging-public-group": case "staging-public-group-final":
          root.removeChild(e); count("<" + e.getTagName() + ">"); changed = true; break;
        case "declare-styleable": {
          Set<String> seen = new HashSet<>();
          for (Element a : children(e)) {
            String n = a.getAttribute("name");
            // The first declaration of a name is kept. An android: attr the framework lacks is
            // dropped, which is why link later finds styleable indexes such as Foo_android_lStar
            // missing and aliases them.
            if (!seen.add(n)) { e.removeChild(a); count("duplicate styleable attr"); changed = true; }
            else if (unknownAndroidAttr(n)) { e.removeChild(a); count("styleable " + n); changed = true; }
            else if (n.startsWith("android:") && (a.hasAttribute("format") || a.hasChildNodes())) {
              // a framework attr can only be referenced, not re-declared with a format (aapt v1 refuses)
              a.removeAttribute("format");
              while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
              count("format on framework attr"); changed = true;
            }
          }
          break;
        }
        // Items that set an android: attr unknown to the framework are dropped; library attrs
        // without that prefix always stay.
        case "style": {
          for (Element it : children(e))
            if (unknownAndroidAttr(it.getAttribute("name"))) { e.removeChild(it); count("style item " + it.getAttribute("name")); changed = true; }
          break;
        }
        default:
      }
    }
    return changed;
  }

  static boolean fixXmlFile(Element e) {
    boolean changed = false;
    NamedNodeMap attrs = e.getAttributes();
    // The loop runs from the last attribute down, because removeAttributeNode shrinks the
    // NamedNodeMap and counting up would skip the attribute after each removed one.
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      if (a.getValue().startsWith("@id/")) {  // aapt2 accepts forward references to ids, aapt v1 needs @+id
        a.setValue("@+id/" + a.getValue().substring(4)); changed = true;
      }
      // getNamespaceURI and getLocalName need the namespace-aware parse that parse() sets up.
      if (ANDROID_NS.equals(a.getNamespaceURI()) && unknownAndroidAttr("android:" + a.getLocalName())) {
        e.removeAttributeNode(a); count("xml attr android:" + a.getLocalName()); changed = true;
      }
    }
    for (Element c : children(e)) changed |= fixXmlFile(c);
    return changed;
  }

  static boolean unknownAndroidAttr(String name) {
    // Names without the android: prefix are never unknown; substring(8) strips the prefix before
    // the lookup.
    if (!name.startsWith("android:")) return false;
    return !frameworkAttrs().contains(name.substring(8));
  }

  /**
   * Runs aapt dump resources on the framework once and keeps the names of the android:attr specs
   * whose ids begin 0x0101. The exit code is not read; an empty result throws instead, so a wrong
   * path fails the build rather than dropping every android attr. Checked exceptions are wrapped
   * because callers declare none.
   */
  static synchronized Set<String> frameworkAttrs() {
    if (frameworkAttrs == null) {
      try {
        Process p = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "dump", "resources", opt.get("framework"))
            .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        frameworkAttrs = new HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/(\\w+)").matcher(out);
        while (m.find()) frameworkAttrs.add(m.group(1));
        if (frameworkAttrs.isEmpty()) throw new IllegalStateException("no attrs read from " + opt.get("framework"));
      } catch (Exception ex) { throw new RuntimeException(ex); }
    }
    return frameworkAttrs;
  }

  /**
   * Counts one per occurrence and kind; for example, two drops of android:lStar in styleables give
   * {styleable android:lStar=2}.
   */
  static void count(String what) { synchronized (dropped) { dropped.merge(what, 1, Integer::sum); } }

  // ---- 4: link ----
  static void link(List<Lib> libs, Path work) throws Exception {
    Path apk = Paths.get(opt.get("apk")), gen = Paths.get(opt.get("gen"));
    Path manifest = Paths.get(opt.get("manifest")), appRes = Paths.get(opt.get("res"));
    List<Path> inputs = new ArrayList<>(List.of(manifest));
    try (Stream<Path> s = Files.walk(appRes)) { inputs.addAll(s.collect(Collectors.toList())); }
    for (Lib l : libs) inputs.add(l.dir.resolve(".res-v1"));
    inputs.add(Paths.get(opt.get("mainAars")));
    // aapt is skipped when the apk is at least as new as the manifest, every path under app res,
    // each library's .res-v1 stamp and the main AAR list. Inputs that do not exist, such as the
    // stamp of a library without res, do not force a link, and gen keeps the last R files.
    if (Files.exists(apk) && inputs.stream().allMatch(p -> !Files.exists(p) || isNewer(apk, p))) {
      log("resources up to date: " + apk); return;
    }
    // gen is emptied so R.java files of packages no longer linked are not left to be compiled.
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    Path symbols = work.resolve("symbols");
    Files.createDirectories(symbols);
    // -m puts R.java in package folders under gen, --auto-add-overlay lets each later -S add
    // resources the app's res lacks, and --output-text-symbols writes the merged R.txt that the
    // library R classes below are built from.
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors", "--max-res-version", opt.getOrDefault("maxResVersion", "29"),
        "-M", manifest.toString(), "-I", opt.get("framework"), "-J", gen.toString(),
        "--output-text-symbols", symbols.toString(), "-F", apk.toString(), "-S", appRes.toString()));
    if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) { cmd.add("-A"); cmd.add(opt.get("assets")); }
    // the app's R again in each package its code imports R from (final ids, same table)
    if (opt.containsKey("extraPackages")) { cmd.add("--extra-packages"); cmd.add(opt.get("extraPackages")); }
    for (Lib l : libs) if (l.res != null) { cmd.add("-S"); cmd.add(l.res.toString()); }
    if (verbose) log(String.join(" ", cmd));
    if (!dropped.isEmpty()) log("rewritten for aapt v1/API " + opt.getOrDefault("maxResVersion", "29") + ": " + dropped);
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    // ResourceType warnings, max res notices and blank lines are dropped; only other aapt output
    // is printed.
    String shown = Arrays.stream(out.split("\n"))
        .filter(l -> !l.contains("ResourceType W") && !l.startsWith("max res ") && !l.isBlank())
        .collect(Collectors.joining("\n"));
    if (!shown.isEmpty()) System.out.println(shown);
    // The apk is removed on failure so the next run cannot take it for up to date.
    if (rc != 0) { Files.deleteIfExists(apk); throw new IllegalStateException("aapt failed (" + rc + ")"); }

    // library R classes: a library's R.txt names its symbols, the merged table gives their final ids
    Map<String, String> table = new LinkedHashMap<>();
    // R.txt lines read like int color foo 0x7f.. or int[] styleable Foo { 0x.., 0x.. }. Splitting
    // into at most four fields keeps an array value whole, and type plus name form the key.
    for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
      String[] t = line.split(" ", 4);
      if (t.length == 4) table.put(t[1] + " " + t[2], line);
    }
    String appPkg = manifestPackage(manifest);
    Map<String, Set<String>> perPkg = new TreeMap<>();
    for (Lib l : libs) {
      // The app's own package is skipped because aapt wrote its R with -J. Libraries that share a
      // package merge their symbols into one set and get one R.java.
      if (l.pkg == null || l.rtxt == null || l.pkg.equals(appPkg)) continue;
      Set<String> keys = perPkg.computeIfAbsent(l.pkg, k -> new LinkedHashSet<>());
      for (String line : Files.readAllLines(l.rtxt)) {
        String[] t = line.split(" ", 4);
        if (t.length == 4) keys.add(t[1] + " " + t[2]);
      }
    }
    int fields = 0, missing = 0;
    List<String> missingNames = new ArrayList<>();
    Set<String> aliased = new TreeSet<>();
    for (Map.Entry<String, Set<String>> e : perPkg.entrySet()) {
      Map<String, StringBuilder> types = new TreeMap<>();
      for (String key : e.getValue()) {
        String line = table.get(key);
        if (line == null && key.startsWith("styleable ") && key.contains("_android_")) {
          // an API 30+ framework attr (android:lStar) was dropped from the styleable; libraries read it
          // only on SDK >= 31, where the same-named library attr (app:lStar) carries the same value
          String alias = table.get(key.replace("_android_", "_"));
          if (alias != null) {
            String[] t = alias.split(" ", 4);
            line = t[0] + " " + t[1] + " " + key.substring(10) + " " + t[3];
            aliased.add(e.getKey() + ":" + key.substring(10));
          }
        }
        // Symbols still not found are counted and left out of R, and only the first 20 are named
        // in the log.
        if (line == null) { missing++; if (missingNames.size() < 20) missingNames.add(e.getKey() + ":" + key); continue; }
        String[] t = line.split(" ", 4);
        StringBuilder sb = types.computeIfAbsent(t[1], k -> new StringBuilder());
        // An int[] value such as { 0x1, 0x2 } loses its braces and is wrapped again, which gives a
        // Java array initializer. The fields are static, not final, and hold the merged table's
        // ids.
        String value = t[0].equals("int[]") ? "{ " + t[3].replaceAll("[{}]", "").trim() + " }" : t[3];
        sb.append("    public static ").append(t[0]).append(' ').append(t[2]).append(" = ").append(value).append(";\n");
        fields++;
      }
      // Each resource type becomes one nested class, in TreeMap order, so anim comes before attr.
      StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
      for (Map.Entry<String, StringBuilder> ty : types.entrySet())
        src.append("  public static final class ").append(ty.getKey()).append(" {\n").append(ty.getValue()).append("  }\n");
      src.append("}\n");
      // Package a.b.c is written to gen/a/b/c/R.java, beside the R that aapt wrote for the app.
      Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, src.toString());
    }
    log("linked " + libs.stream().filter(l -> l.res != null).count() + " library res dirs into " + apk
        + "; R classes for " + perPkg.size() + " library packages (" + fields + " fields"
        + (missing > 0 ? ", " + missing + " symbols not in the merged table, e.g. " + missingNames : "") + ")");
    if (!aliased.isEmpty()) log("styleable indexes aliased to the library's own attr: " + aliased);
  }

  // ---- 5: Robolectric's build-system config ----
  static void writeTestConfig() throws Exception {
    // This runs on every build, also when link was skipped, and writes absolute paths so the files
    // are found from any working folder.
    Path f = Paths.get(opt.get("testConfig"));
    Files.createDirectories(f.getParent());
    String s = "android_merged_manifest=" + Paths.get(opt.get("manifest")).toAbsolutePath() + "\n"
        + "android_resource_apk=" + Paths.get(opt.get("apk")).toAbsolutePath() + "\n"
        + "android_custom_package=" + manifestPackage(Paths.get(opt.get("manifest"))) + "\n";
    // The file is written only when its content differs, so an unchanged config keeps its
    // timestamp.
    if (!Files.exists(f) || !Files.readString(f).equals(s)) Files.writeString(f, s);
  }

  // ---- small utilities ----
  static List<Element> children(Element e) {
    List<Element> r = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) r.add((Element) n);
    return r;
  }

  static Document parse(Path f) throws Exception {
    DocumentBuilderFactory f2 = DocumentBuilderFactory.newInstance();
    // Namespace awareness gives attributes the namespace URI and local name that fixXmlFile tests.
    f2.setNamespaceAware(true);
    return f2.newDocumentBuilder().parse(f.toFile());
  }

  static void write(Document doc, Path dest) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    try (OutputStream os = Files.newOutputStream(dest)) { t.transform(new DOMSource(doc), new StreamResult(os)); }
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        // Entry names are resolved under dest and normalised. Any entry that would land outside
        // dest, such as ../x, stops the unzip with an IOException. Existing files are overwritten.
        Path p = dest.resolve(e.getName()).normalize();
        if (!p.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(p); continue; }
        Files.createDirectories(p.getParent());
        Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static boolean isNewer(Path a, Path b) {
    // Equal times count as newer. A missing a, or an IOException such as a missing b, gives false,
    // so the caller redoes the work.
    try { return Files.exists(a) && Files.getLastModifiedTime(a).compareTo(Files.getLastModifiedTime(b)) >= 0; }
    catch (IOException e) { return false; }
  }

  static void touch(Path p) throws IOException {
    if (!Files.exists(p)) Files.createFile(p);
    // The time is set explicitly because the file may already exist, in which case createFile is
    // skipped.
    Files.setLastModifiedTime(p, FileTime.fromMillis(System.currentTimeMillis()));
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      // Reverse order puts every child path before its parent, so each folder is already empty
      // when it is deleted.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
