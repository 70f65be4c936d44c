/*
 * Binds star-group rows for a RecyclerView through BaseQuickAdapter. For each row, convert sets
 * the name, widens the container to a third of a fixed dimension, aligns it by grid column, and
 * shows a checked or unchecked image from the item's select flag. Clicks are only forwarded to the
 * FullStarSelectListener with the item and its position. The adapter never changes isSelect
 * itself, so the listener must update the data and refresh the rows for the image to change.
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

import java.util.ArrayList;
import java.util.List;

public class GiftFullStarAdapter extends BaseQuickAdapter<StarGroupBean, BaseViewHolder> {
    /**
     * Holds the same list reference given to the constructor or to updateStars; convert never
     * reads it and works only on the bound item.
     */
    public List<StarGroupBean> starList = new ArrayList<>();
    public FullStarSelectListener selectListener;

    public GiftFullStarAdapter(List<StarGroupBean> data) {
        super(R.layout.adapter_starrvitem_layout, data);
        starList = data;
    }

    public void updateStars(List<StarGroupBean> stars) {
        starList = stars;
        setList(stars);
    }

    public void setOnSelectListener(FullStarSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, StarGroupBean item) {
        ImageView imageView = helper.itemView.findViewById(R.id.iv_image);
        MarqueeTextView tvName = helper.itemView.findViewById(R.id.tv_name);
        LinearLayout lin = helper.itemView.findViewById(R.id.lin);
        tvName.setText(item.getName());
        startMarquee(tvName);
        // Each cell is a third of dp_345. If that dimension resolves to 1000 px, 1000 / 3f gives
        // 333.33 and the int cast truncates it to 333, so three cells never exceed the full width.
        int dp345 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_345);
        float bottomWidth = dp345 / 3f;
        int wi = (int) bottomWidth;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lin.getLayoutParams();
        params.width = wi;
        lin.setLayoutParams(params);

        // Positions are treated as a three-column grid: 0, 3, 6 and 9 hug the left edge, and 2, 5,
        // 8 and 11 hug the right. Every other position is centred, including any position from 12
        // on, even one in an edge column.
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
            imageView.setImageResource(R.mipmap.starcheck);
        } else {
            imageView.setImageResource(R.mipmap.staruncheck);
        }

        // The position is read again at click time instead of being captured at bind, because rows
        // can move after binding. While a layout is pending it can be RecyclerView.NO_POSITION
        // (-1).
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener. onSelect(item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Delays the marquee setup by 300 ms on the view's message queue. TextView scrolls a marquee
     * only while it is single-line and focused or selected, so the view is made focusable and
     * requests focus. A repeat limit of -1 scrolls without end. Each bind posts a fresh task.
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

    public interface FullStarSelectListener {
        void onSelect(StarGroupBean starBean, int position);
    }
}
