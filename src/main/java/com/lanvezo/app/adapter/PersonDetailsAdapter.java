/*
 * Fills a three-column grid of VideoVO covers using the refresh library's BaseRecyclerAdapter,
 * inflating item_grid_common for each item. Cell width and height are computed once in the
 * constructor from the display width and reused on every bind as fixed LinearLayout params on the
 * root layout. Each bind hides the gradient overlay, shows or hides the v_yy view by AppConfig
 * mode, and hands the cover, the title overlay text and the background view to ImageLoader. The
 * context must be an Activity, since the constructor casts it to reach the display.
 */
package com.lanvezo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoVO;
import app.util.AppConfig;
import app.util.ImageLoader;
import app.dlna.AndroidUtils;

import java.util.List;

public class PersonDetailsAdapter extends BaseRecyclerAdapter<PersonDetailsAdapter.SimpleAdapterViewHolder> {


    public Context context;
    public List<VideoVO> videos;
    public int itemWidth;
    public int itemHeight;

    public PersonDetailsAdapter(Context context, List<VideoVO> videos) {
        this.videos = videos;
        this.context = context;
        // three columns; the height keeps the cover's aspect ratio
        Activity a = (Activity) context;
        // Example: a 1080 px display with 42 dp = 126 px at density 3 leaves width 954, so
        // itemWidth = 318 and itemHeight = (int) (318 * 1.5225226f) = 484.
        Display display = a.getWindowManager().getDefaultDisplay();
        float width = display.getWidth() - AndroidUtils.dpToPx(context, 42f);
        itemWidth = (int) (width / 3.0f);
        itemHeight = (int) (itemWidth * 1.5225226f);
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View itemView) {
        // Built with isItem false, so no views are looked up and every view field of this holder
        // stays null.
        return new SimpleAdapterViewHolder(itemView, false);
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        holder.gradientImage.setVisibility(View.GONE);
        // INVISIBLE in mode one keeps the view's space in the cell, unlike GONE.
        if(AppConfig.isModeOne()){
            holder.yyView.setVisibility(View.INVISIBLE);
        }else {
            holder.yyView.setVisibility(View.VISIBLE);
        }
        // Fresh params on each bind force every cell to the size computed in the constructor,
        // whatever the layout file declares.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.rootLayout.setLayoutParams(layoutParams2);
        holder.nameText.setTypeface(BesApplication.getInstance().getTypefaceBold());
        VideoVO vo = videos.get(position);
        holder.nameText.setText(vo.contentTitle);
        // The title goes into both text views; imgText is passed to the loader along with the
        // cover and background view.
        holder.imgText.setText(vo.contentTitle);
        ImageLoader.loadCoverWithTextStyle(context, holder.image, vo.contentCover, holder.imgText, holder
            .bgView);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_grid_common, parent, false);
        SimpleAdapterViewHolder viewHolder = new SimpleAdapterViewHolder(view, true);
        return viewHolder;
    }

    @Override
    public int getAdapterItemCount() {
        return videos.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a pooled holder for the
        // same position it was created for.
        return position;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView image;
        public View bgView;
        public TextView imgText;
        public RelativeLayout rootLayout;
        public View yyView;
        public ImageView gradientImage;


        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                nameText = itemView.findViewById(R.id.tv_name);
                image = itemView.findViewById(R.id.img_photo);
                bgView = itemView.findViewById(R.id.v_bg);
                imgText = itemView.findViewById(R.id.tv_img);
                rootLayout = itemView.findViewById(R.id.rl);
                yyView = itemView.findViewById(R.id.v_yy);
                gradientImage=itemView.findViewById(R.id.imagejianbian);
            }
        }
    }

}
