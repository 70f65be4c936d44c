/*
 * Builds the child views of a native ad from a map of materials keyed by creative id values:
 * images, title, description, a video surface, and a row holding the icon name, a fixed "推广" label
 * and a star rating. Most builders return null when their material is absent, so subclasses check
 * before adding. initMoreImage, initVideo and initTgTextView always create a view. Image views are
 * created empty and filled later by loadImage. Touchable pieces are wired through
 * fillOnTouchEvent, which looks up the material at touch time and hands it, with the current pod,
 * to the shared touch listener.
 */
package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.qualezo.sdk.base.entity.MAdIcon;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.enums.NCreativeId;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.show.conListener.MplusOnTouchListener;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.util.MplusAssetsManager;
import cn.com.qualezo.sdk.util.MLogUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/** 
 * 原生广告的基类，实现一些基类应有的方法
 */

public class MplusAdNativeBaseView extends MplusAdBaseView {
	protected static final int padding = 8;
	protected static final int textSize = 16;// 标题的字体大小
	protected static final int textDescSize = 12;// 描述的字体大小

	protected MplusOnTouchListener mAdOnTouchListener;// 触摸回调接口
	/**
	 * Keyed by NCreativeId.getValue(). It is read when views are built and again on every touch,
	 * so the touch handler sees later changes to the map.
	 */
	protected Map<Integer, MMaterial> materialMap;
	/**
	 * Supplies the icon name for the group row; a null icon or a blank name means no icon view.
	 */
	protected MAdIcon mAdIcon;

	public MplusAdNativeBaseView(Context context, Map<Integer, MMaterial> materialMap, MAdIcon adIcon,
			MControllerHandler controllerHandler) {
		super(context, controllerHandler);
		this.materialMap = materialMap;
		this.mAdIcon = adIcon;
		init();

	}

	private void init() {
	}

	protected MplusGifImageView initBigImage() {

		MMaterial m = materialMap.get(NCreativeId.BigImg.getValue());
		if (m == null) {
			return null;
		}
		MplusGifImageView bigImge = new MplusGifImageView(mContext);
		bigImge.setScaleType(ImageView.ScaleType.FIT_XY);
		if (m.ismTransparent()) {
			bigImge.setBackgroundColor(Color.TRANSPARENT);
		}
		fillOnTouchEvent(bigImge, NCreativeId.BigImg);
		return bigImge;
	}

	protected MplusGifImageView initSmallImage() {

		MMaterial m = materialMap.get(NCreativeId.SmallImg.getValue());
		if (m == null) {
			return null;
		}
		MplusGifImageView smallImge = new MplusGifImageView(mContext);
		smallImge.setScaleType(ImageView.ScaleType.FIT_XY);
		if (m.ismTransparent()) {
			smallImge.setBackgroundColor(Color.TRANSPARENT);
		}
		fillOnTouchEvent(smallImge, NCreativeId.SmallImg);
		return smallImge;
	}

	/**
	 * The caller must pass an id that has a material in the map, since the material is used
	 * without a null check.
	 */
	protected MplusGifImageView initMoreImage(NCreativeId id) {
		MMaterial m = materialMap.get(id.getValue());
		MplusGifImageView smallImge = new MplusGifImageView(mContext);
		smallImge.setScaleType(ImageView.ScaleType.FIT_XY);
		if (m.ismTransparent()) {
			smallImge.setBackgroundColor(Color.TRANSPARENT);
		}
		fillOnTouchEvent(smallImge, id);
		return smallImge;
	}

	protected MplusGifImageView initVideoImage() {

		MMaterial m = materialMap.get(NCreativeId.VideoImg.getValue());
		if (m == null) {
			return null;
		}
		MplusGifImageView videoImage = new MplusGifImageView(mContext);
		videoImage.setScaleType(ImageView.ScaleType.FIT_XY);
		if (m.ismTransparent()) {
			videoImage.setBackgroundColor(Color.TRANSPARENT);
		}
		fillOnTouchEvent(videoImage, NCreativeId.VideoImg);
		return videoImage;
	}

