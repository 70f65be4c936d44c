/*
 * Lists the sub-items of one AllTitleVO as text labels, marking the first row with a leading
 * spacer and styling the selected item differently. All rows share currentTitle, which is set
 * through setCurrentTitle. Each click reports it, together with the clicked item, to the
 * SonSelectListener, so it must be set before items are clicked. Selection is read from
 * AllTitleSonVO.isSelect and is not changed in this class.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.bean.AllTitleSonVO;
import com.lanvezo.app.model.bean.AllTitleVO;
import com.github.fastshape.MyTextView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChildAllTitleSonAdapter extends RecyclerArrayAdapter<AllTitleSonVO> {

    /**
     * Read at click time, not at bind time, so a later setCurrentTitle changes what every existing
     * row reports.
     */
    public AllTitleVO currentTitle;
    public SonSelectListener selectListener;

    public interface SonSelectListener {
        void onSonSelected(AllTitleVO allTitleVO, AllTitleSonVO allTitleSonVO);
    }

    public ChildAllTitleSonAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SonViewHolder(parent);
    }

    public class SonViewHolder extends BaseViewHolder<AllTitleSonVO> {
        public MyTextView nameView;
        public View startView;

        public SonViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_all_title_son);
            nameView = itemView.findViewById(R.id.tv_name);
            startView = itemView.findViewById(R.id.v_start);
        }

        @Override
        public void setData(AllTitleSonVO data) {
            // startView is shown only on the row where getDataPosition() is 0 and hidden on all others,
            // including recycled rows.
            if (getDataPosition() == 0) {
                startView.setVisibility(View.VISIBLE);
            } else {
                startView.setVisibility(View.GONE);
            }
            // Both states set a transparent fill. They differ only in typeface, semibold when
            // selected and bold otherwise, and in text colour.
            if (data.isSelect) {
                applyShapeColorToView(nameView, "#00000000");
                nameView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.cFF852D));
            } else {
                applyShapeColorToView(nameView, "#00000000");
                nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
                nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_title));
            }
            nameView.setText(data.name);
            // There is no null check, so setOnSelectListener must be called before a label can be
            // clicked.
            nameView.setOnClickListener((view) -> selectListener.onSonSelected(currentTitle, data));
        }
    }

    /**
     * Parses the colour string, sets it as the view helper's solid fill, and ends the helper chain
     * with complete().
     */
    private void applyShapeColorToView(MyTextView nameView, String string) {
        nameView.getViewHelper().setSolidColor(Color.parseColor(string)).complete();
    }

    public void setCurrentTitle(AllTitleVO currentTitle) {
        this.currentTitle = currentTitle;
    }

    public void setOnSelectListener(SonSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
