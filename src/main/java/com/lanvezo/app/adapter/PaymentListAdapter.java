/*
 * Binds PaymentListBean entries into rows of the paymentlistitem layout: the title, a cover loaded
 * through the adult-aware image loader, a top spacer on the first row only, and an optional corner
 * tag drawn by GradientUtil. The public items field is reassigned together with setList in
 * replaceItems, so it refers to the list the base adapter shows.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.PaymentListBean;
import app.util.GradientUtil;
import app.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PaymentListAdapter extends BaseQuickAdapter<PaymentListBean, BaseViewHolder> {

    public List<PaymentListBean> items=new ArrayList<>();
    public PaymentListAdapter(List<PaymentListBean>list){
        super(R.layout.paymentlistitem,list);
        items=list;
    }
    @Override
    public void convert(BaseViewHolder holder, PaymentListBean i) {
        View top=(View) holder.itemView.findViewById(R.id.v_top);
        ImageView image=(ImageView)holder.itemView.findViewById(R.id.iv_image);
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_name);
        TextView tv_tip=(TextView)holder.itemView.findViewById(R.id.tv_tip);
        textView.setText(i.getTitle());
        ImageLoader.loadAdultAwareImageFromApp(getContext(), image, i.getCover());
        // Only adapter position 0 shows v_top; the else branch is needed because a recycled holder
        // may have shown it for an earlier position.
        if(holder.getAdapterPosition()==0){
            top.setVisibility(View.VISIBLE);
        }else{
            top.setVisibility(View.GONE);
        }
        // The tag is shown only when its name and all three colours are non-empty; if any one is
        // empty it is hidden, so a recycled row never keeps a tag from another item.
        if (!TextUtils.isEmpty(i.getCornerMarkName())){
            if( !TextUtils.isEmpty(i.getLeftBgColour()) && !TextUtils.isEmpty(i.getRightBgColour())
                    &&!TextUtils.isEmpty(i.getNameColor())){
                GradientUtil.applyTopCornerGradient(i.getLeftBgColour(),i.getRightBgColour(),
                        i.getNameColor(), i.getCornerMarkName(), 8f, tv_tip);
                tv_tip.setVisibility(View.VISIBLE);
            }else {
                tv_tip.setVisibility(View.GONE);
            }
        }else {
            tv_tip.setVisibility(View.GONE);
        }
    }
    public void replaceItems(List<PaymentListBean>newList){
        this.items=newList;
        setList(newList);
    }
    public void setOnSelectListener(
            PaymentListAdapter.OnPaymentSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public  PaymentListAdapter.OnPaymentSelectListener onSelectListener;
    /**
     * Callback contract that receives the chosen bean together with its position.
     */
    public interface OnPaymentSelectListener{
        void onSelect(PaymentListBean item , int position);
    }
}
