/*
 * Lays out a small-image ad with a vertical column of title, description and group view on the
 * left and the image on the right. The image width is the fraction imgWeight/totalWeight of the
 * available width, 1/4 by default, unless a fixed size was set through setSmallImageLayout. The
 * setters only change fields that loadContent reads in onAttachedToWindow, so they take effect at
 * the next attach. sendShowTrack reports the show event once, guarded by isSendStart.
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

public class MplusAdNativeSmallRightView extends MplusAdNativeBaseView{
	private LinearLayout mLayout;
	private int imgWeight = 1;
	/**
	 * With the default imgWeight of 1, the image gets a quarter of the available width.
	 */
	private int totalWeight = 4;
	/**
	 * Fixed image size; 0 means unset, and the weight-based width is used instead.
	 */
	private int imgWidth;
	private int imgHeight;
	private MplusGifImageView imageView;
	
	public MplusAdNativeSmallRightView(Context context,Map<Integer, MMaterial> materialMap,MAdIcon mAdIcon,MControllerHandler mControllerHandler) {
		super(context,materialMap,mAdIcon,mControllerHandler);
		initLayout();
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

	
	//布局初始化
	private void initLayout(){
		mLayout = new LinearLayout(mContext);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		mLayout.setLayoutParams(params);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setPadding(8, 8, 8, 8);
		
		
        TextView titleview =  initTitle();//标题
        imageView = initSmallImage();
        View groupview = initGroupView();
        TextView desctxt = initDesc();
        
         //控件容器
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The text column stacks title, description and group view, in that order.
        layout .addView(titleview);
        layout.addView(desctxt);
    	LinearLayout.LayoutParams tgParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    	// The group view hugs the left edge of the text column, next to the row's start.
    	tgParams.gravity = Gravity.LEFT;
    	layout.addView(groupview,tgParams);
        
		// The text column is added before the image, which places the image on the right; weight 1
		// gives the column the width the image leaves.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT ,LayoutParams.WRAP_CONTENT);
		lParams.weight = 1;
		lParams.gravity = Gravity.CENTER_VERTICAL;
		mLayout.addView(layout,lParams);
		mLayout.addView(imageView);

	}
	//加载具体内容
		private void loadContent(){
			
			// Multiplying before dividing keeps integer precision; e.g. a 400-wide parent with 1/4
			// gives 100.
			int width = ((ViewGroup)getParent()).getWidth()*imgWeight/totalWeight;
			int heigth = ((ViewGroup)getParent()).getHeight();
			
			// A positive explicit width or height in this view's own params narrows the bound;
			// MATCH_PARENT and WRAP_CONTENT are negative and are skipped.
			if(this.getLayoutParams().width > 0){
				width = Math.min(width, this.getLayoutParams().width * imgWeight /totalWeight);
			}
			if(this.getLayoutParams().height > 0){
				heigth = Math.min(heigth, this.getLayoutParams().height);
			}
			// Either fixed dimension being set replaces both bounds, so an unset one is passed on
			// as 0.
			if(imgWidth > 0 || imgHeight > 0){
				width = imgWidth;
				heigth = imgHeight;
			}
			setContentLayoutParams(materialMap.get(NCreativeId.SmallImg.getValue()), width, heigth);
			
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLayout.getLayoutParams();
			// Guards against adding mLayout again on reattach.
			if(mLayout.getParent() == null){
				this.addView(mLayout);
			}
			
			LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			imgParams.width = mContentLayoutWidth;
			imgParams.height = mContentLayoutHeight;
			imgParams.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
			// The 8-pixel left margin separates the image from the text column before it.
			imgParams.setMargins(8, 0, 0 ,0);
			
			imageView.setLayoutParams(imgParams);
			MMaterial mMaterial = materialMap.get(NCreativeId.SmallImg.getValue());
			loadImage(imageView, mMaterial);
		}


		/**
		 * Reports the show event at most once; the pod index is -1 if mAdPod is not in the list.
		 */
		public void sendShowTrack() {
			if(!isSendStart && mAdEntity!=null&&
					!(MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList()))){
		        MControllerHandler.sendTrackMessage(mControllerHandler, EtType.Show.getValue(), mAdEntity.getmAdPodList().indexOf(mAdPod), -1);
				isSendStart = true;
			}
		}


		/**
		 * Only positive values are stored, so 0 or a negative value leaves the earlier setting in
		 * place.
		 */
		public void setSmallImageLayout(int imgWidth,int imgHeight){
			if(imgWidth>0){
				this.imgWidth = imgWidth;
			}
			if(imgHeight>0){
				this.imgHeight = imgHeight;
			}
		}
		
		/**
		 * Accepted only when 0 < weight < totalWeight, e.g. (1, 3) gives the image a third of the
		 * width; other input is ignored.
		 */
		public void setSmallImageWidthWeight(int weight,int totalWeight){
			if(weight>0&&totalWeight>weight){
				this.imgWeight = weight;
				this.totalWeight = totalWeight;
			}
		}
}
