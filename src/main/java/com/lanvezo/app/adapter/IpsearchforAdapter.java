/*
 * Binds AdultSearchShortBean results into rows of the ipsearchforitem layout. Each row shows a
 * cover, an HTML-highlighted title and a formatted duration, plus a creator block and an online
 * time when those are present. Every bind hands the item to the row's ExposureLinearLayout for
 * exposure tracking. The list is held by the BaseQuickAdapter base and in the public items field,
 * and updateItems points both at the same list. Row clicks go to the SelectListener with the
 * position read at click time.
 */
package com.lanvezo.app.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultSearchShortBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wp.exposure.view.ExposureLinearLayout;

import app.util.DurationFormat;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IpsearchforAdapter extends BaseQuickAdapter<AdultSearchShortBean,BaseViewHolder> {
    /**
     * Reassigned together with the base data in updateItems. The rows are drawn from the base
     * data, not from this field.
     */
    public List<AdultSearchShortBean> items=new ArrayList<>();
    public interface SelectListener {
        void onItemSelected(AdultSearchShortBean item, int position);
    }
    public SelectListener selectListener;
    public IpsearchforAdapter(List<AdultSearchShortBean> items) {
        super(R.layout.ipsearchforitem,items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder holder, AdultSearchShortBean item) {
        ((ExposureLinearLayout) holder.itemView.findViewById(R.id.ll_exposure)).setExposureBindData(item);
        ImageView img_photo = (ImageView) holder.itemView.findViewById(R.id.img_photo);
        TextView tv_time = (TextView) holder.itemView.findViewById(R.id.tv_time);
        TextView tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
        LinearLayout linip = (LinearLayout) holder.itemView.findViewById(R.id.linip);
        ImageView iv_photo = (ImageView) holder.itemView.findViewById(R.id.iv_photo);
        TextView tv_nickname = (TextView) holder.itemView.findViewById(R.id.tv_nickname);
        TextView tv_iptime = (TextView) holder.itemView.findViewById(R.id.tv_iptime);

        // The whole creator block, name and avatar, depends on the name alone; the profile URL is
        // loaded without its own emptiness check.
        if(!TextUtils.isEmpty(item.getIpName())){
            linip.setVisibility(View.VISIBLE);
            tv_nickname.setText(item.getIpName());
            ImageLoader.loadPhoto(getContext(),iv_photo,item.getIpProfileUrl());
        }else{
            linip.setVisibility(View.GONE);
        }
        // Both branches set the visibility, so a rebound row never keeps the state left by an
        // earlier item.
        if(!TextUtils.isEmpty(item.getOnlineTime())){
            tv_iptime.setVisibility(View.VISIBLE);
            tv_iptime.setText(item.getOnlineTime());
        }else{
            tv_iptime.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(getContext(), img_photo, item.getLandscapePost());
        tv_title.setText(Html.fromHtml(item.getAppTitleHighlight()));
        tv_time.setText(DurationFormat.formatDurationInt(item.getDuration()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onItemSelected(item, holder.getAdapterPosition());

            }
        });
    }
    public void updateItems(List<AdultSearchShortBean> item){
        this.items=item;
        this.setList(item);
    }
    public void setOnSelectListener(SelectListener selectListener){
        this.selectListener=selectListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
