/*
 * Rewrites Android value resources for an older resource compiler and writes an id declaration
 * file. In library mode, every argument after the first is a res directory. Each XML file in its
 * values* folders goes through fixValues, then writeIds scans that directory and writes
 * values/aapt1-ids.xml inside it. In app mode only writeIds runs: it reads resDir and writes into
 * genDir, so the app's own sources are never edited. Directory listings are sorted, so the order
 * of processing and the output are the same on every run.
 */
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Makes aapt2-era resources readable by Debian's aapt v1.
 * "lib dir..." rewrites each AAR res dir in place; "app genDir resDir" only declares the app's ids in genDir.
 */
public class Fix {
    /**
     * Captures the name after "@+id/": letters, digits, underscore and dot. For example,
     * android:id="@+id/title_bar" yields title_bar.
     */
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    /**
     * Three alternatives, each with its own capture group, so exactly one of groups 1 to 3 is
     * non-null per match. They cover item with type="id" in either attribute order and the short
     * <id name="..."> form.
     */
    static final Pattern DECLARED = Pattern.compile("<item[^>]*type=\"id\"[^>]*name=\"([^\"]+)\"|<item[^>]*name=\"([^\"]+)\"[^>]*type=\"id\"|<id name=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // Any first argument other than "app" selects library mode. With no arguments at all,
        // args[0] throws before anything is written.
        if (args[0].equals("app")) {
            // App mode: args[1] is genDir and args[2] is resDir. Ids already declared in resDir's
            // values folders are left out of the generated file.
            writeIds(new File(args[2]), new File(args[1], "values/aapt1-ids.xml"));
            return;
        }
        for (int i = 1; i < args.length; i++) {
            File res = new File(args[i]);
            for (File dir : list(res)) {
                // Only values folders (values, values-v21 and so on) are rewritten; layout and
                // other folders stay as they are.
                if (!dir.getName().startsWith("values")) continue;
                for (File f : list(dir)) if (f.getName().endsWith(".xml")) fixValues(f);
            }
            // The output lands inside the res directory itself. A file from an earlier run is
            // skipped while scanning and then overwritten.
            writeIds(res, new File(res, "values/aapt1-ids.xml"));
        }
    }

    /**
     * Returns an empty array when the path is not a readable directory (listFiles gives null), so
     * missing folders are skipped silently.
     */
    static File[] list(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    static void fixValues(File f) throws Exception {
        String text = Files.readString(f.toPath(), StandardCharsets.UTF_8);
        // Files with neither marker return here and are never rewritten.
        if (!text.contains("<id ") && !text.contains("declare-styleable")) return;
        // <id name="toolbar" /> and <id name="toolbar"></id> both become <item type="id"
        // name="toolbar"/>. An <id> with other attributes does not match and is kept.
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // Only files with styleables are parsed. Malformed XML throws here, before the write, so
        // that file stays unchanged and the run stops.
        if (text.contains("declare-styleable")) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            Document doc = dbf.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(text)));
            NodeList styleables = doc.getElementsByTagName("declare-styleable");
            for (int i = 0; i < styleables.getLength(); i++) {
                Element s = (Element) styleables.item(i);
                // The seen set is per styleable, so one attr name used in two different styleables
                // is kept in both.
                Set<String> seen = new HashSet<>();
                // Removal waits until the walk ends, because a removed node's getNextSibling
                // returns null and would end the loop early.
                List<Node> drop = new ArrayList<>();
                for (Node n = s.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (!(n instanceof Element) || !((Element) n).getTagName().equals("attr")) continue;
                    Element a = (Element) n;
                    String name = a.getAttribute("name");
                    // The first attr with a given name is kept and later ones are dropped. For
                    // example, of two <attr name="color"> entries, the second goes.
                    if (!seen.add(name)) { drop.add(a); continue; }
                    // An android:-prefixed attr is reduced to a bare <attr name="android:..."/>,
                    // with no format and no child nodes (enum or flag values, text).
                    if (name.startsWith("android:")) {
                        a.removeAttribute("format");
                        while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                    }
                }
                for (Node n : drop) s.removeChild(n);
            }
            // The default transformer copies the DOM unchanged and declares UTF-8, matching the
            // write below.
            var t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            java.io.StringWriter w = new java.io.StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(w));
            text = w.toString();
        }
        Files.writeString(f.toPath(), text, StandardCharsets.UTF_8);
    }

    static void writeIds(File res, File out) throws Exception {
        Set<String> used = new TreeSet<>(), declared = new HashSet<>();
        for (File dir : list(res)) {
            for (File f : list(dir)) {
                // Skipping the output file matters: otherwise a rerun would count the previous
                // output as declarations and write an empty list.
                if (!f.getName().endsWith(".xml") || f.equals(out)) continue;
                String text = Files.readString(f.toPath(), StandardCharsets.UTF_8);
                Matcher m = NEW_ID.matcher(text);
                while (m.find()) used.add(m.group(1));
                // Declarations count only in values folders, but @+id uses are collected from
                // every folder, values included.
                if (dir.getName().startsWith("values")) {
                    Matcher d = DECLARED.matcher(text);
                    while (d.find()) declared.add(d.group(1) != null ? d.group(1) : d.group(2) != null ? d.group(2) : d.group(3));
                }
            }
        }
        // The TreeSet keeps the remaining ids sorted. If layouts use @+id/a and @+id/b and a
        // values file declares b, only a is written. With nothing left, an empty <resources> is
        // still written.
        used.removeAll(declared);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Ids are inserted unescaped. NEW_ID's character class never admits quotes or angle
        // brackets.
        for (String id : used) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        sb.append("</resources>\n");
        // Creates the values folder under genDir when it does not exist yet.
        out.getParentFile().mkdirs();
        Files.writeString(out.toPath(), sb.toString(), StandardCharsets.UTF_8);
    }
}
