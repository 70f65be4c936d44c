/*
 * Binds videos into horizontal cards with a landscape poster, title, subtitle and an optional
 * video count, and reports card taps with the current position to the listener set by
 * setOnSelectListener. Line limits are traded between title and subtitle so a lone text can use
 * two lines. bindCornerMark can style a text view as a gradient corner mark from a CornerMarkVo's
 * colours.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.CornerMarkVo;
import com.lanvezo.app.model.databean.VidedetailsData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.GradientUtil;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsTransverseAdapter extends BaseQuickAdapter<VidedetailsData, BaseViewHolder> {
    public List<VidedetailsData> items=new ArrayList<>();
    public VideoDetailsTransverseAdapter.OnVideoClickListener listener;
    public VideoDetailsTransverseAdapter(List<VidedetailsData> items ) {
        super(R.layout.videodetailstransverse_item, items);
        this.items = items;

    }

    @Override
    public void convert(BaseViewHolder holder, VidedetailsData video) {
        View vLeft = holder.itemView.findViewById(R.id.v_left);
        ImageView img_photo = holder.itemView.findViewById(R.id.img_photo);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        TextView tv_subtitle = holder.itemView.findViewById(R.id.tv_subtitle);
        TextView tv_marker = holder.itemView.findViewById(R.id.tv_marker);
        TextView tv_num = holder.itemView.findViewById(R.id.tv_num);
        RelativeLayout rl_bottom = holder.itemView.findViewById(R.id.rl_bottom);
        tv_title.setTypeface(BesApplication.getInstance().getTypefaceMedium());
        tv_subtitle.setTypeface(BesApplication.getInstance().getTypefaceMedium());
        // A positive count shows the bottom bar with text such as 5个视频 for five videos; zero or
        // less hides both bar and count.
        if( video.getMediaCount() > 0){
            rl_bottom.setVisibility(View.VISIBLE);
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(video.getMediaCount() + "个视频");
        }else {
            rl_bottom.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
        }
        // Only the first card shows the left spacer view.
        if (holder.getAdapterPosition() == 0) {
            vLeft.setVisibility(View.VISIBLE);
        } else {
            vLeft.setVisibility(View.GONE);
        }

        // Null titles become empty strings so recycled cards never keep old text.
        tv_title.setText(!TextUtils.isEmpty(video.getTitle()) ? video.getTitle() : "");
        tv_subtitle.setText(!TextUtils.isEmpty(video.getSubTitle()) ? video.getSubTitle() : "");
        // Both texts present gives each one line; only a title gives the title two lines, only a
        // subtitle gives the subtitle two lines; when both are empty neither limit is touched.
        if (TextUtils.isEmpty(video.getSubTitle())||TextUtils.isEmpty(video.getTitle())){
            if (!TextUtils.isEmpty(video.getTitle())){
                tv_title.setMaxLines(2);

            }else if (!TextUtils.isEmpty(video.getSubTitle())){
                tv_subtitle.setMaxLines(2);
            }
        }else {
            tv_subtitle.setMaxLines(1);
            tv_title.setMaxLines(1);
        }
        // The poster comes from the landscape image field and is loaded without an animation.
        ImageLoader.loadTransversalNoAnimate(getContext(), img_photo, video.getLandscapePost());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it follows later moves of the card.
                listener.onVideoClick(video, holder.getAdapterPosition());
            }
        });
    }

    /**
     * A null mark leaves the view's visibility as it was; otherwise the view is shown only when
     * the left, right and name colours are all non-empty, and hidden if any is missing.
     */
    private void bindCornerMark(CornerMarkVo cornerMark, TextView textView) {
        if (cornerMark != null) {
            if (!TextUtils.isEmpty(cornerMark.getBackgroundLeftColor()) &&
                    !TextUtils.isEmpty(cornerMark.getBackgroundRightColor()) &&
                    !TextUtils.isEmpty(cornerMark.getNameColor())) {
                GradientUtil.applyTopCornerGradient(
                        cornerMark.getBackgroundLeftColor(),
                        cornerMark.getBackgroundRightColor(),
                        cornerMark.getNameColor(),
                        cornerMark.getCornerMarkName(),
                        8.0f,
                        textView
                );
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * setList replaces the drawn data and the items field is pointed at the same list.
     */
    public void updateItems(List<VidedetailsData> items){
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(VideoDetailsTransverseAdapter.OnVideoClickListener listener){
        this.listener = listener;
    }
    public interface OnVideoClickListener {

        void onVideoClick(VidedetailsData item, int lastPosition);
    }
}
