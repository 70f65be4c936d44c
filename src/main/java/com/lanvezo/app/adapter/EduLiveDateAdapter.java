/*
 * Shows a horizontal strip of EduLiveVO dates. Each row is drawn as selected or not from its
 * isSelect flag, and the first row gets a leading spacer. A tap on the date text reports the entry
 * to an OnDateSelectListener; the adapter changes no selection itself, so the caller updates the
 * flags and refreshes the rows.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.EduLiveVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EduLiveDateAdapter extends RecyclerArrayAdapter<EduLiveVO> {

    /**
     * Read when a date is tapped, so it has to be set through setOnSelectListener before then.
     */
    public OnDateSelectListener selectListener;

    public EduLiveDateAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new EduLiveDateViewHolder(parent);
    }

    public class EduLiveDateViewHolder extends BaseViewHolder<EduLiveVO> {
        public TextView dateText;
        public ImageView selectIcon, unselectIcon;
        public View startView;

        public EduLiveDateViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_date);
            dateText = itemView.findViewById(R.id.tv_date);
            selectIcon = itemView.findViewById(R.id.iv_select);
            unselectIcon = itemView.findViewById(R.id.iv_unselect);
            startView = itemView.findViewById(R.id.v_start);
        }

        @Override
        public void setData(EduLiveVO eduLiveVO) {
            // getDataPosition counts data items only, so the spacer goes on the first date.
            if (getDataPosition() == 0) {
                startView.setVisibility(View.VISIBLE);
            } else {
                startView.setVisibility(View.GONE);
            }
            // Both icons are toggled on every bind so that a recycled row swaps cleanly. Selected
            // rows show the select icon and white text; other rows show the unselect icon and the
            // grey c606060 text.
            if (eduLiveVO.isSelect) {
                selectIcon.setVisibility(View.VISIBLE);
                unselectIcon.setVisibility(View.GONE);
                dateText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                selectIcon.setVisibility(View.GONE);
                unselectIcon.setVisibility(View.VISIBLE);
                dateText.setTextColor(ContextCompat.getColor(getContext(), R.color.c606060));
            }
            dateText.setText(eduLiveVO.date);
            // Only the date text is tappable, not the whole row.
            dateText.setOnClickListener(v -> selectListener.onDateSelected(eduLiveVO));
        }
    }

    public void setOnSelectListener(OnDateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Receives the tapped date entry itself, with no position.
     */
    public interface OnDateSelectListener {
        void onDateSelected(EduLiveVO eduLiveVO);
    }
}
