/*
 * Drives a tab bar of MainVO entries using their eld fields, in the same way EduAdapter does for
 * the edu fields. Each row draws its icon and colour from isSelect. selectedTab holds the label of
 * the last tab chosen by a tap or setSelectedTab: a tap on a different label stores it and calls
 * onItemSelected, while a repeat tap may call onHome.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.MainVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EldAdapter extends RecyclerArrayAdapter<MainVO> {

    /**
     * Starts empty, so the first tap on any non-empty label is treated as a change.
     */
    public String selectedTab = "";
    public EldAdapter.OnSelectListener selectListener;

    public EldAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new EldViewHolder(parent);
    }

    public class EldViewHolder extends BaseViewHolder<MainVO> {
        public RelativeLayout itemLayout;
        public ImageView icon;
        public TextView textView;

        public EldViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_main);
            // The same item_main layout is used as in EduAdapter, but only the eld views are bound
            // here.
            itemLayout = itemView.findViewById(R.id.rl_item_eld);
            icon = itemView.findViewById(R.id.iv_eld);
            textView = itemView.findViewById(R.id.tv_eld);
        }

        @Override
        public void setData(MainVO mainVO) {
            // The eld item layout is made visible on every bind.
            itemLayout.setVisibility(View.VISIBLE);
            textView.setText(mainVO.eldText);
            // The look follows mainVO.isSelect only; selectedTab does not affect how a row is
            // drawn.
            if (mainVO.isSelect) {
                icon.setImageResource(mainVO.selectEld);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.eldselect));
            } else {
                icon.setImageResource(mainVO.unSelectEld);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.eldno));
            }
            itemLayout.setOnClickListener(v -> {
                // On a repeat tap, only the tab labelled with this fixed string calls onHome;
                // repeat taps on any other tab do nothing.
                if (selectedTab.equals(mainVO.eldText)) {
                    if (selectedTab.equals("\u91d1\u8272\u5b66\u5802")) {
                        selectListener.onHome();
                    }
                    return;
                }
                // The label is stored before the callback, so a second tap on the same tab counts
                // as a repeat.
                selectedTab = mainVO.eldText;
                selectListener.onItemSelected(mainVO);
            });
        }
    }

    /**
     * Syncs the stored label after a selection made without a tap. It neither redraws rows nor
     * calls the listener.
     */
    public void setSelectedTab(String tab) {
        this.selectedTab = tab;
    }

    public void setOnSelectListener(EldAdapter.OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onHome();

        void onItemSelected(MainVO mainVO);
    }
}
