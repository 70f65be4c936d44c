/*
 * Binds a video playlist into rows of R.layout.eduvideodetailsitem. The bean flagged isselect gets
 * the highlight color and an animated play icon; the others get a static icon and a gray title.
 * Only the first row shows the view with id view. Taps on a row that is not selected go to the
 * listener with the bean and its adapter position, and items mirrors the list given to the
 * constructor or to updateList.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.EduVideolistBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.time.DurationFormatter;
import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EduVideoDetailsAdapter extends BaseQuickAdapter<EduVideolistBean, BaseViewHolder> {
    public List<EduVideolistBean> items = new ArrayList<>();
    public VideoDetailsItemListener selectListener;


    public EduVideoDetailsAdapter(List<EduVideolistBean> data) {
        super(R.layout.eduvideodetailsitem, data);
        items = data;

    }

    @Override
    public void convert(BaseViewHolder helper, EduVideolistBean item) {

        TextView title = (TextView) helper.itemView.findViewById(R.id.title);
        View view = (View) helper.itemView.findViewById(R.id.view);
        ImageView play = (ImageView) helper.itemView.findViewById(R.id.iv_play);
        ImageView image = (ImageView) helper.itemView.findViewById(R.id.image);
        TextView name = (TextView) helper.itemView.findViewById(R.id.name);
        TextView time = (TextView) helper.itemView.findViewById(R.id.time);
        // getAdapterPosition is 0 only for the first row, so the view is visible there and GONE
        // everywhere else. Setting both branches stops a recycled holder from keeping the wrong
        // visibility.
        if (helper.getAdapterPosition() == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);

        }

        // Both branches set the icon and the title color, because a recycled holder may still show
        // the other state from an earlier bind.
        if (item.isselect) {
            title.setTextColor(Color.parseColor("#FF4E75FF"));
            play.setImageResource(R.drawable.eduvideostartshow);
            ImageAnimator.startAnimation(play);
        } else {
            play.setImageResource(R.mipmap.ic_video_play);
            title.setTextColor(Color.parseColor("#FF606060"));
        }

        title.setText(item.mediaName);
        // A null or empty subtitle is written as an empty string, so a recycled row does not keep
        // an old subtitle.
        name.setText(!TextUtils.isEmpty(item.mediaSubTitle) ? item.mediaSubTitle : "");
        // duration must contain only digits, or Long.parseLong throws. When it is null or empty,
        // the time text is cleared during this bind.
        if (!TextUtils.isEmpty(item.duration)) {
            time.setText(DurationFormatter.formatDuration(Long.parseLong(item.duration)));
        } else {
            time.setText("");
        }
        ImageLoader.loadTransversalNoAnimate(getContext(), image, item.mediaCover);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the item that is already playing does nothing
                if (!item.isselect) {
                    // The position is read when the tap happens, not when the row was bound.
                    selectListener.onItemClick(item, helper.getAdapterPosition());
                }


            }
        });

    }

    public void updateList(List<EduVideolistBean> data) {
        items = data;
        setList(data);
    }


    public void setOnSelectListener(VideoDetailsItemListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface VideoDetailsItemListener {
        void onItemClick(EduVideolistBean bean, int position);
    }
}
