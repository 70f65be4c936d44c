/*
 * Fills a grid of search recommendations, each bound from one RecommandBean's title and cover. The
 * layout of each cell follows position % 3, which switches between two picture views, two content
 * texts and two edge spacer views. The same cover is loaded into photo, pic and pic2. A tap on any
 * of the three reports the bean and position to the listener given to setOnSelectListener, which
 * must be set before any tap.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SearchHotVO;
import app.util.ImageLoader;
import com.github.fastshape.MyImageView;

import app.dlna.AndroidUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class EduSearchLikeAdapter extends BaseRecyclerAdapter<EduSearchLikeAdapter.SimpleAdapterViewHolder> {
    public List<SearchHotVO.RecommandBean> recommendList;
    public Context context;
    public int itemWidth;
    public int itemHeight;
    /**
     * Null until setOnSelectListener is called; the click lambdas call it without a check.
     */
    public EduSearchLikeAdapter.OnSelectListener selectListener;

    public void setOnSelectListener(EduSearchLikeAdapter.OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public EduSearchLikeAdapter(Context context, List<SearchHotVO.RecommandBean> recommendList) {
        this.recommendList = recommendList;
        this.context = context;
        // Example: if ScreenUtils.getScreenWidth() gives 1080 and AndroidUtils.dpToPx gives 90 for
        // 30, itemWidth is (1080 - 90) / 3 = 330 by integer division.
        int padding = AndroidUtils.dpToPx(context, 30.0F);
        int pWidth = ScreenUtils.getScreenWidth();
        itemWidth = (pWidth - padding) / 3;
        // itemHeight is 176 dp in pixels and does not depend on the screen width.
        int i = AndroidUtils.dpToPx(context, 176.0F);
        itemHeight = i;
    }

    @Override
    public int getAdapterItemCount() {
        return recommendList.size();
    }

    /**
     * Holders made here skip every findViewById call, so all their view fields stay null.
     * onBindViewHolder dereferences those fields and therefore expects holders from
     * onCreateViewHolder.
     */
    @Override
    public SimpleAdapterViewHolder getViewHolder(View v) {
        return new SimpleAdapterViewHolder(v, false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder simpleAdapterViewHolder, int position, boolean isItem) {
        simpleAdapterViewHolder.yyView.setVisibility(View.VISIBLE);
        SearchHotVO.RecommandBean recommandBean = recommendList.get(position);

        // The title goes into four text views; the switch below decides whether content or
        // content2 is visible.
        simpleAdapterViewHolder.name.setText(recommandBean.contentTitle);
        simpleAdapterViewHolder.imgText.setText(recommandBean.contentTitle);
        simpleAdapterViewHolder.content.setText(recommandBean.contentTitle);
        simpleAdapterViewHolder.content2.setText(recommandBean.contentTitle);

        // Positions 0, 3, 6 show pic and endView; 1, 4, 7 show pic2 and content2, with both
        // spacers gone; 2, 5, 8 show pic and startView. For example, 4 % 3 = 1 selects the middle
        // case. pic2 uses INVISIBLE, so it still takes space, while pic uses GONE. Each case sets
        // all six views, so a recycled holder keeps nothing from its last position.
        switch (position % 3) {
            case 0:
                simpleAdapterViewHolder.pic2.setVisibility(View.INVISIBLE);
                simpleAdapterViewHolder.pic.setVisibility(View.VISIBLE);
                simpleAdapterViewHolder.endView.setVisibility(View.VISIBLE);
                simpleAdapterViewHolder.startView.setVisibility(View.GONE);

                simpleAdapterViewHolder.content.setVisibility(View.VISIBLE);
                simpleAdapterViewHolder.content2.setVisibility(View.GONE);
                break;
            case 1:
                simpleAdapterViewHolder.endView.setVisibility(View.GONE);
                simpleAdapterViewHolder.startView.setVisibility(View.GONE);
                simpleAdapterViewHolder.pic2.setVisibility(View.VISIBLE);
                simpleAdapterViewHolder.pic.setVisibility(View.GONE);

                simpleAdapterViewHolder.content.setVisibility(View.GONE);
                simpleAdapterViewHolder.content2.setVisibility(View.VISIBLE);
                break;
            default:
                simpleAdapterViewHolder.endView.setVisibility(View.GONE);
                simpleAdapterViewHolder.startView.setVisibility(View.VISIBLE);
                simpleAdapterViewHolder.pic2.setVisibility(View.INVISIBLE);
                simpleAdapterViewHolder.pic.setVisibility(View.VISIBLE);

                simpleAdapterViewHolder.content.setVisibility(View.VISIBLE);
                simpleAdapterViewHolder.content2.setVisibility(View.GONE);
                break;
        }

        // All three loads pass the same imgText and background, so each call also acts on those
        // two views.
        ImageLoader.loadCoverWithTextStyle(context, simpleAdapterViewHolder.photo, recommandBean.contentCover,
                simpleAdapterViewHolder.imgText, simpleAdapterViewHolder.background);

        ImageLoader.loadCoverWithTextStyle(context, simpleAdapterViewHolder.pic, recommandBean.contentCover,
                simpleAdapterViewHolder.imgText, simpleAdapterViewHolder.background);
        ImageLoader.loadCoverWithTextStyle(context, simpleAdapterViewHolder.pic2, recommandBean.contentCover,
                simpleAdapterViewHolder.imgText, simpleAdapterViewHolder.background);


        // All three pictures report the bean and the position captured at bind time, whichever one
        // is visible.
        simpleAdapterViewHolder.photo.setOnClickListener(view -> {
            selectListener.onSelect(recommandBean, position);
        });
        simpleAdapterViewHolder.pic.setOnClickListener(view -> {
            selectListener.onSelect(recommandBean, position);
        });
        simpleAdapterViewHolder.pic2.setOnClickListener(view -> {
            selectListener.onSelect(recommandBean, position);
        });


    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edu_grid_common, parent, false);
        return new SimpleAdapterViewHolder(v, true);
    }

    /**
     * Returning the position gives each position its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }

    /**
     * Its view fields are looked up only when isYield is true; otherwise they stay null.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ImageView photo;
        public View background;
        public TextView imgText;
        public RelativeLayout rootLayout;

        public View yyView;
        public ImageView gradient;//渐变
        public ImageView icon;
        public TextView content, content2;
        public TextView tip;
        public MyImageView pic;
        public MyImageView pic2;
        public View endView;
        public View startView;

        public SimpleAdapterViewHolder(View arg0, boolean isYield) {
            super(arg0);
            if (isYield) {
                name = itemView.findViewById(R.id.tv_name);

                photo = itemView.findViewById(R.id.img_photo);
                background = itemView.findViewById(R.id.v_bg);
                imgText = itemView.findViewById(R.id.tv_img);
                rootLayout = itemView.findViewById(R.id.rl);


                yyView = itemView.findViewById(R.id.v_yy);
                gradient = itemView.findViewById(R.id.imagejianbian);
                icon = itemView.findViewById(R.id.iv_smg);
                content = itemView.findViewById(R.id.tv_content);
                tip = itemView.findViewById(R.id.tv_tip);
                pic = itemView.findViewById(R.id.imv_pic);
                endView = itemView.findViewById(R.id.view_end);
                content2 = itemView.findViewById(R.id.tv_content2);
                pic2 = itemView.findViewById(R.id.imv_pic2);
                startView = itemView.findViewById(R.id.view_start);
            }

        }


    }

    /**
     * Called with the tapped bean and its bind-time position.
     */
    public interface OnSelectListener {
        void onSelect(SearchHotVO.RecommandBean cBean, int position);
    }

}
