/*
 * Binds the same star-group rows as the full-width star list, but the cell width comes from
 * AppConfig.playCountA minus a dp_30 margin, and a different drawable marks a selected row.
 * convert sets the name with a delayed marquee, aligns the cell by column in a three-wide grid,
 * and picks the icon from isSelect. Clicks pass the item and its current position to the
 * StarSelectListener, and the adapter leaves selection changes to that listener.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.StarGroupBean;
import com.lanvezo.media.MarqueeTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class GiftStarAdapter extends BaseQuickAdapter<StarGroupBean, BaseViewHolder> {

    /**
     * Refers to whatever list was last given to the constructor or updateStars; binding reads each
     * row only from the item argument.
     */
    public List<StarGroupBean> starList = new ArrayList<>();
    public StarSelectListener selectListener;

    public GiftStarAdapter(List<StarGroupBean> data) {
        super(R.layout.adapter_starrvitem_layout, data);
        starList = data;
    }

    public void updateStars(List<StarGroupBean> stars) {
        starList = stars;
        setList(stars);
    }

    public void setOnSelectListener(StarSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, StarGroupBean item) {
        ImageView imageView = helper.itemView.findViewById(R.id.iv_image);
        MarqueeTextView tvName = helper.itemView.findViewById(R.id.tv_name);
        LinearLayout lin = helper.itemView.findViewById(R.id.lin);
        tvName.setText(item.getName());

        startMarquee(tvName);

        // The margin is subtracted before dividing into three cells. With playCountA at 1080 and
        // dp_30 at 90 px, 990 / 3 gives 330 px per cell. Float division followed by the int cast
        // drops any fraction.
        float f = AppConfig.playCountA - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_30);
        f = f / 3;
        int wi = (int) f;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lin.getLayoutParams();
        params.width = (int) wi;
        lin.setLayoutParams(params);

        // Left alignment for 0, 3, 6 and 9, right alignment for 2, 5, 8 and 11, and centring for
        // the middle column and for every position from 12 onward.
        int adapterPosition = helper.getAdapterPosition();
        if (adapterPosition == 0 || adapterPosition == 3
                || adapterPosition == 6 || adapterPosition == 9) {
            lin.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (adapterPosition == 2 || adapterPosition == 5  ||
                adapterPosition == 8 || adapterPosition == 11) {
            lin.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            lin.setGravity(Gravity.CENTER);
        }

        //刷新选中状态
        if (item.isSelect()) {
            imageView.setImageResource(R.drawable.icon_check_login_select);
        } else {
            imageView.setImageResource(R.mipmap.staruncheck);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Without a listener the click does nothing. The position comes from the holder
               // when tapped, so it can be -1 if the row is being laid out again.
               if (selectListener != null) {
                   selectListener. onSelect(item, helper.getAdapterPosition());
               }
            }
        });
    }

    /**
     * Marquee scrolling needs a single-line, focused TextView. The 300 ms post runs the setup
     * after the current layout pass. Every bind queues another task for the same view.
     */
    private void startMarquee(TextView textView) {
       if (textView != null) {
           try {
               textView.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       if (textView != null) {
                           textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                           textView.setSingleLine(true);
                           textView.setFocusable(true);
                           textView.setFocusableInTouchMode(true);
                           textView.setMarqueeRepeatLimit(-1);
                           textView.requestFocus();
                       }
                   }
               }, 300);
           } catch (Exception e) {
               e.printStackTrace();
           }
       }
    }

    public interface StarSelectListener {
        void onSelect(StarGroupBean starBean, int position);
    }

}
