/*
 * Binds AdultSearchContentBean results into rows of the ipsearchmoviesitem layout. Each row shows
 * a cover photo, an optional gradient corner badge, the highlighted title, an optional subtitle
 * and a tag line. Each bind also hands the item to the row's ExposureLinearLayout for exposure
 * tracking. updateItems does not replace the base data; it only records the list and fires a range
 * notification, so the rows must already be in the list the base adapter holds. Clicks reach the
 * SelectListener only when one is set.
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

public class IpsearchmoviesAdapter extends BaseQuickAdapter<AdultSearchContentBean,BaseViewHolder> {
    public List<AdultSearchContentBean> items=new ArrayList<>();
    public interface SelectListener {
        void onItemSelected(AdultSearchContentBean item, int position);
    }
    public SelectListener selectListener;
    public IpsearchmoviesAdapter(List<AdultSearchContentBean> items) {
        super(R.layout.ipsearchmoviesitem,items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder holder, AdultSearchContentBean item) {
        ((ExposureLinearLayout) holder.itemView.findViewById(R.id.ll_exposure)).setExposureBindData(item);
        ImageView iv_photo = (ImageView) holder.itemView.findViewById(R.id.iv_photo);
        TextView tv_content = (TextView) holder.itemView.findViewById(R.id.tv_content);
        TextView tv_tag = (TextView) holder.itemView.findViewById(R.id.tv_tag);
        TextView tv_tip = (TextView) holder.itemView.findViewById(R.id.tv_tip);
        TextView tv_subcontent = (TextView) holder.itemView.findViewById(R.id.tv_subcontent);

        // The badge needs a non-empty label and all three colours; if any is empty, the badge is
        // hidden rather than drawn with defaults. GradientUtil receives the left and right
        // background colours, the text colour, the label and the number 8.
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

        ImageLoader.loadPhoto(getContext(), iv_photo, item.getCover());

        // tv_content is set from the highlight when it is non-empty and cleared otherwise. The
        // highlight is HTML, and its tags render as styling.
        if(!TextUtils.isEmpty(item.getTitleHighlight())){
            tv_content.setText(Html.fromHtml(item.getTitleHighlight()));
        }else{
            tv_content.setText("");
        }
        if(!TextUtils.isEmpty(item.getSubTitle())){
            tv_subcontent.setVisibility(View.VISIBLE);
            tv_subcontent.setText( item.getSubTitle());
        }else{
            tv_subcontent.setVisibility(View.GONE);
        }
        // Set on every bind with no emptiness check, unlike the subtitle above.
        tv_tag.setText(item.getDisplayTags());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectListener!=null){
                    selectListener.onItemSelected(item, holder.getAdapterPosition());
                }

            }
        });
    }
    public void updateItems(List<AdultSearchContentBean> item,int position){
        this.items=item;
        // Position 0 is treated as a fresh list, and item.size() rows starting at 0 are marked
        // changed; for example, a 10-item list redraws rows 0 to 9. Any other position reports
        // item.size() rows inserted starting at that position.
        if(position==0){
            notifyItemRangeChanged(position, item.size());
        }else{
            notifyItemRangeInserted(position, item.size());
        }
    }
    public void setOnSelectListener(SelectListener selectListener){
        this.selectListener=selectListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
