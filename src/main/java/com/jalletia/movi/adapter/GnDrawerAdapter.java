/*
 * Binds function buttons for the drawer layout. The icon and label switch on selection, and the
 * selected label color depends on the mode given at construction. Every item's container gets the
 * same dp_58 dimension width. Its position in the constructor list only decides whether content is
 * pinned left (first), right (last) or centered (any other).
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

import java.util.List;

public class GnDrawerAdapter extends BaseQuickAdapter<FunctionModel, BaseViewHolder> {

    public Context context;
    public List<FunctionModel> list;
    public int mode;
    public GnDrawerAdapter(Context context, @Nullable List<FunctionModel> list,int mode) {
        super(R.layout.movi_item_gn_drawer, list);
        this.context=context;
        this.list=list;
        this.mode=mode;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, FunctionModel model) {
        // Selected label color uses the same mode mapping as GnAdapter and SpeedAdapter. Modes
        // outside 1001–1004 keep this default resource.
        int eduselect=com.jalletia.movi.R.color.cFF852D;
        if(mode==1001||mode==1004){
            eduselect=com.jalletia.movi.R.color.ced0022;
        }else if(mode==1003){
            eduselect=R.color.eduselect;
        }else if(mode==1002){
            eduselect=com.jalletia.movi.R.color.cFF852D;
        }
        // Both icon ids come from the model, so every model must supply a normal and a selected
        // icon resource.
        vh.setImageResource(R.id.iv_icon, model.isSelect() ? model.getIcon_select() : model.getIcon())
                .setText(R.id.tv_desc, model.getName())
                .setTextColor(R.id.tv_desc, ContextCompat.getColor(context, model.isSelect() ?
                        eduselect : com.jalletia.movi.R.color.white));
        RelativeLayout ll_item = (RelativeLayout) vh.getView(R.id.rl_icon);
        // Found with indexOf over the constructor list. A one-item list takes the first branch and
        // is left-aligned.
        int position1 = list.indexOf(model);

        ViewGroup.LayoutParams layoutParams=null;
        if(position1==0){
            layoutParams = ll_item.getLayoutParams();
            // getDimensionPixelSize turns the dimension into whole pixels for the current density.
            // That is why all three branches give the same width and differ only in gravity.
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_58);
            ll_item.setLayoutParams(layoutParams);
            ll_item.setGravity(Gravity.LEFT);
        }else {
            if(position1==list.size()-1){
                layoutParams = ll_item.getLayoutParams();
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_58);
                ll_item.setLayoutParams(layoutParams);
                ll_item.setGravity(Gravity.RIGHT);
            }else {
                layoutParams = ll_item.getLayoutParams();
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_58);
                ll_item.setLayoutParams(layoutParams);
                ll_item.setGravity(Gravity.CENTER);
            }
        }
    }
}