	protected void loadImage(MplusGifImageView view, MMaterial m) {
		try {
			// An empty local path means the image comes from the material's URL; otherwise the
			// local file is decoded. Any exception, including one from a null material, is only
			// logged and leaves the view unchanged.
			if (MStringUtil.isNullOrEmpty(m.getLocalPath())) {// 加载网络的图片
				view.setImageURI(Uri.parse(m.getUrl()));
			} else {// 加载本地图片
				view.setBmp(MplusAdNativeBaseView.getLoacalBitmap(m.getLocalPath()));
			}
		} catch (Exception e) {
			MLogUtil.addErrorLog(e.getMessage());
		}
	}

	protected TextView initTitle() {
		MMaterial m = materialMap.get(NCreativeId.TitleText.getValue());
		if (m == null) {
			return null;
		}
		TextView mAdTextTitle = new TextView(mContext);
		mAdTextTitle.setTextSize(textSize);
		mAdTextTitle.setSingleLine(true);// 只显示一行
		mAdTextTitle.setEllipsize(TextUtils.TruncateAt.END);

		mAdTextTitle.getPaint().setFakeBoldText(true);// 加粗

		String text = "";
		try {
			// The text arrives URL-encoded, and decoding also turns "+" into a space. The title
			// stays empty only if UTF-8 is reported unsupported.
			text = URLDecoder.decode(m.getText(), "utf-8");// 汉字的解码
		} catch (UnsupportedEncodingException e) {
		}
		mAdTextTitle.setText(text);
		fillOnTouchEvent(mAdTextTitle, NCreativeId.TitleText);
		return mAdTextTitle;
	}

	protected TextView initDesc() {

		MMaterial m = materialMap.get(NCreativeId.DescText.getValue());
		if (m == null) {
			return null;
		}
		TextView mAdTextDesc = new TextView(mContext);
		mAdTextDesc.setTextSize(textDescSize);
		// The description is capped at three lines with an ellipsis, while the title is kept to
		// one line.
		mAdTextDesc.setMaxLines(3);// 最多显示三行
		mAdTextDesc.setEllipsize(TextUtils.TruncateAt.END);

		String text = "";
		try {
			text = URLDecoder.decode(m.getText(), "utf-8");// 汉字的解码
		} catch (UnsupportedEncodingException e) {
		}
		mAdTextDesc.setText(text);
		fillOnTouchEvent(mAdTextDesc, NCreativeId.DescText);
		return mAdTextDesc;
	}

	protected SurfaceView initVideo() {
		return new SurfaceView(mContext);
	}

	private View initRating() {

		MMaterial m = materialMap.get(NCreativeId.rating.getValue());
		if (m == null) {
			return null;
		}
		// Stars 1 to 5 are golden while their index is at most this value. A rating of 3 gives
		// three golden stars then two grey; 0 or less gives all grey, and 5 or more gives all
		// golden.
		int ratinVlaue = m.getValue();
		LinearLayout r = new LinearLayout(mContext);
		r.setOrientation(LinearLayout.HORIZONTAL);
		r.setGravity(Gravity.CENTER_VERTICAL);// 垂直居中
		r.setPadding(8, 0, 0, 0);
		// Both bitmaps are loaded once and shared by all five star views.
		Bitmap bitmapyellow = MplusAssetsManager.loadAssetsBitmap(mContext, "mplus_star_golden.png");
		Bitmap bitmapgray = MplusAssetsManager.loadAssetsBitmap(mContext, "mplus_star_grey.png");
		for (int i = 1; i <= 5; i++) {
			ImageView mImageViewmAdBtnClose = new ImageView(mContext);
			mImageViewmAdBtnClose.setScaleType(ImageView.ScaleType.CENTER);
			mImageViewmAdBtnClose.setMinimumWidth(20);
			mImageViewmAdBtnClose.setMinimumHeight(20);
			mImageViewmAdBtnClose.setMaxWidth(40);
			mImageViewmAdBtnClose.setMaxHeight(40);
			if (i <= ratinVlaue) {
				mImageViewmAdBtnClose.setImageBitmap(bitmapyellow);
			} else {
				mImageViewmAdBtnClose.setImageBitmap(bitmapgray);
			}
			r.addView(mImageViewmAdBtnClose);
		}
		fillOnTouchEvent(r, NCreativeId.rating);
		return r;
	}

