/*
 * Shows a grid of extra search results, each with a cover, a title and an optional subtitle.
 * BaseQuickAdapter inflates the item layout and calls convert for each bean, which fills the views
 * and attaches a tap handler that hands the bean to the MoreSelectListener. setData replaces the
 * list and also works out a cell size from the screen width.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.EduSearchContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ScreenUtils;
import app.dlna.AndroidUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EduSearchMoreAdapter extends BaseQuickAdapter<EduSearchContentBean, BaseViewHolder> {
    List<EduSearchContentBean> data = new ArrayList<>();
    /**
     * Both sizes stay zero until setData runs; they are read only by setItemLayoutParams.
     */
    private int itemWidth;
    private int itemHeight;
    private MoreSelectListener listener;

    public EduSearchMoreAdapter(List<EduSearchContentBean> data) {
        super(R.layout.edu_searchmore_item, data);
        this.data = data;
    }

    /**
     * Builds new LinearLayout parameters from the stored width and height, so the photo layout
     * must sit inside a LinearLayout.
     */
    private void setItemLayoutParams(RelativeLayout photoLayout) {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        photoLayout.setLayoutParams(linearParams);
    }

    @Override
    public void convert(BaseViewHolder helper, EduSearchContentBean item) {
        ImageView photoImage = helper.itemView.findViewById(R.id.img_photo);
        TextView titleText = helper.itemView.findViewById(R.id.tv_title);
        TextView contentText = helper.itemView.findViewById(R.id.tv_subtitle);
        // The cover is loaded through ImageLoader's error-handling variant, so a failed load is
        // handled there.
        ImageLoader.loadWithAdultError(getContext(), photoImage, item.getCover());
        titleText.setText(item.getTitle());
        // The subtitle is set only when present; an empty one just hides the view.
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(item.getSubTitle());
        } else {
            contentText.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnSelectListener must be called before any tap, because the listener is used
                // without a null check.
                listener.onItemSelected(item);
            }
        });
    }

    public void setData(List<EduSearchContentBean> data) {
        this.data = data;
        // The screen width, less 30dp, is split into three columns. On a 1080px-wide screen at
        // density 3, 30dp is 90px, giving (1080 - 90) / 3 = 330px per cell.
        itemWidth = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(getContext(), 30.0F)) / 3;
        // The height is a fixed 177dp whatever the width, which is 531px at density 3.
        itemHeight = AndroidUtils.dpToPx(getContext(), 177.0F);
        setList(data);
    }

    public void setOnSelectListener(MoreSelectListener listener) {
        this.listener = listener;
    }

    public interface MoreSelectListener {
        void onItemSelected(EduSearchContentBean item);
    }
}
