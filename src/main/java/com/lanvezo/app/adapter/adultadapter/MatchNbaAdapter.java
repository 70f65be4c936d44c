/*
 * Outer RecyclerView adapter for a page of areas, where each AdultHomeBean's style string picks
 * one of six row layouts and all rows except the no-data row host a nested RecyclerView.
 * getItemViewType maps the style to a TYPE_* value, or 400 for an unknown style, empty data or any
 * error; onCreateViewHolder inflates the matching layout, with a plain default row for 400;
 * onBindViewHolder then fills the row and builds a new nested adapter each time. Item and "more"
 * taps go to the OnSelectListener, while the schedule header opens NbaProgramListActivity itself.
 * The nested adapters in the other files reach back through the static accessors for items,
 * context and corner-mark drawing, so the items list that replaceItems and updateItemAt swap is
 * shared with them.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.CornerMarkVo;
import com.lanvezo.app.ui.NbaProgramListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.GradientUtil;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.CollectionUtils;

import java.util.List;

public class MatchNbaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value, such as 400, falls to DefaultViewHolder.
     */
    public static final int TYPE_JINGANG = 0;
    public static final int TYPE_WORD_OPERATION = 1;
    public static final int TYPE_SCHEDULE = 2;
    public static final int TYPE_HORIZONTAL = 3;
    public static final int TYPE_VERTICAL = 4;
    public static final int TYPE_NO_DATA = 5;
    /**
     * One entry per area; the adapter position is the index here, and the nested commodity
     * adapters store that index.
     */
    public List<AdultHomeBean> items;
    /**
     * Null until setOnSelectListener is called.
     */
    public OnSelectListener selectListener;
    /**
     * Used for layout managers, drawables, dimensions and activity starts, and handed to tracking
     * through getContext4.
     */
    public Context context;

    public MatchNbaAdapter(List<AdultHomeBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * The static accessors expose fields and the private corner-mark method to the nested adapters
     * and click listeners in this package.
     */
    public static OnSelectListener getSelectListener(MatchNbaAdapter adapter) {
        return adapter.selectListener;
    }

    public static List<AdultHomeBean> getItems(MatchNbaAdapter adapter) {
        return adapter.items;
    }

    public static Context getContext4(MatchNbaAdapter adapter) {
        return adapter.context;
    }

    /**
     * Lets HorizontalCommodityAdapter and VerticalCommodityAdapter reuse the private
     * bindCornerMark.
     */
    public static void setCornerMark(MatchNbaAdapter adapter, CornerMarkVo cornerMarkVo, TextView tvMarker) {
        adapter.bindCornerMark(cornerMarkVo, tvMarker);
    }

    @Override
    public int getItemCount() {
        // Requires items to be non-null; there is one row per area.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any exception while reading the area gives 400; for example a null style throws at
        // equals, and so does a null page, and both end in the default row.
        try {
            // "NODATA" is checked before the data, so that row shows even when the area has no
            // entries.
            if (items.get(position).getStyle().equals("NODATA")) {
                return TYPE_NO_DATA;
            } else {
                List<AdultData> data = items.get(position).getHomeAreaItemVosPage().getData();
                // A known style with null or empty data still gives 400, e.g. "JINGANG" with 0
                // entries becomes a default row; so the bind branches below can assume at least
                // one entry.
                if (data != null && data.size() > 0) {
                    switch (items.get(position).getStyle()) {
                        case "JINGANG":
                            return TYPE_JINGANG;
                        case "SPORT_WORD_OPERATION":
                            return TYPE_WORD_OPERATION;
                        case "HUPU_SCHEDULE":
                            return TYPE_SCHEDULE;
                        case "COMMODITY_HORIZONTAL_SQUARE":
                            return TYPE_HORIZONTAL;
                        case "COMMODITY_HORIZONTAL_SLIDING_VERTICAL":
                            return TYPE_VERTICAL;
                    }
                }
                // Also reached when the style matches none of the five cases.
                return 400;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 400;
        }

    }

    /**
     * Dispatches on the holder's class rather than the view type, so a DefaultViewHolder matches
     * no branch and stays as inflated. Each bind makes a new layout manager and nested adapter, so
     * nothing from the area a recycled row showed before carries over.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof NbaJgwViewHolder) {
            List<AdultData> data = items.get(position).getHomeAreaItemVosPage().getData();
            RecyclerView recyclerView = ((NbaJgwViewHolder) viewHolder).recyclerView;
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The anonymous adapter captures position, and its click handler reads
            // items.get(position) only when tapped, so it sees whatever list is current then.
            BaseQuickAdapter<AdultData, BaseViewHolder> mAdapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.match_jgw) {

                @Override
                public void convert(BaseViewHolder holder, AdultData item) {
                    ImageView iv = holder.itemView.findViewById(R.id.iv);
                    TextView tv = holder.itemView.findViewById(R.id.tv);
                    View v_left = holder.itemView.findViewById(R.id.v_left);
                    LinearLayout lin = holder.itemView.findViewById(R.id.lin);

                    tv.setTypeface(BesApplication.getInstance().getTypefaceBold());
                    // v_left shows only on the first entry; both branches are needed for recycled
                    // holders.
                    if (holder.getAdapterPosition() == 0) {
                        v_left.setVisibility(View.VISIBLE);
                    } else {
                        v_left.setVisibility(View.GONE);
                    }

                    tv.setText(item.getTitle());

                    // getContext() here is the nested adapter's context, not the outer context
                    // field.
                    ImageLoader.loadTransversalPlaceholder(getContext(), iv, item.getLandscapePost());

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (selectListener != null) {
                                // Passes the area, the tapped entry, the area name "金刚位" and the
                                // entry's index inside the row.
                                selectListener.onItemClick(items.get(position), item, "金刚位", holder.getAdapterPosition());
                            }
                        }
                    });

                }
            };
            recyclerView.setAdapter(mAdapter);

            // Filtering runs only when the list is non-empty and AppConfig.pollCount is 1; it
            // removes entries with jump type 9 whose URL contains "content.example", from the list
            // returned by getData().
            if (!CollectionUtils.isEmpty(data) && AppConfig.pollCount == 1) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getJumpType() == 9 && !TextUtils.isEmpty(data.get(i).getJumpUrl()) && data.get(i).getJumpUrl().contains("content.example")) {
                        data.remove(i);
                        // Stepping i back re-checks the slot the next element moved into; removing
                        // index 2 of [a, b, c, d] moves d to index 2, which would be skipped
                        // otherwise.
                        i--;
                    }
                }
            }
            // setList is handed the list after filtering, so removed entries are never shown.
            mAdapter.setList(data);
        } else if (viewHolder instanceof NoDataViewHolder) {
            ((NoDataViewHolder) viewHolder).messageView.setText("我也是有底线的~");
        } else if (viewHolder instanceof WordOperationViewHolder) {
            List<AdultData> data;
            // getItemViewType gives this type only for non-null, non-empty data, so size() has a
            // list to read; more than five entries are cut to the first five, e.g. 8 entries show
            // indices 0 to 4 and 3 entries show all 3.
            if (items.get(position).getHomeAreaItemVosPage().getData().size() > 5) {
                data = items.get(position).getHomeAreaItemVosPage().getData().subList(0, 5);
            } else {
                data = items.get(position).getHomeAreaItemVosPage().getData();
            }

            RecyclerView recyclerView = ((WordOperationViewHolder) viewHolder).recyclerView;
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            BaseQuickAdapter<AdultData, BaseViewHolder> mAdapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.match_word_operation_item) {

                @Override
                public void convert(BaseViewHolder holder, AdultData item) {
                    ImageView iv_num = holder.itemView.findViewById(R.id.iv_num);
                    // Positions 0 to 4 get icons 1 to 5; the cap of five entries above means no
                    // other position arrives.
                    switch (holder.getAdapterPosition()) {
                        case 0:
                            iv_num.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_nba_word1));
                            break;
                        case 1:
                            iv_num.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_nba_word2));
                            break;
                        case 2:
                            iv_num.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_nba_word3));
                            break;
                        case 3:
                            iv_num.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_nba_word4));
                            break;
                        case 4:
                            iv_num.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_nba_word5));
                            break;
                    }
                    TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        tv_title.setVisibility(View.VISIBLE);
                        tv_title.setText(item.getTitle());
                    } else {
                        tv_title.setVisibility(View.GONE);
                    }
                    TextView tv_subtitle = holder.itemView.findViewById(R.id.tv_subtitle);
                    if (!TextUtils.isEmpty(item.getSubTitle())) {
                        tv_subtitle.setVisibility(View.VISIBLE);
                        tv_subtitle.setText(item.getSubTitle());
                    } else {
                        tv_subtitle.setVisibility(View.GONE);
                    }
                    // The divider is hidden on the last entry, e.g. with 5 entries only position 4
                    // has no view_line.
                    holder.itemView.findViewById(R.id.view_line).setVisibility(holder.getAdapterPosition() == data.size() - 1 ? View.GONE : View.VISIBLE);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (selectListener != null) {
                                // Same callback as the JINGANG row, with area name "文字运营".
                                selectListener.onItemClick(items.get(position), item, "文字运营", holder.getAdapterPosition());
                            }
                        }
                    });
                }
            };

            recyclerView.setAdapter(mAdapter);
            mAdapter.setList(data);
        } else if (viewHolder instanceof ScheduleViewHolder) {
            TextView titleView = ((ScheduleViewHolder) viewHolder).titleView;
            TextView typeView = ((ScheduleViewHolder) viewHolder).subtitleView;
            ImageView imageView = ((ScheduleViewHolder) viewHolder).iconView;
            RecyclerView recyclerView = ((ScheduleViewHolder) viewHolder).recyclerView;
            //区域标题
            titleView.setText(items.get(position).getTitle());
            titleView.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            // In schedule areas the icon is always shown, while the commodity areas tie it to the
            // subtitle.
            imageView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(items.get(position).getSubTitle())) {
                typeView.setVisibility(View.VISIBLE);
                typeView.setText(items.get(position).getSubTitle());
            } else {
                typeView.setVisibility(View.GONE);
            }
            //右标题点击事件
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the subtitle and the icon open NbaProgramListActivity with the outer
                    // context; the listener is not used for this area.
                    NbaProgramListActivity.start(context);
                }
            });
            //扩大图标在父视图中的可点击区域
            imageView.post(() -> {
                Rect r = new Rect();
                imageView.getHitRect(r);
                int x = context.getResources().getDimensionPixelOffset(R.dimen.dp_48);
                r.left -= x;
                r.top -= x;
                r.right += x;
                r.bottom += x;
                View parent = (View) imageView.getParent();
                parent.setTouchDelegate(new TouchDelegate(r, imageView));
            });

            //右侧图标点击事件
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NbaProgramListActivity.start(context);
                }
            });
            // The type check above ensures at least one entry, and only the first entry's schedule
            // list is shown; later entries are not used.
            List<AdultData> data = items.get(position).getHomeAreaItemVosPage().getData();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The outer adapter is passed so ScheduleDetailClickListener can start activities with
            // its context.
            BaseQuickAdapter mAdapter = new ScheduleAdapter(this, R.layout.match_schedule_item);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setList(data.get(0).getScheduleList());
        } else if (viewHolder instanceof HorizontalCommodityViewHolder) {

            TextView titleView = ((HorizontalCommodityViewHolder) viewHolder).titleView;
            TextView typeView = ((HorizontalCommodityViewHolder) viewHolder).subtitleView;
            ImageView imageView = ((HorizontalCommodityViewHolder) viewHolder).iconView;
            RecyclerView recyclerView = ((HorizontalCommodityViewHolder) viewHolder).recyclerView;
            //区域标题
            titleView.setText(items.get(position).getTitle());
            titleView.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            // The icon and the subtitle are shown or hidden together, based only on whether the
            // subtitle is empty.
            if (!TextUtils.isEmpty(items.get(position).getSubTitle())) {

                imageView.setVisibility(View.VISIBLE);
                typeView.setVisibility(View.VISIBLE);
                typeView.setText(items.get(position).getSubTitle());
            } else {

                imageView.setVisibility(View.GONE);
                typeView.setVisibility(View.GONE);
            }
            //右标题点击事件
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more-callback gets the area and -1 as positionChild, the value every
                    // onMoreClick call in this adapter uses.
                    selectListener.onMoreClick(items.get(position),-1);
                }
            });
            //扩大图标在父视图中的可点击区域
            imageView.post(() -> {
                Rect r = new Rect();
                imageView.getHitRect(r);
                int x = context.getResources().getDimensionPixelOffset(R.dimen.dp_48);
                r.left -= x;
                r.top -= x;
                r.right += x;
                r.bottom += x;
                View parent = (View) imageView.getParent();
                parent.setTouchDelegate(new TouchDelegate(r, imageView));
            });

            //右侧图标点击事件
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectListener.onMoreClick(items.get(position),-1);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The area index is passed so the card click listener can read this area's style and
            // title for tracking.
            BaseQuickAdapter mAdapter = new HorizontalCommodityAdapter(this, R.layout.match_commodity_horizontal_item, position);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setList(items.get(position).getHomeAreaItemVosPage().getData());
        } else if (viewHolder instanceof VerticalCommodityViewHolder) {
            // Same header steps as the horizontal area, including null checks on the listener; the
            // row also scrolls horizontally and differs only in the nested adapter and item
            // layout.
            TextView titleView = ((VerticalCommodityViewHolder) viewHolder).titleView;
            TextView typeView = ((VerticalCommodityViewHolder) viewHolder).subtitleView;
            ImageView imageView = ((VerticalCommodityViewHolder) viewHolder).iconView;
            RecyclerView recyclerView = ((VerticalCommodityViewHolder) viewHolder).recyclerView;
            //区域标题
            titleView.setText(items.get(position).getTitle());
            titleView.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            if (!TextUtils.isEmpty(items.get(position).getSubTitle())) {
                imageView.setVisibility(View.VISIBLE);
                typeView.setVisibility(View.VISIBLE);
                typeView.setText(items.get(position).getSubTitle());
            } else {
                imageView.setVisibility(View.GONE);
                typeView.setVisibility(View.GONE);
            }
            //右标题点击事件
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onMoreClick(items.get(position), -1);
                    }

                }
            });
            //扩大图标在父视图中的可点击区域
            imageView.post(() -> {
                Rect r = new Rect();
                imageView.getHitRect(r);
                int x = context.getResources().getDimensionPixelOffset(R.dimen.dp_48);
                r.left -= x;
                r.top -= x;
                r.right += x;
                r.bottom += x;
                View parent = (View) imageView.getParent();
                parent.setTouchDelegate(new TouchDelegate(r, imageView));
            });

            //右侧图标点击事件
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onMoreClick(items.get(position), -1);
                    }

                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The area index goes to VerticalCommodityAdapter for the same tracking lookup.
            BaseQuickAdapter mAdapter = new VerticalCommodityAdapter(this, R.layout.match_commodity_vertical_item, position);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setList(items.get(position).getHomeAreaItemVosPage().getData());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Layouts are inflated against the parent without attaching, since RecyclerView attaches
        // the row itself.
        switch (type) {
            case TYPE_JINGANG:
                return new NbaJgwViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_nba_jgw, viewGroup, false));
            case TYPE_WORD_OPERATION:
                return new WordOperationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_word_operation, viewGroup, false));
            case TYPE_SCHEDULE:
                return new ScheduleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_schedule, viewGroup, false));
            case TYPE_HORIZONTAL:
                return new HorizontalCommodityViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_commodity_horizontal, viewGroup, false));
            case TYPE_VERTICAL:
                return new VerticalCommodityViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_commodity_vertical, viewGroup, false));
            case TYPE_NO_DATA:
                return new NoDataViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adult_home_nodata, viewGroup, false));
            // Covers 400 and any other unmapped type.
            default:
                return new DefaultViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homdefaultitem, viewGroup, false));

        }
    }

    /**
     * Empty holder for rows getItemViewType could not classify; onBindViewHolder leaves it as
     * inflated.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A null cornerMarkVo hides tvMarker. The mark shows only when both background
     * colors and the name color are set, and it uses an 8.0F radius. The name itself may be empty.
     */
    private void bindCornerMark(CornerMarkVo cornerMarkVo, TextView tvMarker) {
        if (cornerMarkVo != null) {
            if (TextUtils.isEmpty(cornerMarkVo.getBackgroundLeftColor()) ||
                    TextUtils.isEmpty(cornerMarkVo.getBackgroundRightColor()) ||
                    TextUtils.isEmpty(cornerMarkVo.getNameColor())) {
                tvMarker.setVisibility(View.GONE);
            } else {
                // Every path sets the marker's visibility, so a recycled marker from a marked item
                // is hidden when the new item has no complete mark.
                GradientUtil.applyTopCornerGradient(cornerMarkVo.getBackgroundLeftColor(),
                        cornerMarkVo.getBackgroundRightColor(),
                        cornerMarkVo.getNameColor(),
                        cornerMarkVo.getCornerMarkName(),
                        8.0F,
                        tvMarker);
                tvMarker.setVisibility(View.VISIBLE);
            }
        } else {
            tvMarker.setVisibility(View.GONE);
        }
    }

    /**
     * Bound with a fixed message; its area data is not read.
     */
    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.text);
        }
    }

    public class NbaJgwViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public NbaJgwViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }

    public class WordOperationViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public WordOperationViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }

    public class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView iconView;
        public RecyclerView recyclerView;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            titleView = itemView.findViewById(R.id.tv_title);
            // All three header holders look up tv_type and iv_type, so their layouts must share
            // these ids.
            subtitleView = itemView.findViewById(R.id.tv_type);
            iconView = itemView.findViewById(R.id.iv_type);
        }
    }

    public class HorizontalCommodityViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView iconView;
        public RecyclerView recyclerView;

        public HorizontalCommodityViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_type);
            iconView = itemView.findViewById(R.id.iv_type);
        }
    }

    public class VerticalCommodityViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView iconView;
        public RecyclerView recyclerView;

        public VerticalCommodityViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_type);
            iconView = itemView.findViewById(R.id.iv_type);
        }
    }

    /**
     * Swaps the list reference and redraws every row; click handlers read the list at tap time, so
     * they use the new list at once.
     */
    public void replaceItems(List<AdultHomeBean> r) {
        this.items = r;
        notifyDataSetChanged();
    }

    /**
     * Swaps the whole list but redraws only row p; other rows keep their old content until
     * rebound, while their click handlers already read from the new list.
     */
    public void updateItemAt(List<AdultHomeBean> r, int p) {
        this.items = r;
        notifyItemChanged(p);
    }

    /**
     * onItemClick gets the area, the tapped entry, an area name and the entry's index in its row;
     * onMoreClick gets the area and a row index.
     */
    public interface OnSelectListener {
        void onItemClick(AdultHomeBean adultHomeBean, AdultData adultData, String areaName, int positionChild);

        void onMoreClick(AdultHomeBean item, int positionChild);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
