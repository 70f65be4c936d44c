/*
 * Binds ExpertListData rows into a circular avatar, a name and a streak label built from the
 * red-number field, and forwards item taps to an optional listener. dataList points at the same
 * list the base adapter was given, both after the constructor and after setData.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.ygbean.ExpertListData;
import app.util.ImageLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MatchCaijingAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ExpertListData, BaseViewHolder> {


    /**
     * Replaced by the constructor's list right away, so the initial empty list is never the one in
     * use.
     */
    public List<ExpertListData> dataList = new ArrayList<>();
    public MatchCaijingAdapter.OnExpertClickListener onSelectListener;


    public MatchCaijingAdapter(List<ExpertListData> data) {
        super(R.layout.matchcaijingitem, data);
        dataList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, ExpertListData item) {
        final ImageView photo = helper.itemView.findViewById(R.id.iv_photo);
        final TextView tv1 = helper.itemView.findViewById(R.id.tv_name);
        final TextView tv2 = helper.itemView.findViewById(R.id.tv_tag);

        ImageLoader.loadCircleImage(getContext(), photo, item.getExpertAvatar());
        tv1.setText(item.getExpertName());
        // An empty or null red number shows as 0 with the same suffix. For example, "3" becomes
        // "3连红" and "" becomes "0连红".
        if (!TextUtils.isEmpty(item.getRedNum())) {
            tv2.setText(item.getRedNum() + "连红");
        } else {
            tv2.setText("0连红");
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. The position is read at tap time, so it reflects moves
                // since binding, and it can be RecyclerView.NO_POSITION (-1) while an update is
                // pending.
                if (onSelectListener != null) {
                    onSelectListener.onClick2(item, helper.getAdapterPosition());
                }
            }
        });
    }


    public void setData(List<ExpertListData> data) {
        // Keeps dataList pointing at the same list handed to setList.
        this.dataList = data;
        setList(data);
    }

    public interface OnExpertClickListener {
        public void onClick2(ExpertListData rowsBean, int pos);
    }

    public void setOnSelectListener(MatchCaijingAdapter.OnExpertClickListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

}
