/*
 * Renders the AllTitleSonVO children of one AllTitleVO row as MyTextView labels whose fill, text
 * colour and typeface depend on isSelect and on whether AppConfig is in mode one. The owning row
 * calls setCurrentTitle before adding items, and every tap reports that title with the tapped
 * child through OnSonSelectListener. The adapter only reads isSelect; moving the selection is left
 * to whoever handles the tap.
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

import app.util.AppConfig;

public class AllTitleSonAdapter extends RecyclerArrayAdapter<AllTitleSonVO> {
    /**
     * Parent row of the current items; a tap reports whatever value is set here at the moment it
     * happens.
     */
    public AllTitleVO currentTitle;
    public OnSonSelectListener selectListener;

    public AllTitleSonAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SonViewHolder(parent);
    }

    public interface OnSonSelectListener {
        public void onItemSelected(AllTitleVO p, AllTitleSonVO s);
    }

    public class SonViewHolder extends BaseViewHolder<AllTitleSonVO> {
        public MyTextView nameView;
        public View startMarkerView;

        public SonViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_all_title_son);
            nameView = itemView.findViewById(R.id.tv_name);
            startMarkerView = itemView.findViewById(R.id.v_start);
        }

        @Override
        public void setData(AllTitleSonVO data) {
            // The start marker appears only on the first data item and is hidden on all others, so
            // a rebound view does not keep it.
            if (getDataPosition() == 0) {
                startMarkerView.setVisibility(View.VISIBLE);
            } else {
                startMarkerView.setVisibility(View.GONE);
            }
            // Mode one uses a solid fill that differs between selected and unselected labels and
            // always uses the bold typeface. Other modes keep a fully transparent fill and mark
            // selection with the semibold typeface and cFF852D text.
            if (AppConfig.isModeOne()) {
                if (data.isSelect) {
                    setBackgroundColorValue(nameView, "#FF1D1D1D");
                    nameView.setTextColor(Color.parseColor("#FFED0022"));
                } else {
                    setBackgroundColorValue(nameView, "#FF000000");
                    nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.title_unselect_adult));
                }
                nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            } else {
                if (data.isSelect) {
                    setBackgroundColorValue(nameView, "#00000000");
                    nameView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                    nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.cFF852D));
                } else {
                    setBackgroundColorValue(nameView, "#00000000");
                    nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
                    nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_title));
                }
            }

            nameView.setText(data.name);
            // selectListener must be set before a tap; the lambda captures this bind's data.
            nameView.setOnClickListener(v -> {
                selectListener.onItemSelected(currentTitle, data);
            });
        }
    }

    /**
     * Color.parseColor takes the #AARRGGBB strings passed here and throws IllegalArgumentException
     * on a malformed one; the result becomes the view helper's solid colour.
     */
    private void setBackgroundColorValue(MyTextView view, String colorValue) {
        view.getViewHelper()
                .setSolidColor(Color.parseColor(colorValue))
                .complete();
    }

    public void setCurrentTitle(AllTitleVO t) {
        currentTitle = t;
    }

    public void setOnSelectListener(OnSonSelectListener ll) {
        selectListener = ll;
    }

}
