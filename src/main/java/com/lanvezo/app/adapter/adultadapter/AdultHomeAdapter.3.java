package com.lanvezo.app.adapter.adultadapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.HomeInterestItemAdapter;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.HomePageLiveInfoBean;
import com.lanvezo.app.model.ImageSizeBean;
import com.lanvezo.app.model.databean.XingquBean;
import com.lanvezo.app.ui.CalendarPlayListActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.view.EldScrollText;
import com.lanvezo.app.view.banner.AdultBannerHeadView;
import com.lanvezo.app.view.banner.AdultBannerPopularView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wp.exposure.view.ExposureLinearLayout;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.MZMiddleBannerView;

import app.banner.AdBannerHolder;
import app.banner.CalendarBannerHolder;
import app.ui.home.banner.AdultGridBanner;
import app.ui.home.banner.AdultMiddleBanner;
import app.util.AppConfig;
import app.util.EventTracker;
import app.util.ExposureTracker3;
import app.util.ImageLoader;
import app.util.SwipeTouchListener;
import g.l.a.c.e0;
import g.l.a.c.s_2;
import g.l.a.c.x0;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Adapter for the home feed. Each holder class maps to one row layout, and each row's data is the
 * AdultHomeBean at the same index in homeItems. Exposure flags on AdultData items are set here,
 * and changes are flushed through helper when exposure is not paused.
 */
