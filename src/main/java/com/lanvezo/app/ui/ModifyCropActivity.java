/*
 * Lets the user pick a profile picture from an image passed in the intent extras, turn it in
 * 90-degree steps, crop it and upload it, then saves the uploaded URL on the user's account.
 * onCreate finds the views, reads the screen size and loads a downsampled bitmap; images over 320
 * pixels on both sides go to a CropImageView driven by a CropController, and smaller ones go to a
 * plain ImageView. Submit crops to 320x320 (or takes the whole bitmap when no controller exists),
 * uploads the bytes through OssUploader, then posts the returned URL to the user-info API. The
 * bitmap, cropper and rotation fields are shared between loading, rotating and submitting.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.app.R;
import com.lanvezo.app.crop.CropImageView;
import com.lanvezo.app.model.bean.WebdialogBean;

import app.imagecrop.CropController;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.http.AesUtil2;
import app.oss.OssUploader;
import app.util.MainThreadHelper;
import app.util.TaskManager;
import app.util.ToastUtil;
import app.util2.DensityUtil2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ModifyCropActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes read by the handler below; the handler is passed to every CropController this
	 * activity creates.
	 */
	public static final int SHOW_PROGRESS_MSG = 2000;
	public static final int HIDE_PROGRESS_MSG = 2001;
	public static final String DEFAULT_IMAGE_NAME = "image_name_default.jpg";
	public CropImageView cropImageView;
	public ImageView resultImageView;
	public TextView submitButton;
	public TextView cancelButton;
	public TextView revolveButton;

	public CropController cropper;
	/**
	 * Replaced only when setImageNameFromPath finds a last path segment with a known image
	 * extension.
	 */
	public String imageName = DEFAULT_IMAGE_NAME;
	public int screenWidth;
	public int screenHeight;
	/**
	 * Degrees handed to loadBitmap at creation. Each rotate click adds 90 without wrapping, and
	 * submit or cancel resets it to 0.
	 */
	public int rotation = 0;
	public Bitmap bitmap;
	/**
	 * Opened only for URI input and closed in loadBitmap's finally block.
	 */
	public InputStream inputStream = null;
	public ProgressBar progressBar;

	/**
	 * Created without a Looper argument, so it binds to the thread that builds the activity.
	 * progressBar is then changed on that thread.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS_MSG:
				progressBar.setVisibility(View.VISIBLE);
				break;
			case HIDE_PROGRESS_MSG:
				progressBar.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_headimg_cropper_activity);
		bindViews();
		initScreenSize();
		// Must follow initScreenSize, because loadBitmap divides by the screen size, and
		// bindViews, because it touches both image views.
		displayBitmap(rotation);
		createProgressBar();
		bindClickListeners();
	}

	private void createProgressBar() {
		// Laid over the inflated layout, centred and hidden until SHOW_PROGRESS_MSG arrives.
		progressBar = new ProgressBar(this);
		RelativeLayout.LayoutParams progress = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progress.addRule(RelativeLayout.CENTER_IN_PARENT);
		addContentView(progressBar, progress);
		progressBar.setVisibility(View.GONE);
	}


	/**
	 * Decodes in two passes: bounds first, then pixels with a sample size that fits the screen.
	 * Returns true only when both sides exceed 320. Example: 4000x3000 on a 1080x1920 screen gives
	 * max(3, 1) = 3. BitmapFactory rounds that down to 2. A 1000x2500 image keeps sample 1 but is
	 * still cropped.
	 */
	private boolean loadBitmap(int rotation) {
		boolean isCrop = false;
		try {
			Bundle bundle = getIntent().getExtras();
			int type = bundle.getInt("HeadImageTypeKey");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// Any other type leaves bitmap untouched, null on the first call, so displayBitmap
			// closes the activity.
			if (type == 202) {
				Uri imageUri = (Uri) bundle.getParcelable("HeadImageUriKey");
				// Bounds come from the content stream, but the full decode reads the path resolved
				// from the URI.
				String imagePath = getImagePath(imageUri);
				setImageNameFromPath(imagePath);
				inputStream = getContentResolver().openInputStream(imageUri);
				BitmapFactory.decodeStream(inputStream, null, options);
				if (options.outWidth > 320 && options.outHeight > 320) {
					if (options.outWidth > screenWidth && options.outHeight > screenHeight) {
						options.inSampleSize = Math.max(options.outWidth / screenWidth, options.outHeight / screenHeight);
					} else {
						options.inSampleSize = 1;
					}
					isCrop = true;
				} else {
					options.inSampleSize = 1;
				}
				// Without this reset the second decode would again return only bounds and no
				// pixels.
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(imagePath, options);
				bitmap = rotateBitmap(rotation, bitmap);
			} else if (type == 201) {
				String imagePath = bundle.getString("HeadImagePathKey");
				setImageNameFromPath(imagePath);
				BitmapFactory.decodeFile(imagePath, options);
				if (options.outWidth > 320 && options.outHeight > 320) {
					if (options.outWidth > screenWidth && options.outHeight > screenHeight) {
						options.inSampleSize = Math.max(options.outWidth / screenWidth, options.outHeight / screenHeight);
					} else {
						options.inSampleSize = 1;
					}
					isCrop = true;
				} else {
					options.inSampleSize = 1;
				}
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(imagePath, options);
				bitmap = rotateBitmap(rotation, bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isCrop;
	}

	private void displayBitmap(int rotation) {
		boolean isCrop = loadBitmap(rotation);
		// Shows a long toast and closes, so the rest of onCreate runs against a finishing
		// activity.
		if (bitmap == null) {
			Toast.makeText(this, "没有找到图片,请稍后重试", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		if (isCrop) {
			resultImageView.setVisibility(View.GONE);
			cropImageView.setVisibility(View.VISIBLE);
			// Clears the view and resets its base bitmap before a fresh controller is attached
			// with a 320 limit.
			cropImageView.clear();
			cropImageView.setImageBitmap(bitmap);
			cropImageView.setImageBitmapResetBase(bitmap, true);
			cropper = new CropController(ModifyCropActivity.this, cropImageView, handler);
			cropper.setMaxSize(320);
			cropper.setBitmapAndShow(bitmap);
		} else {
			resultImageView.setVisibility(View.VISIBLE);
			cropImageView.setVisibility(View.GONE);
			resultImageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Takes the text after the last '/'. Example: "/sdcard/DCIM/a.JPG" gives "a.JPG", which is
	 * accepted. split drops trailing empty strings, so a path ending in '/' yields the directory
	 * name. A null path throws, and loadBitmap catches it.
	 */
	private void setImageNameFromPath(String path) throws Exception {
		String pattern = "/";
		String[] imageNames = path.split(pattern);
		String lastImageName = imageNames[imageNames.length - 1];
		if (lastImageName == null || "".equals(lastImageName)) {
			return;
		}
		if (isImageFile(lastImageName)) {
			this.imageName = lastImageName;
		}
	}

	private void initScreenSize() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		screenWidth = mDisplayMetrics.widthPixels;
		screenHeight = mDisplayMetrics.heightPixels;
	}

	private void bindViews() {
		submitButton = (TextView) findViewById(R.id.bt_headimg_submit);
		cancelButton = (TextView) findViewById(R.id.bt_headimg_cancel);
		revolveButton = (TextView) findViewById(R.id.bt_headimg_revolve);
		resultImageView = (ImageView) findViewById(R.id.iv_headimg_result);
		cropImageView = (CropImageView) findViewById(R.id.iv_headimg_crop);
	}

	/**
	 * Compares from the last dot, case-insensitively, so "photo.tar.png" matches ".png" and a name
	 * without a dot is rejected.
	 */
	private boolean isImageFile(String fileName) {
		String[] imageFormatSet = new String[] { ".jpg", ".jpeg", ".png", ".bmp", ".gif" };
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		if (!fileName.contains(".")) {
			return false;
		}
		String extendName = fileName.substring(fileName.lastIndexOf("."));
		boolean exists = false;
		for (String extend : imageFormatSet) {
			if (extend.equalsIgnoreCase(extendName)) {
				exists = true;
				break;
			}
		}
		return exists;
	}

	private void uploadImage(byte[] mByte) {
		// The object name is a prefix from AesUtil2 plus a random UUID, so repeated uploads never
		// overwrite each other.
		String obj_name = AesUtil2.decrypt("") + UUID.randomUUID().toString() + ".jpg";
		showAdDialog();
		OssUploader.upload(this, obj_name, mByte, new OssUploader.UploadCallback() {

			@Override
			public void onSuccess(final String imageUrl) {
				// Upload callbacks are moved onto the UI thread because they dismiss dialogs and
				// show toasts.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissDialogs();
						// An empty URL only shows a toast, and the profile is left unchanged.
						if (!TextUtils.isEmpty(imageUrl)) {
							updateProfilePicture(imageUrl);
						} else {
							ToastUtil.showSmallToast("");
						}
						Log.e("imageUrl", imageUrl + "");
					}
				});
			}

			@Override
			public void onProgress(long currentSize, long totalSize) {
			}

			@Override
			public void onFailure2(String msg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissDialogs();
						ToastUtil.showSmallToast("");
					}
				});
			}
		});
	}


	/**
	 * Maps EXIF orientation to clockwise degrees. Normal, flipped or missing tags give 0.
	 */
	private int readExifRotation(String imagePath) throws Exception {
		int rotation = 0;
		if (TextUtils.isEmpty(imagePath)) {
			return rotation;
		}
		ExifInterface exif = new ExifInterface(imagePath);
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			rotation = 90;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			rotation = 180;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			rotation = 270;
		}
		return rotation;
	}

	private void bindClickListeners() {
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		revolveButton.setOnClickListener(this);
	}


	/**
	 * Rotates about the origin; createBitmap sizes the result to the rotated bounds, so a
	 * 90-degree turn swaps width and height. A null bitmap throws.
	 */
	private Bitmap rotateBitmap(int rotation, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return rotateBitmap;
	}

	private void submitCrop() {
		byte[] mByte = null;
		// cropper exists only if some display step used the crop view; otherwise the whole current
		// bitmap, already rotated, is uploaded.
		if (cropper != null) {
			Bitmap bmp = cropper.cropToSize(320, 320);
			mByte = DensityUtil2.bitmapToBytes(bmp);
			uploadImage(mByte);
		} else {
			mByte = DensityUtil2.bitmapToBytes(bitmap);
			uploadImage(mByte);
		}
	}

	private static final String API_UPDATE_USER_INFO_URL =  "https://api.example/cms/api/u/updateUserInfo";

	//更改用户信息，更改头像
	private void updateProfilePicture(String avatarUrl) {
		// On success this marks the task complete, posts a WebdialogBean keyed "ppurl" with the
		// new URL through MainThreadHelper and finishes. On failure the activity stays open, so
		// the user can submit again.
		showAdDialog();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("profilePictureUrl", avatarUrl);
		ApiRequest.post(true, API_UPDATE_USER_INFO_URL, params, new ApiCallback() {
			@Override
			public void onSuccess(String response) {
				TaskManager.completeTask("MODIFY_NICKNAME");
				dismissDialogs();
				ToastUtil.showSmallToast("");
				WebdialogBean webdialogBean = new WebdialogBean();
				webdialogBean.setUpdateuserinfokey("ppurl");
				webdialogBean.setUpdateuserinfovalue(avatarUrl);
				MainThreadHelper.getInstance().post(webdialogBean);
				finish();
			}

			@Override
			public void onFail(String errorInfo) {
				dismissDialogs();
				ToastUtil.showSmallToast(errorInfo);
			}
		});
	}

	private String getImagePath(Uri uri) throws Exception {
		// A URI with an authority is looked up in MediaStore and the first row's DATA column is
		// read; an empty cursor throws into loadBitmap's catch. A URI without one, such as a file
		// URI, returns its path directly.
		if (!TextUtils.isEmpty(uri.getAuthority())) {
			Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} else {
			return uri.getPath();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_headimg_cancel:
			// Cancel and submit both reset rotation; cancel discards the image without uploading.
			rotation = 0;
			finish();
			break;
		case R.id.bt_headimg_submit:
			rotation = 0;
			submitCrop();
			break;
		case R.id.bt_headimg_revolve:
			rotation = (rotation + 90);
			// the current bitmap is already rotated, so turn it by one more step only
			bitmap = rotateBitmap(90, bitmap);
			// Either side above 320 picks the crop view here. Example: a 300x400 bitmap after
			// turning becomes 400x300 and gets a new CropController.
			if (bitmap.getHeight() > 320 || bitmap.getWidth() > 320) {
				resultImageView.setVisibility(View.GONE);
				cropImageView.setVisibility(View.VISIBLE);
				cropImageView.clear();
				cropImageView.setImageBitmap(bitmap);
				cropImageView.setImageBitmapResetBase(bitmap, true);
				cropper = new CropController(ModifyCropActivity.this, cropImageView, handler);
				cropper.setMaxSize(320);
				cropper.setBitmapAndShow(bitmap);
			} else {
				resultImageView.setVisibility(View.VISIBLE);
				cropImageView.setVisibility(View.GONE);
				resultImageView.setImageBitmap(bitmap);
			}
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes directly and consumes the event, so pressing it never triggers an upload.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
