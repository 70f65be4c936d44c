/*
 * Binds a programme schedule of RecommendVO.PlayListBean rows, each with a start time, a title and
 * a thumbnail, drawn as a vertical timeline with connector views above and below each row. The row
 * whose time window holds currentTime is shown in semibold black with a play icon, and the others
 * are bold grey with the icon hidden. currentTime starts at 0 and has to be set with
 * setCurrentTime before binding for the live row to be found. setData replaces the list and keeps
 * dataList in step with the list the base adapter shows. Taps on a row go to selectListener with
 * that row's bean.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.RecommendVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EldLiveContentAdapter extends BaseQuickAdapter<RecommendVO.PlayListBean, BaseViewHolder> {

    /**
     * A second reference to the list the base adapter holds; the last-row check in convert uses
     * dataList.size(), so both references must point at the same list.
     */
    public List<RecommendVO.PlayListBean> dataList = new ArrayList<>();
    public long currentTime;
    public OnContentClickListener selectListener;

    public EldLiveContentAdapter(List<RecommendVO.PlayListBean> data) {
        super(R.layout.eldlivecontentitem, data);
        dataList = data;
    }


    @Override
    public void convert(BaseViewHolder helper, RecommendVO.PlayListBean item) {

        TextView nameView = (TextView) helper.itemView.findViewById(R.id.tv_name);
        TextView timeView = (TextView) helper.itemView.findViewById(R.id.tv_time);
        View topView = helper.itemView.findViewById(R.id.v_top);
        View bottomView = helper.itemView.findViewById(R.id.v_bottom);
        ImageView imgView = (ImageView) helper.itemView.findViewById(R.id.img_photo);
        ImageView playView = (ImageView) helper.itemView.findViewById(R.id.iv_play);
        LinearLayout itemLayout = (LinearLayout) helper.itemView.findViewById(R.id.ll_item);
        View startView = helper.itemView.findViewById(R.id.v_start);


        // The v_start view appears only before the first row, at adapter position 0.
        if (helper.getAdapterPosition() == 0) {
            startView.setVisibility(View.VISIBLE);
        } else {
            startView.setVisibility(View.GONE);
        }


        timeView.setText(item.startTime);
        nameView.setText(item.title);

        // Both ends are inclusive. With startTimestamp 1000 and endTimestamp 2000, a currentTime
        // of 1000 or 2000 highlights the row and 2001 does not. currentTime must use the same unit
        // as the bean timestamps.
        if (item.startTimestamp <= currentTime && item.endTimestamp >= currentTime) {
            timeView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            nameView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            timeView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
            playView.setVisibility(View.VISIBLE);
        } else {
            timeView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            timeView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_main));
            nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_main));
            // INVISIBLE keeps the icon's space, so the text sits in the same place on live and
            // non-live rows.
            playView.setVisibility(View.INVISIBLE);
        }
        // The first row hides its top connector, and the last row hides its bottom one. A
        // single-row list hides both.
        if (helper.getAdapterPosition() == 0) {
            topView.setVisibility(View.INVISIBLE);
            bottomView.setVisibility(helper.getAdapterPosition() == dataList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        } else if (helper.getAdapterPosition() == dataList.size() - 1) {
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.INVISIBLE);
        } else {
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadTransversalNoAnimate(getContext(), imgView, item.thumbImage);

        // The listener is set again on each bind and captures this row's item.
        itemLayout.setOnClickListener(view -> selectListener.onContentClick(item));


    }

    /**
     * Keeps dataList pointing at the same list passed to setList, so the last-row check stays
     * correct after a reload.
     */
    public void setData(List<RecommendVO.PlayListBean> datas) {
        this.dataList = datas;
        setList(datas);
    }

    /**
     * Only stores the value; rows already bound keep their old highlight until they are bound
     * again.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setOnSelectListener(OnContentClickListener listener) {
        this.selectListener = listener;
    }

    public interface OnContentClickListener {
        void onContentClick(RecommendVO.PlayListBean bean);
    }

}
