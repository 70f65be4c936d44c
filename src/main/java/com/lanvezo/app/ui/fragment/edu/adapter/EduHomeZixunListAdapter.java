/*
 * Shows a home feed mixing activity cards, news cards and a closing "no more" row, all built from
 * one item layout. onBindViewHolder reads each HomeZixunBean's type: 0 fills in an activity card
 * with status and time, 1000 hides the card and shows only the end text, and any other value shows
 * a plain news card. Title, subtitle and cover are then filled in for every type except 1000. A
 * tap opens the bean's detail URL in a web screen when one is set.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.HomeZixunBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.github.fastshape.MyLinearLayout;

import app.util.ImageLoader;

import java.util.List;

public class EduHomeZixunListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so changes made by the caller appear after the adapter is notified.
     */
    List<HomeZixunBean> items;
    private Context context;

    public EduHomeZixunListAdapter(List<HomeZixunBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates ZixunViewHolder, so this check always passes for
        // holders made here.
        if (holder instanceof ZixunViewHolder) {
            HomeZixunBean bean = items.get(position);
            // Type 0 is an activity card: it shows the status badge, the "see" label and, when the
            // bean is tied to a lottery, the time row.
            if (bean.getType() == 0) {
                ((ZixunViewHolder) holder).cardView.setVisibility(View.VISIBLE);
                ((ZixunViewHolder) holder).noMoreText.setVisibility(View.GONE);
                ((ZixunViewHolder) holder).statusLayout.setVisibility(View.VISIBLE);
                ((ZixunViewHolder) holder).timeLayout.setVisibility(bean.isRelateLottery() ? View.VISIBLE : View.GONE);
                ((ZixunViewHolder) holder).seeText.setVisibility(View.VISIBLE);
                ((ZixunViewHolder) holder).typeText.setText("热门活动");
                ((ZixunViewHolder) holder).typeText.setTextColor(Color.parseColor("#FFA01F"));
                ((ZixunViewHolder) holder).typeLayout.setBackgroundColor(Color.parseColor("#1FFFA01F"));

                ((ZixunViewHolder) holder).statusLayout.setVisibility(View.VISIBLE);
                // The status is matched ignoring case. END, NOT_START and ONLINE each set their
                // own text, color and background, and any other value, including null, hides the
                // badge.
                if ("END".equalsIgnoreCase(bean.getActivityStatus())) {
                    ((ZixunViewHolder) holder).statusText.setTextColor(Color.parseColor("#FFFFFF"));
                    ((ZixunViewHolder) holder).statusText.setText("已结束");
                    ((ZixunViewHolder) holder).statusLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_activity_end));
                } else if ("NOT_START".equalsIgnoreCase(bean.getActivityStatus())) {
                    ((ZixunViewHolder) holder).statusText.setTextColor(Color.parseColor("#767983"));
                    ((ZixunViewHolder) holder).statusText.setText("未开始");
                    ((ZixunViewHolder) holder).statusLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_activity_nostart));
                } else if ("ONLINE".equalsIgnoreCase(bean.getActivityStatus())) {
                    ((ZixunViewHolder) holder).statusText.setTextColor(Color.parseColor("#FFFFFF"));
                    ((ZixunViewHolder) holder).statusText.setText("进行中");
                    ((ZixunViewHolder) holder).statusLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_activity_online));
                } else {
                    ((ZixunViewHolder) holder).statusLayout.setVisibility(View.GONE);
                }
                // The time row hides only when both times are empty. If only one is set, that one
                // is shown alone; if both are set they are joined with a dash, so "A" and "B" give
                // "A-B".
                if (TextUtils.isEmpty(bean.getBeginTime2()) && TextUtils.isEmpty(bean.getEndTime2())) {
                    ((ZixunViewHolder) holder).timeText.setVisibility(View.GONE);
                    ((ZixunViewHolder) holder).timeContainer.setVisibility(View.GONE);
                } else {
                    ((ZixunViewHolder) holder).timeText.setVisibility(View.VISIBLE);
                    ((ZixunViewHolder) holder).timeContainer.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(bean.getBeginTime2())) {
                        ((ZixunViewHolder) holder).timeText.setText(bean.getEndTime2());
                    } else if (TextUtils.isEmpty(bean.getEndTime2())) {
                        ((ZixunViewHolder) holder).timeText.setText(bean.getBeginTime2());
                    } else {
                        ((ZixunViewHolder) holder).timeText.setText(bean.getBeginTime2() + "-" + bean.getEndTime2());
                    }
                }
            } else if (bean.getType() == 1000) {
                ((ZixunViewHolder) holder).cardView.setVisibility(View.GONE);
                ((ZixunViewHolder) holder).noMoreText.setVisibility(View.VISIBLE);
            } else {
                ((ZixunViewHolder) holder).cardView.setVisibility(View.VISIBLE);
                ((ZixunViewHolder) holder).noMoreText.setVisibility(View.GONE);
                ((ZixunViewHolder) holder).typeText.setTextColor(Color.parseColor("#00C74C"));
                ((ZixunViewHolder) holder).typeLayout.setBackgroundColor(Color.parseColor("#1F00C74C"));
                ((ZixunViewHolder) holder).typeText.setText("最新资讯");

                ((ZixunViewHolder) holder).statusLayout.setVisibility(View.GONE);
                ((ZixunViewHolder) holder).timeLayout.setVisibility(View.GONE);
                ((ZixunViewHolder) holder).seeText.setVisibility(View.GONE);
            }
            // The type 1000 row has its card hidden, so it skips the image, title and subtitle
            // entirely.
            if (bean.getType() != 1000) {
                // With an empty cover URL no load starts, so the image view keeps whatever it
                // already shows.
                if (!TextUtils.isEmpty(bean.getLandscapePost())) {
                    ImageLoader.loadTransversalNoAnimate(context, ((ZixunViewHolder) holder).bgImage, bean.getLandscapePost());
                }
                // An empty title hides the view; otherwise the text is prefixed with eight tab
                // characters before the title.
                if (TextUtils.isEmpty(bean.getTitle())) {
                    ((ZixunViewHolder) holder).titleText.setVisibility(View.GONE);
                } else {
                    ((ZixunViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                    ((ZixunViewHolder) holder).titleText.setText("\t\t\t\t\t\t\t\t" + bean.getTitle());
                }
                // The subtitle is hidden when empty and is set only when there is text to show.
                if (TextUtils.isEmpty(bean.getSubTitle())) {
                    ((ZixunViewHolder) holder).subtitleText.setVisibility(View.GONE);
                } else {
                    ((ZixunViewHolder) holder).subtitleText.setVisibility(View.VISIBLE);
                    ((ZixunViewHolder) holder).subtitleText.setText(bean.getSubTitle());
                }
            }
            // Every row gets a listener, including the type 1000 row, but a tap does nothing
            // unless the bean has a detail URL.
            holder.itemView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(bean.getInfoDetailH5Url())) {
                    // The bean's title is passed along with the URL; the other arguments are fixed
                    // for every item.
                    WebWActivity.startWithChasing(context, bean.getInfoDetailH5Url(), bean.getTitle(), 1, false, false);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout holds every variant, and onBindViewHolder switches its parts on and off
        // by type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xixun_layout, parent, false);
        return new ZixunViewHolder(view);
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Fields are public and looked up once here, so binding reads them directly without searching
     * again.
     */
    public class ZixunViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView titleText;
        public TextView subtitleText;
        public TextView typeText;
        public MyLinearLayout typeLayout;
        public RelativeLayout statusLayout;
        public RelativeLayout timeLayout;
        public TextView statusText;
        public TextView timeText;
        public LinearLayout timeContainer;
        public TextView seeText;
        public ImageView bgImage;
        public TextView noMoreText;

        public ZixunViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view);
            statusLayout = view.findViewById(R.id.rl_status);
            statusText = view.findViewById(R.id.tv_status);
            typeText = view.findViewById(R.id.tv_type);
            titleText = view.findViewById(R.id.tv_title);
            subtitleText = view.findViewById(R.id.tv_subtitle);
            bgImage = view.findViewById(R.id.iv_bg);
            timeLayout = view.findViewById(R.id.rl_time);
            timeText = view.findViewById(R.id.tv_time);
            timeContainer = view.findViewById(R.id.ll_time);
            seeText = view.findViewById(R.id.tv_see);
            typeLayout = view.findViewById(R.id.ll_type);
            noMoreText = view.findViewById(R.id.tv_no_more);
        }
    }
}
