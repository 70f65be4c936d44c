/*
 * Binds each VideoCullingVO into a row showing its duration, a name joined from the media name and
 * subtitle, and a cover. A row can also show a corner-mark tag, a top spacer on the first row and
 * an animated marker on the selected item. The adapter keeps a snapshot of BesApplication's
 * isFeatureDisabled flag in nightMode. When the window regains focus and the flag differs, it
 * rebinds all rows so the unselected name color switches. Taps report the item and its position to
 * HxSelectListener if one is set.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.CornerMarkVo;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.dlna.TimeFormatter;
import app.util.ImageAnimator;
import app.util.ImageLoader;
import app.util.GradientUtil;

import java.util.ArrayList;
import java.util.List;

public class VideohxdialogAdapter extends BaseQuickAdapter<VideoCullingVO, BaseViewHolder> {
    public List<VideoCullingVO> cullingItems = new ArrayList<>();
    public HxSelectListener selectListener;

    public void setOnSelectListener(HxSelectListener l) {
        this.selectListener = l;
    }

    /**
     * Compared with the live flag each time the window regains focus; only a difference triggers a
     * full rebind.
     */
    public boolean nightMode = false;//默认进来赋值，防止变全白
    public VideohxdialogAdapter(List<VideoCullingVO> data) {
        super(R.layout.videohxdialogitem, data);
        this.cullingItems = data;
        nightMode = BesApplication.getInstance().isFeatureDisabled();
    }

    /**
     * A null corner mark leaves the tag view untouched. Otherwise all three colors must be
     * non-empty for the gradient tag to show, and 8.0F is passed along with the colors and the
     * name.
     */
    private void applyCornerMark(CornerMarkVo cornerMark, TextView tipView) {
        if (cornerMark != null) {
            if (!TextUtils.isEmpty(cornerMark.getBackgroundLeftColor())
                    && !TextUtils.isEmpty(cornerMark.getBackgroundRightColor())
                    && !TextUtils.isEmpty(cornerMark.getNameColor())) {
                GradientUtil.applyTopCornerGradient(cornerMark.getBackgroundLeftColor(),
                        cornerMark.getBackgroundRightColor(), cornerMark.getNameColor(),
                        cornerMark.getCornerMarkName(), 8.0F, tipView);
                tipView.setVisibility(View.VISIBLE);
            } else {
                tipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, final VideoCullingVO item) {
        ImageView img_photo = helper.itemView.findViewById(R.id.img_photo);
        ImageView iv_anim = helper.itemView.findViewById(R.id.iv_anim);
        TextView tv_tip = helper.itemView.findViewById(R.id.tv_tip);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        View v_top = helper.itemView.findViewById(R.id.v_top);

        // The tag stored under R.id.img_photo marks an item view that already has a focus
        // listener, so a recycled view registers once rather than on every bind. Any exception is
        // printed and binding carries on.
        try {
            // Refresh the list when the mode changed while the window was unfocused
            if (helper.itemView.getTag(R.id.img_photo) == null) {
            img_photo.getViewTreeObserver().addOnWindowFocusChangeListener(
                    new ViewTreeObserver.OnWindowFocusChangeListener(){
                        @Override
                        public void onWindowFocusChanged(boolean hasFocus) {
                            if(hasFocus) {
                                // Every registered item view runs this on focus, but the first one
                                // to see a change updates nightMode, so the rest find the values
                                // equal and skip. For example, with nightMode false and the flag
                                // now true, one notifyDataSetChanged runs and nightMode becomes
                                // true.
                                if(nightMode != BesApplication.getInstance().isFeatureDisabled()){
                                    VideohxdialogAdapter.this.notifyDataSetChanged();
                                    nightMode = BesApplication.getInstance().isFeatureDisabled();
                                }
                            }
                        }
                    });
                helper.itemView.setTag(R.id.img_photo, Boolean.TRUE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        tv_time.setText(TimeFormatter.formatDuration(item.duration));
        // For example, mediaName "Show" with mediaSubTitle "Pilot" gives "Show: Pilot", while an
        // empty or null subtitle gives just "Show".
        String textname=TextUtils.isEmpty(item.mediaSubTitle)?item.mediaName:item.mediaName+": "+item.mediaSubTitle;
        tv_name.setText(textname);
        ImageLoader.loadTransversalNoAnimate(getContext(),img_photo,item.mediaCover);
        if(helper.getAdapterPosition()==0){
            v_top.setVisibility(View.VISIBLE);
        }else{
            v_top.setVisibility(View.GONE);
        }

        // The selected color is fixed. The unselected color reads the live flag at bind time
        // rather than nightMode, so a rebind is what makes it follow the mode.
        if(item.isselect){
            iv_anim.setVisibility(View.VISIBLE);
            ImageAnimator.startAnimation(iv_anim);
            tv_name.setTextColor(Color.parseColor("#ED0022"));
        }else{
            iv_anim.setVisibility(View.GONE);
            if(BesApplication.getInstance().isFeatureDisabled()){
                tv_name.setTextColor(Color.parseColor("#E2E3E5"));
            }else{
                tv_name.setTextColor(Color.parseColor("#1D1D1D"));
            }
        }
        // Follows the same color rule as applyCornerMark but uses the item's own fields, and an
        // empty name hides the tag outright.
        if(TextUtils.isEmpty(item.cornerMarkName)){
            tv_tip.setVisibility(View.GONE);
        }else{
            if(!TextUtils.isEmpty(item.leftBgColour)&&
                    !TextUtils.isEmpty(item.rightBgColour)&&
                    !TextUtils.isEmpty(item.nameColor)){
                GradientUtil.applyTopCornerGradient(item.leftBgColour,item.rightBgColour,item.nameColor,item.cornerMarkName,8,tv_tip);
                tv_tip.setVisibility(View.VISIBLE);
            }else{
                //说明服务器也配置有问题，此处应该隐藏角标
                tv_tip.setVisibility(View.GONE);
            }

        }


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSelect(item, helper.getAdapterPosition());
                }

            }
        });

    }

    public void refreshData(List<VideoCullingVO> data) {
        this.cullingItems = data;
        setList(data);
    }

    /**
     * Item的回调
     */
    public interface HxSelectListener {
        void onSelect(VideoCullingVO bean, int pos);

    }
}
