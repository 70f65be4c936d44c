/*
 * Lays out search-word results (SearchWordVO) as grid cells for the andview BaseRecyclerAdapter,
 * each cell one third of the window width left after 42 dp. The constructor takes that width from
 * the activity's display and derives the height from it by a fixed factor. onBindViewHolder
 * applies the size, mode-dependent overlays and title color, the corner tag and the cover image.
 * dataList is read directly for the count and each bind, and a tap on the cover goes to the
 * listener set through setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.lanvezo.app.model.databean.SearchWordVO;

import app.dlna.AndroidUtils;
import app.util.AppConfig;
import app.util.GradientUtil;
import app.util.ImageLoader;

import java.util.List;

public class SearchWordAdapter extends BaseRecyclerAdapter<SearchWordAdapter.SimpleAdapterViewHolder> {
    public List<SearchWordVO> dataList;
    public OnSelectListener selectListener;
    public Context context;
    public int itemWidth;
    public int itemHeight;

    public SearchWordAdapter(Context context,List<SearchWordVO> dataList) {
        this.dataList = dataList;
        this.context = context;
        // context must be an Activity, or the cast throws ClassCastException. For example, a
        // display width of 1080 with AndroidUtils.dpToPx(context, 42) returning 126 gives (1080 - 126) / 3f =
        // 318.
        itemWidth = (int) ((((Activity)context).getWindowManager().getDefaultDisplay().getWidth()- AndroidUtils.dpToPx(context,42))/3f);

        // The height keeps a fixed ratio to the width. Continuing the example, 318 * 1.5225226 is
        // about 484.16, which the cast truncates to 484.
        itemHeight = (int) (itemWidth*1.5225226f);
    }



    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder viewHolder, int var2, boolean var3) {
        // The gradient overlay is hidden on every bind, in both modes.
        viewHolder.gradientImage.setVisibility(View.GONE);
        // In mode one, only positions 0, 1 and 2 show startBigView. Outside mode one its
        // visibility is never set here, so it stays as the layout or an earlier bind left it.
        if(AppConfig.isModeOne()) {
            if(var2>2) {
                viewHolder.startBigView.setVisibility(View.GONE);
            }else{
                viewHolder.startBigView.setVisibility(View.VISIBLE);
            }
            viewHolder.yyView.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.yyView.setVisibility(View.VISIBLE);
        }

        // Fresh params on each bind force every cell to the size computed in the constructor,
        // replacing those from the inflated layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        viewHolder.rootLayout.setLayoutParams(layoutParams);

        viewHolder.titleText.setTypeface(BesApplication.getInstance().getTypefaceBold());
        SearchWordVO media =  dataList.get(var2);
        viewHolder.titleText.setText(media.title);
        viewHolder.imgText.setText(media.title);

        // If cornerMarkName is null or empty, both tag views are hidden. "SMG" shows the image,
        // and any other name shows the gradient text only when all three color fields are
        // non-empty. Each branch sets both views, so a recycled holder drops an old tag.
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

        // Set after the tag logic in both modes: white in mode one, search_c otherwise.
        if (AppConfig.isModeOne()){
            viewHolder.titleText.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else{
            viewHolder.titleText.setTextColor(ContextCompat.getColor(context,R.color.search_c));
        }
        ImageLoader.loadCoverWithTextStyle(context,viewHolder.photoImage,media.cover,viewHolder.imgText,viewHolder.bgView);

        // The lambda captures this bind's media, while selectListener is read only when the cover
        // is tapped.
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

    @Override
    public SimpleAdapterViewHolder getViewHolder(View itemView) {
        // Passes isItem false, so none of the holder's view fields are looked up and all stay
        // null.
        return new SimpleAdapterViewHolder(itemView,false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The position is used as the view type, giving every position a distinct type, while
        // onCreateViewHolder ignores it and inflates item_grid_common each time.
        return position;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView photoImage;
        public View startBigView;
        public View bgView;
        public TextView imgText;
        public RelativeLayout rootLayout;
        public View yyView;
        public ImageView gradientImage;
        public ImageView smgImage;
        public TextView tipText;

        public SimpleAdapterViewHolder(View itemView,boolean isItem) {
            super(itemView);
            // Views are found only for item holders. This holder also looks up startBigView, which
            // onBindViewHolder toggles in mode one.
            if(isItem){
                titleText = (TextView) itemView.findViewById(R.id.tv_name);
                photoImage = (ImageView) itemView.findViewById(R.id.img_photo);
                startBigView = itemView.findViewById(R.id.v_start_big);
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
        void onSelect(SearchWordVO media);
    }
}
