/*
 * An ImageView that shows an image for a URI. It first tries the local image cache file, whose
 * name is the MD5 of the URL's path and query. If that file is missing or does not decode, it
 * hands the view and URL to ImageCache, which loads the image in the background. loadImage always
 * clears the view through ImageCache first, so a late result for an earlier URL is not applied.
 * Subclasses can reshape bitmaps decoded from the cache through transformBitmap. Any drawable set
 * on the view, including null, also makes it visible.
 */
package com.lanvezo.app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanvezo.app.BesApplication;
import bestv.commonlibs.util.AndroidTool;
import com.lanvezo.app.util.MD5Tool;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class DelayedImageView extends ImageView {

	public static String TAG = "DelayedImageView";

	public DelayedImageView(Context context) {
		super(context);
		init();
	}

	public DelayedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DelayedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		if (getDrawable() == null) {
			requestLayout();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		loadImage(uri);
	}

	/**
	 * The cache file name is the MD5 of the argument itself, while loadImage hashes the URL's path
	 * and query. A caller must therefore pass that same path-and-query string for the cached file
	 * to be found and inserted into the media store.
	 */
	public void saveImageToAlbum(String filepath) {
		// 如果特殊文件夹不存在，SD卡错误等原因，图片文件可能保存失败
		if (filepath != null) {
			File cachefile = new File(AndroidTool.GetImageCacheDir(),
					MD5Tool.MD5Encode(filepath));
			if (cachefile != null && cachefile.canRead()) {
				try {
					MediaStore.Images.Media.insertImage(BesApplication.getInstance()
							.getContentResolver(), cachefile.getAbsolutePath(),
							cachefile.getName(), null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	synchronized public void loadImage(Uri uri) {
		// Passing null removes this view from ImageCache's pending window and clears its drawable.
		// An image still loading for an earlier URL is then discarded on arrival.
		ImageCache.getImage(this, null);
		if (uri != null) {
			URL url = null;
			File cachefile = null;
			try {
				URL requrl = new URL(uri.toString());
				String filename = requrl.getFile();
				cachefile = new File(AndroidTool.GetImageCacheDir(),
						MD5Tool.MD5Encode(filename));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			byte[] bytes = null;
			if (cachefile != null && cachefile.canRead()) { // 读取缓存
				BufferedInputStream is = null;
				try {
					// files too large for a byte array are skipped and loaded through ImageCache
					if (cachefile.length() <= Integer.MAX_VALUE) {
						is = new BufferedInputStream(new FileInputStream(cachefile));
						bytes = new byte[(int) cachefile.length()];
						// read picture from cache file
						is.read(bytes);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			// Bytes that fail to decode fall through to the network path below, as does a missing
			// cache file.
			if (bytes != null) {
				Bitmap bitmap = null;
				try {
					bitmap = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				} catch (Exception e) {
				}
				if (bitmap != null) {
					bitmap = transformBitmap(bitmap);
					Resources rsc = BesApplication.getInstance().getResources();
					Drawable drawable = new BitmapDrawable(rsc, bitmap);
					if (drawable != null) {
						this.setImageDrawable(drawable);
						// The background is cleared only once a real image is shown. ImageCache
						// does the same on its delivery path.
						this.setBackgroundDrawable(null);
						return;
					}
				}
			}
			try {
				url = new URL(uri.toString());
				ImageCache.getImage(this, url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This hook is applied only to bitmaps decoded from the cache here. Images delivered through
	 * ImageCache do not pass through it.
	 */
	protected Bitmap transformBitmap(Bitmap src) {
		return src;
	}

	/**
	 * ImageCache calls this with null when it clears the view, so the view becomes visible even
	 * while it is empty.
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		setVisibility(VISIBLE);
	}
}
