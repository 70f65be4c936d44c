/*
 * Binds IpsearchthreeBean creator results into rows of the ipsearchthreeitem layout. Each row has
 * an avatar, an optional verify badge, a highlighted name and intro, formatted works and like
 * counts, and a subscribe button whose look follows isFollow. Each bind passes the item to the
 * row's ExposureLinearLayout for exposure tracking. The listener has two callbacks, onItemClick
 * for the row and onSubscribeClick for the button, and both receive the position read at click
 * time. The adapter never flips the follow state itself; the button changes only after the caller
 * updates the item and the row is bound again.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.IpsearchthreeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wp.exposure.view.ExposureLinearLayout;

import app.util.AppUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IpsearchthreeAdapter extends BaseQuickAdapter<IpsearchthreeBean,BaseViewHolder> {
    public List<IpsearchthreeBean> items=new ArrayList<>();
    public interface SelectListener {
        void onItemClick(IpsearchthreeBean item, int position);
        void onSubscribeClick(IpsearchthreeBean item, int position);
    }
    public SelectListener selectListener;
    public IpsearchthreeAdapter(List<IpsearchthreeBean> items) {
        super(R.layout.ipsearchthreeitem,items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder holder, IpsearchthreeBean item) {
        ((ExposureLinearLayout) holder.itemView.findViewById(R.id.ll_exposure)).setExposureBindData(item);

        ImageView img_photo = (ImageView) holder.itemView.findViewById(R.id.img_photo);
        TextView tv_name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        TextView tv_zp = (TextView) holder.itemView.findViewById(R.id.tv_zp);
        TextView tv_zan = (TextView) holder.itemView.findViewById(R.id.tv_zan);
        TextView tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
        ImageView iv_add = (ImageView) holder.itemView.findViewById(R.id.iv_add);
        LinearLayout lin_sub = (LinearLayout) holder.itemView.findViewById(R.id.lin_sub);
        TextView tv_sub = (TextView) holder.itemView.findViewById(R.id.tv_sub);
        ImageView iv_verify = (ImageView) holder.itemView.findViewById(R.id.iv_verify);

        // Hiding the badge in the else branch keeps a rebound row from showing the badge of its
        // previous item.
        if(!TextUtils.isEmpty(item.getVerifyUrl())){
            iv_verify.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getContext(), iv_verify, item.getVerifyUrl());
        }else{
            iv_verify.setVisibility(View.GONE);
        }


        ImageLoader.loadImage(getContext(), img_photo, item.getCover());
        // Both counts pass through AppUtils.formatCount before the fixed labels 作品 (works) and 获赞
        // (likes) are put in front.
        tv_zp.setText("作品 " + AppUtils.formatCount(item.getWorksCount()));
        tv_zan.setText("获赞 " + AppUtils.formatCount(item.getPraiseCount()));


        if(!TextUtils.isEmpty(item.getTitleHighlight())){
            tv_name.setText(Html.fromHtml(item.getTitleHighlight()));
        }else{
            tv_name.setText("");
        }

        // An empty intro hides tv_title entirely, whereas an empty name above is only cleared.
        if(!TextUtils.isEmpty(item.getIntroHighlight())){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(Html.fromHtml(item.getIntroHighlight()));
        }else{
            tv_title.setVisibility(View.GONE);
        }

        // Followed rows use the unsubscribe background, hide iv_add and read 已订阅 (subscribed).
        // Their text is grey FF8C8C8C when BesApplication reports isFeatureDisabled and white
        // otherwise. Unfollowed rows always use white text.
        if (item.isFollow()) {
            lin_sub.setBackgroundResource(R.drawable.shape_unsubscribebg);
            iv_add.setVisibility(View.GONE);
            tv_sub.setText("已订阅");
            tv_sub.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#FF8C8C8C") : Color.parseColor("#FFFFFFFF"));
        } else {
            lin_sub.setBackgroundResource(R.drawable.shape_subscribebg);
            iv_add.setVisibility(View.VISIBLE);
            tv_sub.setText("订阅");
            tv_sub.setTextColor(Color.parseColor("#FFFFFFFF"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onItemClick(item, holder.getAdapterPosition());

            }
        });
        // A tap here reports onSubscribeClick only; because the button consumes the click, the
        // row's onItemClick does not also fire.
        lin_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSubscribeClick(item, holder.getAdapterPosition());
                }
            }
        });

    }
    /**
     * Reassigns items and gives the same list to setList, which redraws the rows.
     */
    public void updateItems(List<IpsearchthreeBean> item){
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
        return position;
    }

}
