/*
 * Binds OTTDetailsItems into rows of the ottmore layout through BaseQuickAdapter, which calls
 * convert for each row it shows. Each row gets the item's title in the app's bold typeface and its
 * vertical icon, and only the first three positions show the v_start view. A tap hands the bound
 * item to the OnSelectListener, so setOnSelectListener has to be called before any row is clicked.
 * The public items field is kept pointing at the same list the base adapter displays.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.OTTDetailsItems;
import app.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OTTVideoMoreAdapter extends BaseQuickAdapter<OTTDetailsItems, BaseViewHolder> {
    public List<OTTDetailsItems> items=new ArrayList<>();
    public OTTVideoMoreAdapter(List<OTTDetailsItems>list){
        super(R.layout.ottmore,list);
        items=list;
    }
    public int itemHeight;
    public int itemWidth;
    @Override
    public void convert(BaseViewHolder holder, OTTDetailsItems i) {
        ImageView image=(ImageView)holder.itemView.findViewById(R.id.img_photo);
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_name);
        View startl=(View) holder.itemView.findViewById(R.id.v_start);
        View view=(View) holder.itemView.findViewById(R.id.v_bg);
        TextView tv_tags=(TextView)holder.itemView.findViewById(R.id.tv_tags);
        RelativeLayout rl=(RelativeLayout)holder.itemView.findViewById(R.id.rl);
        TextView tv_tip=(TextView)holder.itemView.findViewById(R.id.tv_tip);
        TextView mTvUpdate = (TextView) holder.itemView.findViewById(R.id.tv_updateinfo);
        // Rows 0, 1 and 2 show v_start and every later row hides it; both branches are needed
        // because holders are recycled between positions.
        if(holder.getAdapterPosition()<3){
            startl.setVisibility(View.VISIBLE);
        }else{
            startl.setVisibility(View.GONE);
        }

        textView.setText(i.getTitle());
        textView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        ImageLoader.loadTransversalNoAnimate(getContext(), image, i.getVerticalIcon());
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after binding still receives the click.
        holder.itemView.setOnClickListener(v->onSelectListener.onSelect(i));

    }
    /**
     * items is pointed at the new list before setList is called with that same list.
     */
    public void replaceItems(List<OTTDetailsItems>newList){
        // Reassigning items together with setList keeps the public field and the base adapter's
        // data on the same list.
        this.items=newList;
        setList(newList);
    }
    public void setOnSelectListener(
            OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public  OnSelectListener onSelectListener;
    public interface OnSelectListener{
        void onSelect(OTTDetailsItems item);
    }
}
