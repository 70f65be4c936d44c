/*
 * Turns an image URL into a Drawable. It uses a cache file named by the MD5 of the URL's path and
 * query, and downloads over HTTP when that file is missing, unreadable or undecodable. The
 * download streams the response into memory and into the cache file at once, so a later call for
 * the same URL reads from disk. The decoded bitmap is optionally made round and wrapped with the
 * context's resources. I/O failures give a null result.
 */
package com.lanvezo.app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lanvezo.app.util.MD5Tool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import com.jalletia.movi.widget.RoundImageView;

public class LoadImageTask {

	private static final String TAG = "LoadImageTask";

	private File s_cachedir;
	private Context m_context;

	public LoadImageTask(File cachedir, Context context) {
		s_cachedir = cachedir;
		m_context = context;
	}

	/**
	 * When the server reports no length, getContentLength returns -1 and nothing is read. The
	 * method then returns null, leaving an empty file. In doTask, such an empty file later reads
	 * as zero bytes, fails to decode, and triggers a second download.
	 */
	protected byte[] retrieveImageData(URL imageUrl) throws IOException {
		byte[] imageData = null;
		String filename = imageUrl.getFile();
		File cachefile = new File(s_cachedir, MD5Tool.MD5Encode(filename));
		cachefile.createNewFile();
		HttpURLConnection connection = (HttpURLConnection) imageUrl
				.openConnection();
		if (connection != null) {
			InputStream is = null;
			OutputStream os = null;
			try {
			is = connection.getInputStream();
			if (is != null) {
				int filesize = connection.getContentLength();
				if (filesize >= 0) {
					os = null;
					try {
						// If the file cannot be opened, the image is still returned, just not
						// cached.
						os = new FileOutputStream(cachefile);// 将图片数据写入临时缓存文件
					} catch (Exception e) {
						e.printStackTrace();
					}
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					byte[] chunk = new byte[8192];
					BufferedInputStream istream = new BufferedInputStream(
							is);
					int readbytes = 0;
					// At most filesize bytes are read, and the loop stops early at end of stream.
					// For example, with filesize 20000 the reads are 8192, 8192, then min(8192,
					// 3616) = 3616.
					for (int offset = 0; readbytes != -1
							&& offset < filesize; offset += readbytes) {
						readbytes = istream.read(chunk, 0, Math.min(
								chunk.length, filesize - offset));
						if (readbytes > 0) {
							buffer.write(chunk, 0, readbytes);
						}
						if (os != null && readbytes > 0) {
							try {
								os.write(chunk, 0, readbytes);
							} catch (IOException e) {
							}
						}
					}
					imageData = buffer.toByteArray();

					if (os != null) {
						try {
							os.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (istream != null) {
						try {
							istream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
			} finally {
				// These streams may already be closed above. Closing a stream that is already
				// closed has no effect.
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
				connection.disconnect();
			}
		}
		return imageData;
	}

	/**
	 * Returns null for files beyond int range or on a read error. A zero-length file yields an
	 * empty array.
	 */
	private byte[] loadFromCache(File cachefile) {
		byte[] imgData = null;
		BufferedInputStream is = null;
		try {
			if (cachefile.length() > Integer.MAX_VALUE) {
				return null;
			}
			is = new BufferedInputStream(new FileInputStream(cachefile));
			imgData = new byte[(int) cachefile.length()];
			is.read(imgData);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e2) {

			}
		}

		return imgData;
	}

	public Drawable doTask(URL imageUrl) {
		return doTask(imageUrl, false);
	}

	/**
	 * Order of steps: cache, then network if there are no cached bytes, then decode. Undecodable
	 * data is downloaded once more, which overwrites the cache file.
	 */
	public Drawable doTask(URL imageUrl, boolean bRoundImage) {
		Drawable drawable = null;
		if (imageUrl == null)
			return null;
		try {
			String filename = imageUrl.getFile();
			if (filename == null)
				return null;
			File cachefile = new File(s_cachedir, MD5Tool.MD5Encode(filename));
			byte[] imgData = null;
			if (cachefile.canRead()) { // 读取缓存
				imgData = loadFromCache(cachefile);
			}

			// Without cached bytes the image is fetched from the network; bytes that do not
			// decode are fetched once more below.
			if (imgData == null)
				imgData = retrieveImageData(imageUrl);
			if (imgData == null)
				return null;

			Bitmap bitmap = null;
			try {
				bitmap = android.graphics.BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bitmap == null) {
				// cached data could not be decoded, fetch it again
				imgData = retrieveImageData(imageUrl);
				if (imgData == null)
					return null;
				bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
			}

			if (bitmap != null) {
				if (bRoundImage) {
					// Rounding is applied after decoding, for RoundImageView targets.
					bitmap = RoundImageView.toRoundBitmap(bitmap);
				}
				Resources rsc = m_context.getResources();
				drawable = new BitmapDrawable(rsc, bitmap);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return drawable;
	}
}
