/*
 * Shows profile cover choices as selectable rows, each with a title and image; the selected row
 * gets a visible outline, and a tip marks the row whose cover equals the id held by CastManager.
 * Taps on other rows go to the registered OnItemSelectListener, which is expected to update
 * selection and push a new list through setItems.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.ProfileMediaBen;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyLinearLayout;

import app.util.CastManager;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ModifyImageItemdapter extends BaseQuickAdapter<ProfileMediaBen, BaseViewHolder> {

    /**
     * Holds the same list reference that is given to the base adapter in the constructor and in
     * setItems; it is replaced, never copied.
     */
    public List<ProfileMediaBen> items = new ArrayList<>();

    public ModifyImageItemdapter(List<ProfileMediaBen> list) {
        super(R.layout.modifyimagetypeitem, list);
        items = list;
    }

    @Override
    public void convert(BaseViewHolder helper, ProfileMediaBen item) {

        MyLinearLayout lin = helper.itemView.findViewById(R.id.lin);
        ImageView iv_image = helper.itemView.findViewById(R.id.iv_image);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_tip = helper.itemView.findViewById(R.id.tv_tip);
        // Two palettes: with the feature disabled the fill is translucent white, otherwise opaque
        // light grey; in both, an unselected row uses its fill colour as border so only the
        // selected row shows an outline.
        if (BesApplication.getInstance().isFeatureDisabled()) {
            if (item.isSelect()) {
                lin.getViewHelper().setSolidColor(Color.parseColor("#1AFFFFFF")).setBorderColor(Color.parseColor("#80FFFFFF")).complete();
            } else {
                lin.getViewHelper().setSolidColor(Color.parseColor("#1AFFFFFF")).setBorderColor(Color.parseColor("#1AFFFFFF")).complete();
            }
        } else {
            if (item.isSelect()) {
                lin.getViewHelper().setSolidColor(Color.parseColor("#EDEDED")).setBorderColor(Color.parseColor("#8C8C8C")).complete();
            } else {
                lin.getViewHelper().setSolidColor(Color.parseColor("#EDEDED")).setBorderColor(Color.parseColor("#EDEDED")).complete();
            }
        }

        // The tip needs both strings non-empty and equal, e.g. cover "a" and cast id "a" shows it;
        // an empty cast id hides it on every row.
        if (!TextUtils.isEmpty(item.getCover()) && !TextUtils.isEmpty(CastManager.getInstance().getCastId()) && item.getCover().equals(CastManager.getInstance().getCastId())){
            tv_tip.setVisibility(View.VISIBLE);
        }else {
            tv_tip.setVisibility(View.GONE);
        }

        tv_name.setText(item.getTitle());
        ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_image, item.getCover());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a cover other than the current one can be selected
                if (!TextUtils.isEmpty(item.getCover()) && !TextUtils.isEmpty(CastManager.getInstance().getCastId())
                        && !item.getCover().equals(CastManager.getInstance().getCastId()) && listener != null) {
                    // The position is read at click time, so it follows inserts and removals made
                    // after binding; a detached holder reports -1.
                    listener.onItemSelected(item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Redraws every row after the list is swapped, here and in the base adapter.
     */
    public void setItems(List<ProfileMediaBen> items) {
        this.items = items;
        setNewInstance(items);
        notifyDataSetChanged();
    }

    public interface OnItemSelectListener {
        void onItemSelected(ProfileMediaBen holder, int postion);
    }

    public OnItemSelectListener listener;

    public void setOnSelectListener(OnItemSelectListener listener) {
        // Only one listener is kept; a later call replaces it, and null is tolerated because the
        // click handler checks it.
        this.listener = listener;
    }
}
