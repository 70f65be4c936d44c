/*
 * Lays out a three-image native ad: a title, a horizontal row of three equally weighted images,
 * and a group view, stacked vertically. The constructor builds the views from the Img1, Img2 and
 * Img3 creatives. On attach, loadContent adds the container, derives one size bound per image from
 * the parent and from this view's own layout params, sizes each image from its own material, and
 * loads all three. sendShowTrack then reports the show event once, guarded by isSendStart.
 */
package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.qualezo.sdk.base.entity.MAdIcon;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.enums.NCreativeId;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;

import java.util.Map;

/**
 * 多图布局
 *
 */
public class MplusAdNativeMoreView extends MplusAdNativeBaseView {
	private LinearLayout mLayout;
	private MplusGifImageView mImageView1,mImageView2,mImageView3;
	
	public MplusAdNativeMoreView(Context context, Map<Integer, MMaterial> materialMap, MAdIcon mAdIcon,MControllerHandler controllerHandler) {
		super(context,materialMap,mAdIcon,controllerHandler);
		initLayout();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		loadContent();//加载具体内容
		sendShowTrack();//发送曝光
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	// 布局初始化
	private void initLayout() {
		mLayout = new LinearLayout(mContext);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		mLayout.setLayoutParams(params);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setPadding(8, 8, 8, 8);
		
		//空间布局
		LinearLayout layout = new LinearLayout(mContext);
		// Centering vertically keeps images of different heights aligned on the row's middle.
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		mImageView1 = initMoreImage(NCreativeId.Img1);
		mImageView2 = initMoreImage(NCreativeId.Img2);
		mImageView3 = initMoreImage(NCreativeId.Img3);
		
        // Each image has weight 1, so any spare row width is shared equally among the three.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param1.weight = 1;
		layout.addView(mImageView1,param1);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param2.weight = 1;
		layout.addView(mImageView2,param2);
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param3.weight = 1;
		layout.addView(mImageView3,param3);

        TextView titleview =  initTitle();//标题
        View groupview = initGroupView();

		// Final vertical order is title, image row with 8-pixel top and bottom margins, then the
		// group view.
		mLayout.addView(titleview);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParam.setMargins(0, 8, 0, 8);
		mLayout.addView(layout, layoutParam);
		mLayout.addView(groupview);
	}

	// 加载具体内容
	private void loadContent() {
		// Unlike the other layouts, the container is added before sizing; the guard keeps a
		// reattach from adding it twice.
		if (mLayout.getParent() == null) {
			addView(mLayout);
		}

		int width = ((ViewGroup) getParent()).getWidth();
		int heigth = ((ViewGroup) getParent()).getHeight();

		// Per-image width bound: subtract 16 for the container's 8-pixel left and right padding,
		// then split three ways, e.g. a 376-wide parent gives (376-16)/3 = 120.
		int widthR = (width - 16)/3;
		int heigthR = heigth;
		// Only a positive explicit size in this view's own params narrows the bound, since
		// MATCH_PARENT and WRAP_CONTENT are negative; e.g. width 316 gives (316-16)/3 = 100, and
		// min(120, 100) = 100.
		if(this.getLayoutParams().width > 0){
			widthR = Math.min(widthR, (this.getLayoutParams().width - 16) / 3);
		}
		if(this.getLayoutParams().height > 0){
			heigthR = Math.min(heigthR, this.getLayoutParams().height);
		}
		
		// setContentLayoutParams overwrites the shared mContentLayoutWidth and
		// mContentLayoutHeight fields, so each image's params must be copied right after its own
		// call, before the next image is measured.
		setContentLayoutParams(materialMap.get(NCreativeId.Img1.getValue()),widthR, heigthR);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mImageView1.getLayoutParams();
		params1.width = mContentLayoutWidth;
		params1.height = mContentLayoutHeight;
		params1.gravity = Gravity.CENTER_VERTICAL;
		mImageView1.setLayoutParams(params1);
		
		setContentLayoutParams(materialMap.get(NCreativeId.Img2.getValue()),  widthR, heigthR);
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mImageView2.getLayoutParams();
		params2.width = mContentLayoutWidth;
		params2.height = mContentLayoutHeight;
		params2.gravity = Gravity.CENTER_VERTICAL;
		// Only the middle image gets side margins of 8, which puts equal gaps between the three
		// images.
		params2.setMargins(8, 0, 8, 0);
		mImageView2.setLayoutParams(params2);
		
		setContentLayoutParams(materialMap.get(NCreativeId.Img3.getValue()),  widthR, heigthR);
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) mImageView3.getLayoutParams();
		params3.width = mContentLayoutWidth;
		params3.height = mContentLayoutHeight;
		params3.gravity = Gravity.CENTER_VERTICAL;
		mImageView3.setLayoutParams(params3);

		
		// Images are loaded only after all three have their final layout params.
		MMaterial mMaterial = null;
		mMaterial = materialMap.get(NCreativeId.Img1.getValue());
		loadImage(mImageView1, mMaterial);
		
		
		mMaterial = materialMap.get(NCreativeId.Img2.getValue());
		loadImage(mImageView2,mMaterial);
	
	

		mMaterial = materialMap.get(NCreativeId.Img3.getValue());
		loadImage(mImageView3,mMaterial);
		
	}

	
	/**
	 * Reports the show event at most once; the pod index is -1 if mAdPod is not in the ad's pod
	 * list.
	 */
	public void sendShowTrack() {
		if(!isSendStart && mAdEntity!=null&&
				!(MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList()))){
        	 	MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Show.getValue(), mAdEntity.getmAdPodList().indexOf(mAdPod), -1);
        	isSendStart = true;
		}
	}

}
