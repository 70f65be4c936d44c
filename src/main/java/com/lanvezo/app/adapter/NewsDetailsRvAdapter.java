/*
 * Binds NewsDetailsBean rows into a RecyclerView through BaseQuickAdapter, showing each row's
 * cover, title and formatted duration, and highlighting rows whose bean is marked selected. The
 * first row also shows an extra block and indents its title. Taps go to an optional
 * NewsDetailsSelectListener, and the adapter never changes selection itself, so the caller must
 * update isSelect on the beans and rebind.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.NewsDetailsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyTextView;

import app.dlna.TimeFormatter;
import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsRvAdapter extends BaseQuickAdapter<NewsDetailsBean, BaseViewHolder> {

    /**
     * Holds the list reference passed to the constructor or to updateData; no copy is made.
     */
    public List<NewsDetailsBean> items = new ArrayList<>();

    public NewsDetailsSelectListener onSelectListener;


    public NewsDetailsRvAdapter(List<NewsDetailsBean> items) {
        super(R.layout.newsdetailsrvitem, items);
        this.items = items;
    }

    @Override
    public void convert(final BaseViewHolder helper, final NewsDetailsBean item) {
        ImageView iv_photo = helper.itemView.findViewById(R.id.img_photo);
        RelativeLayout rl_anim = helper.itemView.findViewById(R.id.rl_anim);
        ImageView iv_anim_left = helper.itemView.findViewById(R.id.iv_anim_left);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        MyTextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        LinearLayout ll_total = helper.itemView.findViewById(R.id.ll_total);
        // Position is read at bind time: only row 0 shows ll_total and gets six leading tab
        // characters before its title, and every other row hides it.
        if ((helper.getAdapterPosition() == 0)) {
            ll_total.setVisibility(View.VISIBLE);
            tv_name.setText("\t\t\t\t\t\t" + item.getTitle());
        }else{
            ll_total.setVisibility(View.GONE);
            tv_name.setText("" + item.getTitle());
        }

        // Duration is in milliseconds and is cut to whole seconds before formatting, e.g. 125500
        // becomes 125.5 and then 125.
        tv_time.setText(TimeFormatter.formatDuration((int) ((float) item.getDuration() / 1000f)));
        ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_photo, item.getCover());

        // Both branches set visibility and text color, so a reused view never keeps the highlight
        // of an earlier selected row.
        if (item.isSelect()) {
            ImageAnimator.startAnimation(iv_anim_left);
            rl_anim.setVisibility(View.VISIBLE);
            tv_name.setTextColor(Color.parseColor("#FF0C55"));
        } else {
            rl_anim.setVisibility(View.GONE);
            tv_name.setTextColor(Color.parseColor("#000000"));
        }



        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    // The position is read when tapped, not when bound, so it reflects rows moved
                    // since binding.
                    onSelectListener.onItemSelected(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void updateData(List<NewsDetailsBean> data) {
        items = data;
        setList(data);

    }
    public void setOnSelectListener(NewsDetailsSelectListener listener) {
        this.onSelectListener = listener;
    }
    public interface NewsDetailsSelectListener {
        void onItemSelected(NewsDetailsBean item, int position);
    }
}
