/*
 * Binds the cards of one home section from AdultData. Each bind fills the name, work count, intro
 * and photo from the item's IpVo, shows a spacer before the first card, hides the add icon for
 * added items and attaches two new click listeners. Card taps go to AdultCardClickListener and add
 * taps to AdultCardFollowListener. Both reach the parent AdultHomeAdapter and this section's bean
 * through the two fields kept here.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wp.exposure.view.ExposureLinearLayout;

import app.util.ImageLoader;

public class AdultCardAdapter extends BaseQuickAdapter<AdultData, BaseViewHolder> {
    /**
     * Parent adapter; the click listeners use its listener, homeItems, fragmentManager and
     * followIp.
     */
    public final AdultHomeAdapter adultHomeAdapter;
    /**
     * Index into the parent's homeItems of the section bean whose title and style are reported
     * when a card is tapped.
     */
    public final int itemIndex;

    public AdultCardAdapter(AdultHomeAdapter adultHomeAdapter, int layoutResId, int itemIndex) {
        super(layoutResId);
        this.adultHomeAdapter = adultHomeAdapter;
        this.itemIndex = itemIndex;
    }

    @Override
    public void convert(BaseViewHolder holder, AdultData data) {
        ExposureLinearLayout lin = holder.itemView.findViewById(R.id.lin);
        // Rebinds the exposure view to the current item on every bind, because a recycled holder
        // would otherwise keep the previous card's data.
        lin.setExposureBindData(data);
        View view_left = holder.itemView.findViewById(R.id.v_left);
        ImageView img_photo = holder.itemView.findViewById(R.id.img_photo);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_zp = holder.itemView.findViewById(R.id.tv_zp);
        TextView tv_storename = holder.itemView.findViewById(R.id.tv_storename);
        ImageView iv_add = holder.itemView.findViewById(R.id.iv_add);
        // Only the card at adapter position 0 shows the left spacer. GONE on the others removes it
        // from the layout, so a card at position 2 gets no leading gap.
        if (holder.getAdapterPosition() == 0) {
            view_left.setVisibility(View.VISIBLE);
        } else {
            view_left.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the card layout does not shift
        // when data.isAdd() is true.
        if (data.isAdd()) {
            iv_add.setVisibility(View.INVISIBLE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
        }
        // Without an IpVo, the name, work count, intro and photo are cleared, since holders are recycled.
        if (data.getIpVo() != null) {
            tv_name.setText(data.getIpVo().getTitle());
            // An empty or null work count shows 0 rather than leaving nothing after the prefix.
            if (!TextUtils.isEmpty(data.getIpVo().getWorkCount())) {
                tv_zp.setText("作品：" + data.getIpVo().getWorkCount());
            } else {
                tv_zp.setText("作品：0");
            }
            if (!TextUtils.isEmpty(data.getIpVo().getIntro())) {
                tv_storename.setVisibility(View.VISIBLE);
                tv_storename.setText(data.getIpVo().getIntro());
            } else {
                tv_storename.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadTransversalPlaceholder(getContext(), img_photo, data.getIpVo().getProfileUrl());
        } else {
            tv_name.setText("");
            tv_zp.setText("");
            tv_storename.setText("");
            tv_storename.setVisibility(View.INVISIBLE);
            img_photo.setImageDrawable(null);
        }
        // New listeners are made on each bind so that each one captures the item now held by this
        // holder.
        holder.itemView.setOnClickListener(new AdultCardClickListener(this, data, holder));
        iv_add.setOnClickListener(new AdultCardFollowListener(this, data, iv_add));
    }
}
