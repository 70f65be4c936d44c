/*
 * Binds the AllTitleSonVO chips of one AllTitleVO row. The owner sets that row with
 * setCurrentTitle before adding items. A chip's typeface, text colour and background come from its
 * isSelect flag and from BesApplication's isFeatureDisabled. A tap passes currentTitle and the
 * chip to the AdultSonSelectListener. Each holder also watches window focus so that regaining
 * focus rebinds the whole list.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.bean.AllTitleSonVO;
import com.lanvezo.app.model.bean.AllTitleVO;
import com.github.fastshape.MyTextView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AdultAllTitleSonAdapter extends RecyclerArrayAdapter<AllTitleSonVO> {

    public AdultSonSelectListener selectListener;

    public AllTitleVO currentTitle;

    public AdultAllTitleSonAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdultSonViewHolder(parent);
    }

    public class AdultSonViewHolder extends BaseViewHolder<AllTitleSonVO> {

        public TextView nameText;
        public View start;

        public AdultSonViewHolder(ViewGroup parent) {
            super(parent, R.layout.adultitem_all_title_son);

            nameText = itemView.findViewById(R.id.tv_name);
            // start is shown only before the first chip, by data position.
            start = itemView.findViewById(R.id.v_start);

            try {
                // When the window regains focus, the whole list rebinds so chip styling is
                // redrawn. Every attached holder adds its own listener while attached, so one focus
                // gain triggers one redraw per attached holder.
                final ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (hasFocus) {
                            notifyDataSetChanged();
                        }
                    }
                };
                // The listener is added on attach and removed on detach. It is tied to whichever
                // window's ViewTreeObserver the view currently belongs to, and is never left on a
                // detached one.
                start.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setData(AllTitleSonVO item) {
            // The position counts data items only, so position 0 is the first chip.
            int position = getDataPosition();
            if (position == 0) {
                start.setVisibility(View.VISIBLE);
            } else {
                start.setVisibility(View.GONE);
            }
            // Selected chips use the regular typeface and the same red text in both modes. Only
            // the mode where isFeatureDisabled is false sets the selected background drawable.
            // Otherwise the background is left as it is.
            if (item.isSelect) {
                nameText.setTypeface(BesApplication.getInstance().getTypefaceRegular());
                if (BesApplication.getInstance().isFeatureDisabled()) {
                    nameText.setTextColor(Color.parseColor("#FFED0022"));
                } else {
                    nameText.setBackgroundResource(R.drawable.shap_allitembg);
                    nameText.setTextColor(Color.parseColor("#FFED0022"));
                }
            } else {
                // Unselected chips use the bold typeface. The background and grey text differ by
                // mode: #AFAFAF on the night drawable, #797979 on the normal one.
                nameText.setTypeface(BesApplication.getInstance().getTypefaceBold());
                if (BesApplication.getInstance().isFeatureDisabled()) {
                    nameText.setBackgroundResource(R.drawable.shap_unselectallitembg_night);
                    nameText.setTextColor(Color.parseColor("#AFAFAF"));
                } else {
                    nameText.setBackgroundResource(R.drawable.shap_unselectallitembg);
                    nameText.setTextColor(Color.parseColor("#797979"));
                }
            }

            nameText.setText(item.name);
            // The click handler captures this item, but it reads currentTitle when the tap
            // happens. A later setCurrentTitle therefore changes the title that is reported.
            nameText.setOnClickListener(v -> {
                selectListener.onSonSelected(currentTitle, item);
            });
        }
    }

    private void applyShapeColor(MyTextView textView, String nameColor) {
        textView.getViewHelper().setSolidColor(Color.parseColor(nameColor)).complete();
    }

    /**
     * Must be called before chips are added or tapped, otherwise taps report a stale or null
     * title.
     */
    public void setCurrentTitle(AllTitleVO titleVO) {
        this.currentTitle = titleVO;
    }

    public void setOnSelectListener(AdultSonSelectListener listener) {
        this.selectListener = listener;
    }

    public interface AdultSonSelectListener {
        void onSonSelected(AllTitleVO titleVO, AllTitleSonVO sonVO);
    }
}
