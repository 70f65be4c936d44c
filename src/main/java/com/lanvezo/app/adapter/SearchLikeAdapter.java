/*
 * Lays out recommended items (SearchHotVO.RecommandBean) as fixed-size grid cells for the andview
 * BaseRecyclerAdapter. The constructor computes one cell width from the screen width less 30 dp
 * and a fixed height, and onBindViewHolder applies that size to each cell. The same bind switches
 * the overlay visibility, gradient and title color by AppConfig.isModeOne, decides the corner tag,
 * and loads the cover through ImageLoader. dataList is read directly for the item count and for
 * each bind, and taps on the cover go to the listener set through setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SearchHotVO;

import app.dlna.AndroidUtils;
import app.util.GradientUtil;
import app.util.ImageLoader;
import app.util.AppConfig;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class SearchLikeAdapter extends BaseRecyclerAdapter<SearchLikeAdapter.SimpleAdapterViewHolder> {
    /**
     * Held by reference without copying, and read by both getAdapterItemCount and
     * onBindViewHolder, so changes to this list have to be followed by an adapter notification.
     */
    public List<SearchHotVO.RecommandBean> dataList;
    public OnSelectListener selectListener;
    public Context context;
    public int itemWidth;
    public int itemHeight;

    public SearchLikeAdapter(Context context,List<SearchHotVO.RecommandBean> dataList) {
        this.dataList = dataList;
        this.context = context;
        // Integer division truncates. For example, if ScreenUtils.getScreenWidth() returns 1080 and AndroidUtils.dpToPx(context, 30)
        // returns 90, itemWidth is (1080 - 90) / 3 = 330.
        itemWidth = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(context, 30))/3;
        Log.e("wwww",itemWidth+"---"+ ScreenUtils.getScreenWidth()+"---"+AndroidUtils.dpToPx(context,30));
        // The height is a fixed 176 dp whatever the width is, so the cell's proportions change
        // with screen size.
        itemHeight = AndroidUtils.dpToPx(context,176);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(SimpleAdapterViewHolder viewHolder,int var2,boolean var3) {
        // Mode one hides yyView with INVISIBLE, which keeps its space in the layout, and the other
        // mode shows it.
        if(AppConfig.isModeOne()){
            viewHolder.yyView.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.yyView.setVisibility(View.VISIBLE);
        }

        // New params are built on every bind and replace those from the inflated layout, forcing
        // each cell to itemWidth by itemHeight.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        viewHolder.rootLayout.setLayoutParams(layoutParams);

        if(AppConfig.isModeOne()) {
            viewHolder.gradientImage.setBackgroundResource(R.mipmap.jianbian);
            viewHolder.titleText.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else{
            viewHolder.gradientImage.setBackgroundResource(R.mipmap.jianbianc);
            viewHolder.titleText.setTextColor(ContextCompat.getColor(context,R.color.search_c));
        }
        viewHolder.titleText.setTypeface(BesApplication.getInstance().getTypefaceBold());
        SearchHotVO.RecommandBean media =  dataList.get(var2);
        viewHolder.titleText.setText(media.contentTitle);
        viewHolder.imgText.setText(media.contentTitle);
        // If cornerMarkName is null or empty, both tag views are hidden. If it is exactly "SMG",
        // the image shows. Any other name shows the gradient text only when leftBgColour,
        // rightBgColour and nameColor are all non-empty, so "VIP" with an empty rightBgColour
        // hides both. Every branch sets both views, so a recycled holder never keeps an old tag.
        if(!TextUtils.isEmpty(media.cornerMarkName)){
            if(media.cornerMarkName.equals("SMG")){
                viewHolder.smgImage.setVisibility(View.VISIBLE);
                viewHolder.tipText.setVisibility(View.GONE);
            }else {
                if(!TextUtils.isEmpty(media.leftBgColour)&&!TextUtils.isEmpty(media.rightBgColour)&&!TextUtils.isEmpty(media.nameColor)){
                    GradientUtil.applyTopCornerGradient(media.leftBgColour,media.rightBgColour,media.nameColor,media.cornerMarkName,8f,viewHolder.tipText);
                    viewHolder.tipText.setVisibility(View.VISIBLE);
                    viewHolder.smgImage.setVisibility(View.GONE);
                }else{
                    viewHolder.smgImage.setVisibility(View.GONE);
                    viewHolder.tipText.setVisibility(View.GONE);
                }
            }
        }else{
            viewHolder.smgImage.setVisibility(View.GONE);
            viewHolder.tipText.setVisibility(View.GONE);
        }
        ImageLoader.loadCoverWithTextStyle(context,viewHolder.photoImage,media.contentCover,viewHolder.imgText,viewHolder.bgView);

        // The lambda captures the media from this bind, while selectListener is read only at tap
        // time.
        viewHolder.photoImage.setOnClickListener(v -> {
            selectListener.onSelect(media);
        });
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_common, parent, false);
        return new SimpleAdapterViewHolder(view,true);
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    /**
     * Passes isItem false, so the constructor looks up no views and all of this holder's view
     * fields stay null.
     */
    @Override
    public SimpleAdapterViewHolder getViewHolder(View itemView) {
        return new SimpleAdapterViewHolder(itemView,false);
    }

    /**
     * The position itself is returned as the view type, so each position reports a distinct type.
     * onCreateViewHolder ignores that value and inflates item_grid_common for all of them.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView photoImage;
        public View bgView;
        public TextView imgText;
        public RelativeLayout rootLayout;
        public View yyView;
        public ImageView gradientImage;
        public ImageView smgImage;
        public TextView tipText;

        /**
         * Views are found only when isItem is true, and onCreateViewHolder passes true.
         */
        public SimpleAdapterViewHolder(View itemView,boolean isItem) {
            super(itemView);
            if(isItem){
                titleText = (TextView) itemView.findViewById(R.id.tv_name);
                photoImage = (ImageView) itemView.findViewById(R.id.img_photo);
                bgView = itemView.findViewById(R.id.v_bg);
                imgText = (TextView) itemView.findViewById(R.id.tv_img);
                rootLayout = itemView.findViewById(R.id.rl);
                yyView = itemView.findViewById(R.id.v_yy);
                gradientImage = itemView.findViewById(R.id.imagejianbian);
                smgImage = itemView.findViewById(R.id.iv_smg);
                tipText = itemView.findViewById(R.id.tv_tip);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener{
        void onSelect(SearchHotVO.RecommandBean media);
    }
}
