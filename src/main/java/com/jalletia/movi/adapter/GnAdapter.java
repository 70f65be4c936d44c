/*
 * Binds function buttons in a horizontal strip. Each item shows its normal or selected icon, and a
 * label tinted with a mode-dependent color when selected and white otherwise. The item's container
 * width is then set by its position in the constructor list: the first and last get a fixed 100 dp
 * and are pinned to the left and right edges, while the middle items split a 280 dp span evenly
 * and center their content.
 */
package com.jalletia.movi.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.FunctionModel;

import app.dlna.AndroidUtils;

import java.util.List;

public class GnAdapter extends BaseQuickAdapter<FunctionModel, BaseViewHolder> {

    public Context context;
    public List<FunctionModel> list;
    public int mode;
    public GnAdapter(Context context, @Nullable List<FunctionModel> list,int mode) {
        super(R.layout.movi_item_gn, list);
        this.context=context;
        this.list=list;
        this.mode=mode;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, FunctionModel model) {
        // Default selected color. 1001 and 1004 switch to one color resource and 1003 to the app
        // module's eduselect. 1002 and any other mode keep this default.
        int eduselect=com.jalletia.movi.R.color.cFF852D;
        if(mode==1001||mode==1004){
            eduselect=com.jalletia.movi.R.color.ced0022;
        }else if(mode==1003){
            eduselect=R.color.eduselect;
        }else if(mode==1002){
            eduselect=com.jalletia.movi.R.color.cFF852D;
        }
        vh.setImageResource(R.id.iv_icon,model.isSelect()? model.getIcon_select() : model.getIcon())
                .setText(R.id.tv_desc, model.getName())
                .setTextColor(R.id.tv_desc, ContextCompat.getColor(context, model.isSelect() ?
                        eduselect : com.jalletia.movi.R.color.white));
        float itemWidthDefault = 280.0F;
        RelativeLayout ll_item = (RelativeLayout) vh.getView(R.id.rl_icon);
        // Position comes from the list given at construction, not from the holder. The sizing
        // therefore assumes the adapter still shows that same list.
        int position1 = list.indexOf(model);
        ViewGroup.LayoutParams layoutParams=null;
        // A one-item list takes this branch, so its single item is 100 dp wide and left-aligned.
        if(position1==0){
            layoutParams = ll_item.getLayoutParams();
            layoutParams.width = AndroidUtils.dpToPx(context, 100.0F);
            ll_item.setLayoutParams(layoutParams);
            ll_item.setGravity(Gravity.LEFT);
        }else {
            if(position1==list.size()-1){
                layoutParams = ll_item.getLayoutParams();
                layoutParams.width = AndroidUtils.dpToPx(context, 100.0F);
                ll_item.setLayoutParams(layoutParams);
                ll_item.setGravity(Gravity.RIGHT);
            }else {
                layoutParams = ll_item.getLayoutParams();
                // Middle items split the pixel value for 280 dp among size-2 slots by integer
                // division. For example, if dpToPx returns 840 and the list has 5 items, each of
                // the 3 middle items is 280 px wide.
                layoutParams.width = AndroidUtils.dpToPx(context, itemWidthDefault) / (list.size()-2);
                ll_item.setLayoutParams(layoutParams);
                ll_item.setGravity(Gravity.CENTER);
            }
        }
    }
}
