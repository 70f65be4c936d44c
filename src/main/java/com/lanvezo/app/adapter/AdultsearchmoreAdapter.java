/*
 * Binds search entries to cells that all share one size, which is derived from the screen width.
 * updateItems computes itemWidth and itemHeight and then replaces the data. convert applies those
 * sizes to each cell's container before it fills in the cover, the title and the optional
 * subtitle. A tap forwards the entry to the listener set through setOnSelectListener, which must
 * be set before cells are tapped.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultSearchContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;
import app.dlna.AndroidUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *搜索-》更多
 */
public class AdultsearchmoreAdapter extends BaseQuickAdapter<AdultSearchContentBean, BaseViewHolder> {
    public List<AdultSearchContentBean> items = new ArrayList<>();
    /**
     * Both sizes stay 0 until updateItems runs, so rows bound from the constructor's list before
     * then get a zero-sized container.
     */
    public int itemWidth;
    public int itemHeight;
    public AdultsearchmoreAdapter(List<AdultSearchContentBean> items) {
        super(R.layout.adult_searchmore_item,  items);
        this. items =  items;
    }

    @Override
    public void convert(BaseViewHolder helper, AdultSearchContentBean item) {
        ImageView img_photo = helper.itemView.findViewById(R.id.img_photo);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_subtitle = helper.itemView.findViewById(R.id.tv_subtitle);
        RelativeLayout rl = helper.itemView.findViewById(R.id.rl);
        // The size is applied on every bind, so recycled cells keep the shared dimensions.
        setItemLayoutSize(rl);
        ImageLoader.loadTransversalNoAnimate(getContext(), img_photo, item.getCover());
        tv_title.setText(item.getTitle());
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            tv_subtitle.setVisibility(View.VISIBLE);
            tv_subtitle.setText(item.getSubTitle());
        } else {
            tv_subtitle.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onItemClick(item);
            }
        });
    }
    private void setItemLayoutSize(RelativeLayout layout) {
        // These are LinearLayout params, which fit a container whose parent is a LinearLayout.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        layout.setLayoutParams(itemParams);
    }
    public  void updateItems(List<AdultSearchContentBean> items){
        this.items = items;
        // Three items per row across the screen width minus 30dp of spacing
        itemWidth = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(getContext(), 30.0F)) / 3;
        itemHeight = AndroidUtils.dpToPx(getContext(), 177.0F);
        // The sizes are computed before setList, so rows bound from the new list already use them.
        setList(items);
    }
    public OnSearchMoreSelectListener selectListener;

    public void setOnSelectListener(OnSearchMoreSelectListener listener) {
        selectListener = listener;
    }

    public interface OnSearchMoreSelectListener {
        void onItemClick(AdultSearchContentBean bean);
    }
}
