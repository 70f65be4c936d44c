/*
 * Binds AdultSearchContentBean results into rows of the ipsearchoneitem layout. Each row has a
 * poster, a highlighted name, tags, intro text, an optional gradient corner badge and an action
 * icon. The icon's drawable is chosen per item from isTvContent. Each bind passes the item to the
 * row's ExposureLinearLayout for exposure tracking. Both the icon and the whole row report
 * onItemSelected with the position read at click time.
 */
package com.lanvezo.app.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultSearchContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wp.exposure.view.ExposureLinearLayout;

import app.util.GradientUtil;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IpsearchoneAdapter extends BaseQuickAdapter<AdultSearchContentBean,BaseViewHolder> {
    public List<AdultSearchContentBean> items=new ArrayList<>();
    public interface SelectListener {
        void onItemSelected(AdultSearchContentBean item, int position);
    }
    public SelectListener selectListener;
    public IpsearchoneAdapter(List<AdultSearchContentBean> items) {
        super(R.layout.ipsearchoneitem,items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder holder, AdultSearchContentBean item) {
        ImageView img_photo = (ImageView) holder.itemView.findViewById(R.id.img_photo);
        ((ExposureLinearLayout) holder.itemView.findViewById(R.id.ll_exposure))
                .setExposureBindData(item);
        TextView tv_name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        TextView tv_tag = (TextView) holder.itemView.findViewById(R.id.tv_tag);
        TextView tv_desc = (TextView) holder.itemView.findViewById(R.id.tv_desc);
        TextView tv_tip = (TextView) holder.itemView.findViewById(R.id.tv_tip);
        ImageView iv_confirm = (ImageView) holder.itemView.findViewById(R.id.iv_confirm);

        // TV content shows the icon_search_cast drawable, and every other item shows
        // ipsearchoneitembg.
        iv_confirm.setImageDrawable(ContextCompat.getDrawable(getContext(), item.isTvContent() ? R.mipmap.icon_search_cast : R.mipmap.ipsearchoneitembg));

        // The cover is preferred. A null or empty cover falls back to the portrait post, so the
        // image is never requested with an empty cover string.
        ImageLoader.loadImage(getContext(), img_photo, TextUtils.isEmpty(item.getCover()) ? item.getPortraitPost() : item.getCover());
        if(!TextUtils.isEmpty(item.getTitleHighlight())){
            tv_name.setText(Html.fromHtml(item.getTitleHighlight()));
        }else{
            tv_name.setText("");
        }
        tv_tag.setText(item.getDisplayTags());
        tv_desc.setText(item.getIntro());

        // The label and all three colours must be non-empty for the badge to be drawn; otherwise
        // tv_tip is hidden.
        if(!TextUtils.isEmpty(item.getCornerMarkName())){
            if(!TextUtils.isEmpty(item.getLeftBgColour())&&!TextUtils.isEmpty(item.getRightBgColour())&&!TextUtils.isEmpty(item.getNameColor())) {
                GradientUtil.applyTopCornerGradient(item.getLeftBgColour(),item.getRightBgColour(),item.getNameColor(),item.getCornerMarkName(),8, tv_tip);
                tv_tip.setVisibility(View.VISIBLE);
            }else{
                tv_tip.setVisibility(View.GONE);
            }
        }else{
            tv_tip.setVisibility(View.GONE);
        }
        // A tap on the icon and a tap on the rest of the row both call onItemSelected with the
        // same item and position, so the listener cannot tell them apart.
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onItemSelected(item, holder.getAdapterPosition());

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onItemSelected(item, holder.getAdapterPosition());

            }
        });

    }
    public void updateItems(List<AdultSearchContentBean> item){
        this.items=item;
        this.setList(item);
    }
    public void setOnSelectListener(SelectListener selectListener){
        this.selectListener=selectListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps holders from being shared between positions.
        return position;
    }

}
