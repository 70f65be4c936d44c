/*
 * Binds AdultSearchContentBean results into rows of the ipsearchtwoitem layout. Each row is a
 * cover with a highlighted name, a tag line and an optional gradient corner badge. Each bind
 * passes the item to the row's ExposureLinearLayout for exposure tracking. Only the first row
 * shows the v_left view, so the layout depends on the position read while binding. Row clicks go
 * to the SelectListener with the position read at click time.
 */
package com.lanvezo.app.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultSearchContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wp.exposure.view.ExposureLinearLayout;

import app.util.GradientUtil;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IpsearchtwoAdapter extends BaseQuickAdapter<AdultSearchContentBean,BaseViewHolder> {
    public List<AdultSearchContentBean> items=new ArrayList<>();
    public interface SelectListener {
        void onItemSelected(AdultSearchContentBean item, int position);
    }
    public SelectListener selectListener;
    public IpsearchtwoAdapter(List<AdultSearchContentBean> items) {
        super(R.layout.ipsearchtwoitem,items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder holder, AdultSearchContentBean item) {
        ((ExposureLinearLayout) holder.itemView.findViewById(R.id.ll_exposure)).setExposureBindData(item);

        View v_left  = (View) holder.itemView.findViewById(R.id.v_left);
        ImageView img_photo = (ImageView) holder.itemView.findViewById(R.id.img_photo);
        TextView tv_name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        TextView tv_tag = (TextView) holder.itemView.findViewById(R.id.tv_tag);
        TextView tv_tip = (TextView) holder.itemView.findViewById(R.id.tv_tip);

        // Only position 0 shows v_left and every other row hides it, so a row moved out of the
        // first slot loses it once it is rebound.
        if(holder.getAdapterPosition()==0){
            v_left.setVisibility(View.VISIBLE);
        }else{
            v_left.setVisibility(View.GONE);
        }
        // A badge is drawn only when its label and all three colours are non-empty; a partial set
        // hides the badge instead of drawing it with missing colours.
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
        // A null or empty highlight clears the name, so no text from an earlier bind remains.
        if(!TextUtils.isEmpty(item.getTitleHighlight())){
            tv_name.setText(Html.fromHtml(item.getTitleHighlight()));
        }else{
            tv_name.setText("");
        }
        tv_tag.setText(item.getDisplayTags());
        ImageLoader.loadImage(getContext(), img_photo, item.getCover());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onItemSelected(item, holder.getAdapterPosition());

            }
        });
    }
    /**
     * this.items is reassigned before setList is called with the same list.
     */
    public void updateItems(List<AdultSearchContentBean> item){
        this.items=item;
        // setList is what redraws the rows; assigning items alone changes nothing on screen.
        this.setList(item);
    }
    public void setOnSelectListener(SelectListener selectListener){
        this.selectListener=selectListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves to another slot.
        return position;
    }
}
