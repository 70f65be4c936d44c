/*
 * Binds playback-speed options in a horizontal strip. A dot marks the selected speed, and the
 * label turns a mode-dependent color when selected and white otherwise. Each item's container
 * width depends on its position in the constructor list: the first is 90 dp and left-aligned, the
 * last 40 dp and right-aligned, and the middle items split 350 dp evenly and center their content.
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
import com.jalletia.movi.model.FunctionSpeedModel;

import app.dlna.AndroidUtils;

import java.util.List;

public class SpeedAdapter extends BaseQuickAdapter<FunctionSpeedModel, BaseViewHolder> {

    public Context context;
    public List<FunctionSpeedModel> list;
    public int mode;

    public SpeedAdapter(Context context, @Nullable List<FunctionSpeedModel> list,int mode) {
        super(R.layout.movi_item_speed, list);
        this.context=context;
        this.list=list;
        this.mode=mode;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, FunctionSpeedModel model) {
        // Selected label color by mode. 1001 and 1004 use one resource and 1003 the app module's
        // eduselect; 1002 and any other value keep the default.
        int eduselect=com.jalletia.movi.R.color.cFF852D;
        if(mode==1001||mode==1004){
            eduselect=com.jalletia.movi.R.color.ced0022;
        }else if(mode==1003){
            eduselect=R.color.eduselect;
        }else if(mode==1002){
            eduselect=com.jalletia.movi.R.color.cFF852D;
        }
        // The dot drawable follows the same mode grouping, so dot and label colors stay paired for
        // each mode.
        int res=com.jalletia.movi.R.drawable.oval_ff852d;
        if(mode==1003){
            res=R.drawable.oval_4e75ff;
        }else if(mode==1001||mode==1004){
            res=com.jalletia.movi.R.drawable.oval_ed0022;
        }
        // setVisible hides the dot as INVISIBLE rather than GONE. Unselected rows keep the dot's
        // space, so the row layout does not shift when selection changes.
        vh.setVisible(R.id.view_dot, model.isSelect())
                .setImageResource(R.id.view_dot,res)
                .setText(R.id.tv_desc, model.getName())
                .setTextColor(R.id.tv_desc, ContextCompat.getColor(getContext(), model.isSelect() ?
                        eduselect : com.jalletia.movi.R.color.white));
        RelativeLayout ll_item = (RelativeLayout) vh.getView(R.id.rl_bg);
        // Found with indexOf on the constructor list. A one-item list is treated as first: 90 dp
        // wide and left-aligned.
        int position = list.indexOf(model);
        ViewGroup.LayoutParams layoutParams=null;
        if(position==0){
            layoutParams = ll_item.getLayoutParams();
            layoutParams.width = AndroidUtils.dpToPx(context, 90.0F);
            ll_item.setLayoutParams(layoutParams);
            ll_item.setGravity(Gravity.LEFT);
        }else {
            if(position==list.size()-1){
                layoutParams = ll_item.getLayoutParams();
                layoutParams.width = AndroidUtils.dpToPx(context, 40.0F);
                ll_item.setLayoutParams(layoutParams);
                ll_item.setGravity(Gravity.RIGHT);
            }else {
                layoutParams = ll_item.getLayoutParams();
                // For example, 6 options leave 4 middle slots, and each gets the dpToPx value for
                // 350 dp divided by 4, using integer division.
                layoutParams.width = AndroidUtils.dpToPx(context, 350.0F) / (list.size()-2);
                ll_item.setLayoutParams(layoutParams);
                ll_item.setGravity(Gravity.CENTER);
            }
        }
    }

}
