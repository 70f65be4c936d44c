/*
 * Drives a tab bar of MainVO entries using their edu fields. Each row draws its selected or
 * unselected icon and colour from isSelect. A tap reports a new tab through the listener, or, when
 * the current tab is tapped again, may call onHome. selectedTab holds the label of the last tab
 * chosen by a tap or setSelectedTab, and is compared with the tapped label to tell a repeat tap
 * from a change.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvezo.app.R;
import com.lanvezo.app.model.MainVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class EduAdapter extends RecyclerArrayAdapter<MainVO> {

    /**
     * Starts empty, so the first tap on any non-empty label counts as a change.
     */
    public String selectedTab = "";
    public OnSelectListener selectListener;

    public List<LottieAnimationView> lottieViews = new ArrayList<>();

    public EduAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // All view types use the same holder.
        return new EduViewHolder(parent);
    }

    public class EduViewHolder extends BaseViewHolder<MainVO> {
        public RelativeLayout itemLayout;
        public ImageView icon;
        public TextView textView;

        public EduViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_main);
            itemLayout = itemView.findViewById(R.id.rl_item_edu);
            icon = itemView.findViewById(R.id.iv_edu);
            textView = itemView.findViewById(R.id.tv_edu);
        }

        @Override
        public void setData(MainVO mainVO) {
            // The item_main layout is also inflated by EldAdapter with other view ids, so this
            // row's part is made visible on each bind.
            itemLayout.setVisibility(View.VISIBLE);
            textView.setText(mainVO.eduText);
            // The look comes only from mainVO.isSelect, not from selectedTab, so the two agree
            // only when the data is refreshed to match.
            if (mainVO.isSelect) {
                icon.setImageResource(mainVO.selectEdu);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.eduselect));
            } else {
                icon.setImageResource(mainVO.unSelectEdu);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.eduno));
            }
            itemLayout.setOnClickListener(v -> {
                // On a repeat tap, only the tab whose label equals this fixed string calls onHome;
                // repeat taps on any other tab do nothing.
                if (selectedTab.equals(mainVO.eduText)) {
                    if (selectedTab.equals("\u9996\u9875")) {
                        selectListener.onHome();
                    }
                    return;
                }
                // The stored label is updated before the listener runs, so a second tap on the
                // same tab is treated as a repeat.
                selectedTab = mainVO.eduText;
                selectListener.onItemSelected(mainVO);
            });
        }
    }

    /**
     * Aligns the stored label with a selection made without a tap. It triggers no redraw and no
     * callback.
     */
    public void setSelectedTab(String tab) {
        this.selectedTab = tab;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onHome();

        void onItemSelected(MainVO mainVO);
    }
}
