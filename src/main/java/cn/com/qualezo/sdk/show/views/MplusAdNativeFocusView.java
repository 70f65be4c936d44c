/*
 * Lays out a focus-image ad: one large image filling a frame, with a horizontal strip of tag text
 * and title drawn over its bottom-left corner. The constructor builds the views. On attach,
 * loadContent sizes both the frame and the image to the dimensions derived from the big-image
 * material and the parent's size, then loads the image. sendShowTrack reports the show event once,
 * guarded by the inherited isSendStart flag.
 */
package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.view.Gravity;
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
 * 焦点图布局管理器
 */
public class MplusAdNativeFocusView extends MplusAdNativeBaseView{
	private FrameLayout mLayout;
	private MplusGifImageView imageView;
	
	public MplusAdNativeFocusView(Context context, Map<Integer, MMaterial> materialMap, MAdIcon mAdIcon,MControllerHandler controllerHandler) {
		super(context,materialMap,mAdIcon,controllerHandler);
		initLayout();//加载布局
		
	}
	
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

	
	public void sendShowTrack() {
		if(!isSendStart && mAdEntity!=null&&
				!(MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList()))){
        	 	// The pod index comes from indexOf, so it is -1 when mAdPod is not in the list;
        	 	// the flag blocks repeat sends on later attaches.
        	 	MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Show.getValue(), mAdEntity.getmAdPodList().indexOf(mAdPod), -1);
        	isSendStart = true;
		}
	}
	
	//布局初始化
	private void initLayout(){
		// A FrameLayout lets children overlap, so the text strip added after the image is drawn on
		// top of it.
		mLayout = new FrameLayout(mContext);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		mLayout.setLayoutParams(params);
		
         //加载图片
		imageView = initBigImage();
		
		/*
		*封装文字内容
		*/
		//空间布局
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// The 8-pixel margins and bottom-left gravity keep the text strip inside the lower-left
		// corner of the image.
		FrameLayout.LayoutParams txtLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT ,LayoutParams.WRAP_CONTENT);
		txtLayoutParams.setMargins(8, 8, 8, 8);
		txtLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		layout.setLayoutParams(txtLayoutParams);
		
		//加载文字内容控件
        TextView tgView =  initTgTextView();
        TextView titleTextView = initTitle();//标题
        
        //设置横向的内容边距
        LinearLayout.LayoutParams tgParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // A right margin of 16 separates the tag from the title that follows it in the row.
        tgParams.setMargins(0, 0, 16, 0);
        tgView.setLayoutParams(tgParams);
        if(tgView!=null)layout.addView(tgView);
        if(titleTextView!=null)layout.addView(titleTextView);
		// Order matters: the image goes in first so the text strip sits above it in drawing order.
		mLayout.addView(imageView);
		mLayout.addView(layout);
		
	}
	
	//加载具体内容
		private void loadContent(){
			
			int width = ((ViewGroup)getParent()).getWidth();
			int heigth = ((ViewGroup)getParent()).getHeight();
			
			// Fills mContentLayoutWidth and mContentLayoutHeight from the big-image material,
			// bounded by the parent's current size.
			setContentLayoutParams(materialMap.get(NCreativeId.BigImg.getValue()), width, heigth);
			
			// This one params object is reused for both the frame and the image, so both get the
			// same width, height and CENTER gravity; the image is a FrameLayout child, so these
			// params suit it.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLayout.getLayoutParams();
			params.width = mContentLayoutWidth;
			params.height = mContentLayoutHeight;
			mLayout.setLayoutParams(params);
			imageView.setLayoutParams(params);
			// Guards against adding mLayout again when the view is detached and reattached.
			if (mLayout.getParent() == null) this.addView(mLayout);
			
			MMaterial mMaterial = materialMap.get(NCreativeId.BigImg.getValue());
			loadImage(imageView, mMaterial);
			
		}
}
