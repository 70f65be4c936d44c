/*
 * Shows search results as a list whose rows each have a cover, a title and an optional subtitle.
 * BaseQuickAdapter inflates the row layout and calls convert for each bean; convert looks up the
 * views, fills them, and attaches a tap handler that hands the bean to the ContentSelectListener.
 * setData replaces the shown list.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.EduSearchContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EduSearchContentAdapter extends BaseQuickAdapter<EduSearchContentBean, BaseViewHolder> {
    /**
     * The initial empty list is replaced by the constructor's argument right away, and again by
     * each setData call.
     */
    List<EduSearchContentBean> data = new ArrayList<>();
    private ContentSelectListener listener;

    public EduSearchContentAdapter(List<EduSearchContentBean> data) {
        super(R.layout.adultsearchcontentitem, data);
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder helper, EduSearchContentBean item) {
        View vLeft = helper.itemView.findViewById(R.id.v_left);
        ImageView photoImage = helper.itemView.findViewById(R.id.img_photo);
        TextView titleText = helper.itemView.findViewById(R.id.tv_title);
        TextView contentText = helper.itemView.findViewById(R.id.tv_subtitle);
        // The left spacer is shown only for the first row, so only position 0 has the extra
        // leading gap.
        if (helper.getAdapterPosition() == 0) {
            vLeft.setVisibility(View.VISIBLE);
        } else {
            vLeft.setVisibility(View.GONE);
        }
        ImageLoader.loadTransversalNoAnimate(getContext(), photoImage, item.getCover());
        titleText.setText(item.getTitle());
        contentText.setText(item.getSubTitle());
        // The subtitle text is set before the check, so an empty value is written and then hidden.
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
        // setOnSelectListener must be called before the first tap, since the listener is used
        // without a null check.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(item);
            }
        });
    }

    /**
     * Keeps its own reference to the list as well as passing it to setList.
     */
    public void setData(List<EduSearchContentBean> mData) {
        data = mData;
        setList(mData);
    }

    public void setOnSelectListener(ContentSelectListener listener) {
        this.listener = listener;
    }

    public interface ContentSelectListener {
        void onItemSelected(EduSearchContentBean item);
    }
}
