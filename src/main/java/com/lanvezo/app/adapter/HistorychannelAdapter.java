/*
 * Binds watch-history entries from a HistorychannelVO list into rows of one layout, each showing a
 * logo, name, title and watch time plus a check icon. Taps go to an OnItemSelectListener
 * registered through setOnSelectListener, which receives the item and the row's current adapter
 * position.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.HistorychannelVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HistorychannelAdapter extends BaseQuickAdapter<HistorychannelVO, BaseViewHolder> {
    public OnItemSelectListener onSelectListener;
    /**
     * Holds the same list reference that was passed to the constructor or to setData.
     */
    public List<HistorychannelVO> items = new ArrayList<>();

    public HistorychannelAdapter(List<HistorychannelVO> list) {
        super(R.layout.historychannelitem, list);
        this.items = list;
    }

    @Override
    public void convert(BaseViewHolder helper, HistorychannelVO item) {
        ImageView ivCheck = helper.itemView.findViewById(R.id.ivcheck);

        ImageView ivImage = helper.itemView.findViewById(R.id.iv_image);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);

        // ischeckbox decides whether the check icon shows at all, and isselectcheckbox picks its
        // image. The unselected image also depends on isFeatureDisabled(), so both flags and that
        // setting affect every bind.
        if (item.isIscheckbox()) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
        if (item.isIsselectcheckbox()) {
            ivCheck.setImageResource(R.mipmap.ic_down_select);
        } else {
            if (BesApplication.getInstance().isFeatureDisabled()) {
                ivCheck.setImageResource(R.mipmap.ic_down_unselect);
            } else {
                ivCheck.setImageResource(R.mipmap.delunselectbg_white);
            }
        }

        ImageLoader.loadTransversalPlaceholder(getContext(), ivImage, item.getLiveLogo());
        // Null or empty strings become empty text, which also clears text left in a reused row. A
        // non-empty title is shown after a "- " prefix, so "News" becomes "- News".
        tvName.setText(TextUtils.isEmpty(item.getLiveName()) ? "" : item.getLiveName());
        tvTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "" : "- " + item.getTitle());
        tvTime.setText(TextUtils.isEmpty(item.getWatchTime()) ? "" : item.getWatchTime());


        // The listener is replaced on every bind and reads getAdapterPosition() at tap time, so
        // the reported position is the row's current one. Taps do nothing until a listener is set.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( onSelectListener != null )
                    onSelectListener.onItemClick(item, helper.getAdapterPosition());
            }
        });
    }

    /**
     * Replaces the held reference and passes the same list on to setList.
     */
    public void setData(List<HistorychannelVO> list){
        this.items = list;
        setList(list);
    }

    public void setOnSelectListener(OnItemSelectListener listener) {
        this.onSelectListener = listener;
    }


    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnItemSelectListener {
        void onItemClick(HistorychannelVO item, int position);

        void onItemCheckChanged(HistorychannelVO item, int position, boolean isChecked);
    }
}
