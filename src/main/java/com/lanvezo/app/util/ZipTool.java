/*
 * Extracts every entry of a zip archive under a destination folder, copying each file through one
 * 8 KB buffer; the String overload only wraps its path in a File. Each entry is resolved to a
 * canonical path and compared with the folder's own canonical path, so names such as ../x that
 * resolve outside it are passed over.
 */
package com.lanvezo.app.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files (skin packages).
 */
public class ZipTool {

    /** Unpacks zipFile into folder destDir (made when missing); entries that would leave destDir are skipped. */
    public static void unzipFiles(File zipFile, String destDir) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        // The trailing separator stops a sibling folder such as dest2 from matching the prefix of
        // dest.
        String destPath = dest.getCanonicalPath() + File.separator;
        InputStream in = new FileInputStream(zipFile);
        ZipInputStream zin = new ZipInputStream(in);
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int n;
                    // Each read returns bytes of the current entry only, and -1 at its end, so
                    // this loop copies exactly one file.
                    while ((n = zin.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            // Closing the zip stream also closes the file stream it wraps.
            zin.close();
        }
    }

    public static void unzipFiles(String zipFile, String destDir) throws IOException {
        unzipFiles(new File(zipFile), destDir);
    }
}