	private View initIcon() {
		// A missing icon or blank name yields null, and initGroupView then leaves the icon out.
		if (mAdIcon != null && !MStringUtil.isNullOrEmpty(mAdIcon.getIconName())) {
			TextView AdIcon = new TextView(mContext);
			AdIcon.setGravity(Gravity.CENTER);
			AdIcon.setTextSize(12);
			AdIcon.setSingleLine(true);// 只显示一行
			AdIcon.setEllipsize(TextUtils.TruncateAt.END);
			String text1 = "";
			try {
				text1 = URLDecoder.decode(mAdIcon.getIconName(), "utf-8");// 汉字的解码
			} catch (UnsupportedEncodingException e) {
			}
			AdIcon.setText(text1);
			return AdIcon;
		}
		return null;

	}

	/**
	 * Always returns a view: a rounded label with a 1 px blue border, a half-transparent white
	 * fill and blue text.
	 */
	protected TextView initTgTextView() {
		TextView mAdTextView = new TextView(mContext);
		int border = Color.parseColor("#7EC0EE");
		int textColor = Color.parseColor("#80FFFFFF");
		int textColor1 = Color.parseColor("#7EC0EE");

		GradientDrawable a = new GradientDrawable();
		a.setColor(textColor);
		a.setCornerRadius(4);
		a.setStroke(1, border);
		mAdTextView.setTextColor(textColor1);
		mAdTextView.setBackgroundDrawable(a);
		mAdTextView.setText("推广");
		mAdTextView.setPadding(8, 8, 8, 8);
		mAdTextView.setTextSize(12);
		mAdTextView.setGravity(Gravity.CENTER);
		return mAdTextView;

	}

	/**
	 * Row order is icon name, label, then rating. The icon gets 10 px side margins and the rating
	 * a fixed height of 100 px.
	 */
	protected View initGroupView() {
		LinearLayout mAdTextView = new LinearLayout(mContext);
		mAdTextView.setOrientation(LinearLayout.HORIZONTAL);
		mAdTextView.setGravity(Gravity.CENTER_VERTICAL);// 垂直居中

		View AdIcon = initIcon();
		if (AdIcon != null) {
			LinearLayout.LayoutParams tgLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tgLayout.setMargins(10, 0, 10, 0);
			mAdTextView.addView(AdIcon, tgLayout);
		}
		View tgView = initTgTextView();
		if (tgView != null) {
			mAdTextView.addView(tgView);
		}
		View ratingview = initRating();
		if (ratingview != null) {
			LinearLayout.LayoutParams ratingLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 100);
			mAdTextView.addView(ratingview, ratingLayout);
		}
		return mAdTextView;
	}

	public void setAdOnTouchListener(MplusOnTouchListener adOnTouchListener) {
		this.mAdOnTouchListener = adOnTouchListener;
	}

	/**
	 * 功能描述:根据文件路径加载本地图片
	 * 
	 * @param path
	 *            文件路径
	 * @return 图片，文件不存在时为null
	 */
	private static Bitmap getLoacalBitmap(String path) {
		// Returns null when the file cannot be opened, and BitmapFactory also returns null for
		// data it cannot decode. The stream is closed in finally either way.
		Bitmap b = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			b = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return b;
	}

	protected void fillOnTouchEvent(View view, final NCreativeId nCreativeId) {
		// A null view or id leaves the view without a touch listener.
		if (view == null || nCreativeId == null) {
			return;
		}
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(final View v, MotionEvent event) {
				// Returning true consumes every touch, even with no listener set, so the view's
				// own click handling never runs. The material looked up here is null if the id has
				// no entry in the map.
				if (mAdOnTouchListener != null) {
					MMaterial m = materialMap.get(nCreativeId.getValue());
					mAdOnTouchListener.onTouch(v, event, mAdPod, m);
				}
				return true;
			}
		});
	}
}
