/*
 * Shows a vertical list of calendar days, each row holding a date label, a weekday and a nested
 * vertical list of that day's events taken from CalendarBean.getCalendarItemVoList. Each day row
 * binds its own BaseQuickAdapter of AdultHomeBean cards. Each card in turn binds a horizontal tag
 * list whose entries come from buildTags. Taps on any card go to the single OnSelectListener from
 * setOnSelectListener, which is read at click time, so it may be set before or after binding.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.CalendarBean;
import com.lanvezo.app.model.CalendarTagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CalendarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<CalendarBean> items = new ArrayList<>();
    public Context context;

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView dayView;
        public RecyclerView recyclerView;

        public DateViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.tv_time);
            dayView = view.findViewById(R.id.tv_day);
            recyclerView = view.findViewById(R.id.recycle);
        }
    }

    public CalendarListAdapter(Context context, List<CalendarBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder bound for one day at another position; each position inflates its own row.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_list_item, parent, false));
    }

    /**
     * Turns the four fixed tag slots of an event into a list in slot order, skipping any slot
     * whose text is null or empty. For example, with only tag one and tag three set, the result
     * has two entries, tag one first, each carrying its own type value for colouring.
     */
    private List<CalendarTagBean> buildTags(AdultHomeBean dataBean) {
        List<CalendarTagBean> tagBeanList = new ArrayList<>();

        CalendarTagBean tagBean1 = new CalendarTagBean();
        if (!TextUtils.isEmpty(dataBean.getTagOne())) {
            tagBean1.setTag(dataBean.getTagOne());
            tagBean1.setTagType(dataBean.getTagOneType());
            tagBeanList.add(tagBean1);
        }

        CalendarTagBean tagBean2 = new CalendarTagBean();
        if (!TextUtils.isEmpty(dataBean.getTagTwo())) {
            tagBean2.setTag(dataBean.getTagTwo());
            tagBean2.setTagType(dataBean.getTagTwoType());
            tagBeanList.add(tagBean2);
        }

        CalendarTagBean tagBean3 = new CalendarTagBean();
        if (!TextUtils.isEmpty(dataBean.getTagThree())) {
            tagBean3.setTag(dataBean.getTagThree());
            tagBean3.setTagType(dataBean.getTagThreeType());
            tagBeanList.add(tagBean3);
        }

        CalendarTagBean tagBean4 = new CalendarTagBean();
        if (!TextUtils.isEmpty(dataBean.getTagFour())) {
            tagBean4.setTag(dataBean.getTagFour());
            tagBean4.setTagType(dataBean.getTagFourType());
            tagBeanList.add(tagBean4);
        }

        return tagBeanList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CalendarBean bean = items.get(position);
        if (holder instanceof DateViewHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            dateViewHolder.dayView.setText(bean.getWeekDay());
            // Month and day arrive separated by a hyphen. A value "03-05" becomes "03.05" here and
            // then "3.05" below, since only the first character is checked, so only one leading
            // zero is dropped and the day keeps its zero.
            String time = bean.getMonthDay().replace("-", ".");
            if (time.startsWith("0")) {
                time = time.substring(1, time.length());
            }
            // Today's row shows the single-character today label instead of the date.
            dateViewHolder.timeView.setText(bean.isToday() ? "今" : time);
            // A fresh layout manager and inner adapter are attached on every bind, so the nested
            // list is rebuilt from the bean each time the row is bound.
            dateViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            List<AdultHomeBean> list = bean.getCalendarItemVoList();
            // Inner adapter for one day's event cards; its convert runs once per card and fills
            // the title, subtitle, badge, cover and tags.
            BaseQuickAdapter<AdultHomeBean, BaseViewHolder> adapter = new BaseQuickAdapter<AdultHomeBean, BaseViewHolder>(R.layout.calendar_list_item_detail) {
                @Override
                public void convert(BaseViewHolder holder, final AdultHomeBean item) {
                    ImageView bg = holder.itemView.findViewById(R.id.iv_bg);
                    TextView text = holder.itemView.findViewById(R.id.tv_title);
                    TextView subtitle = holder.itemView.findViewById(R.id.tv_subtitle);
                    // A missing title or subtitle is set as empty text, so a reused card never
                    // keeps text from an earlier bind.
                    text.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                    text.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                    subtitle.setText(TextUtils.isEmpty(item.getSubTitle()) ? "" : item.getSubTitle());
                    TextView tv_write = holder.itemView.findViewById(R.id.tv_write);
                    RelativeLayout relative_end = holder.itemView.findViewById(R.id.rl_end);
                    // The end marker shows only when getDataTimeType is exactly 1; any other value
                    // hides it.
                    relative_end.setVisibility(item.getDataTimeType() == 1 ? View.VISIBLE : View.GONE);

                    if (TextUtils.isEmpty(item.getCopyWriting())) {
                        tv_write.setVisibility(View.GONE);
                    } else {
                        tv_write.setText(item.getCopyWriting());
                        tv_write.setVisibility(View.VISIBLE);
                        // Copy-writing type 1 picks the first background shape, and every other
                        // value picks the second.
                        tv_write.setBackground(ContextCompat.getDrawable(context, item.getCopyWritingType() == 1 ? R.drawable.shape_calendar_write_one_bg : R.drawable.shape_calendar_write_two_bg));
                    }
                    ImageView iv_hot = holder.itemView.findViewById(R.id.iv_hot);
                    iv_hot.setVisibility(item.isRecommend() ? View.VISIBLE : View.GONE);

                    ImageLoader.loadTransversalPlaceholder(getContext(), bg, item.getCover());
                    RecyclerView recy_tag = holder.itemView.findViewById(R.id.rv_tag);
                    // The tag row is hidden when all four tag slots are empty, which is exactly
                    // the case where buildTags would return an empty list.
                    if (TextUtils.isEmpty(item.getTagOne()) && TextUtils.isEmpty(item.getTagTwo()) && TextUtils.isEmpty(item.getTagThree()) && TextUtils.isEmpty(item.getTagFour())) {
                        recy_tag.setVisibility(View.GONE);
                    } else {
                        recy_tag.setVisibility(View.VISIBLE);
                        recy_tag.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                        BaseQuickAdapter<CalendarTagBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<CalendarTagBean, BaseViewHolder>(R.layout.calendar_item_detail_tag) {
                            @Override
                            public void convert(BaseViewHolder holder, final CalendarTagBean item) {
                                TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
                                tv_name.setText(item.getTag());
                                // Tag type 1 gets red text and the first shape; any other type
                                // gets grey text and the second shape.
                                if (item.getTagType() == 1) {
                                    tv_name.setTextColor(Color.parseColor("#FF0C55"));
                                    tv_name.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_calendar_tag_one_bg));
                                } else {
                                    tv_name.setTextColor(Color.parseColor("#666666"));
                                    tv_name.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_calendar_tag_two_bg));
                                }
                            }
                        };

                        recy_tag.setAdapter(baseQuickAdapter);
                        baseQuickAdapter.setList(buildTags(item));
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the outer day row's position captured from
                            // onBindViewHolder. So onSelect receives the tapped event plus the
                            // index of its day, not the card's index within that day. With no
                            // listener set, taps do nothing.
                            if (selectListener != null) {
                                selectListener.onSelect(item, position);
                            }
                        }
                    });
                }
            };

            dateViewHolder.recyclerView.setAdapter(adapter);
            // The day's events are handed over after the adapter is attached and appear in the
            // bean's order.
            adapter.setList(list);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public OnSelectListener selectListener;

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(AdultHomeBean item, int index);
    }
}
