/*
 * Binds personal center entries into rows of the newadmfunction_item layout, each with an icon, an
 * optional image on the right and a name. The icon comes from a URL when one is set, and otherwise
 * from a resource id on the entry. The name color depends on AppConfig and on a flag of the
 * application instance. Taps send the entry to the listener set through setOnSelectListener, and
 * updateData replaces the list.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.CurrentUserVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppConfig;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewAdmfunctionAdapter extends BaseQuickAdapter<CurrentUserVO.PersonalCenterList, BaseViewHolder> {
    public List<CurrentUserVO.PersonalCenterList> dataList = new ArrayList<>();
    public NewAdmfunctionSelectListener selectListener;

    public interface NewAdmfunctionSelectListener {
        void onSelect(CurrentUserVO.PersonalCenterList entity);
    }

    public NewAdmfunctionAdapter(List<CurrentUserVO.PersonalCenterList> dataList) {
        super(R.layout.newadmfunction_item, dataList);
        this.dataList = dataList;
    }

    @Override
    public void convert(BaseViewHolder holder, CurrentUserVO.PersonalCenterList item) {
        ImageView ivimage = holder.itemView.findViewById(R.id.iv_image);
        ImageView ivrightimg = holder.itemView.findViewById(R.id.iv_rightimg);
        TextView tvname = holder.itemView.findViewById(R.id.tv_name);
        // With an empty or null picUrl, the entry's imgicon resource id is used instead, so
        // entries without a URL rely on imgicon for their icon.
        if(!TextUtils.isEmpty(item.picUrl)){
            ImageLoader.loadTransversalPlaceholder(getContext(),ivimage,item.picUrl);
        }else{
            ivimage.setImageResource(item.imgicon);
        }

        // The right image is hidden when bubbleUrl is empty or null, so a recycled row never keeps
        // another entry's image there.
        if (!TextUtils.isEmpty(item.bubbleUrl)) {
            ivrightimg.setVisibility(View.VISIBLE);
            ImageLoader.loadTransversalPlaceholder(getContext(),ivrightimg,item.bubbleUrl);
        } else {
            ivrightimg.setVisibility(View.GONE);
        }

        // The mypublictext_night color is used only when AppConfig.isModeOne() and
        // isFeatureDisabled() both return true; every other case uses mypublictext.
        if (AppConfig.isModeOne()){
            if(BesApplication.getInstance().isFeatureDisabled()){
                tvname.setTextColor(ContextCompat.getColor(getContext(),R.color.mypublictext_night));
            }else {
                tvname.setTextColor(ContextCompat.getColor(getContext(),R.color.mypublictext));
            }
        }else{
            tvname.setTextColor(ContextCompat.getColor(getContext(),R.color.mypublictext));
        }
        tvname.setText(item.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onSelect(item);
            }
        });

    }

    /**
     * setList passes the new list to the base adapter for a refresh, and dataList is pointed at
     * the same list.
     */
    public void updateData(List<CurrentUserVO.PersonalCenterList> dataList) {
        this.dataList = dataList;
        setList(dataList);
    }

    public void setOnSelectListener(NewAdmfunctionSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
