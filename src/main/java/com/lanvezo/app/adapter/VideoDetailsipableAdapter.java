/*
 * Shows a list of strings, one per videodetailsipable_item row, with each string written as that
 * row's text. convert only sets the text and attaches no click handler. An IpableSelectListener
 * can still be stored through setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.CornerMarkVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.GradientUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsipableAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public IpableSelectListener selectListener;
    /**
     * Points at the list passed to the constructor or to updateList.
     */
    public List<String> data = new ArrayList<>();

    public VideoDetailsipableAdapter(List<String> data) {
        super(R.layout.videodetailsipable_item, data);
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // The view is looked up on every bind rather than cached.
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        tv_name.setText(item);
    }

    /**
     * Repoints the data field at the new list, then passes the list on to setList.
     */
    public void updateList(List<String> data) {
        this.data = data;
        setList(data);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnSelectListener(IpableSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface IpableSelectListener {
        /**
         * Takes a string entry and a position.
         */
        void onSelect(String data, int i);
    }

    /**
     * Skips a null mark. The label is drawn with an 8.0F corner value and shown only when both
     * background colours and the name colour are non-empty; otherwise it is hidden.
     */
    private void applyCornerMark(CornerMarkVo cornerMarkVo, TextView markView) {
        if (cornerMarkVo != null) {
            if (!TextUtils.isEmpty(cornerMarkVo.getBackgroundLeftColor()) &&
                    !TextUtils.isEmpty(cornerMarkVo.getBackgroundRightColor()) &&
                    !TextUtils.isEmpty(cornerMarkVo.getNameColor())) {
                GradientUtil.applyTopCornerGradient(cornerMarkVo.getBackgroundLeftColor(), cornerMarkVo.getBackgroundRightColor(), cornerMarkVo.getNameColor(), cornerMarkVo.getCornerMarkName(), 8.0F, markView);
                markView.setVisibility(View.VISIBLE);
            } else {
                markView.setVisibility(View.GONE);
            }
        }
    }
}
