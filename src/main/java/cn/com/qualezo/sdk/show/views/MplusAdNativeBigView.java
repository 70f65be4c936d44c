/*
 * Builds a vertical native-ad card with a title, one large image, a group row and a description,
 * sized to fit its parent. The constructor assembles the child views through the base class
 * helpers. onAttachedToWindow then sizes the content from the parent's measured width and height
 * and the big-image material, loads the image, and reports a show event. Once the inherited
 * isSendStart flag is set, later attaches send no further show event.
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
 * 一张大图的布局
 */
public class MplusAdNativeBigView extends MplusAdNativeBaseView{
	private LinearLayout mLayout;
	private MplusGifImageView imageView;
	public MplusAdNativeBigView(Context context,Map<Integer, MMaterial> materialMap,MAdIcon mAdIcon,MControllerHandler controllerHandler) {
		super(context,materialMap,mAdIcon,controllerHandler);
		initLayout();//加载布局
		
	}

	/**
	 * Sizing waits until attach because loadContent reads and casts getParent(), which is only set
	 * once this view sits in a parent.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		loadContent();//加载具体内容
		sendShowTrack();//发送曝光
	}

	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	
	/**
	 * Sends the show track with this view's pod index in the ad's pod list; indexOf gives -1 if
	 * mAdPod is not in it. Setting the flag afterwards keeps a detach and reattach from sending
	 * again.
	 */
	public void sendShowTrack() {
		if(!isSendStart && mAdEntity!=null&&
				!(MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList()))&&
				!(MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList()))){
        	 	MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Show.getValue(), mAdEntity.getmAdPodList().indexOf(mAdPod), -1);
        	isSendStart = true;
		}
	}
	
	//布局初始化
	private void initLayout(){
		mLayout = new LinearLayout(mContext);
		// FrameLayout params are required here because loadContent later casts mLayout's params
		// back to FrameLayout.LayoutParams.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		mLayout.setLayoutParams(params);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setPadding(8, 8, 8, 8);
		 TextView titleview =  initTitle();//标题
		 imageView = initBigImage();
		 View groupview = initGroupView();
		 TextView desctxt = initDesc();
        // Title, image and description are added only when the base helpers return non-null; the
        // group view is always added.
        if(titleview!=null) mLayout.addView(titleview);
        if(imageView!=null) mLayout.addView(imageView);
        mLayout.addView(groupview);
        if(desctxt!=null) mLayout.addView(desctxt);
	}
	
	//加载具体内容
	private void loadContent(){
		
		// Read at attach time; before the parent's first layout pass these sizes can still be 0.
		int width = ((ViewGroup)getParent()).getWidth();
		int heigth = ((ViewGroup)getParent()).getHeight();
		
		// setContentLayoutParams fills mContentLayoutWidth and mContentLayoutHeight from the
		// big-image material within these bounds; the container takes only the width and keeps its
		// WRAP_CONTENT height.
		setContentLayoutParams(materialMap.get(NCreativeId.BigImg.getValue()), width, heigth);
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLayout.getLayoutParams();
		params.width = mContentLayoutWidth;
		mLayout.setLayoutParams(params);
		// The parent check stops a reattach from adding mLayout a second time, which would fail
		// because a view can have only one parent.
		if(mLayout.getParent()==null) this.addView(mLayout);
		
		if(imageView!=null){
		LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		imgParams.width = mContentLayoutWidth;
		imgParams.height = mContentLayoutHeight;
		// Vertical margins of 8 separate the image from the title above and the group row below.
		imgParams.setMargins(0, 8, 0, 8);
		imageView.setLayoutParams(imgParams);
		
		MMaterial mMaterial = materialMap.get(NCreativeId.BigImg.getValue());
		loadImage(imageView, mMaterial);
		}
		
	}
	
	
	
}
