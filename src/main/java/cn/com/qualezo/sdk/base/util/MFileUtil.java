package cn.com.qualezo.sdk.base.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File writes of the Mplus modules.
 */
public class MFileUtil {

	/**
	 * Writes the bytes to the file, replacing what it held; the parent folders are created.
	 */
	public static void writeToDisk(byte[] data, File file) throws IOException {
		if (data == null || file == null) {
			throw new IOException("nothing to write");
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
			out.flush();
		} finally {
			out.close();
		}
	}
}
