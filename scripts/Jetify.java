/*
 * Rewrites class files in place so their references to support-library names point at AndroidX.
 * main walks the directory tree and hands the bytes of each .class file outside android/support to
 * rewrite, which copies the class while passing every Utf8 constant through map. map finds each
 * support name with NAME and looks it up in MAP, filled once by the static initializer, first as a
 * whole class name and then as its package. rewrite returns null when nothing changed, so only
 * changed files are written back and counted.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Points the support-library references in unpacked AAR classes at AndroidX (what Gradle's Jetifier does).
 * Some served AARs (SmartRefreshLayout 2.x, sticky-headers, Fresco 1.x) were published against
 * android.support.*; the build has AndroidX only. Rewrites the class names in each class file's constant pool.
 * Usage: java scripts/Jetify.java DIR   (rewrites the .class files under DIR in place, except android/support/**)
 */
public class Jetify {
    /**
     * Keys are either whole class names or package prefixes ending in '/', so the two kinds never
     * collide; map tries the class key before the package key.
     */
    static final Map<String, String> MAP = new HashMap<>();
    static {
        // A package entry covers only classes directly in that package:
        // android/support/annotation/NonNull becomes androidx/annotation/NonNull, but a class in a
        // subpackage below it finds no key and stays as it is.
        String[][] pkgs = {
            {"android/support/annotation/", "androidx/annotation/"},
        };
        // Nested classes need no entries of their own: '$' is outside the NAME character class, so
        // in android/support/v7/widget/RecyclerView$Adapter only the part before '$' is matched
        // and replaced.
        String[][] classes = {
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
            {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
            {"android/support/v7/widget/StaggeredGridLayoutManager", "androidx/recyclerview/widget/StaggeredGridLayoutManager"},
            {"android/support/v7/widget/OrientationHelper", "androidx/recyclerview/widget/OrientationHelper"},
            {"android/support/v4/util/Pools", "androidx/core/util/Pools"},
            {"android/support/v4/util/LongSparseArray", "androidx/collection/LongSparseArray"},
            {"android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"},
            {"android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap"},
            {"android/support/v4/util/LruCache", "androidx/collection/LruCache"},
            {"android/support/v4/util/Preconditions", "androidx/core/util/Preconditions"},
            {"android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"},
            {"android/support/v4/view/NestedScrollingParent2", "androidx/core/view/NestedScrollingParent2"},
            {"android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"},
            {"android/support/v4/view/NestedScrollingChild2", "androidx/core/view/NestedScrollingChild2"},
            {"android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"},
            {"android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"},
            {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/view/MotionEventCompat", "androidx/core/view/MotionEventCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v4/widget/ScrollerCompat", "androidx/core/widget/ScrollerCompat"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/graphics/drawable/DrawableCompat", "androidx/core/graphics/drawable/DrawableCompat"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
            {"android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"},
            {"android/support/v4/app/FragmentTransaction", "androidx/fragment/app/FragmentTransaction"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        };
        for (String[] c : classes) MAP.put(c[0], c[1]);
        for (String[] p : pkgs) MAP.put(p[0], p[1]);
    }
    /**
     * Group 1 captures the separator after "android" and \1 demands the same one after "support",
     * so slashed internal names and dotted names in strings both match, but a mix does not; a
     * match ends at ';', '$' or any other character outside the class.
     */
    static final Pattern NAME = Pattern.compile("android([/.])support\\1[A-Za-z0-9_/.]+");

    static String map(String s) {
        if (!s.contains("android/support/") && !s.contains("android.support.")) return s;
        Matcher m = NAME.matcher(s);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String name = m.group();
            boolean dots = m.group(1).equals(".");
            String slashed = dots ? name.replace('.', '/') : name;
            String mapped = MAP.get(slashed);
            if (mapped == null) {
                // Package fallback: for android/support/annotation/Keep the key tried is
                // android/support/annotation/, and Keep is appended to its value.
                int i = slashed.lastIndexOf('/');
                String pkg = MAP.get(slashed.substring(0, i + 1));
                if (pkg != null) mapped = pkg + slashed.substring(i + 1);
            }
            if (mapped != null && dots) mapped = mapped.replace('/', '.');
            // quoteReplacement stops '$' or '\' in the replacement from being read as group
            // references; names with no key are written back as matched.
            m.appendReplacement(out, Matcher.quoteReplacement(mapped != null ? mapped : name));
        }
        m.appendTail(out);
        return out.toString();
    }

    static byte[] rewrite(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int n = in.readUnsignedShort();
        out.writeShort(n);
        boolean changed = false;
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // CONSTANT_Utf8, a two-byte length and the bytes. ISO-8859-1 maps each byte to one
                // char and back, so bytes outside ASCII pass through unchanged; the length is
                // taken from the new array, e.g. android/support/v4/app/Fragment (31 bytes)
                // becomes androidx/fragment/app/Fragment (30).
                case 1: {
                    byte[] s = new byte[in.readUnsignedShort()];
                    in.readFully(s);
                    String str = new String(s, StandardCharsets.ISO_8859_1);
                    String mapped = map(str);
                    if (!mapped.equals(str)) { changed = true; s = mapped.getBytes(StandardCharsets.ISO_8859_1); }
                    out.writeShort(s.length);
                    out.write(s);
                    break;
                }
                // Entries with a four-byte body (two indices, or an int or float) are copied as
                // one int.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt()); break;
                case 5: case 6:
                    // Long and Double take two pool slots, so the index after them is skipped.
                    out.writeLong(in.readLong()); i++; break;
                // One two-byte index each; Class entries point at a Utf8 entry, so renaming that
                // Utf8 renames the class.
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort()); break;
                case 15:
                    out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default:
                    // The exception reaches main and ends the walk; files already written keep
                    // their changes.
                    throw new IOException("unknown constant tag " + tag);
            }
        }
        if (!changed) return null;
        // The rest of the class refers to the pool only by index, and the entry count is
        // unchanged, so it is copied byte for byte.
        in.transferTo(out);
        out.flush();
        return bo.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]);
        Path keep = root.resolve("android/support");
        int[] count = {0};
        try (var files = Files.walk(root)) {
            // The cast lets the stream be walked by a for-each loop, so IOException from rewrite
            // and Files.write can leave main, which a lambda given to forEach could not allow.
            for (Path p : (Iterable<Path>) files::iterator) {
                if (!p.toString().endsWith(".class") || p.startsWith(keep)) continue;
                byte[] out = rewrite(Files.readAllBytes(p));
                if (out != null) { Files.write(p, out); count[0]++; }
            }
        }
        System.out.println("jetify: " + count[0] + " classes rewritten");
    }
}
