// Build helper run by Maven (exec-maven-plugin, generate-sources) with the JDK's source launcher:
//   java build/SourceFilter.java <from> <to> <list>...
// Mirrors the source tree <from> into <to>, leaving out every file that a list names (one path
// relative to <from> a line, or a folder ending in '/'; '#' starts a comment), and deletes from <to>
// whatever is no longer there, so the compilers see exactly the files in the build.
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class SourceFilter {
  public static void main(String[] args) throws IOException {
    Path from = Paths.get(args[0]), to = Paths.get(args[1]);
    List<String> out = new ArrayList<>();
    for (int i = 2; i < args.length; i++)
      for (String line : Files.readAllLines(Paths.get(args[i]))) {
        // Everything from # on is dropped, so a listed path cannot contain #, and blank lines are
        // ignored.
        String s = line.replaceAll("#.*", "").trim();
        if (!s.isEmpty()) out.add(s);
      }
    Set<String> kept = new HashSet<>();
    try (Stream<Path> files = Files.walk(from)) {
      for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = from.relativize(f).toString().replace('\\', '/');
        // An entry ending in '/' excludes by prefix, so legacy/ drops legacy/A.java; any other
        // entry must equal the relative path written with '/'.
        if (out.stream().anyMatch(o -> o.endsWith("/") ? rel.startsWith(o) : rel.equals(o))) continue;
        kept.add(rel);
        Path t = to.resolve(rel);
        if (Files.exists(t) && Files.getLastModifiedTime(t).compareTo(Files.getLastModifiedTime(f)) >= 0) continue;
        Files.createDirectories(t.getParent());
        // COPY_ATTRIBUTES keeps the source's time, so the check above skips this file on later
        // runs until the source changes.
        Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
    // to does not exist when no file was kept.
    if (!Files.isDirectory(to)) return;
    try (Stream<Path> files = Files.walk(to)) {
      for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList()))
        if (!kept.contains(to.relativize(f).toString().replace('\\', '/'))) Files.delete(f);
    }
    System.out.println("[SourceFilter] " + kept.size() + " source files in " + to);
  }
}
