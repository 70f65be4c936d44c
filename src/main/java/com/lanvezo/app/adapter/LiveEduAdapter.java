/*
 * Shows a vertical schedule of live sessions in a RecyclerView, each row with a start time and
 * title. An item whose timestamp is at or before the server timestamp is styled as available, is
 * highlighted when selected, and passes clicks to OnItemSelectListener. Later items are greyed out
 * and only show a toast when clicked. The adapter reads the caller's list directly for both the
 * count and each bind.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.LivePlayListBean;

import app.util.ToastUtil;

import java.util.List;

public class LiveEduAdapter extends BaseRecyclerAdapter<LiveEduAdapter.SimpleAdapterViewHolder> {
    private List<LivePlayListBean> dataList;
    private Context context;
    private OnItemSelectListener listener;

    public LiveEduAdapter(Context context, List<LivePlayListBean> data) {
        dataList = data;
        this.context = context;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int position, boolean footer) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edu_live, parent, false);
        // Item holders are created with isItem true so their child views are looked up. Header
        // holders from getViewHolder skip this and have no fields set.
        return new SimpleAdapterViewHolder(view, true);
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View headerView) {
        return new SimpleAdapterViewHolder(headerView, false);
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder simpleViewHolder, int position, boolean footer) {

        // Only the last row shows the bottom view; in a five-item list that is position 4. Both
        // branches set visibility, so a rebind after the list length changes shows the right
        // state.
        if (position == dataList.size() - 1) {
            simpleViewHolder.bottomView.setVisibility(View.VISIBLE);

        } else {
            simpleViewHolder.bottomView.setVisibility(View.GONE);

        }
        LivePlayListBean livePlayListBean = dataList.get(position);
        simpleViewHolder.timeView.setText(livePlayListBean.startTime);
        simpleViewHolder.nameView.setText(livePlayListBean.title);
        // The time always uses the bold typeface, while the name's typeface depends on selection
        // below.
        simpleViewHolder.timeView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // A session counts as available when its timestamp is not after the server timestamp, so
        // this check uses server time rather than the device clock.
        if (livePlayListBean.timestamp <= livePlayListBean.serverTimeStamp) {
            simpleViewHolder.splitView.setBackgroundColor(ContextCompat.getColor(context, R.color.eduselect));
            // A selected row uses the eduselect color and the regular typeface; an unselected one
            // uses grey with bold.
            if (livePlayListBean.isSelect) {
                simpleViewHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.eduselect));
                simpleViewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.eduselect));
                simpleViewHolder.nameView.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            } else {
                simpleViewHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.c606060));
                simpleViewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.c606060));
                simpleViewHolder.nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            }
            if (livePlayListBean.isSelect) {
                simpleViewHolder.playIcon.setVisibility(View.VISIBLE);
                simpleViewHolder.itemLayout.setBackgroundResource(R.drawable.shape_gradient_linear_live);
            } else {
                simpleViewHolder.playIcon.setVisibility(View.GONE);
                simpleViewHolder.itemLayout.setBackgroundResource(R.color.transparent);
            }
            simpleViewHolder.itemLayout.setOnClickListener(v -> {
                // The position passed is the one captured at bind time. listener is called without
                // a null check, so it has to be set before an available row is clicked.
                listener.onItemSelected(livePlayListBean, position);

            });

        } else {
            simpleViewHolder.itemLayout.setBackgroundResource(R.color.transparent);
            // INVISIBLE rather than GONE keeps the icon's space, so the text lines up with the
            // available rows.
            simpleViewHolder.playIcon.setVisibility(View.INVISIBLE);
            simpleViewHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.c92979C));
            simpleViewHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.c92979C));
            simpleViewHolder.splitView.setBackgroundColor(ContextCompat.getColor(context, R.color.c92979C));
            simpleViewHolder.itemLayout.setOnClickListener(v -> {
                ToastUtil.showSmallToast("");
            });
        }

    }

    public void setOnSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(LivePlayListBean bean, int position);
    }


    /**
     * Holds the row views. Every field stays null for header holders created with isItem false.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, timeView;
        private LinearLayout itemLayout;
        private View splitView;
        private View bottomView;
        private ImageView playIcon;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                timeView = (TextView) itemView.findViewById(R.id.tv_time);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
                splitView = (View) itemView.findViewById(R.id.v_split);
                playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
                bottomView = (View) itemView.findViewById(R.id.v_bottom);
            }
        }

    }



}