public class AdultHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view-type ids for the rows. The numbering has gaps, so the values act as keys
     * rather than indexes.
     */
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_4 = 4;
    public static final int VIEW_TYPE_5 = 5;
    public static final int VIEW_TYPE_10 = 10;
    public static final int VIEW_TYPE_13 = 13;
    public static final int VIEW_TYPE_16 = 16;
    public static final int VIEW_TYPE_17 = 17;
    public static final int VIEW_TYPE_18 = 18;
    public static final int VIEW_TYPE_19 = 19;
    public static final int VIEW_TYPE_21 = 21;
    public static final int VIEW_TYPE_22 = 22;
    public static final int VIEW_TYPE_23 = 23;
    public static final int VIEW_TYPE_27 = 27;
    public ImageView flipView;
    public FragmentManager fragmentManager;
    /**
     * The FiveHolder bind dereferences this field, so it must be set before such a row binds.
     */
    public AdultBannerPopularView popularBanner;
    /**
     * Each BannerHolder sets this field when it is constructed, and the BannerHolder bind works on
     * this field rather than on a view held by the holder.
     */
    public AdultBannerHeadView headBanner;
    /**
     * The MiddleBannerHolder bind dereferences this field, so it must be set before such a row
     * binds.
     */
    public MZMiddleBannerView middleBanner;
    /**
     * liveBanner, mainBanner and popupBanner are overwritten by every bind of their row type, so
     * each points at the most recently bound banner.
     */
    public MZBannerView liveBanner;
    public MZBannerView mainBanner;
    public MZBannerView popupBanner;
    /**
     * This may be null. The bind paths check it before registering inner lists.
     */
    public ExposureTracker3 helper;
    public long touchDownTime;
    /**
     * Most handlers call this without a null check, so it must be set before rows can be tapped.
     */
    public AdultItemListener listener;
    public boolean destroyed;
    public String currentLiveStudioId;
    public boolean headPaused = false;
    public boolean bannerVisible = false;
    public List<HomePageLiveInfoBean> liveInfoList = new ArrayList<>();
    public int currentLivePosition = 0;
    /**
     * Holds one bean per adapter row. Beans are read by position during binding and again whenever
     * a handler fires.
     */
    public List<AdultHomeBean> homeItems;
    /**
     * Used for resources and layout managers during binding, so it must be set first.
     */
    public Context context;
    public int itemHeight;
    public int itemWidth;
    public int bigItemHeight;
    public int bigItemWidth;
    public int bannerHeight;

    /**
     * Holds the row that shows a single fixed line of text.
     */
    public class NoDataHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public NoDataHolder(@NonNull View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.text);
        }
    }

    /**
     * Holds a section with a title, an optional subtitle link and a two-column grid.
     */
    public class FreeHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;

        public FreeHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
        }
    }

    /**
     * Holds a row whose items come from the bean's interest list and are shown as a two-column
     * grid.
     */
    public class InterestHolder extends RecyclerView.ViewHolder {
        public RecyclerView contentList;
        public TextView title;
        public RelativeLayout container;

        public InterestHolder(@NonNull View itemView) {
            super(itemView);

            contentList = itemView.findViewById(R.id.rv_content);
            title = itemView.findViewById(R.id.tv_title);
            container = itemView.findViewById(R.id.rl);
        }
    }

    /**
     * Holds a vertical list of large pictures, capped at the row's showCount.
     */
    public class ManyBigPicHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;

        public ManyBigPicHolder(@NonNull View itemView) {
            super(itemView);
            this.recyclerView = itemView.findViewById(R.id.rv);
            this.title = itemView.findViewById(R.id.tv_title);
            this.type = itemView.findViewById(R.id.tv_type);
            this.typeIcon = itemView.findViewById(R.id.iv_type);
        }
    }

    /**
     * Holds a scrolling headline line and a more link.
     */
    public class NoticeHolder extends RecyclerView.ViewHolder {
        public EldScrollText title;
        public LinearLayout moreLayout;

        public NoticeHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            moreLayout = itemView.findViewById(R.id.ll_more);
        }
    }

    /**
     * Holds a two-column grid section with an optional refresh bar.
     */
    public class TwelveHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;
        public LinearLayout refreshLayout;
        public ImageView refreshIcon;

        public TwelveHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv);
            title = view.findViewById(R.id.tv_title);
            type = view.findViewById(R.id.tv_type);
            typeIcon = view.findViewById(R.id.iv_type);
            refreshLayout = view.findViewById(R.id.lin_refresh);
            refreshIcon = view.findViewById(R.id.iv_refresh);
        }
    }

    /**
     * Holds a horizontal section with an optional refresh bar.
     */
    public class ElevenHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;
        public LinearLayout refreshLayout;
        public ImageView refreshIcon;

        public ElevenHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv);
            title = view.findViewById(R.id.tv_title);
            type = view.findViewById(R.id.tv_type);
            typeIcon = view.findViewById(R.id.iv_type);
            refreshLayout = view.findViewById(R.id.lin_refresh);
            refreshIcon = view.findViewById(R.id.iv_refresh);
        }
    }

    /**
     * Holds the head banner row. Its constructor hands the banner view to the adapter.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {

        public BannerHolder(@NonNull View itemView) {
            super(itemView);

            // Constructing a BannerHolder replaces the adapter's headBanner, so the most recently
            // created holder wins.
            setHeadBanner(AdultHomeAdapter.this, (AdultBannerHeadView) itemView.findViewById(R.id.top_banner));
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Each bind adds a detach listener to the row view. When the view leaves the window, the
        // row's exposure flag is cleared so the row can be reported again when it returns.
        holder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The row is looked up by the bind-time position. If that index no longer exists,
                // the exception is caught and printed.
                try {
                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).setExpouse(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        if (holder instanceof BannerHolder) {
            // Item taps forward the row's title, style, content mode and topic id. A selection
            // change flushes exposure with code 0 unless exposure is paused.
            headBanner.setOnSelectListener(new AdultBannerHeadView.OnItemSelectListener() {
                @Override
                public void onItemSelected(AdultData data, int index) {
                    listenerOf(AdultHomeAdapter.this).onAdultItemClick(data,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), index,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }

                @Override
                public void onSelectionChanged() {
                    if (!isExposurePaused(AdultHomeAdapter.this)) {
                        helperOf(AdultHomeAdapter.this).flushExposure(homeItemsOf(AdultHomeAdapter.this), 0);
                    }
                }
            });
            // The page data, title and auto-roll setting all come from this row.
            headBanner.setModel(homeItems.get(position).getHomeAreaItemVosPage().getData(), homeItems.get(position).getTitle(), homeItems.get(position).isAutoRoll());
            // If measuring throws, the banner keeps its earlier layout params and the exception is
            // only printed.
            try {
                int screenWidth = x0.i();
                // The width comes from x0.i(), and the height ratio depends on whether that width
                // is above x0.g(). With a width of 1080, the float product truncates to 347 when
                // it is above and to 532 when it is not.
                LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(screenWidth, screenWidth > x0.g() ? (int) (screenWidth * 0.32173914f) : (int) (screenWidth * 0.49333334f));
                headBanner.setLayoutParams(viewPagerParams);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (holder instanceof MiddlePopularHolder) {
            // Overwrites mainBanner with this holder's banner, and the swipe handler resizes
            // through that field.
            mainBanner = ((MiddlePopularHolder) holder).banner;
            final List<List<AdultData>> pages = new ArrayList<>();
            final List<AdultData> data = homeItems.get(position).getHomeAreaItemVosPage().getData();
            final LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) mainBanner.getLayoutParams();
            mainBanner.setIndicatorRes(R.mipmap.icon_home_indicator_unselect, R.mipmap.icon_home_indicator_select);
            mainBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
            mainBanner.setPageSelected(0);
            // More than five items are split into two pages of the grid banner
            if (data.size() > 5) {
                mainBanner.setIndicatorVisible(true);
                // The two pages are subList views of data, not copies, so the split holds only
                // while data keeps its size. Everything past index 4 goes to the second page, so
                // there are never more than two pages. For example, 12 items give pages of 5 and
                // 7.
                pages.add(data.subList(0, 5));
                pages.add(data.subList(5, data.size()));
                // Two pages use the dp_84 height and a single page uses dp_76. The swipe handler
                // grows from dp_84, and it runs only with more than 10 items, so 6 to 10 items
                // stay at dp_84.
                bannerParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_84);
            } else {
                mainBanner.setIndicatorVisible(false);
                pages.add(data);
                bannerParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_76);
            }
            mainBanner.setLayoutParams(bannerParams);
            // Right after binding only the first page is on screen. Items 0 to 4 start exposed and
            // the rest start unexposed, and every item is flagged horizontal.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setHorizontal(true);
                if (i < 5) {
                    data.get(i).setExposure(true);
                } else {
                    data.get(i).setExposure(false);
                }
            }
            mainBanner.setLayoutParams(bannerParams);
            mainBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
                    // Grow the banner towards the height of the second page while swiping
                    if (index == 0 && data.size() > 10) {
                        // Rows on the second page are counted in fives and rounded up. 7 items
                        // give 2 rows, 10 give 2, and 11 give 3.
                        int rows;
                        if (pages.get(1).size() % 5 > 0) {
                            rows = pages.get(1).size() / 5 + 1;
                        } else {
                            rows = pages.get(1).size() / 5;
                        }
                        // Extra height for the second page is its rows times dp_56, plus dp_38,
                        // plus dp_16 for each gap between rows, minus the dp_84 base, all scaled
                        // by how far the swipe has gone. With 8 items on page two, rows is 2, and
                        // at half a swipe the banner is dp_84 plus half of (2 × dp_56 + dp_38 +
                        // dp_16 − dp_84). At a full swipe it gets the whole amount.
                        float extraHeight = (contextOf(AdultHomeAdapter.this).getResources()
                                .getDimensionPixelOffset(R.dimen.dp_56) * rows
                                + contextOf(AdultHomeAdapter.this).getResources()
                                .getDimensionPixelOffset(R.dimen.dp_38)
                                + contextOf(AdultHomeAdapter.this).getResources()
                                .getDimensionPixelOffset(R.dimen.dp_16) * (rows - 1)
                                - contextOf(AdultHomeAdapter.this).getResources()
                                .getDimensionPixelOffset(R.dimen.dp_84)) * Math.abs(positionOffset);
                        // The height is written back into the shared params object and reapplied
                        // on every scroll callback, so it follows the finger in both directions.
                        // Swiping back towards page 0 shrinks it towards dp_84 again.
                        bannerParams.height = (int) (contextOf(AdultHomeAdapter.this).getResources()
                                .getDimensionPixelOffset(R.dimen.dp_84) + extraHeight);
                        mainBannerOf(AdultHomeAdapter.this).setLayoutParams(bannerParams);
                    }
                }

                // Exposure follows the selected page. That page's items become exposed, every
                // other page's items are cleared, and the change is then flushed with code 1
                // unless exposure is paused. Any exception is printed and the flags stay as far as
                // they got.
                @Override
                public void onPageSelected(int index) {
                    try {
                        for (int i = 0; i < pages.size(); i++) {
                            if (index == i) {
                                for (AdultData item : pages.get(i)) {
                                    item.setExposure(true);
                                }
                            } else {
                                for (AdultData item : pages.get(i)) {
                                    item.setExposure(false);
                                }
                            }
                        }
                        if (!isExposurePaused(AdultHomeAdapter.this)) {
                            helperOf(AdultHomeAdapter.this).flushExposure(homeItemsOf(AdultHomeAdapter.this), 1);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Each grid page made by the factory reports taps with the row fields read at tap
            // time.
            mainBanner.setPages(pages, new g.w0.a.b.a<AdultGridBanner>() {
                @Override
                public AdultGridBanner a() {
                    AdultGridBanner gridBanner = new AdultGridBanner();
                    gridBanner.setOnItemListener(new AdultGridBanner.OnItemListener() {
                        @Override
                        public void onItemClick(AdultData item, int index) {
                            listenerOf(AdultHomeAdapter.this).onAdultItemClick(item,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), index,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        }
                    });
                    return gridBanner;
                }
            });
            // bringToFront moves the banner above its sibling views in the parent's drawing order.
            mainBanner.bringToFront();
        } else if (holder instanceof MiddleAdHolder) {
            popupBanner = ((MiddleAdHolder) holder).banner;
            final List<AdultData> data = homeItems.get(position).getHomeAreaItemVosPage().getData();
            // Looping and the indicator are turned on only when there is more than one ad.
            if (data.size() > 1) {
                popupBanner.setIndicatorVisible(true);
                popupBanner.setCanLoop(true);
            } else {
                popupBanner.setIndicatorVisible(false);
                popupBanner.setCanLoop(false);
            }
            // On every bind, item 0 is reported through onPoivosClick before any page change
            // happens. The list must hold at least one ad, and listener must be set, because
            // neither is checked here. This call does not touch adExpouseCount, so it is not
            // counted against the limit of two applied on page changes.
            listener.onPoivosClick(data.get(0).getPoiVo(), 0, homeItems.get(position).getTitle(), homeItems.get(position).getStyleString());
            // This sets exposureCount, a different counter from the adExpouseCount read when a
            // page is selected.
            data.get(0).setExposureCount(1);
            // Taps report the tapped ad through onPoivosMoreClick; nothing is reported when no
            // listener is set.
            popupBanner.setBannerPageClickListener(new MZBannerView.c() {
                @Override
                public void a(View view, int index) {
                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onPoivosMoreClick(data.get(index).getPoiVo(), index,
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                    }
                }
            });
            // All ads start unexposed and horizontal, and then only item 0 is exposed, matching
            // the first page.
            for (AdultData item : data) {
                item.setExposure(false);
                item.setHorizontal(true);
            }
            data.get(0).setExposure(true);
            popupBanner.setPages(data, new g.w0.a.b.a<AdBannerHolder>() {

                @Override
                public AdBannerHolder a() {
                    return new AdBannerHolder();
                }
            });
            popupBanner.setIndicatorRes(R.mipmap.icon_home_indicator_unselect, R.mipmap.icon_home_indicator_select);
            popupBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
            // Ads advance every 4000 ms.
            popupBanner.setDelayedTime(4000);
            popupBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int index) {
                    // Only the selected ad stays exposed, so the loop first clears the flag on
                    // every ad.
                    for (AdultData item : data) {
                        item.setExposure(false);

                    }
                    data.get(index).setExposure(true);

                    AdultData current = data.get(index);
                    // Ad exposure is reported at most twice per item
                    if (current.getAdExpouseCount() < 2) {
                        // The counter rises only after the listener returns. If the listener
                        // throws, the count is unchanged and the next selection of this ad reports
                        // it again.
                        listenerOf(AdultHomeAdapter.this).onPoivosClick(data.get(index).getPoiVo(), 0,
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        current.setAdExpouseCount(current.getAdExpouseCount() + 1);
                    }

                    if (!isExposurePaused(AdultHomeAdapter.this)) {
                        // The flush with code 17 runs on every selection, even after an ad has
                        // used up its two reports.
                        helperOf(AdultHomeAdapter.this).flushExposure(homeItemsOf(AdultHomeAdapter.this), 17);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            popupBanner.w();
        } else if (holder instanceof CalendarHolder) {
            liveBanner = ((CalendarHolder) holder).banner;
            final List<AdultData> list = homeItems.get(position).getHomeAreaItemVosPage().getData();
            // With auto-roll off, the delay is Integer.MAX_VALUE ms, about 24.8 days, so the
            // banner stays on its page in practice.
            liveBanner.setDelayedTime(!homeItems.get(position).isAutoRoll() ? Integer.MAX_VALUE : 3000);
            final List<AdultData> liveData = new ArrayList<>();
            if (!s_2.r(list)) {
                // Keeps items that have a calendar object with currentDays of 0 or more. The
                // calendar id, row style and row title are copied onto each kept item. These are
                // the row's own objects, so the changes stay on them after binding.
                for (AdultData item : list) {
                    if (item.getCalendarVo() != null && item.getCalendarVo().getCurrentDays() >= 0) {
                        item.setId(item.getCalendarVo().getId());
                        item.setStyleString(homeItems.get(position).getStyleString());
                        item.setTitle(homeItems.get(position).getTitle());
                        liveData.add(item);
                        // The limit check runs after each add. A showCount of 0 or less therefore
                        // still keeps one item, and showCount 3 with 5 matching items keeps the
                        // first 3.
                        if (liveData.size() >= homeItems.get(position).getShowCount()) {
                            break;
                        }
                    }
                }
            }


            // Ranks are 1-based in display order, so the first kept item gets rank 1.
            int rank = 0;
            for (AdultData item : liveData) {
                rank++;
                item.setRank(rank);
            }

            if (liveData.size() > 1) {
                liveBanner.setCanLoop(true);
            } else {
                liveBanner.setCanLoop(false);
            }
            // Tracking and navigation sit in separate try blocks, so a failure while tracking does
            // not stop the launch.
            liveBanner.setBannerPageClickListener(new MZBannerView.c() {
                @Override
                public void a(View view, int index) {
                    try {
                        // The resource code falls back to "0" when the tapped item's calendar id
                        // is empty.
                        EventTracker.resourceCode = TextUtils.isEmpty(liveData.get(index).getCalendarVo().getId()) ? "0" : liveData.get(index).getCalendarVo().getId();
                        EventTracker.trackResourceClick(contextOf(AdultHomeAdapter.this), "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment",
                                "首页",
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(),
                                position + 1, "", "",
                                "", "", "0", 1, 0,
                                "", "", "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        // Opens the date of the first raw item in list whichever page was tapped.
                        // If that item has no calendar object, the exception is caught and nothing
                        // opens.
                        CalendarPlayListActivity.launch(contextOf(AdultHomeAdapter.this), list.get(0).getCalendarVo().getDateDate());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            for (AdultData item : liveData) {
                item.setExposure(false);
                item.setHorizontal(true);
            }

            // Only the first page starts exposed. An empty liveData leaves nothing exposed.
            if (!liveData.isEmpty()) {
                liveData.get(0).setExposure(true);
            }

            liveBanner.setPages(liveData, new g.w0.a.b.a<CalendarBannerHolder>() {
                @Override
                public CalendarBannerHolder a() {
                    CalendarBannerHolder bannerHolder = new CalendarBannerHolder(new CalendarBannerHolder.CalendarSelectListener() {
                        @Override
                        public void onItemSelected(AdultHomeBean data, String title, int index, String style) {
                            if (listenerOf(AdultHomeAdapter.this) != null) {
                                listenerOf(AdultHomeAdapter.this).onHomeAreaClick(data,
                                        ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), index, style);
                            }
                        }
                    });
                    // setNoLoop receives the row's isAutoRoll value unchanged.
                    bannerHolder.setNoLoop(((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).isAutoRoll());
                    return bannerHolder;
                }
            });
            liveBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int selectIndex) {
                    // selectIndex indexes liveData, the filtered list, not the raw row data.
                    for (AdultData item : liveData) {
                        item.setExposure(false);
                    }
                    liveData.get(selectIndex).setExposure(true);
                    // This handler also requires a helper before flushing with code 16.
                    if (helperOf(AdultHomeAdapter.this) != null && !isExposurePaused(AdultHomeAdapter.this)) {
                        helperOf(AdultHomeAdapter.this).flushExposure(homeItemsOf(AdultHomeAdapter.this), 16);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The indicator is hidden for this row whatever the page count.
            liveBanner.setIndicatorVisible(false);
            liveBanner.w();
        } else if (holder instanceof FreeHolder) {
            TextView title = ((FreeHolder) holder).title;
            TextView type = ((FreeHolder) holder).type;
            ImageView typeIcon = ((FreeHolder) holder).typeIcon;
            RecyclerView freeRecycler = ((FreeHolder) holder).recyclerView;
            title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            title.setText(homeItems.get(position).getTitle());
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                typeIcon.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);
                type.setText(homeItems.get(position).getSubTitle());
            } else {
                typeIcon.setVisibility(View.GONE);
                type.setVisibility(View.GONE);
            }
            type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            typeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });


            // Items are laid out in two columns, with the column chosen per item below.
            freeRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            BaseQuickAdapter<AdultData, BaseViewHolder> freeAdapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_two_free) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, AdultData item) {
                    ExposureLinearLayout layout = holder.itemView.findViewById(R.id.lin);
                    layout.setExposureBindData(item);
                    ImageView iv_photo = holder.itemView.findViewById(R.id.img_photo);
                    TextView cornerTv = holder.itemView.findViewById(R.id.tv_marker);
                    TextView itemTitle = holder.itemView.findViewById(R.id.tv_title);
                    TextView itemSubTitle = holder.itemView.findViewById(R.id.tv_subtitle);
                    // The title gets two lines unless the item has a subtitle and the row allows
                    // subtitles. In that case the title gets one line and the subtitle is shown.
                    if (TextUtils.isEmpty(item.getSubTitle())) {
                        itemTitle.setMaxLines(2);
                        itemSubTitle.setVisibility(View.GONE);
                    } else if (((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).isShowSubTitle()) {
                        itemTitle.setMaxLines(1);
                        itemSubTitle.setVisibility(View.VISIBLE);
                        itemSubTitle.setText(item.getSubTitle());
                    } else {
                        itemTitle.setMaxLines(2);
                        itemSubTitle.setVisibility(View.GONE);
                    }
                    RelativeLayout rl = holder.itemView.findViewById(R.id.rl);
                    // Even adapter positions sit in the left column and odd ones in the right.
                    // Position 3 gives (3 + 1) % 2 == 0, so it is right-aligned.
                    layout.setGravity((holder.getAdapterPosition() + 1) % 2 == 0 ? Gravity.RIGHT : Gravity.LEFT);
                    String size = item.getImageSize();
                    // With an image size, the picture keeps itemWidth and takes its height from
                    // the image's aspect. Without one, the container gets the fixed itemWidth ×
                    // itemHeight.
                    if (!TextUtils.isEmpty(size)) {
                        ImageSizeBean bean = ImageSizeBean.parse(size);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
                        layoutParams.width = itemWidthOf(AdultHomeAdapter.this);
                        rl.setLayoutParams(layoutParams);

                        RelativeLayout.LayoutParams iv_photoParams = (RelativeLayout.LayoutParams) iv_photo.getLayoutParams();
                        iv_photoParams.width = itemWidthOf(AdultHomeAdapter.this);
                        // Height = itemWidth × imageHeight / imageWidth, with the first
                        // multiplication done in int. For example, itemWidth 500 and a 1920 × 1080
                        // image give 281. An image width of 0 gives Infinity, which the cast turns
                        // into Integer.MAX_VALUE. A product above Integer.MAX_VALUE wraps before
                        // the division.
                        iv_photoParams.height = (int) (itemWidthOf(AdultHomeAdapter.this) * Integer.valueOf(bean.getImageHeight()) * 1.0f / Integer.valueOf(bean.getImageWidth()));
                        iv_photo.setLayoutParams(iv_photoParams);
                    } else {
                        applyLayoutSize(AdultHomeAdapter.this, rl, itemWidthOf(AdultHomeAdapter.this), itemHeightOf(AdultHomeAdapter.this));
                    }

                    bindCornerMark(AdultHomeAdapter.this, item.getCornerMarkVo(), cornerTv);
                    itemTitle.setText(item.getTitle());
                    ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo, item.getLandscapePost());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listenerOf(AdultHomeAdapter.this).onAdultItemClick(item,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), holder.getAdapterPosition(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        }
                    });
                }
            };
            freeRecycler.setAdapter(freeAdapter);
            freeAdapter.v1(homeItems.get(position).getHomeAreaItemVosPage().getData());
            // Every scroll-state change of the inner list is passed on as onMoreClick.
            freeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onMoreClick();
                    }
                }
            });
        } else if (holder instanceof TwoHolder) {
            TextView title = ((TwoHolder) holder).title;
            TextView type = ((TwoHolder) holder).type;
            ImageView typeIcon = ((TwoHolder) holder).typeIcon;
            RecyclerView freeRecycler = ((TwoHolder) holder).recyclerView;
            LinearLayout refreshLayout = ((TwoHolder) holder).refreshLayout;
            ImageView refreshIcon = ((TwoHolder) holder).refreshIcon;
            title.setTypeface((BesApplication.getInstance().getTypefaceRegular()));
            // With the refresh bar shown, the bar gets a dp_5 bottom margin and the list gets
            // none. Without it, the list gets dp_25, so the space under the row stays.
            if (homeItems.get(position).isRefresh()) {
                refreshLayout.setVisibility(View.VISIBLE);
                setBottomMargin(refreshLayout, context.getResources().getDimensionPixelSize(R.dimen.dp_5));
                setViewBottomMargin(freeRecycler, 0);
            } else {
                refreshLayout.setVisibility(View.GONE);
                setViewBottomMargin(freeRecycler, context.getResources().getDimensionPixelSize(R.dimen.dp_25));
            }
            title.setText(homeItems.get(position).getTitle());
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                typeIcon.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);
                type.setText(homeItems.get(position).getSubTitle());
            } else {
                typeIcon.setVisibility(View.GONE);
                type.setVisibility(View.GONE);
            }
            type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            typeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Everything passed to refreshModule is read from homeItems at tap time, using
                    // the bind-time position.
                    refreshModule(AdultHomeAdapter.this,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getId(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(), position, refreshIcon,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getShowCount(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getHomeAreaItemVosPage().getCount(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle());
                }
            });

            // Same grid, column and click rules as the free row, but cards get a fixed size and no
            // subtitle.
            freeRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            BaseQuickAdapter<AdultData, BaseViewHolder> freeAdapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_two_item) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, AdultData item) {
                    ExposureLinearLayout layout = holder.itemView.findViewById(R.id.lin);
                    layout.setExposureBindData(item);
                    ImageView iv_photo = holder.itemView.findViewById(R.id.img_photo);
                    TextView cornerTv = holder.itemView.findViewById(R.id.tv_marker);
                    TextView itemTitle = holder.itemView.findViewById(R.id.tv_title);
                    RelativeLayout rl = holder.itemView.findViewById(R.id.rl);
                    layout.setGravity((holder.getAdapterPosition() + 1) % 2 == 0 ? Gravity.RIGHT : Gravity.LEFT);
                    bindCornerMark(AdultHomeAdapter.this, item.getCornerMarkVo(), cornerTv);
                    applyLayoutSize(AdultHomeAdapter.this, rl, itemWidthOf(AdultHomeAdapter.this), itemHeightOf(AdultHomeAdapter.this));
                    itemTitle.setText(item.getTitle());
                    ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo, item.getLandscapePost());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listenerOf(AdultHomeAdapter.this).onAdultItemClick(item,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), holder.getAdapterPosition(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        }
                    });
                }
            };
            freeRecycler.setAdapter(freeAdapter);
            freeAdapter.v1(homeItems.get(position).getHomeAreaItemVosPage().getData());
            freeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onMoreClick();
                    }
                }
            });
        } else if (holder instanceof ThreeHolder) {
            TextView title = ((ThreeHolder) holder).title;
            TextView type = ((ThreeHolder) holder).type;
            ImageView typeIcon = ((ThreeHolder) holder).typeIcon;
            RecyclerView freeRecycler = ((ThreeHolder) holder).recyclerView;
            LinearLayout refreshLayout = ((ThreeHolder) holder).refreshLayout;
            ImageView refreshIcon = ((ThreeHolder) holder).refreshIcon;
            title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            // The refresh bar is shown only when the row enables it, with no margin changes in
            // this row type.
            if (homeItems.get(position).isRefresh()) {
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
            }
            refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshModule(AdultHomeAdapter.this,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getId(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(), position, refreshIcon,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getShowCount(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getHomeAreaItemVosPage().getCount(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle());
                }
            });
            title.setText(homeItems.get(position).getTitle());
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                typeIcon.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);
                type.setText(homeItems.get(position).getSubTitle());
            } else {
                typeIcon.setVisibility(View.GONE);
                type.setVisibility(View.GONE);
            }
            type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            typeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            freeRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            BaseQuickAdapter<AdultData, BaseViewHolder> freeAdapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_three_item) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, AdultData item) {
                    ExposureLinearLayout layout = holder.itemView.findViewById(R.id.lin);
                    layout.setExposureBindData(item);
                    ImageView iv_photo = holder.itemView.findViewById(R.id.img_photo);
                    TextView cornerTv = holder.itemView.findViewById(R.id.tv_marker);
                    TextView itemTitle = holder.itemView.findViewById(R.id.tv_title);
                    TextView itemSubTitle = holder.itemView.findViewById(R.id.tv_subtitle);
                    RelativeLayout rl = holder.itemView.findViewById(R.id.rl);
                    layout.setGravity((holder.getAdapterPosition() + 1) % 2 == 0 ? Gravity.RIGHT : Gravity.LEFT);
                    bindCornerMark(AdultHomeAdapter.this, item.getCornerMarkVo(), cornerTv);
                    applyLayoutSize(AdultHomeAdapter.this, rl, itemWidthOf(AdultHomeAdapter.this), itemHeightOf(AdultHomeAdapter.this));
                    itemTitle.setText(item.getTitle());
                    if (TextUtils.isEmpty(item.getSubTitle())) {
                        itemTitle.setMaxLines(2);
                        itemSubTitle.setVisibility(View.GONE);
                    } else if (((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).isShowSubTitle()) {
                        itemTitle.setMaxLines(1);
                        itemSubTitle.setVisibility(View.VISIBLE);
                        itemSubTitle.setText(item.getSubTitle());
                    } else {
                        itemTitle.setMaxLines(2);
                        itemSubTitle.setVisibility(View.GONE);
                    }
                    ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo, item.getLandscapePost());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listenerOf(AdultHomeAdapter.this).onAdultItemClick(item,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), holder.getAdapterPosition(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        }
                    });
                }
            };
            freeRecycler.setAdapter(freeAdapter);
            freeAdapter.v1(homeItems.get(position).getHomeAreaItemVosPage().getData());
            freeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onMoreClick();
                    }
                }
            });
        } else if (holder instanceof ForHolder) {
            TextView title = ((ForHolder) holder).title;
            TextView type = ((ForHolder) holder).type;
            ImageView typeIcon = ((ForHolder) holder).typeIcon;
            RelativeLayout bigPicLayout = ((ForHolder) holder).bigPicLayout;
            RecyclerView freeRecycler = ((ForHolder) holder).recyclerView;
            ImageView bigPic = ((ForHolder) holder).bigPic;
            TextView bigTitle = ((ForHolder) holder).bigTitle;
            TextView bigSubTitle = ((ForHolder) holder).bigSubTitle;
            LinearLayout refreshLayout = ((ForHolder) holder).refreshLayout;
            ImageView refreshIcon = ((ForHolder) holder).refreshIcon;
            title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            if (homeItems.get(position).isRefresh()) {
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
            }
            refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshModule(AdultHomeAdapter.this,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getId(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(), position, refreshIcon,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getShowCount(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getHomeAreaItemVosPage().getCount(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle());
                }
            });
            // Works on a copy, so removing the big-picture item does not change the row's own
            // list.
            List<AdultData> bigPicData = new ArrayList<>();
            bigPicData.addAll(homeItems.get(position).getHomeAreaItemVosPage().getData());
            // Starts as a new AdultData and stays that object when no item is flagged big-picture.
            AdultData item1 = new AdultData();
            // With no items, the big-picture views and the big picture's click listener keep what
            // the recycled holder had from its last bind.
            if (bigPicData.size() > 0) {
                // The first big-picture item is shown on top and taken out of the grid
                for (int i = 0; i < bigPicData.size(); i++) {
                    if (bigPicData.get(i).isBigPic()) {
                        item1 = bigPicData.get(i);
                        bigPicData.remove(i);
                        break;
                    }
                }
                if (item1 != null) {
                    if (!TextUtils.isEmpty(item1.getLandscapePost())) {
                        bigPicLayout.setVisibility(View.VISIBLE);
                        ImageLoader.loadTransversalPlaceholder(context, bigPic, item1.getLandscapePost());
                    } else {
                        bigPicLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(item1.getTitle())) {
                        bigTitle.setVisibility(View.VISIBLE);
                        bigTitle.setText(item1.getTitle());
                    } else {
                        bigTitle.setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(item1.getSubTitle())) {
                        bigTitle.setMaxLines(2);
                        bigSubTitle.setVisibility(View.GONE);
                    } else if (homeItems.get(position).isShowSubTitle()) {
                        bigTitle.setMaxLines(1);
                        bigSubTitle.setVisibility(View.VISIBLE);
                        bigSubTitle.setText(item1.getSubTitle());
                    } else {
                        bigTitle.setMaxLines(2);
                        bigSubTitle.setVisibility(View.GONE);
                    }
                } else {
                    bigPicLayout.setVisibility(View.GONE);
                    bigTitle.setVisibility(View.GONE);
                    bigSubTitle.setVisibility(View.GONE);
                }

                // Tapping the big picture reports index 0.
                AdultData finalItem = item1;
                bigPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listenerOf(AdultHomeAdapter.this).onAdultItemClick(finalItem,
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), 0,
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                    }
                });
            }
            title.setText(homeItems.get(position).getTitle());
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                typeIcon.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);
                type.setText(homeItems.get(position).getSubTitle());
            } else {
                typeIcon.setVisibility(View.GONE);
                type.setVisibility(View.GONE);
            }
            type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            typeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            freeRecycler.setLayoutManager(new GridLayoutManager(context, 2));

            // The grid's click handler uses this to decide whether item positions shift by one.
            AdultData finalItem1 = item1;
            BaseQuickAdapter<AdultData, BaseViewHolder> freeAdapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_for_item) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, AdultData item) {
                    ExposureLinearLayout layout = holder.itemView.findViewById(R.id.lin);
                    layout.setExposureBindData(item);
                    ImageView iv_photo = holder.itemView.findViewById(R.id.img_photo);
                    TextView cornerTv = holder.itemView.findViewById(R.id.tv_marker);
                    TextView itemTitle = holder.itemView.findViewById(R.id.tv_title);
                    TextView itemSubTitle = holder.itemView.findViewById(R.id.tv_subtitle);
                    RelativeLayout rl = holder.itemView.findViewById(R.id.rl);
                    layout.setGravity((holder.getAdapterPosition() + 1) % 2 == 0 ? Gravity.RIGHT : Gravity.LEFT);
                    bindCornerMark(AdultHomeAdapter.this, item.getCornerMarkVo(), cornerTv);
                    applyLayoutSize(AdultHomeAdapter.this, rl, itemWidthOf(AdultHomeAdapter.this), itemHeightOf(AdultHomeAdapter.this));
                    itemTitle.setText(item.getTitle());
                    if (TextUtils.isEmpty(item.getSubTitle())) {
                        itemTitle.setMaxLines(2);
                        itemSubTitle.setVisibility(View.GONE);
                    } else if (((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).isShowSubTitle()) {
                        itemTitle.setMaxLines(1);
                        itemSubTitle.setVisibility(View.VISIBLE);
                        itemSubTitle.setText(item.getSubTitle());
                    } else {
                        itemTitle.setMaxLines(2);
                        itemSubTitle.setVisibility(View.GONE);
                    }
                    ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo, item.getLandscapePost());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With a big picture on top, grid positions are shifted by one
                            if (!TextUtils.isEmpty(finalItem1.getLandscapePost())) {
                                listenerOf(AdultHomeAdapter.this).onAdultItemClick(item,
                                        ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), holder.getAdapterPosition() + 1,
                                        ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                        ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                        ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                        ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                            } else {
                                listenerOf(AdultHomeAdapter.this).onAdultItemClick(item,
                                        ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), holder.getAdapterPosition(),
                                        ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                        ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                        ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                        ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                            }
                        }
                    });
                }
            };
            freeRecycler.setAdapter(freeAdapter);
            // The grid shows the items left after the big-picture item was removed.
            freeAdapter.v1(bigPicData);
            freeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onMoreClick();
                    }
                }
            });
        } else if (holder instanceof FiveHolder) {
            TextView title5 = ((FiveHolder) holder).title;
            TextView type5 = ((FiveHolder) holder).type;
            ImageView item5 = ((FiveHolder) holder).typeIcon;
            title5.setText(homeItems.get(position).getTitle());
            title5.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                item5.setVisibility(View.VISIBLE);
                type5.setVisibility(View.VISIBLE);
                type5.setText(homeItems.get(position).getSubTitle());
            } else {
                item5.setVisibility(View.GONE);
                type5.setVisibility(View.GONE);
            }
            type5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            item5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            // Taps go through onPopularItemClick, which takes no topic id.
            popularBanner.setOnSelectListener(new AdultBannerPopularView.OnItemSelectListener() {
                @Override
                public void onItemSelected(AdultData data, int index) {
                    listenerOf(AdultHomeAdapter.this).onPopularItemClick(data,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), index,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            // The popular banner receives the row's items and title.
            popularBanner.setModel(homeItems.get(position).getHomeAreaItemVosPage().getData(), homeItems.get(position).getTitle());
        } else if (holder instanceof SixHolder) {
            TextView title6 = ((SixHolder) holder).title;
            TextView type6 = ((SixHolder) holder).type;
            ImageView item6 = ((SixHolder) holder).typeIcon;
            RecyclerView freeRecycler6 = ((SixHolder) holder).recyclerView;
            title6.setText(homeItems.get(position).getTitle());
            title6.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                item6.setVisibility(View.VISIBLE);
                type6.setVisibility(View.VISIBLE);
                type6.setText(homeItems.get(position).getSubTitle());
            } else {
                item6.setVisibility(View.GONE);
                type6.setVisibility(View.GONE);
            }
            type6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            item6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });

            freeRecycler6.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter<AdultData, BaseViewHolder> freeAdapter6 = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_six_item) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, AdultData item) {
                    ExposureLinearLayout layout = holder.itemView.findViewById(R.id.lin);
                    layout.setExposureBindData(item);
                    View cornerLayout = holder.itemView.findViewById(R.id.v_left);
                    ImageView iv_photo6 = holder.itemView.findViewById(R.id.img_photo);
                    TextView itemTitle6 = holder.itemView.findViewById(R.id.tv_title);
                    TextView itemSubTitle6 = holder.itemView.findViewById(R.id.tv_subtitle);
                    TextView cornerTv = holder.itemView.findViewById(R.id.tv_marker);
                    bindCornerMark(AdultHomeAdapter.this, item.getCornerMarkVo(), cornerTv);
                    // Only the first item shows the v_left view.
                    if (holder.getAdapterPosition() == 0) {
                        cornerLayout.setVisibility(View.VISIBLE);
                    } else {
                        cornerLayout.setVisibility(View.GONE);
                    }
                    itemTitle6.setText(item.getTitle());
                    if (TextUtils.isEmpty(item.getSubTitle())) {
                        itemTitle6.setMaxLines(2);
                        itemSubTitle6.setVisibility(View.GONE);
                    } else if (((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).isShowSubTitle()) {
                        itemTitle6.setMaxLines(1);
                        itemSubTitle6.setVisibility(View.VISIBLE);
                        itemSubTitle6.setText(item.getSubTitle());
                    } else {
                        itemTitle6.setMaxLines(2);
                        itemSubTitle6.setVisibility(View.GONE);
                    }
                    ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo6, item.getLandscapePost());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listenerOf(AdultHomeAdapter.this).onAdultItemClick(item,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), holder.getAdapterPosition(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        }
                    });
                }
            };
            // When a helper exists, the list is registered under the row id. The scroll listener
            // then asks the helper to reset horizontal exposure for this row position.
            if (helper != null)
                helper.putRecyclerView(homeItems.get(position).getId(), freeRecycler6);
            freeRecycler6.setAdapter(freeAdapter6);
            freeRecycler6.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (helperOf(AdultHomeAdapter.this) != null) {
                        helperOf(AdultHomeAdapter.this).resetHorizontalExposure(recyclerView, newState, position);
                    }

                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onMoreClick();
                    }
                }
            });
            freeAdapter6.v1(homeItems.get(position).getHomeAreaItemVosPage().getData());
        } else if (holder instanceof SevenHolder) {
            // Same rules as the horizontal row above; here the list is registered and given its
            // scroll listener before the adapter is set.
            TextView title7 = ((SevenHolder) holder).title;
            TextView type7 = ((SevenHolder) holder).type;
            ImageView item7 = ((SevenHolder) holder).typeIcon;
            RecyclerView freeRecycler7 = ((SevenHolder) holder).recyclerView;
            title7.setText(homeItems.get(position).getTitle());
            title7.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                item7.setVisibility(View.VISIBLE);
                type7.setVisibility(View.VISIBLE);
                type7.setText(homeItems.get(position).getSubTitle());
            } else {
                item7.setVisibility(View.GONE);
                type7.setVisibility(View.GONE);
            }
            type7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            item7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            freeRecycler7.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            BaseQuickAdapter<AdultData, BaseViewHolder> freeAdapter7 = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_seven_item) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, AdultData item) {
                    ExposureLinearLayout layout = holder.itemView.findViewById(R.id.lin);
                    layout.setExposureBindData(item);
                    View cornerLayout = holder.itemView.findViewById(R.id.v_left);
                    ImageView iv_photo7 = holder.itemView.findViewById(R.id.img_photo);
                    TextView itemTitle7 = holder.itemView.findViewById(R.id.tv_title);
                    TextView itemSubTitle7 = holder.itemView.findViewById(R.id.tv_subtitle);
                    TextView cornerTv = holder.itemView.findViewById(R.id.tv_marker);
                    bindCornerMark(AdultHomeAdapter.this, item.getCornerMarkVo(), cornerTv);
                    if (holder.getAdapterPosition() == 0) {
                        cornerLayout.setVisibility(View.VISIBLE);
                    } else {
                        cornerLayout.setVisibility(View.GONE);
                    }
                    itemTitle7.setText(item.getTitle());
                    if (TextUtils.isEmpty(item.getSubTitle())) {
                        itemTitle7.setMaxLines(2);
                        itemSubTitle7.setVisibility(View.GONE);
                    } else if (((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).isShowSubTitle()) {
                        itemTitle7.setMaxLines(1);
                        itemSubTitle7.setVisibility(View.VISIBLE);
                        itemSubTitle7.setText(item.getSubTitle());
                    } else {
                        itemTitle7.setMaxLines(2);
                        itemSubTitle7.setVisibility(View.GONE);
                    }
                    ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo7, item.getLandscapePost());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listenerOf(AdultHomeAdapter.this).onAdultItemClick(item,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), holder.getAdapterPosition(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        }
                    });
                }
            };
            if (helper != null)
                helper.putRecyclerView(homeItems.get(position).getId(), freeRecycler7);
            freeRecycler7.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (helperOf(AdultHomeAdapter.this) != null) {
                        helperOf(AdultHomeAdapter.this).resetHorizontalExposure(recyclerView, newState, position);
                    }

                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onMoreClick();
                    }
                }
            });

            freeRecycler7.setAdapter(freeAdapter7);
            freeAdapter7.v1(homeItems.get(position).getHomeAreaItemVosPage().getData());
        } else if (holder instanceof EightHolder) {
            // The whole bind is in a try. An empty item list throws on get(0), the exception is
            // printed, and the holder keeps its previous content.
            try {
                AdultData item = (AdultData) homeItems.get(position).getHomeAreaItemVosPage().getData().get(0);
                ImageView photo = ((EightHolder) holder).photo;
                TextView title8 = ((EightHolder) holder).title;
                TextView subTitle8 = ((EightHolder) holder).subTitle;
                TextView marker = ((EightHolder) holder).marker;
                LinearLayout layout = ((EightHolder) holder).contentLayout;
                RelativeLayout rl = ((EightHolder) holder).topLayout;

                applyCornerMark(item.getCornerMarkVo(), marker);
                title8.setText(item.getTitle());
                ImageLoader.loadTransversalPlaceholder(context, photo, item.getLandscapePost());
                if (TextUtils.isEmpty(item.getSubTitle())) {
                    title8.setMaxLines(2);
                    subTitle8.setVisibility(View.GONE);
                } else if (homeItems.get(position).isShowSubTitle()) {
                    title8.setMaxLines(1);
                    subTitle8.setVisibility(View.VISIBLE);
                    subTitle8.setText(item.getSubTitle());
                } else {
                    title8.setMaxLines(2);
                    subTitle8.setVisibility(View.GONE);
                }
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The single item is reported with index -1, the same index the section
                        // header links pass.
                        listenerOf(AdultHomeAdapter.this).onAdultItemClick(item,
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (holder instanceof NoDataHolder) {
            ((NoDataHolder) holder).text.setText("我也是有底线的~");
        } else if (holder instanceof TenHolder) {
            TextView title = ((TenHolder) holder).title;
            TextView type = ((TenHolder) holder).type;
            ImageView typeIcon = ((TenHolder) holder).typeIcon;
            RecyclerView freeRecycler = ((TenHolder) holder).recyclerView;
            LinearLayout refreshLayout = ((TenHolder) holder).refreshLayout;
            ImageView refreshIcon = ((TenHolder) holder).refreshIcon;
            title.setText(homeItems.get(position).getTitle());
            title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                typeIcon.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);
                type.setText(homeItems.get(position).getSubTitle());
            } else {
                typeIcon.setVisibility(View.GONE);
                type.setVisibility(View.GONE);

            }
            if (homeItems.get(position).isRefresh()) {
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
            }
            refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshModule(AdultHomeAdapter.this,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getId(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(), position, refreshIcon,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getShowCount(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getHomeAreaItemVosPage().getCount(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle());
                }
            });
            type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            typeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            freeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            // The card adapter receives the row position along with its layout.
            AdultCardAdapter freeAdapter = new AdultCardAdapter(R.layout.adult_home_ten_item, position);
            if (helper != null)
                helper.putRecyclerView(homeItems.get(position).getId(), freeRecycler);
            freeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (helperOf(AdultHomeAdapter.this) != null) {
                        helperOf(AdultHomeAdapter.this).resetHorizontalExposure(recyclerView, newState, position);
                    }

                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onMoreClick();
                    }
                }
            });
            freeRecycler.setAdapter(freeAdapter);
            freeAdapter.v1(homeItems.get(position).getHomeAreaItemVosPage().getData());
        } else if (holder instanceof ElevenHolder) {
            // Horizontal row whose cards show a video count and an ip strip, with the same
            // refresh-bar margins as the two-column refresh row.
            TextView title = ((ElevenHolder) holder).title;
            TextView type = ((ElevenHolder) holder).type;
            ImageView typeIcon = ((ElevenHolder) holder).typeIcon;
            RecyclerView freeRecycler = ((ElevenHolder) holder).recyclerView;
            LinearLayout refreshLayout = ((ElevenHolder) holder).refreshLayout;
            ImageView refreshIcon = ((ElevenHolder) holder).refreshIcon;
            title.setText(homeItems.get(position).getTitle());
            title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                typeIcon.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);
                type.setText(homeItems.get(position).getSubTitle());
            } else {
                typeIcon.setVisibility(View.GONE);
                type.setVisibility(View.GONE);
            }
            if (homeItems.get(position).isRefresh()) {
                refreshLayout.setVisibility(View.VISIBLE);
                setBottomMargin(refreshLayout, context.getResources().getDimensionPixelSize(R.dimen.dp_5));
                setViewBottomMargin(freeRecycler, 0);
            } else {
                refreshLayout.setVisibility(View.GONE);
                setViewBottomMargin(freeRecycler, context.getResources().getDimensionPixelSize(R.dimen.dp_25));
            }
            refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshModule(AdultHomeAdapter.this,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getId(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                            position,
                            refreshIcon,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getShowCount(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getHomeAreaItemVosPage().getCount(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle());
                }
            });
            type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            typeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            freeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            BaseQuickAdapter<AdultData, BaseViewHolder> freeAdapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_eleven_item) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, AdultData item) {
                    ExposureLinearLayout layout = holder.itemView.findViewById(R.id.lin);
                    layout.setExposureBindData(item);
                    View leftLayout = holder.itemView.findViewById(R.id.v_left);
                    LinearLayout lin = holder.itemView.findViewById(R.id.linip);
                    TextView cornerTv = holder.itemView.findViewById(R.id.tv_marker);
                    ImageView iv_photo = holder.itemView.findViewById(R.id.img_photo);
                    TextView vieoNum = holder.itemView.findViewById(R.id.tv_vieonum);
                    TextView itemTitle = holder.itemView.findViewById(R.id.tv_title);
                    ImageView ipThumb = holder.itemView.findViewById(R.id.iv_logo);
                    TextView ipTitle = holder.itemView.findViewById(R.id.tv_name);
                    // Only the first item shows the v_left view.
                    if (holder.getAdapterPosition() == 0) {
                        leftLayout.setVisibility(View.VISIBLE);
                    } else {
                        leftLayout.setVisibility(View.GONE);
                    }

                    vieoNum.setText(item.getWorkCount() + "个视频");
                    // Concatenating with "" turns a null title into the text "null".
                    itemTitle.setText("" + item.getTitle());
                    bindCornerMark(AdultHomeAdapter.this, item.getCornerMarkVo(), cornerTv);
                    ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo, item.getLandscapePost());
                    // Without an ip object, the logo and name keep what the recycled view had.
                    if (item.getIpVo() != null) {
                        ImageLoader.loadTransversalPlaceholder(getContext(), ipThumb, item.getIpVo().getProfileUrl());
                        ipTitle.setText("" + item.getIpVo().getTitle());
                    }
                    // Tapping the ip strip reports onAdultMoreClick; tapping the rest of the card
                    // reports onAdultItemClick.
                    lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listenerOf(AdultHomeAdapter.this).onAdultMoreClick(item,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), holder.getAdapterPosition(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        }
                    });

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listenerOf(AdultHomeAdapter.this).onAdultItemClick(item,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), holder.getAdapterPosition(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        }
                    });
                }
            };
            if (helper != null)
                helper.putRecyclerView(homeItems.get(position).getId(), freeRecycler);
            freeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (helperOf(AdultHomeAdapter.this) != null) {
                        helperOf(AdultHomeAdapter.this).resetHorizontalExposure(recyclerView, newState, position);
                    }

                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onMoreClick();
                    }
                }
            });
            freeRecycler.setAdapter(freeAdapter);

            freeAdapter.v1(homeItems.get(position).getHomeAreaItemVosPage().getData());
        } else if (holder instanceof TwelveHolder) {
            // Two-column grid with an ip strip under each card and an optional refresh bar.
            TextView title12 = ((TwelveHolder) holder).title;
            TextView type12 = ((TwelveHolder) holder).type;
            ImageView item12 = ((TwelveHolder) holder).typeIcon;
            RecyclerView freeRecycler12 = ((TwelveHolder) holder).recyclerView;
            LinearLayout refreshLayout = ((TwelveHolder) holder).refreshLayout;
            ImageView refreshIcon = ((TwelveHolder) holder).refreshIcon;
            title12.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            if (homeItems.get(position).isRefresh()) {
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
            }
            refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshModule(AdultHomeAdapter.this,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getId(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(), position, refreshIcon,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getShowCount(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getHomeAreaItemVosPage().getCount(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle());
                }
            });
            title12.setText(homeItems.get(position).getTitle());
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                item12.setVisibility(View.VISIBLE);
                type12.setVisibility(View.VISIBLE);
                type12.setText(homeItems.get(position).getSubTitle());
            } else {
                item12.setVisibility(View.GONE);
                type12.setVisibility(View.GONE);
            }
            type12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            item12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            freeRecycler12.setLayoutManager(new GridLayoutManager(context, 2));
            BaseQuickAdapter<AdultData, BaseViewHolder> freeAdapter12 = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_twelve_item) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, AdultData item) {
                    ExposureLinearLayout layout = holder.itemView.findViewById(R.id.lin);
                    layout.setExposureBindData(item);
                    ImageView iv_photo12 = holder.itemView.findViewById(R.id.img_photo);
                    TextView cornerTv = holder.itemView.findViewById(R.id.tv_marker);
                    TextView vieoNum12 = holder.itemView.findViewById(R.id.tv_vieonum);
                    TextView itemTitle12 = holder.itemView.findViewById(R.id.tv_title);
                    ImageView itemImg12 = holder.itemView.findViewById(R.id.iv_logo);
                    TextView itemLogoTitle12 = holder.itemView.findViewById(R.id.tv_name);
                    RelativeLayout rl = holder.itemView.findViewById(R.id.rl);
                    LinearLayout lin = holder.itemView.findViewById(R.id.lin_bottom_ip);
                    layout.setGravity((holder.getAdapterPosition() + 1) % 2 == 0 ? Gravity.RIGHT : Gravity.LEFT);
                    bindCornerMark(AdultHomeAdapter.this, item.getCornerMarkVo(), cornerTv);
                    applyLayoutSize(AdultHomeAdapter.this, rl, itemWidthOf(AdultHomeAdapter.this), itemHeightOf(AdultHomeAdapter.this));
                    itemTitle12.setText(item.getTitle());
                    ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo12, item.getLandscapePost());
                    if (item.getIpVo() != null) {
                        ImageLoader.loadTransversalPlaceholder(getContext(), itemImg12, item.getIpVo().getProfileUrl());
                        // An empty ip title shows as empty text. A null ipVo leaves the logo and
                        // name unchanged.
                        itemLogoTitle12.setText(!TextUtils.isEmpty(item.getIpVo().getTitle()) ? item.getIpVo().getTitle() : "");
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listenerOf(AdultHomeAdapter.this).onAdultItemClick(item,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), holder.getAdapterPosition(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        }
                    });

                    lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listenerOf(AdultHomeAdapter.this).onAdultMoreClick(item,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), holder.getAdapterPosition(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        }
                    });
                }
            };
            freeRecycler12.setAdapter(freeAdapter12);
            freeAdapter12.v1(homeItems.get(position).getHomeAreaItemVosPage().getData());

            freeRecycler12.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onMoreClick();
                    }
                }
            });
        } else if (holder instanceof InterestHolder) {
            RecyclerView interestItemList = ((InterestHolder) holder).contentList;
            List<XingquBean> list = new ArrayList<>();

            if (!s_2.r(homeItems.get(position).getInterestList())) {
                // Pick up to four tall-poster items at random to show with the glass effect
                List<Integer> changeData = new ArrayList<>();
                for (int i = 0; i < homeItems.get(position).getInterestList().size(); i++) {
                    XingquBean bean = (XingquBean) homeItems.get(position).getInterestList().get(i);
                    // An item is a candidate when it has a portrait post and portraitPostHigh /
                    // landscapePostWidth is at least 1.2. So 1200 / 900 ≈ 1.33 qualifies and 1000
                    // / 900 ≈ 1.11 does not. A width of 0 gives Infinity, which qualifies when the
                    // height is positive; 0 / 0 gives NaN, which does not.
                    if (!TextUtils.isEmpty(bean.getPortraitPost()) && bean.getPortraitPostHigh() * 1.0f / bean.getLandscapePostWidth() >= 1.2) {
                        changeData.add(i);
                    }
                }
                Set<Integer> selectData = new HashSet<>();
                // A new Random is created on every bind, so the picks can differ each time the row
                // is rebound.
                Random changeRandom = new Random();
                // With more than four candidates, four distinct ones are drawn at random. The set
                // drops repeats, and the loop ends because at least five distinct indexes exist.
                // With four or fewer, all of them are taken.
                if (changeData.size() > 4) {
                    while (selectData.size() < 4) {
                        Integer index = changeData.get(changeRandom.nextInt(changeData.size()));
                        selectData.add(index);
                    }
                } else {
                    selectData.addAll(changeData);
                }

                // The flags are set on the row's own beans and are only ever set to true here.
                // Picks from an earlier bind keep the effect, and a rebind can add more.
                for (int integer : selectData) {
                    ((XingquBean) homeItems.get(position).getInterestList().get(integer)).setShowGlass(true);
                }
                // The inner adapter gets a new list that holds the same bean objects, so it sees
                // the glass flags set above.
                list.addAll(homeItems.get(position).getInterestList());
                // setHasFixedSize tells RecyclerView that content changes do not change its own
                // size, so item updates skip a full layout request. setItemViewCacheSize(20) keeps
                // up to 20 off-screen item views that can return without rebinding.
                interestItemList.setHasFixedSize(true);
                interestItemList.setDrawingCacheEnabled(true);
                interestItemList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                interestItemList.setItemViewCacheSize(20);
                interestItemList.setLayoutManager(new GridLayoutManager(context, 2));
                // getItemAnimator returns null if the animator has been removed, which would make
                // the next line throw.
                RecyclerView.ItemAnimator animator = interestItemList.getItemAnimator();
                // With a zero change duration, item updates apply at once without a cross-fade.
                animator.setChangeDuration(0L);
                interestItemList.setHasFixedSize(true);
                HomeInterestItemAdapter interestItemAdapter = new HomeInterestItemAdapter(context, list);
                interestItemList.setAdapter(interestItemAdapter);
                interestItemAdapter.setOnSelectListener(new InterestCardListener(position, interestItemAdapter));
                Log.e("list", e0.u(list));
                interestItemAdapter.v1(list);

                // This list is registered under the row's style, while the other rows register
                // theirs under the row id.
                if (helper != null) {
                    helper.putStyleRecyclerView(homeItems.get(position).getStyle(), interestItemList);
                }
            }
        } else if (holder instanceof MiddleBannerHolder) {
            LinearLayout moreLayout = ((MiddleBannerHolder) holder).moreLayout;
            RelativeLayout noticeLayout = ((MiddleBannerHolder) holder).noticeLayout;
            TextView noticeText = ((MiddleBannerHolder) holder).noticeText;

            // Tapping the vertical notice reports the row through onHomeAreaClick with index -1.
            noticeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                noticeLayout.setVisibility(View.VISIBLE);
                // Subtitle is shown vertically, one character per line
                StringBuilder subTitle = new StringBuilder();
                // Characters are joined with line breaks and no trailing break, so "ABC" becomes
                // "A\nB\nC". It steps by char, so a character made of a surrogate pair is split
                // across two lines.
                for (int i = 0; i < homeItems.get(position).getSubTitle().length(); i++) {
                    subTitle.append(homeItems.get(position).getSubTitle().charAt(i));
                    if (i < homeItems.get(position).getSubTitle().length() - 1) {
                        subTitle.append("\n");
                    }
                }
                noticeText.setText(subTitle.toString());
            } else {
                noticeLayout.setVisibility(View.GONE);
            }

            final List<AdultData> data = homeItems.get(position).getHomeAreaItemVosPage().getData();
            RelativeLayout.LayoutParams viewPagerParams = (RelativeLayout.LayoutParams) middleBanner.getLayoutParams();
            // More than one item uses the dp_226 height and a single item uses dp_213. Looping,
            // the more strip and the indicator follow the same more-than-one rule.
            viewPagerParams.height = context.getResources().getDimensionPixelOffset(data.size() > 1 ? R.dimen.dp_226 : R.dimen.dp_213);
            middleBanner.setLayoutParams(viewPagerParams);
            middleBanner.setCanLoop(data.size() > 1);
            if (data.size() > 1) {
                moreLayout.setVisibility(View.VISIBLE);
            } else {
                moreLayout.setVisibility(View.GONE);
            }
            moreLayout.setClickable(true);
            // Left and right swipes on the more strip are passed to the banner. A plain tap
            // reports the next item, not the current one.
            moreLayout.setOnTouchListener(new SwipeTouchListener(context, new SwipeTouchListener.SwipeCallback() {
                @Override
                public void onSwipeLeft() {
                    middleBannerOf(AdultHomeAdapter.this).v(false);
                }

                @Override
                public void onSwipeRight() {
                    middleBannerOf(AdultHomeAdapter.this).v(true);
                }

                @Override
                public void onClick() {
                    // Reports the item after the current page, wrapping at the end. On the last of
                    // 3 pages (index 2) this is (2 + 1) % 3 = 0. An empty data list makes the int
                    // modulo throw ArithmeticException.
                    int nextIndex = (middleBannerOf(AdultHomeAdapter.this).getViewPager().getCurrentItem() + 1) % data.size();
                    listenerOf(AdultHomeAdapter.this).onAdultItemClick(data.get(nextIndex),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), nextIndex,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            }));
            middleBanner.setBannerPageClickListener(new MZMiddleBannerView.c() {
                @Override
                public void a(View view, int i) {
                    listenerOf(AdultHomeAdapter.this).onAdultItemClick(data.get(i),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), i,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            middleBanner.setPages(data, new g.w0.a.b.a<AdultMiddleBanner>() {
                @Override
                public AdultMiddleBanner a() {
                    return new AdultMiddleBanner();
                }
            });
            middleBanner.setIndicatorVisible(data.size() > 1);
            // Auto-roll runs every 5000 ms only when the row enables it and there is more than one
            // item. Otherwise the delay is Integer.MAX_VALUE.
            middleBanner.setDelayedTime(homeItems.get(position).isAutoRoll() && data.size() > 1 ? 5000 : Integer.MAX_VALUE);
            middleBanner.setIndicatorRes(R.mipmap.icon_home_indicator_unselect, R.mipmap.icon_home_indicator_select);
            middleBanner.setPageSelected(0);
            middleBanner.x();
            // Two pages are visible at once, so the first two items count as exposed
            data.get(0).setExposure(true);
            // Item 1 is touched only when it exists. Item 0, marked just above, has no size check,
            // so an empty list throws before the page listener is added.
            if (data.size() > 1) {
                data.get(1).setExposure(true);
            }

            middleBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int middlePosition) {
                    Log.e("home", "-------middlePosition=" + middlePosition);
                    for (AdultData item : data) {
                        item.setExposure(false);
                    }
                    // Two pages are on screen at once, so the selected item and the one after it
                    // are exposed. On the last page the second one wraps to item 0. With 4 items,
                    // selecting 3 exposes items 3 and 0.
                    if (middlePosition == data.size() - 1) {
                        data.get(middlePosition).setExposure(true);
                        data.get(0).setExposure(true);
                    } else {
                        data.get(middlePosition).setExposure(true);
                        data.get(middlePosition + 1).setExposure(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


        } else if (holder instanceof NoticeHolder) {
            LinearLayout moreLayout = ((NoticeHolder) holder).moreLayout;
            EldScrollText noticeTitle = ((NoticeHolder) holder).title;
            noticeTitle.setTime(3000);
            // There is one scrolling title per item, in list order, so a tapped index maps back to
            // the same item in the row data.
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < homeItems.get(position).getHomeAreaItemVosPage().getData().size(); i++) {
                titles.add(((AdultData) homeItems.get(position).getHomeAreaItemVosPage().getData().get(i)).getTitle());
            }
            noticeTitle.setDatas(titles, R.color.black);
            noticeTitle.setItemOnClickListener(new EldScrollText.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onAdultItemClick(
                                (AdultData) ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getHomeAreaItemVosPage().getData().get(index),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), index,
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                    }
                }
            });
            // The more link passes index 0, whereas the section header links in other rows pass
            // -1.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), 0,
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                    }
                }
            });
        } else if (holder instanceof RobotHolder) {
            TextView robotTv = ((RobotHolder) holder).title;
            ImageView robotIv = ((RobotHolder) holder).robotIcon;
            robotTv.setText(TextUtils.isEmpty(homeItems.get(position).getTitle()) ? "" : homeItems.get(position).getTitle());
            startMarquee(robotTv);
            ((RobotHolder) holder).subTitle.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            robotTv.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            // The robot icon is loaded again as a GIF on every bind.
            Glide.with(context).asGif().load(R.drawable.icon_borot).into(robotIv);
            ((RobotHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });

        } else if (holder instanceof ManyBigPicHolder) {
            TextView title = ((ManyBigPicHolder) holder).title;
            TextView tvType = ((ManyBigPicHolder) holder).type;
            ImageView ivType = ((ManyBigPicHolder) holder).typeIcon;
            RecyclerView rv = ((ManyBigPicHolder) holder).recyclerView;
            title.setText(homeItems.get(position).getTitle());
            title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                ivType.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(homeItems.get(position).getSubTitle());
            } else {
                ivType.setVisibility(View.GONE);
                tvType.setVisibility(View.GONE);
            }
            tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            ivType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });

            List<AdultData> data = new ArrayList<>();
            int showCount = homeItems.get(position).getShowCount();
            List<AdultData> originalData = homeItems.get(position).getHomeAreaItemVosPage().getData();
            // At most showCount items are shown. showCount 3 with 5 items shows 3, showCount 0 or
            // less shows none, and a showCount at or above the size shows all.
            if (showCount < originalData.size()) {
                for (int i = 0; i < showCount; i++) {
                    data.add(originalData.get(i));
                }
            } else {
                data.addAll(originalData);
            }
            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            BaseQuickAdapter<AdultData, BaseViewHolder> rvAdapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_big_pic_item) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, AdultData item) {
                    ImageView photo = holder.itemView.findViewById(R.id.img_bigphoto);
                    TextView bigTitle = holder.itemView.findViewById(R.id.tv_bigtitle);
                    TextView subTitle = holder.itemView.findViewById(R.id.tv_bigsubtitle);
                    if (TextUtils.isEmpty(item.getTitle())) {
                        bigTitle.setVisibility(View.GONE);
                    } else {
                        bigTitle.setVisibility(View.VISIBLE);
                        bigTitle.setText(item.getTitle());
                    }

                    String size = item.getImageSize();
                    if (!TextUtils.isEmpty(size)) {
                        ImageSizeBean bean = ImageSizeBean.parse(size);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photo.getLayoutParams();
                        // The photo is x0.i() minus dp_48 wide, and its height follows the image
                        // aspect. With 1080 and dp_48 at 144 px, it is 936 wide, and a 1920 × 1080
                        // image gets 526 high. Without a size, the layout params stay as the view
                        // had them.
                        int screenWidth = x0.i() - contextOf(AdultHomeAdapter.this).getResources().getDimensionPixelSize(R.dimen.dp_48);
                        layoutParams.width = screenWidth;
                        layoutParams.height = (int) (screenWidth * Integer.valueOf(bean.getImageHeight()) * 1.0f / Integer.valueOf(bean.getImageWidth()));
                        photo.setLayoutParams(layoutParams);
                    }
                    if (TextUtils.isEmpty(item.getSubTitle())) {
                        bigTitle.setMaxLines(2);
                        subTitle.setVisibility(View.GONE);
                    } else if (((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).isShowSubTitle()) {
                        bigTitle.setMaxLines(1);
                        subTitle.setVisibility(View.VISIBLE);
                        subTitle.setText(item.getSubTitle());
                    } else {
                        bigTitle.setMaxLines(2);
                        subTitle.setVisibility(View.GONE);
                    }
                    ImageLoader.loadTransversalPlaceholder(getContext(), photo, item.getLandscapePost());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listenerOf(AdultHomeAdapter.this).onAdultItemClick(item,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), holder.getAdapterPosition(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        }
                    });
                }
            };
            rv.setAdapter(rvAdapter);
            rvAdapter.v1(data);
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onMoreClick();
                    }
                }
            });
            // This list is registered under the row id through putStyleRecyclerView, while the
            // interest row uses its style as the key.
            if (helper != null) {
                helper.putStyleRecyclerView(homeItems.get(position).getId(), rv);
            }
        } else if (holder instanceof TripleTabHolder) {
            // The row's own subtitle controls the more link; the tabs come from the child areas.
            TextView subTitle = ((TripleTabHolder) holder).subTitle;
            LinearLayout subMore = ((TripleTabHolder) holder).subMoreLayout;
            RecyclerView tabRv = ((TripleTabHolder) holder).tabRecyclerView;
            final RecyclerView commodityRv = ((TripleTabHolder) holder).contentRecyclerView;
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                subMore.setVisibility(View.VISIBLE);
                subTitle.setText(homeItems.get(position).getSubTitle());
            } else {
                subMore.setVisibility(View.GONE);
            }
            subMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            List<AdultHomeBean> data = homeItems.get(position).getChildHomeAreaVos();
            if (!s_2.r(data)) {
                // Only the first child is flagged as selected here; flags on the other children
                // stay as they were.
                data.get(0).setTabSelect(true);
                tabRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                tabRv.setHasFixedSize(true);
                final List<AdultData> commodityAdapterData = new ArrayList<>();
                // The content starts from the first child's items. A null page or an empty list
                // leaves it empty.
                if (data.get(0).getHomeAreaItemVosPage() != null && !s_2.r(data.get(0).getHomeAreaItemVosPage().getData())) {
                    commodityAdapterData.addAll(data.get(0).getHomeAreaItemVosPage().getData());
                }

                // The list reaches the adapter through fillPlaceholders with 3. Taps pass the
                // fixed page label as the title instead of the row title.
                AdultHomeTripleTabAdapter rvCommodityAdapter = new AdultHomeTripleTabAdapter(fillPlaceholders(commodityAdapterData, 3), context, homeItems.get(position).isShowSubTitle(), new AdultHomeTripleTabAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdultData data, int position2) {
                        if (listenerOf(AdultHomeAdapter.this) != null) {
                            listenerOf(AdultHomeAdapter.this).onAdultItemClick(data, "首页", position2,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        }
                    }
                });
                commodityRv.setLayoutManager(new LinearLayoutManager(context));
                commodityRv.setHasFixedSize(true);
                commodityRv.setAdapter(rvCommodityAdapter);
                // The tab adapter gets the same content list, content adapter and content list
                // view that are bound here.
                BaseQuickAdapter<AdultHomeBean, BaseViewHolder> rvCategoryAdapter = new TripleTabItemAdapter(R.layout.adult_home_tab_item, data, rvCommodityAdapter, commodityAdapterData, commodityRv);
                tabRv.setAdapter(rvCategoryAdapter);
                rvCategoryAdapter.v1(data);
                if (helper != null) {
                    helper.putRecyclerView(homeItems.get(position).getId(), commodityRv);
                }
            }
        } else if (holder instanceof GirdTabHolder) {
            TextView subTitle = ((GirdTabHolder) holder).subTitle;
            LinearLayout subMore = ((GirdTabHolder) holder).subMoreLayout;
            RecyclerView tabRv = ((GirdTabHolder) holder).tabRecyclerView;
            final RecyclerView commodityRv = ((GirdTabHolder) holder).contentRecyclerView;
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                subMore.setVisibility(View.VISIBLE);
                subTitle.setText(homeItems.get(position).getSubTitle());
            } else {
                subMore.setVisibility(View.GONE);
            }

            subMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });

            List<AdultHomeBean> data = homeItems.get(position).getChildHomeAreaVos();
            if (!s_2.r(data)) {
                data.get(0).setTabSelect(true);
                tabRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                tabRv.setHasFixedSize(true);

                final List<AdultData> commodityAdapterData = new ArrayList<>();
                if (data.get(0).getHomeAreaItemVosPage() != null && !s_2.r(data.get(0).getHomeAreaItemVosPage().getData())) {
                    commodityAdapterData.addAll(data.get(0).getHomeAreaItemVosPage().getData());
                }

                // This follows the triple-tab row, but the list goes through fillPlaceholders with
                // 4 and the content is shown as a two-column grid.
                AdultHomeGirdTabAdapter rvCommodityAdapter = new AdultHomeGirdTabAdapter(fillPlaceholders(commodityAdapterData, 4), context, homeItems.get(position).isShowSubTitle(),
                        new AdultHomeGirdTabAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdultData data, int position2) {
                                if (listenerOf(AdultHomeAdapter.this) != null) {
                                    listenerOf(AdultHomeAdapter.this).onAdultItemClick(data, "首页", position2,
                                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                                }
                            }
                        });
                commodityRv.setLayoutManager(new GridLayoutManager(context, 2));
                commodityRv.setHasFixedSize(true);
                commodityRv.setAdapter(rvCommodityAdapter);
                BaseQuickAdapter<AdultHomeBean, BaseViewHolder> rvCategoryAdapter = new QuadTabItemAdapter(R.layout.adult_home_tab_item, data, rvCommodityAdapter, commodityAdapterData, commodityRv);
                tabRv.setAdapter(rvCategoryAdapter);
                rvCategoryAdapter.v1(data);
                if (helper != null)
                    helper.putRecyclerView(homeItems.get(position).getId(), commodityRv);
            }


        } else if (holder instanceof ManyTabAltHolder) {
            // Here a tap on a product tracks the click and opens its page directly, instead of
            // going through the listener.
            TextView subTitle = ((ManyTabAltHolder) holder).subTitle;
            LinearLayout subMore = ((ManyTabAltHolder) holder).subMoreLayout;
            RecyclerView tabRv = ((ManyTabAltHolder) holder).tabRecyclerView;
            final RecyclerView commodityRv = ((ManyTabAltHolder) holder).contentRecyclerView;
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                subMore.setVisibility(View.VISIBLE);
                subTitle.setText(homeItems.get(position).getSubTitle());
            } else {
                subMore.setVisibility(View.GONE);
            }

            subMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            List<AdultHomeBean> data = homeItems.get(position).getChildHomeAreaVos();
            if (!s_2.r(data)) {
                data.get(0).setTabSelect(true);
                tabRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                tabRv.setHasFixedSize(true);

                final List<AdultData> commodityAdapterData = new ArrayList<>();
                if (data.get(0).getHomeAreaItemVosPage() != null && !s_2.r(data.get(0).getHomeAreaItemVosPage().getData())) {
                    commodityAdapterData.addAll(data.get(0).getHomeAreaItemVosPage().getData());
                }

                // The list goes through fillPlaceholders with 1 only when it is empty.
                AdultHomeVerticalTabAdapter rvCommodityAdapter = new AdultHomeVerticalTabAdapter(commodityAdapterData.size() > 0 ? commodityAdapterData : fillPlaceholders(commodityAdapterData, 1), context, new AdultHomeVerticalTabAdapter.OnCommodityClickListener() {
                    @Override
                    public void onItemClick(AdultData data, int position2) {
                        // Taps need a product object. The resource code falls back to "0" for an
                        // empty product id, and the reported position is 1-based.
                        EventTracker.resourceCode = TextUtils.isEmpty(data.getProductVo().getId()) ? "0" : data.getProductVo().getId();
                        EventTracker.trackResourceClick(contextOf(AdultHomeAdapter.this),
                                "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment",
                                "首页",
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(),
                                data.getProductVo().getGoodsName(),
                                position2 + 1, "", "", "",
                                "", "H5", 1, 26,
                                "", "", data.getProductVo().getJumpUrl());

                        // After tracking, the product's jump URL opens in WebWActivity.
                        WebWActivity.startWithChild(
                                contextOf(AdultHomeAdapter.this),
                                data.getProductVo().getJumpUrl(),
                                "", 1, false, false, true);
                    }
                });
                commodityRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                commodityRv.setHasFixedSize(true);
                commodityRv.setAdapter(rvCommodityAdapter);
                BaseQuickAdapter<AdultHomeBean, BaseViewHolder> rvCategoryAdapter = new TabItemAdapter(R.layout.adult_home_tab_item, data, rvCommodityAdapter, commodityAdapterData, commodityRv, position);
                tabRv.setAdapter(rvCategoryAdapter);
                rvCategoryAdapter.v1(data);
                if (helper != null)
                    helper.putRecyclerView(homeItems.get(position).getId(), commodityRv);
            }
        } else if (holder instanceof ManyTabHolder) {
            TextView subTitle = ((ManyTabHolder) holder).subTitle;
            LinearLayout subMore = ((ManyTabHolder) holder).subMoreLayout;
            RecyclerView tabRv = ((ManyTabHolder) holder).tabRecyclerView;
            final RecyclerView commodityRv = ((ManyTabHolder) holder).contentRecyclerView;

            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                subMore.setVisibility(View.VISIBLE);
                subTitle.setText(homeItems.get(position).getSubTitle());
            } else {
                subMore.setVisibility(View.GONE);
            }

            subMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            List<AdultHomeBean> data = homeItems.get(position).getChildHomeAreaVos();
            if (!s_2.r(data)) {
                data.get(0).setTabSelect(true);
                tabRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                tabRv.setHasFixedSize(true);

                final List<AdultData> commodityAdapterData = new ArrayList<>();
                if (data.get(0).getHomeAreaItemVosPage() != null && !s_2.r(data.get(0).getHomeAreaItemVosPage().getData())) {
                    commodityAdapterData.addAll(data.get(0).getHomeAreaItemVosPage().getData());
                }

                // This follows the vertical tab row, with the list going through fillPlaceholders
                // with 1 only when empty and taps opening the product's jump URL.
                AdultHomeHorizontalTabAdapter rvCommodityAdapter = new AdultHomeHorizontalTabAdapter(commodityAdapterData.size() > 0 ? commodityAdapterData : fillPlaceholders(commodityAdapterData, 1), context, new AdultHomeHorizontalTabAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdultData data, int position2) {
                        // Taps need a product object. The resource code falls back to "0" for an
                        // empty id, and the reported position is 1-based.
                        EventTracker.resourceCode = TextUtils.isEmpty(data.getProductVo().getId()) ? "0" : data.getProductVo().getId();
                        EventTracker.trackResourceClick(contextOf(AdultHomeAdapter.this),
                                "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment",
                                "首页",
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(),
                                data.getProductVo().getGoodsName(),
                                position2 + 1, "", "", "",
                                "", "H5", 1, 26,
                                "", "", data.getProductVo().getJumpUrl());

                        WebWActivity.startWithChild(
                                contextOf(AdultHomeAdapter.this),
                                data.getProductVo().getJumpUrl(),
                                "", 1, false, false, true);
                    }
                });
                commodityRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                commodityRv.setHasFixedSize(true);
                commodityRv.setAdapter(rvCommodityAdapter);

                BaseQuickAdapter<AdultHomeBean, BaseViewHolder> rvCategoryAdapter = new HorizontalTabItemAdapter(R.layout.adult_home_tab_item, data, rvCommodityAdapter, commodityAdapterData, commodityRv, position);
                tabRv.setAdapter(rvCategoryAdapter);
                rvCategoryAdapter.v1(data);
                if (helper != null)
                    helper.putRecyclerView(homeItems.get(position).getId(), commodityRv);
            }
        } else if (holder instanceof CommodityHorizontalHolder) {
            // Horizontal product row; prices come from each item's product object.
            TextView title = ((CommodityHorizontalHolder) holder).title;
            TextView type = ((CommodityHorizontalHolder) holder).type;
            ImageView typeIcon = ((CommodityHorizontalHolder) holder).typeIcon;
            RecyclerView freeRecycler = ((CommodityHorizontalHolder) holder).recyclerView;
            title.setText(homeItems.get(position).getTitle());
            title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                typeIcon.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);
                type.setText(homeItems.get(position).getSubTitle());
            } else {
                typeIcon.setVisibility(View.GONE);
                type.setVisibility(View.GONE);
            }
            type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            typeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            freeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter<AdultData, BaseViewHolder> freeAdapter6 = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_commodity_horizontal_item) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, AdultData item) {
                    // Each product item is flagged horizontal when it is bound.
                    item.setHorizontal(true);
                    ExposureLinearLayout layout = holder.itemView.findViewById(R.id.lin);
                    layout.setExposureBindData(item);
                    View cornerLayout = holder.itemView.findViewById(R.id.v_left);
                    ImageView iv_photo6 = holder.itemView.findViewById(R.id.img_photo);
                    TextView itemTitle6 = holder.itemView.findViewById(R.id.tv_title);
                    TextView itemSubTitle6 = holder.itemView.findViewById(R.id.tv_subtitle);
                    TextView cornerTv = holder.itemView.findViewById(R.id.tv_marker);
                    TextView danwei = holder.itemView.findViewById(R.id.tv_danwei);
                    TextView qi = holder.itemView.findViewById(R.id.tv_qi);
                    TextView preferentialTv = holder.itemView.findViewById(R.id.tv_preferential);
                    danwei.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                    itemSubTitle6.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                    bindCornerMark(AdultHomeAdapter.this, item.getCornerMarkVo(), cornerTv);
                    if (holder.getAdapterPosition() == 0) {
                        cornerLayout.setVisibility(View.VISIBLE);
                    } else {
                        cornerLayout.setVisibility(View.GONE);
                    }
                    // Binding reads getProductVo() directly, so every item in this row needs a
                    // product object.
                    itemTitle6.setText(item.getProductVo().getGoodsName());
                    // When both the min and max prices are present, the "qi" marker shows only if
                    // they differ, ignoring case. A preferential price then becomes the main
                    // price, with ¥min struck through. For example, min 9.9, max 19.9 and
                    // preferential 5 show "5", a struck "¥9.9" and the marker.
                    if (!TextUtils.isEmpty(item.getProductVo().getMinPriceStr()) && !TextUtils.isEmpty(item.getProductVo().getMaxPriceStr())) {
                        if (item.getProductVo().getMinPriceStr().equalsIgnoreCase(item.getProductVo().getMaxPriceStr())) {
                            qi.setVisibility(View.GONE);
                        } else {
                            qi.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                            itemSubTitle6.setText(item.getProductVo().getPreferentialPriceStr());
                            preferentialTv.setText("¥" + item.getProductVo().getMinPriceStr());
                            // The OR adds the strike-through flag while keeping the other paint
                            // flags.
                            preferentialTv.setPaintFlags(preferentialTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            preferentialTv.setVisibility(View.VISIBLE);
                        } else {
                            preferentialTv.setVisibility(View.GONE);
                            itemSubTitle6.setText(item.getProductVo().getMinPriceStr());
                        }
                    } else {
                        // When min or max is missing, the marker is hidden and whichever price is
                        // present is used, min first. With a preferential price, that one is
                        // struck through; without one, it becomes the main price.
                        qi.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                            itemSubTitle6.setText(item.getProductVo().getPreferentialPriceStr());
                            if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                                preferentialTv.setText("¥" + item.getProductVo().getMaxPriceStr());
                            } else {
                                preferentialTv.setText("¥" + item.getProductVo().getMinPriceStr());
                            }
                            preferentialTv.setPaintFlags(preferentialTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            preferentialTv.setVisibility(View.VISIBLE);
                        } else {
                            preferentialTv.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                                itemSubTitle6.setText(item.getProductVo().getMaxPriceStr());
                            } else {
                                itemSubTitle6.setText(item.getProductVo().getMinPriceStr());
                            }
                        }
                    }


                    ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo6, item.getProductVo().getCoverImg());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getProductVo() == null)
                                return;
                            // The resource code is updated before the jump-URL check, so tapping
                            // an item without a URL still changes it.
                            EventTracker.resourceCode = TextUtils.isEmpty(item.getProductVo().getId()) ? "0" : item.getProductVo().getId();
                            if (TextUtils.isEmpty(item.getProductVo().getJumpUrl())) {
                                return;
                            }

                            // Two events are sent. The first, before the page opens, carries the
                            // fixed page label. The second, after it opens, carries the row title
                            // in that place. Both report the outer row's position + 1, not the
                            // item's position.
                            EventTracker.trackResourceClick(contextOf(AdultHomeAdapter.this), "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment",
                                    "首页",
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(),
                                    item.getProductVo().getGoodsName(), position + 1, "", "",
                                    "", "", "H5", 1, 26, "", "", item.getProductVo().getJumpUrl());
                            WebWActivity.startWithChild(contextOf(AdultHomeAdapter.this), item.getProductVo().getJumpUrl(), "", 1, false, false, true);
                            EventTracker.trackResourceClick(contextOf(AdultHomeAdapter.this), "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment",
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(),
                                    item.getProductVo().getGoodsName(), position + 1, "", "",
                                    "", "", "H5", 1, 26, "", "", item.getProductVo().getJumpUrl());
                        }
                    });
                }
            };
            // When a helper exists, the list is registered under the row id. The scroll listener
            // then asks the helper to reset horizontal exposure for this row position.
            if (helper != null)
                helper.putRecyclerView(homeItems.get(position).getId(), freeRecycler);
            freeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (helperOf(AdultHomeAdapter.this) != null) {
                        helperOf(AdultHomeAdapter.this).resetHorizontalExposure(recyclerView, newState, position);
                    }

                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onMoreClick();
                    }
                }
            });

            freeRecycler.setAdapter(freeAdapter6);
            freeAdapter6.v1(homeItems.get(position).getHomeAreaItemVosPage().getData());
        } else if (holder instanceof CommodityVerticalHolder) {
            // Product row in a second card layout, sharing the price rules of the horizontal
            // product row.
            TextView title = ((CommodityVerticalHolder) holder).title;
            TextView type = ((CommodityVerticalHolder) holder).type;
            ImageView typeIcon = ((CommodityVerticalHolder) holder).typeIcon;
            RecyclerView freeRecycler = ((CommodityVerticalHolder) holder).recyclerView;
            title.setText(homeItems.get(position).getTitle());
            title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            if (!TextUtils.isEmpty(homeItems.get(position).getSubTitle())) {
                typeIcon.setVisibility(View.VISIBLE);
                type.setVisibility(View.VISIBLE);
                type.setText(homeItems.get(position).getSubTitle());
            } else {
                typeIcon.setVisibility(View.GONE);
                type.setVisibility(View.GONE);
            }
            type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            typeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerOf(AdultHomeAdapter.this).onHomeAreaClick((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position),
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), -1,
                            ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                }
            });
            freeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter<AdultData, BaseViewHolder> freeAdapter6 = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_commodity_vertical_item) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, AdultData item) {
                    // This row uses the same price, tracking and click rules as the horizontal
                    // commodity row.
                    item.setHorizontal(true);
                    ExposureLinearLayout layout = holder.itemView.findViewById(R.id.lin);
                    layout.setExposureBindData(item);
                    View cornerLayout = holder.itemView.findViewById(R.id.v_left);
                    ImageView iv_photo6 = holder.itemView.findViewById(R.id.img_photo);
                    TextView itemTitle6 = holder.itemView.findViewById(R.id.tv_title);
                    TextView itemSubTitle6 = holder.itemView.findViewById(R.id.tv_subtitle);
                    TextView cornerTv = holder.itemView.findViewById(R.id.tv_marker);
                    TextView danwei = holder.itemView.findViewById(R.id.tv_danwei);
                    danwei.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                    itemSubTitle6.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                    TextView qi = holder.itemView.findViewById(R.id.tv_qi);
                    TextView preferentialTv = holder.itemView.findViewById(R.id.tv_preferential);
                    bindCornerMark(AdultHomeAdapter.this, item.getCornerMarkVo(), cornerTv);
                    if (holder.getAdapterPosition() == 0) {
                        cornerLayout.setVisibility(View.VISIBLE);
                    } else {
                        cornerLayout.setVisibility(View.GONE);
                    }
                    itemTitle6.setText(item.getProductVo().getGoodsName());
                    if (!TextUtils.isEmpty(item.getProductVo().getMinPriceStr()) && !TextUtils.isEmpty(item.getProductVo().getMaxPriceStr())) {
                        if (item.getProductVo().getMinPriceStr().equalsIgnoreCase(item.getProductVo().getMaxPriceStr())) {
                            qi.setVisibility(View.GONE);
                        } else {
                            qi.setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                            itemSubTitle6.setText(item.getProductVo().getPreferentialPriceStr());
                            preferentialTv.setText("¥" + item.getProductVo().getMinPriceStr());
                            preferentialTv.setPaintFlags(preferentialTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            preferentialTv.setVisibility(View.VISIBLE);
                        } else {
                            preferentialTv.setVisibility(View.GONE);
                            itemSubTitle6.setText(item.getProductVo().getMinPriceStr());
                        }
                    } else {
                        qi.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                            itemSubTitle6.setText(item.getProductVo().getPreferentialPriceStr());
                            if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                                preferentialTv.setText("¥" + item.getProductVo().getMaxPriceStr());
                            } else {
                                preferentialTv.setText("¥" + item.getProductVo().getMinPriceStr());
                            }
                            preferentialTv.setPaintFlags(preferentialTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            preferentialTv.setVisibility(View.VISIBLE);
                        } else {
                            preferentialTv.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                                itemSubTitle6.setText(item.getProductVo().getMaxPriceStr());
                            } else {
                                itemSubTitle6.setText(item.getProductVo().getMinPriceStr());
                            }
                        }
                    }

                    ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo6, item.getProductVo().getCoverImg());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getProductVo() == null)
                                return;
                            EventTracker.resourceCode = TextUtils.isEmpty(item.getProductVo().getId()) ? "0" : item.getProductVo().getId();
                            if (TextUtils.isEmpty(item.getProductVo().getJumpUrl())) {
                                return;
                            }

                            EventTracker.trackResourceClick(contextOf(AdultHomeAdapter.this), "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment",
                                    "首页",
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(),
                                    item.getProductVo().getGoodsName(), position + 1, "", "",
                                    "", "", "H5", 1, 26, "", "", item.getProductVo().getJumpUrl());
                            WebWActivity.startWithChild(contextOf(AdultHomeAdapter.this), item.getProductVo().getJumpUrl(), "", 1, false, false, true);
                            EventTracker.trackResourceClick(contextOf(AdultHomeAdapter.this), "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment",
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(),
                                    item.getProductVo().getGoodsName(), position + 1, "", "",
                                    "", "", "H5", 1, 26, "", "", item.getProductVo().getJumpUrl());
                        }
                    });
                }
            };
            if (helper != null)
                helper.putRecyclerView(homeItems.get(position).getId(), freeRecycler);
            freeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (helperOf(AdultHomeAdapter.this) != null) {
                        helperOf(AdultHomeAdapter.this).resetHorizontalExposure(recyclerView, newState, position);
                    }

                    if (listenerOf(AdultHomeAdapter.this) != null) {
                        listenerOf(AdultHomeAdapter.this).onMoreClick();
                    }
                }
            });

            freeRecycler.setAdapter(freeAdapter6);
            freeAdapter6.v1(homeItems.get(position).getHomeAreaItemVosPage().getData());
        } else if (holder instanceof CardHolder) {
            final List<AdultData> cardList = new ArrayList<>();
            RecyclerView rv = ((CardHolder) holder).recyclerView;
            if (homeItems.get(position).getHomeAreaItemVosPage() != null && !s_2.r(homeItems.get(position).getHomeAreaItemVosPage().getData())) {
                // At most four cards are shown; any further items are dropped from this row.
                if (homeItems.get(position).getHomeAreaItemVosPage().getData().size() > 4) {
                    cardList.addAll(homeItems.get(position).getHomeAreaItemVosPage().getData().subList(0, 4));
                } else {
                    cardList.addAll(homeItems.get(position).getHomeAreaItemVosPage().getData());
                }
            }


            ImageView iv_icon = ((CardHolder) holder).titleIcon;
            // Without a title picture, the icon keeps whatever the recycled view last showed.
            if (!TextUtils.isEmpty(homeItems.get(position).getTitlePic())) {

                ImageLoader.loadTransversalPlaceholder(context, iv_icon, homeItems.get(position).getTitlePic());
            }

            // Center the cards horizontally
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv.getLayoutParams();
            // Each side margin is (AppConfig.playCountA − n·dp_60 − (n − 1)·dp_21 − dp_24) / 2.
            // With 4 cards, a playCountA of 1080 and dp_60, dp_21 and dp_24 at 180, 63 and 72 px,
            // this is (1080 − 720 − 189 − 72) / 2 = 49.
            int cardsWidth = cardList.size() * context.getResources().getDimensionPixelOffset(R.dimen.dp_60);
            // With no cards this is −dp_21, which widens each margin by half a dp_21.
            int marginWidth = (cardList.size() - 1) * context.getResources().getDimensionPixelOffset(R.dimen.dp_21);
            int margin = (int) ((AppConfig.playCountA - cardsWidth - marginWidth - context.getResources().getDimensionPixelOffset(R.dimen.dp_24)) / 2.0f);
            layoutParams.setMargins(margin, context.getResources().getDimensionPixelOffset(R.dimen.dp_40), margin, 0);
            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rv.setHasFixedSize(true);
            BaseQuickAdapter<AdultData, BaseViewHolder> cardAdapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_card_item) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, AdultData item) {
                    ImageView iv_card = holder.itemView.findViewById(R.id.iv_card);
                    TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
                    View rightMargin = holder.itemView.findViewById(R.id.right_margin);
                    tv_title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
                    // Every card except the last shows the right_margin view, matching the (n − 1)
                    // gaps counted in the centering.
                    rightMargin.setVisibility(holder.getAdapterPosition() == cardList.size() - 1 ? View.GONE : View.VISIBLE);
                    TextView tv_subtitle = holder.itemView.findViewById(R.id.tv_subtitle);
                    tv_title.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                    tv_subtitle.setText(TextUtils.isEmpty(item.getSubTitle()) ? "" : item.getSubTitle());
                    ImageLoader.loadTransversalPlaceholder(getContext(), iv_card, item.getLandscapePost());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listenerOf(AdultHomeAdapter.this).onAdultItemClick(item,
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getTitle(), holder.getAdapterPosition(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentMode(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getContentTopicId(),
                                    ((AdultHomeBean) homeItemsOf(AdultHomeAdapter.this).get(position)).getStyleString());
                        }
                    });
                }
            };
            rv.setAdapter(cardAdapter);
            cardAdapter.v1(cardList);
        }
    }

}
