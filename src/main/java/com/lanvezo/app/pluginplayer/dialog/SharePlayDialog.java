/*
 * Shows a share sheet that lists four channels in a four-column grid; tapping one sends its index
 * to the OnShareItemListener and then dismisses the dialog. The full-screen flag, set by the
 * constructor chosen, is read in onCreate: true stretches the root layout to the screen size on a
 * dark background, false sets the width to the screen width less a side margin. The adapter tags
 * each row with its position when binding, and the row's click handler reads that tag back.
 */
package com.lanvezo.app.pluginplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.pluginhome.net.url.UrlShare;
import bestv.commonlibs.util.DensityUtil;

import com.lanvezo.app.R;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享Dialog
 */

public class SharePlayDialog extends Dialog {


    /**
     * 全屏看的时候是要黑色背景将视频页面整个遮挡住
     */
    private boolean isFullScreen = false;

    /**
     * 根布局
     */
    private LinearLayout rooLayout;

    /**
     * 分享点击监听
     */
    private OnShareItemListener mItemListener;

    /**
     * 上下文对象,不一定是Activity
     */
    private Context mContext;

    /**
     * 分享列表
     */
    private RecyclerView rvShareChannelList;

    public static final String DEF_SHARE_IMAGE_URL = "http://media.example/share.png";

    /**
     * Computed once when the class is initialized, from the base UrlShare returns at that moment
     * plus a fixed query parameter; later changes to the base are not picked up.
     */
    public static final String LIVE_SHARE_URL = UrlShare.getLive_share_base_url() + "?app=android";


    /**
     * Chains through the one-argument constructor, which resets isFullScreen to false, and assigns
     * the flag only afterwards so the caller's value wins. The flag is read in onCreate, so it
     * fixes the layout for the life of the dialog.
     */
    public SharePlayDialog(@NonNull Context context, boolean isFullScreen) {
        this(context);
        this.isFullScreen = isFullScreen;
    }

    public void setFullScreen() {

    }

    public SharePlayDialog(@NonNull Context context) {
        this(context, R.style.sharePlayDialog);
        isFullScreen  = false;
    }


	/**
	 * Every constructor ends here; the context is kept for resources, screen size and item
	 * inflation.
	 */
	public SharePlayDialog(@NonNull Context context,  @StyleRes int themeResId) {
		super(context, themeResId);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_layout);

		setCanceledOnTouchOutside(true);

		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

		//根布局
        rooLayout = (LinearLayout) findViewById(R.id.root_layout);
		// The cast relies on root_layout being the layout's root, which setContentView places
		// inside the window's content frame.
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) rooLayout.getLayoutParams();

		//黑色区域高度（跟屏幕一样高）
		if(isFullScreen){
			param.height = ScreenUtil.getScreenHeight(mContext);
			param.width = ScreenUtil.getScreenWidth(mContext);

			rooLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_232325));
		}else{
			// Width is the screen width less twice DensityUtil.dip2px(20); for 1080 px and a
			// return of 60 that gives 1080 - 120 = 960 px. Height keeps the layout's own value.
			param.width = dm.widthPixels - DensityUtil.dip2px(20) * 2;
		}

		rooLayout.setLayoutParams(param);

        rvShareChannelList = (RecyclerView) findViewById(R.id.rv_share_channel_list);
        // Four columns, so the four channels fill one row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rvShareChannelList.setLayoutManager(layoutManager);
        rvShareChannelList.setHasFixedSize(true);
        ShareChannelAdapter adapter = new ShareChannelAdapter();
        rvShareChannelList.setAdapter(adapter);
    }

    /**
     * 重写show()，防止重复show发生异常。
     */
    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        super.show();
        LogUtil.d("ShareDialog", "=============show");
    }


    /**
     * Holds two parallel lists: the icon at index i goes with the label at index i. The count
     * comes from the icon list, so if the label list is shorter, binding the last rows throws.
     */
    private class ShareChannelAdapter extends RecyclerView.Adapter {

        private List<Integer> imgIdList = new ArrayList<>(8);
        private List<String> nameList = new ArrayList<>(8);

        public ShareChannelAdapter(){

            imgIdList.add(R.mipmap.icon_share_qq);
            imgIdList.add(R.mipmap.icon_share_qzone);
            imgIdList.add(R.mipmap.icon_share_friends);
            imgIdList.add(R.mipmap.icon_share_friends_circle);

            nameList.add("QQ\u597d\u53cb");
            nameList.add("QQ\u7a7a\u95f4");
            nameList.add("\u5fae\u4fe1\u597d\u53cb");
            nameList.add("\u670b\u53cb\u5708");

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_share_item, parent, false);
            ItemHolder itemHolder = new ItemHolder(itemView);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            int imgId = imgIdList.get(position);
            String name = nameList.get(position);
            if (holder instanceof ItemHolder){
                ItemHolder itemHolder = (ItemHolder)holder;
                itemHolder.ivShareIcon.setImageResource(imgId);
                itemHolder.tvShareName.setText(name);
                // Stores the adapter position on the row, so the click handler, set once per
                // holder, reads whichever item is currently bound.
                itemHolder.itemView.setTag(position);
            }

        }

        @Override
        public int getItemCount() {
            return imgIdList.size();
        }

        private class ItemHolder extends RecyclerView.ViewHolder{

            public ImageView ivShareIcon;
            public TextView tvShareName;

            public ItemHolder(View itemView) {
                super(itemView);
                ivShareIcon = (ImageView) itemView.findViewById(R.id.iv_share_icon);
                tvShareName = (TextView)itemView.findViewById(R.id.tv_share_name);
                itemView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // If the tag is missing, unboxing fails and the
                                                    // exception is caught. The finally block dismisses
                                                    // the dialog after every click, whether the listener
                                                    // is absent, returns or throws.
                                                    try{
                                                        int position = (int)itemView.getTag();  //位置是分享渠道的位置，并不是列的位置
                                                        if(mItemListener != null) {
                                                            mItemListener.onClick(position);
                                                        }
                                                    }catch(Exception e){
                                                        e.printStackTrace();
                                                    }finally {
                                                        SharePlayDialog.this.dismiss();
                                                    }
                                                }
                                            });
            }
        }
    }



    /**
     * 分享各独立平台的item监听事件
     */
    public SharePlayDialog setOnShareItemListener(OnShareItemListener listener) {
        // The listener is read at click time, so it may be set before or after show; returning
        // this allows chained calls.
        this.mItemListener = listener;
        return this;
    }

    /**
     * Receives the tapped channel's index, 0 to 3 in the adapter's list order.
     */
    public interface OnShareItemListener {
        /**
         * 点击item的时候回调
         *
         * @param position
         *              item位置,上->下，左->右依次递增，规则一样。
         */
        void onClick(int position);
    }

}
