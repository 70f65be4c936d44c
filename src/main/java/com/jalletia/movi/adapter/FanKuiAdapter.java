/*
 * Shows feedback options as rows with a name and a check icon. The selected icon depends on the
 * mode given at construction, and two spacer views swap visibility between even and odd positions.
 */
package com.jalletia.movi.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.FanKuiModel;

import java.util.List;

public class FanKuiAdapter extends BaseQuickAdapter<FanKuiModel, BaseViewHolder> {
    public Context context;
    public List<FanKuiModel> list;
    public int mode=0;

    public FanKuiAdapter(Context context, @Nullable List<FanKuiModel> list,int mode) {
        super(R.layout.movi_item_fankui,list);
        this.context=context;
        this.list=list;
        this.mode=mode;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, FanKuiModel model) {
        int res=com.jalletia.movi.R.mipmap.ic_audio_gou_select;
        // Modes 1001 and 1004 pick the video checked icon. Every other mode, including the default
        // 0, keeps the audio checked icon, and unselected rows always use the video unselected
        // icon.
        if(mode!=1001&&mode!=1004){
            res=com.jalletia.movi.R.mipmap.ic_audio_gou_select;
        }else {
            res=com.jalletia.movi.R.mipmap.ic_video_gou_select;
        }
        // Index 0, 2, 4… shows view_space and hides view_space_2; index 1, 3, 5… does the reverse.
        // Indexes come from list.indexOf, so equal entries all take the first match's index.
        vh.setText(R.id.tv_content,model.getName())
                .setImageResource(R.id.iv_select,model.isSelect()?res:com.jalletia.movi.R.mipmap.ic_video_gou_unselect)
                .setGone(R.id.view_space,list.indexOf(model)%2==0?false:true)
                .setGone(R.id.view_space_2,list.indexOf(model)%2==0?true:false);
    }
}
