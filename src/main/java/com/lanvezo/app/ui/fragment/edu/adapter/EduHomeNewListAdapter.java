/*
 * Drives a home feed RecyclerView in which every row is one content module described by a
 * HomeAreaItemVosDataBean: its style string picks a view type, onCreateViewHolder inflates a
 * matching holder, and onBindViewHolder fills that holder by class, mostly by building an
 * MZBannerView or a nested BaseQuickAdapter over the module's page data. Taps on module items go
 * to the ItemActionListener set through setOnSelectListener, and several handlers first store a
 * title with CastManager.setLastTitle. The VERTICAL and HORIZONTAL modules fetch further pages on
 * horizontal scroll through requestHomeAreaPage, which appends to the list the module's getData()
 * returned. replaceScrollListener keeps one paging listener per nested list across rebinding, and
 * bindTitle fills the title bar that most module layouts share.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanvezo.app.R;
import com.lanvezo.app.model.HomeItemMoreBean;
import com.lanvezo.app.model.eduBean.HomeAreaItemVosDataBean;
import com.lanvezo.app.model.eduBean.HomeAreaItemVosItemBean;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.lanvezo.app.view.OneGridDividerItemDecoration;
import com.lanvezo.app.view.RecyclerViewAtViewPager2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyImageView;
import com.zhouwei.mzbanner.MZBannerView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.ui.home.banner.EduCourseTitleBanner;
import app.ui.home.banner.EduBanner;
import app.util.CastManager;
import app.util.ImageAnimator;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binding branches test the holder's class, not the view type, so every type that gets an
 * EmptyViewHolder is left unbound, and the two banner styles differ only through the holder class
 * each type creates.
 */
public class EduHomeNewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One entry per row; getItemViewType and every bind branch read it by adapter position, and
     * click handlers read it again when they fire.
     */
    public List<HomeAreaItemVosDataBean> items;

    /**
     * Used for image loading, dimension lookups and launching EduFullScreenActivity, while holders
     * inflate their layouts from the parent's context instead.
     */
    public Context context;
    /**
     * Receives every module tap; most handlers call it without a null check, so it has to be set
     * through setOnSelectListener before rows can be tapped.
     */
    public ItemActionListener itemListener;
    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder; rows with empty
     * data, unknown styles or a failed lookup get 400, which has no constant and takes the default
     * case.
     */
    public static final int VIEW_TYPE_BANNER = 0;//banner
    public static final int VIEW_TYPE_SUBJECT = 1;//学科
    public static final int VIEW_TYPE_LIVE_BROADCAST = 2;//直播入口
    public static final int VIEW_TYPE_LATEST_COURSES = 3;//最新课程
    public static final int VIEW_TYPE_FAMOUS_SCHOOLS = 4;//名校
    public static final int VIEW_TYPE_QUALITY_EDUCATION = 5;//素质教育(最多6个 错列)
    public static final int VIEW_TYPE_LIVE = 6;//直播
    /**
     * Style "7" maps here, but onCreateViewHolder has no case for it, so such rows get an
     * EmptyViewHolder and show the default layout unbound.
     */
    public static final int VIEW_TYPE_SEVEN = 7;
    public static final int VIEW_TYPE_VERTICAL = 8;//竖版
    public static final int VIEW_TYPE_HORIZONTAL = 9;//横版
    /**
     * TREND_TITLE rows also reach the default case in onCreateViewHolder and are shown as an empty
     * default row.
     */
    public static final int VIEW_TYPE_TREND_TITLE = 10;//活动热点
    public static final int VIEW_TYPE_COMMON_BIG_PIC = 11;//大图
    public static final int VIEW_TYPE_COMMON_TWO_COLUMNS = 12;//普通两列
    public static final int VIEW_TYPE_SUBJECT_NEW = 13;//新版学科
    /**
     * Paired with the style string "100"; it is the only style allowed to carry no page data, and
     * it is shown with the no-more layout.
     */
    public static final int VIEW_TYPE_NO_DATA = 100;//没有更多
    /**
     * Stores the given list itself rather than a copy, so later edits the caller makes through its
     * own reference are seen here too; structural changes still need a notify call before
     * RecyclerView shows them.
     */
    public EduHomeNewListAdapter(List<HomeAreaItemVosDataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One row per module entry; the end marker row counts like any other.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {

            // A row other than the "100" end marker becomes type 400 before its style is read
            // whenever ObjectUtils.isEmpty accepts its page data. The "100" test short-circuits, so
            // only that marker row may have a null page; any other row needs
            // getHomeAreaItemVosPage() non-null.
            if (!"100".equalsIgnoreCase(items.get(position).getStyle()) && ObjectUtils.isEmpty(items.get(position).getHomeAreaItemVosPage().getData())){
                return 400;
            }

            // A Java string switch is case-sensitive and throws NullPointerException on a null
            // style: a row with a null style and non-empty data passes the check above, fails
            // here, and the catch returns 400.
            switch (items.get(position).getStyle()) {
                case "BANNER":
                    return VIEW_TYPE_BANNER;
                case "SUBJECT":
                    return VIEW_TYPE_SUBJECT;
                case "LIVE_BROADCAST_ENTRANCE":
                    return VIEW_TYPE_LIVE_BROADCAST;
                case "LATEST_COURSES":
                    return VIEW_TYPE_LATEST_COURSES;
                case "FAMOUS_SCHOOLS":
                    return VIEW_TYPE_FAMOUS_SCHOOLS;
                case "QUALITY_EDUCATION":
                    return VIEW_TYPE_QUALITY_EDUCATION;
                case "LIVE":
                    return VIEW_TYPE_LIVE;
                case "7":
                    return VIEW_TYPE_SEVEN;
                case "VERTICAL":
                    return VIEW_TYPE_VERTICAL;
                case "HORIZONTAL":
                    return VIEW_TYPE_HORIZONTAL;
                case "TREND_TITLE":
                    return VIEW_TYPE_TREND_TITLE;
                case "COMMON_BIG_PIC":
                    return VIEW_TYPE_COMMON_BIG_PIC;
                case "COMMON_TWO_COLUMNS":
                    return VIEW_TYPE_COMMON_TWO_COLUMNS;
                case "SUBJECT_NEW":
                    return VIEW_TYPE_SUBJECT_NEW;
                case "100":
                    return VIEW_TYPE_NO_DATA;
                // Any style not listed, including lower-case spellings of listed ones, ends up as
                // an empty default row.
                default:
                    return 400;
            }
        } catch (Exception e) {
            // Reached, for example, when a non-marker row's getHomeAreaItemVosPage() returns null
            // or the position is out of range; the row is then still laid out, as type 400.
            e.printStackTrace();
            return 400;
        }
    }

    /**
     * Fills one row by its holder's class. Banner pages, nested adapters and scroll listeners are
     * rebuilt on every bind, and the click handlers created here read items with the position of
     * this bind when they fire. EmptyViewHolder and NoDataViewHolder have no branch and keep their
     * inflated content.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Module for this row; most branches and listeners read its page data again through items
        // rather than through this variable.
        HomeAreaItemVosDataBean homeAreaItemVosDataBean = items.get(position);

        // COMMON_BIG_PIC modules, shown as a large banner whose pages are EduCourseTitleBanner
        // views with right-aligned indicators.
        if (holder instanceof BannerCourseViewHolder) {
            BannerCourseViewHolder bannerViewHolder = ((BannerCourseViewHolder) holder);
            View viewMargin = bannerViewHolder.viewMargin;
            RelativeLayout relativeLayout = bannerViewHolder.titleLayout;
            // bindTitle runs first so that the title bar visibility it sets can be overridden just
            // below.
            bindTitle(homeAreaItemVosDataBean, relativeLayout, bannerViewHolder.titleImage, bannerViewHolder.moduleTitle, bannerViewHolder.lineView, bannerViewHolder.moreText);
            // At the top of the feed the margin view and the title bar are hidden even when
            // isShowTitle is true; anywhere else the title follows isShowTitle and the margin
            // shows.
            if (position == 0) {
                viewMargin.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
            } else {
                //标题存在则显示标题
                relativeLayout.setVisibility(homeAreaItemVosDataBean.isShowTitle() ? View.VISIBLE : View.GONE);
                viewMargin.setVisibility(View.VISIBLE);
            }

            MZBannerView mbv = bannerViewHolder.banner;
            // Indicator dots and looping are turned on only with two or more pages; a single page
            // gets neither.
            if (items.get(position).getHomeAreaItemVosPage().getData().size() > 1) {
                mbv.setIndicatorVisible(true);
                mbv.setCanLoop(true);
            } else {
                mbv.setIndicatorVisible(false);
                mbv.setCanLoop(false);
            }
            mbv.setDuration(2000);
            // The listener receives the page index within this module's data and passes it on as
            // the position.
            mbv.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View page, int position1) {
                    // Looked up when the page is tapped, so the page list current at that moment
                    // is used.
                    HomeAreaItemVosItemBean itemBean = items.get(position).getHomeAreaItemVosPage().getData().get(position1);
                    itemListener.onItemClick(itemBean, position1);
                }
            });
            //自定义indicator icon
            mbv.setIndicatorRes(R.drawable.eld_course_banner_unindicator, R.drawable.eduselectedwhiteindicator);
            mbv.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
            // The banner calls MZHolderCreator to make one EduCourseTitleBanner per page it shows.
            mbv.setPages(items.get(position).getHomeAreaItemVosPage().getData(), new com.zhouwei.mzbanner.holder.MZHolderCreator<EduCourseTitleBanner>() {
                @Override
                public EduCourseTitleBanner createViewHolder() {
                    return new EduCourseTitleBanner();
                }
            });
            // Called last, after the pages, indicator and loop settings above are in place.
            mbv.start();

        } else if (holder instanceof ShortBannerViewHolder) {
            ShortBannerViewHolder mShortHolder = ((ShortBannerViewHolder) holder);
            bindTitle(homeAreaItemVosDataBean, mShortHolder.titleLayout, mShortHolder.titleImage, mShortHolder.moduleTitle, mShortHolder.lineView, mShortHolder.moreText);

            MZBannerView mzBannerView = mShortHolder.banner;
            // Same lookup as the big banner: the tapped page index selects the item and is also
            // reported as its position.
            mzBannerView.setBannerPageClickListener(((page, position12) -> {
                HomeAreaItemVosItemBean itemBean = items.get(position).getHomeAreaItemVosPage().getData().get(position12);
                itemListener.onItemClick(itemBean, position12);
            }));
            //自定义indicator icon
            mzBannerView.setIndicatorRes(R.drawable.eldselectunindicator, R.drawable.eduselectedblueindicator);
            mzBannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
            // With two or more pages the dots are shown; with fewer, the linear indicator is
            // switched off instead.
            if (items.get(position).getHomeAreaItemVosPage().getData().size() > 1) {
                mzBannerView.setIndicatorVisible(true);
            } else {
                mzBannerView.setLinearIndicatorVisible(false, 0);
            }
            //判断是否轮播
            mzBannerView.setCanLoop(items.get(position).getHomeAreaItemVosPage().getData().size() <= 1 ? false : true);
            mzBannerView.setPages(items.get(position).getHomeAreaItemVosPage().getData(), new com.zhouwei.mzbanner.holder.MZHolderCreator<EduBanner>() {
                @Override
                public EduBanner createViewHolder() {
                    return new EduBanner();
                }
            });
            mzBannerView.start();
        } else if (holder instanceof LiveViewHolder) {
            //直播间
            LiveViewHolder mHolder = ((LiveViewHolder) holder);
            // LIVE modules show only their first item as a single live card, its landscape post as
            // background and its title as text.
            bindTitle(homeAreaItemVosDataBean, mHolder.titleLayout, mHolder.titleImage, mHolder.moduleTitle, mHolder.lineView, mHolder.moreText);
            // The living indicator animation is started again on every bind of this row.
            ImageAnimator.startAnimation(mHolder.livingImage);

            ImageView imvBg = mHolder.backgroundImage;
            TextView tvTitle = mHolder.titleText;
            // getItemViewType gives type 400 to rows whose data ObjectUtils.isEmpty accepts, so a
            // row bound here as LIVE has at least one item for the get(0) calls below.
            List<HomeAreaItemVosItemBean> data = items.get(position).getHomeAreaItemVosPage().getData();
            ImageLoader.loadTransversalNoAnimate(context, imvBg, data.get(0).getLandscapePost());
            tvTitle.setText(data.get(0).getTitle() + "");
            // A tap does nothing unless the first item has a non-empty jump URL; otherwise its
            // title is stored in CastManager and the URL is opened in EduFullScreenActivity.
            holder.itemView.setOnClickListener(v -> {
                if (ObjectUtils.isEmpty(data) || TextUtils.isEmpty(data.get(0).getJumpUrl())) {
                    return;
                }
                CastManager.getInstance().setLastTitle(data.get(0).getTitle() + "");
                EduFullScreenActivity.launchJumpUrl(context, data.get(0).getJumpUrl(), data.get(0).getTitle(), true);
            });
        } else if (holder instanceof SubjectNewViewHolder) {
            //新版学科
            List<HomeAreaItemVosItemBean> data = items.get(position).getHomeAreaItemVosPage().getData();
            // SUBJECT_NEW modules: items are arranged into short vertical columns inside a
            // horizontal list, with an optional link to the full list.
            SubjectNewViewHolder subjectNewViewHolder = ((SubjectNewViewHolder) holder);
            bindTitle(homeAreaItemVosDataBean, subjectNewViewHolder.titleLayout, subjectNewViewHolder.titleImage, subjectNewViewHolder.moduleTitle, subjectNewViewHolder.lineView, subjectNewViewHolder.moreText);

            LinearLayout mLlMore = subjectNewViewHolder.moreLayout;
            boolean isRelation = false;
            //是否有关联Chsi的学科
            for(HomeAreaItemVosItemBean homeAreaItemVosItemBean : data){
                // isRelation becomes true when any item has isRelateToChsi set; the loop keeps
                // going after a match, which does not change the result.
                if (homeAreaItemVosItemBean.isRelateToChsi()){
                    isRelation = true;
                }
            }

            // The more link needs both a shown title and at least one related item, while the
            // arrow image follows isShowTitle alone.
            mLlMore.setVisibility(homeAreaItemVosDataBean.isShowTitle() && isRelation ? View.VISIBLE : View.GONE);
            subjectNewViewHolder.moreImage.setVisibility(homeAreaItemVosDataBean.isShowTitle() ? View.VISIBLE : View.GONE);
            mLlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The only handler in this adapter that checks for a missing listener; it
                    // passes the whole module list, not one item.
                    if (itemListener != null) {
                        itemListener.onSubjectListClick(data);
                    }
                }
            });

            RecyclerView rcy = subjectNewViewHolder.recyclerView;
            // The outer list scrolls horizontally; each of its cells is one column holding a
            // vertical inner list.
            rcy.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Each element this adapter receives is one group of items produced by chunkList
            // below, drawn as one column.
            BaseQuickAdapter subjectAdapter = new BaseQuickAdapter<List<HomeAreaItemVosItemBean>, BaseViewHolder>(R.layout.edu_home_new_subject_list) {

                @Override
                public void convert(BaseViewHolder helper, List<HomeAreaItemVosItemBean> itemBeans) {
                    View leftMargin = helper.itemView.findViewById(R.id.left_margin);
                    // Only the first column shows the leading margin view, so the row gets start
                    // padding once.
                    leftMargin.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
                    RecyclerView rcySubject = (RecyclerView) helper.itemView.findViewById(R.id.rv_subject);
                    // A new vertical inner list adapter is created every time a column is bound.
                    rcySubject.setLayoutManager(new LinearLayoutManager(EduHomeNewListAdapter.this.context, LinearLayoutManager.VERTICAL, false));
                    BaseQuickAdapter adapter = new BaseQuickAdapter<HomeAreaItemVosItemBean, BaseViewHolder>(R.layout.edu_home_new_subject_list_item) {
                        @Override
                        public void convert(BaseViewHolder helper, HomeAreaItemVosItemBean itemBean) {
                            LinearLayout mLl = helper.itemView.findViewById(R.id.lin);
                            ViewGroup.MarginLayoutParams mLayoutParamsL = (ViewGroup.MarginLayoutParams) mLl.getLayoutParams();
                            ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.image);
                            // Every third item in a column gets a dp_0 bottom margin and the
                            // others dp_10: inner positions 0, 1, 2 take dp_10, dp_10, dp_0, and
                            // positions 3, 4, 5 repeat that. The right margin is always dp_10.
                            int bottomMagin = (helper.getAdapterPosition() + 1) % 3 == 0 ? EduHomeNewListAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.dp_0) : EduHomeNewListAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                            mLayoutParamsL.setMargins(0,
                                    0, EduHomeNewListAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.dp_10), bottomMagin);
                            mLl.setLayoutParams(mLayoutParamsL);
                            ImageLoader.loadTransversalNoAnimate(EduHomeNewListAdapter.this.context, imageView, itemBean.getLandscapePost());
                            helper.setText(R.id.text, itemBean.getTitle());
                            helper.itemView.setOnClickListener(v -> {
                                // Reports the position inside this column's inner adapter, not the
                                // item's index in the module data.
                                itemListener.onItemClick(itemBean, helper.getAdapterPosition());
                            });
                        }
                    };
                    rcySubject.setAdapter(adapter);
                    adapter.setList(itemBeans);
                }
            };
            // Filled by one of the branches below with the groups the outer adapter draws, one
            // group per column.
            List<List<HomeAreaItemVosItemBean>> lists = null;

            // With more than six items only the first six are reordered: for items A to H,
            // interleaveEvenOdd over A to F gives A C E B D F, then G and H are appended
            // unchanged, and A C E B D F G H is handed to chunkList with a size of three.
            if (data.size() > 6) {
                List<HomeAreaItemVosItemBean> homeAreaItemVosItemBeen = interleaveEvenOdd(data.subList(0, 6));
                homeAreaItemVosItemBeen.addAll(data.subList(6, data.size()));
                lists = AppUtils.chunkList(homeAreaItemVosItemBeen, 3);
            } else {
                // Six or fewer items: the whole list is reordered, and the group size then depends
                // on the count.
                List<HomeAreaItemVosItemBean> homeAreaItemVosItemBeen = interleaveEvenOdd(data);
                // One or two items use groups of one, three or four use groups of two, and five or
                // six use three; a count of 0 also falls to the last branch.
                if (data.size() > 0 && data.size() <= 2) {
                    lists = AppUtils.chunkList(homeAreaItemVosItemBeen, 1);
                } else if (data.size() > 2 && data.size() <= 4) {
                    lists = AppUtils.chunkList(homeAreaItemVosItemBeen, 2);
                } else {
                    lists = AppUtils.chunkList(homeAreaItemVosItemBeen, 3);
                }
            }

            rcy.setAdapter(subjectAdapter);
            subjectAdapter.setList(lists);
        } else if (holder instanceof RecommendViewHolder) {
            //学科
            RecommendViewHolder homeViewHolder = ((RecommendViewHolder) holder);
            bindTitle(homeAreaItemVosDataBean, homeViewHolder.titleLayout, homeViewHolder.titleImage, homeViewHolder.moduleTitle, homeViewHolder.lineView, homeViewHolder.moreText);

            // SUBJECT modules: one horizontal row of covers whose gaps are computed from the
            // screen width and the number of covers.
            RecyclerViewAtViewPager2 mRecyclerView = homeViewHolder.recyclerView;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter homeAdapter = new BaseQuickAdapter<HomeAreaItemVosItemBean, BaseViewHolder>(R.layout.edu_home_reitem) {
                @Override
                public void convert(BaseViewHolder helper, HomeAreaItemVosItemBean itemBean) {
                    LinearLayout mLl = helper.itemView.findViewById(R.id.lin);
                    ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.image);
                    View leftMargin = helper.itemView.findViewById(R.id.left_margin);
                    // Only the first cover shows the leading margin view.
                    leftMargin.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
                    //获取屏幕的宽度
                    int screenWidth = ScreenUtils.getScreenWidth();
                    ViewGroup.MarginLayoutParams mLayoutParamsL = (ViewGroup.MarginLayoutParams) mLl.getLayoutParams();
                    // Reads the module's item count each time a cover is bound; the gap rules
                    // below branch on it.
                    int coverCount = items.get(position).getHomeAreaItemVosPage().getData().size();
                    // Three or fewer covers: the width left after two dp_3 edges and three dp_72
                    // covers is split into two gaps. If the screen is 1080 px and dp_3 and dp_72
                    // resolve to 9 and 216 px, that leaves 1080 - 18 - 648 = 414, so each gap is
                    // 207.
                    if (coverCount == 3 || coverCount < 3) {
                        //需要间隔区域的值
                        int wantValue = screenWidth - EduHomeNewListAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.dp_3) * 2 - EduHomeNewListAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.dp_72) * 3;
                        //切割平均分成两份
                        int cutSize = wantValue / 2;
                        // The gap is a right margin, so only the first two covers take one and the
                        // third ends the row.
                        if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1) {
                            mLayoutParamsL.setMargins(0,
                                    0, cutSize, 0);
                            mLl.requestLayout();
                        }
                    } else if (coverCount == 4) {//四个
                        int wantValue = screenWidth - EduHomeNewListAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.dp_3) * 2 - EduHomeNewListAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.dp_72) * coverCount;
                        int cutSize = wantValue / (coverCount - 1);
                        if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 2) {
                            mLayoutParamsL.setMargins(0,
                                    0, cutSize, 0);
                            mLl.requestLayout();
                        }
                    } else if (coverCount > 4) {
                        int value = screenWidth - EduHomeNewListAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.dp_10) - EduHomeNewListAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.dp_35) * 9;
                        int v = value / 4;
                        mLayoutParamsL.setMargins(0,
                                0, v, 0);
                        // The layout params object is changed in place, so requestLayout is what
                        // makes the new margin take effect.
                        mLl.requestLayout();
                    }

                    ImageLoader.loadTransversalNoAnimate(EduHomeNewListAdapter.this.context, imageView, itemBean.getLandscapePost());
                    helper.setText(R.id.text, itemBean.getTitle());
                    helper.itemView.setOnClickListener(v -> {
                        // The module's title, read from items by this bind's position, is stored
                        // in CastManager before the item is reported.
                        CastManager.getInstance().setLastTitle(items.get(position).getTitle());
                        itemListener.onItemClick(itemBean, helper.getAdapterPosition());
                    });
                }
            };

            List<HomeAreaItemVosItemBean> data = items.get(position).getHomeAreaItemVosPage().getData();
            mRecyclerView.setAdapter(homeAdapter);
            homeAdapter.setList(data);
        } else if (holder instanceof FourGridViewHolder) {
            //名校
            FourGridViewHolder mHolder = ((FourGridViewHolder) holder);
            // FAMOUS_SCHOOLS modules: a two-column grid of school cards with a fixed more link.
            RelativeLayout mLl = mHolder.titleLayout;
            ImageView iv_title = mHolder.titleImage;
            TextView module_title = mHolder.moduleTitle;
            View line_view = mHolder.lineView;
            TextView mTvMore = mHolder.moreText;
            bindTitle(homeAreaItemVosDataBean, mLl, iv_title, module_title, line_view, mTvMore);

            // After bindTitle the more text is forced to this fixed label and shown even when the
            // module has no subtitle, and a tap on it calls onGridMoreClick.
            mTvMore.setText("更多");
            mTvMore.setVisibility(View.VISIBLE);
            mTvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onGridMoreClick();
                }
            });
            boolean b = (items.get(position).getHomeAreaItemVosPage().getData() != null) && items.get(position).getHomeAreaItemVosPage().getData().size() > 0;
            // Without data, null or empty, the whole row collapses to zero size and takes no space
            // in the feed.
            mHolder.setItemVisible(b);
            RecyclerView mRecyclerView = mHolder.recyclerView;
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            OneGridDividerItemDecoration oneGridDividerItemDecoration = new OneGridDividerItemDecoration(SizeUtils.dp2px(10.0F));
            // The holder is reused across binds, so the decoration is added only once; adding it
            // on every bind would stack the 10 dp spacing.
            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(oneGridDividerItemDecoration);
            }
            BaseQuickAdapter homeAdapter = new BaseQuickAdapter<HomeAreaItemVosItemBean, BaseViewHolder>(R.layout.edu_home_reitemfor) {
                @Override
                public void convert(BaseViewHolder helper, HomeAreaItemVosItemBean itemBean) {
                    MyImageView imageBg = helper.itemView.findViewById(R.id.image_bg);
                    ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.image);
                    TextView textName = helper.itemView.findViewById(R.id.text_name);
                    textName.setText(itemBean.getTitle());

                    // Cards 0 to 4 each get their own background image, and every card from
                    // position 5 onward shares the sixth.
                    if (helper.getAdapterPosition() == 0) {
                        imageBg.setImageResource(R.mipmap.homemxmsitemonenew);
                    } else if (helper.getAdapterPosition() == 1) {
                        imageBg.setImageResource(R.mipmap.homemxmsitemtwonew);
                    } else if (helper.getAdapterPosition() == 2) {
                        imageBg.setImageResource(R.mipmap.homemxmsitemthreenew);
                    } else if (helper.getAdapterPosition() == 3) {
                        imageBg.setImageResource(R.mipmap.homemxmsitemfornew);
                    } else if (helper.getAdapterPosition() == 4) {
                        imageBg.setImageResource(R.mipmap.homemxmsitemfivenew);
                    } else {
                        imageBg.setImageResource(R.mipmap.homemxmsitemsixnew);
                    }
                    // The badge image is loaded only for a non-empty getSchoolBadgeColour value.
                    if (!TextUtils.isEmpty(itemBean.getSchoolBadgeColour())) {
                        ImageLoader.loadWithAdultError(EduHomeNewListAdapter.this.context, imageView, itemBean.getSchoolBadgeColour());
                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both the stored title and the one sent to onGridCardClick are the
                            // module's title, not the card's.
                            CastManager.getInstance().setLastTitle(items.get(position).getTitle());
                            itemListener.onGridCardClick(items.get(position).getTitle(), itemBean);
                        }
                    });
                }
            };
            mRecyclerView.setAdapter(homeAdapter);
            homeAdapter.setList(items.get(position).getHomeAreaItemVosPage().getData());
        } else if (holder instanceof FiveStaggeredViewHolder) {
            //瀑布流
            FiveStaggeredViewHolder staggeredViewHolder = ((FiveStaggeredViewHolder) holder);
            // QUALITY_EDUCATION modules: a two-column staggered grid of at most six cards with a
            // fixed more link that calls onStaggeredMoreClick.
            RelativeLayout mLl = staggeredViewHolder.titleLayout;
            ImageView iv_title = staggeredViewHolder.titleImage;
            TextView module_title = staggeredViewHolder.moduleTitle;
            View line_view = staggeredViewHolder.lineView;
            TextView mTvMore = staggeredViewHolder.moreText;
            bindTitle(homeAreaItemVosDataBean, mLl, iv_title, module_title, line_view, mTvMore);

            mTvMore.setText("更多");
            mTvMore.setVisibility(View.VISIBLE);
            mTvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onStaggeredMoreClick();
                }
            });

            RecyclerView mRecyclerView = staggeredViewHolder.recyclerView;
            // Two vertical spans, so cards of different heights fill the two columns unevenly.
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            OneGridDividerItemDecoration oneGridDividerItemDecoration = new OneGridDividerItemDecoration(SizeUtils.dp2px(10.0F));
            // Same once-only decoration guard as the school grid.
            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(oneGridDividerItemDecoration);
            }
            BaseQuickAdapter homeAdapter = new BaseQuickAdapter<HomeAreaItemVosItemBean, BaseViewHolder>(R.layout.edu_home_reitemfive) {
                @Override
                public void convert(BaseViewHolder helper, HomeAreaItemVosItemBean itemBean) {
                    ImageView imv_big_pic = helper.itemView.findViewById(R.id.imagebig);
                    ImageView imv_small_pic = helper.itemView.findViewById(R.id.imagesmall);

                    // Cards 1 and 2 show the big image view loaded with loadTransversalNoAnimate;
                    // every other card shows the small one loaded with loadProcessedBitmap. Both
                    // use getBgCover.
                    if (helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 2) {
                        imv_big_pic.setVisibility(View.VISIBLE);
                        imv_small_pic.setVisibility(View.GONE);
                        ImageLoader.loadTransversalNoAnimate(EduHomeNewListAdapter.this.context, imv_big_pic, itemBean.getBgCover());
                    }else {
                        imv_big_pic.setVisibility(View.GONE);
                        imv_small_pic.setVisibility(View.VISIBLE);
                        ImageLoader.loadProcessedBitmap(EduHomeNewListAdapter.this.context, imv_small_pic, itemBean.getBgCover());
                    }

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CastManager.getInstance().setLastTitle(items.get(position).getTitle());
                            itemListener.onBigPicClick(items.get(position).getTitle(), itemBean);
                        }
                    });
                }
            };
            mRecyclerView.setAdapter(homeAdapter);
            // When the page object is missing, setList is never called and this bind's new adapter
            // has no items.
            if (items.get(position).getHomeAreaItemVosPage() != null) {
                // More than six items are cut down to the first six in a new list; six or fewer
                // are handed over as they are.
                if (items.get(position).getHomeAreaItemVosPage().getData().size() > 6) {
                    List<HomeAreaItemVosItemBean> homeAreaItemVosItemBeanList = new ArrayList<>();
                    // The loop breaks right after adding index 5, so for nine items it copies
                    // indices 0 to 5 and stops.
                    for (int i = 0; i < items.get(position).getHomeAreaItemVosPage().getData().size(); i++) {
                        HomeAreaItemVosItemBean homeAreaItemVosItemBean = new HomeAreaItemVosItemBean();
                        homeAreaItemVosItemBeanList.add(items.get(position).getHomeAreaItemVosPage().getData().get(i));
                        //取前六个
                        if (i == 5) {
                            break;
                        }
                    }
                    homeAdapter.setList(homeAreaItemVosItemBeanList);
                } else {
                    homeAdapter.setList(items.get(position).getHomeAreaItemVosPage().getData());
                }
            }
        } else if (holder instanceof EightTitleViewHolder) {
            //竖版
            EightTitleViewHolder mHolder = ((EightTitleViewHolder) holder);
            // VERTICAL modules: a horizontal list of covers that loads more pages as the user
            // scrolls to its end.
            RelativeLayout title_layout = mHolder.titleLayout;
            bindTitle(homeAreaItemVosDataBean, title_layout, mHolder.titleImage, mHolder.moduleTitle, mHolder.lineView, mHolder.moreText);
            RecyclerViewAtViewPager2 mRecyclerView = mHolder.recyclerView;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter homeAdapter = new BaseQuickAdapter<HomeAreaItemVosItemBean, BaseViewHolder>(R.layout.edu_home_reitemdefault) {

                @Override
                public void convert(BaseViewHolder helper, HomeAreaItemVosItemBean itemBean) {
                    View leftMargin = helper.itemView.findViewById(R.id.left_margin);
                    leftMargin.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

                    RelativeLayout rlVip = helper.itemView.findViewById(R.id.rl_vip_top);
                    // The VIP badge shows only when getCornerMarkId() is exactly 1.
                    rlVip.setVisibility(itemBean.getCornerMarkId() == 1 ? View.VISIBLE : View.GONE);

                    ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.image);
                    TextView textView = (TextView) helper.itemView.findViewById(R.id.text);
                    // Covers here load through loadWithAdultError rather than
                    // loadTransversalNoAnimate.
                    ImageLoader.loadWithAdultError(EduHomeNewListAdapter.this.context, imageView, itemBean.getLandscapePost());
                    textView.setText(itemBean.getTitle());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemListener.onItemClick(itemBean, helper.getAdapterPosition());
                        }
                    });
                }
            };

            // This same list object is later passed to requestHomeAreaPage, which appends to it.
            List<HomeAreaItemVosItemBean> data = items.get(position).getHomeAreaItemVosPage().getData();
            mRecyclerView.setAdapter(homeAdapter);
            homeAdapter.setList(data);

            // An empty list hides this holder's title bar and list views.
            if (data.size() < 1) {
                mHolder.titleLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            }

            // A new listener, with its page counter at 0, is created on every bind;
            // replaceScrollListener removes the one the previous bind attached, so only one
            // listener per nested list asks for pages.
            replaceScrollListener(mRecyclerView, new RecyclerView.OnScrollListener() {
                //定义布尔变量，是否到底了，是否还能加载
                public boolean canLoadMore = false;
                //页码
                public int pageIndex = 0;

                // A page is requested when scrolling stops, the last item is fully visible and the
                // latest scroll step moved toward the end. Example: a swipe that scrolls toward
                // the end stops on the last cover, dx was positive, the state turns idle, and page
                // 1 is requested.
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //滑动停止时判断是否加载下一页
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1 && canLoadMore) {
                        // pageIndex starts at 0, so the first request is for page 1 and each later
                        // one asks for the next number, whether or not the previous page returned
                        // anything.
                        pageIndex = pageIndex + 1;
                        // The module's showCount is sent as the page size and its id as
                        // homeAreaId.
                        requestHomeAreaPage(pageIndex, items.get(position).getShowCount(), items.get(position).getId(), data, homeAdapter);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Tracks only the latest scroll step: a step with dx of 0 or less, such as
                    // scrolling back, clears the flag, so settling after a backward scroll does
                    // not trigger a load.
                    if (dx > 0) {
                        canLoadMore = true;
                    } else {
                        canLoadMore = false;
                    }
                }
            });
        } else if (holder instanceof HorizontalListViewHolder) {
            //横版
            HorizontalListViewHolder mHolder = ((HorizontalListViewHolder) holder);
            // HORIZONTAL modules: the same paging list as VERTICAL, with taps sent to
            // onVipItemClick together with the module title.
            RelativeLayout title_layout = mHolder.titleLayout;
            bindTitle(homeAreaItemVosDataBean, title_layout, mHolder.titleImage, mHolder.moduleTitle, mHolder.lineView, mHolder.moreText);
            RecyclerViewAtViewPager2 re = mHolder.recyclerView;
            re.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter vipAdapter = new BaseQuickAdapter<HomeAreaItemVosItemBean, BaseViewHolder>(R.layout.edu_home_reitemnine) {

                @Override
                public void convert(BaseViewHolder helper, HomeAreaItemVosItemBean itemBean) {
                    View leftMargin = helper.itemView.findViewById(R.id.left_margin);
                    leftMargin.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
                    RelativeLayout rlVip = helper.itemView.findViewById(R.id.rl_vip_top);
                    // Same VIP badge rule: shown only for corner mark 1.
                    rlVip.setVisibility(itemBean.getCornerMarkId() == 1 ? View.VISIBLE : View.GONE);
                    ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.image);
                    TextView textView = (TextView) helper.itemView.findViewById(R.id.text);
                    ImageLoader.loadTransversalNoAnimate(EduHomeNewListAdapter.this.context, imageView, itemBean.getLandscapePost());
                    textView.setText(itemBean.getTitle());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CastManager.getInstance().setLastTitle(items.get(position).getTitle());
                            itemListener.onVipItemClick(items.get(position).getTitle(), itemBean);
                        }
                    });
                }
            };

            re.setAdapter(vipAdapter);
            List<HomeAreaItemVosItemBean> data = items.get(position).getHomeAreaItemVosPage().getData();
            // Shared with requestHomeAreaPage below, which appends loaded pages to it.
            vipAdapter.setList(data);

            // Built exactly like the VERTICAL listener, including a page counter that restarts at
            // 0 on each bind.
            replaceScrollListener(re, new RecyclerView.OnScrollListener() {
                //定义布尔变量，是否到底了，是否还能加载
                public boolean canLoadMore = false;
                //页码
                public int pageIndex = 0;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //滑动停止时判断是否加载下一页
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1 && canLoadMore) {
                        pageIndex = pageIndex + 1;
                        // The VERTICAL and HORIZONTAL listeners differ only in which adapter
                        // requestHomeAreaPage refreshes.
                        requestHomeAreaPage(pageIndex, items.get(position).getShowCount(), items.get(position).getId(), data, vipAdapter);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dx > 0) {
                        canLoadMore = true;
                    } else {
                        canLoadMore = false;
                    }
                }
            });
        } else if (holder instanceof TwoColumnViewHolder) {
            //普通两列
            TwoColumnViewHolder mHolder = ((TwoColumnViewHolder) holder);
            // COMMON_TWO_COLUMNS modules: a vertical two-column grid of course cards that reports
            // taps to onCourseClick.
            RelativeLayout title_layout = mHolder.titleLayout;
            bindTitle(homeAreaItemVosDataBean, title_layout, mHolder.titleImage, mHolder.moduleTitle, mHolder.lineView, mHolder.moreText);
            RecyclerView mRecyclerView = mHolder.recyclerView;
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            // The second argument, false, is passed to OneGridDividerItemDecoration as given; the
            // once-only guard below works as in the other grids.
            OneGridDividerItemDecoration oneGridDividerItemDecoration = new OneGridDividerItemDecoration(SizeUtils.dp2px(10.0F), false);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(oneGridDividerItemDecoration);
            }
            BaseQuickAdapter adapter = new BaseQuickAdapter<HomeAreaItemVosItemBean, BaseViewHolder>(R.layout.edu_zk_item_content_one) {

                @Override
                public void convert(@androidx.annotation.NonNull BaseViewHolder helper, HomeAreaItemVosItemBean homeAreaItemVosItemBean) {
                    ImageView imv_bg = helper.itemView.findViewById(R.id.imv_bg);
                    // getContext() here is the nested adapter's own context.
                    ImageLoader.loadTransversalNoAnimate(getContext(), imv_bg, homeAreaItemVosItemBean.getLandscapePost());
                    // A null or empty title shows as empty text.
                    helper.setText(R.id.tv_title, TextUtils.isEmpty(homeAreaItemVosItemBean.getTitle()) ? "" : homeAreaItemVosItemBean.getTitle());
                    TextView tv_content = helper.itemView.findViewById(R.id.tv_content);
                    helper.itemView.setOnClickListener(v -> {
                        // Reports the module title together with the tapped card.
                        itemListener.onCourseClick(items.get(position).getTitle(), homeAreaItemVosItemBean);
                    });
                }
            };
            List<HomeAreaItemVosItemBean> data = items.get(position).getHomeAreaItemVosPage().getData();
            // The list is set before the adapter is attached, and the grid reads it once the
            // adapter is in place.
            adapter.setList(data);
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Inflates each type's layout with the parent's context and attachToRoot false, which gives
     * each item view RecyclerView layout params; FourGridViewHolder.setItemVisible depends on that
     * cast.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                return new ShortBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.edu_home_short_banner, parent, false));
            case VIEW_TYPE_SUBJECT: // 学科
                return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.edu_home_re, parent, false));
            case VIEW_TYPE_LIVE_BROADCAST: // 直播入口
                // Live broadcast entry and latest courses both get the plain default row, which no
                // bind branch fills.
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homdefaultitem, parent, false));
            case VIEW_TYPE_LATEST_COURSES: // 最新课程
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homdefaultitem, parent, false));
            case VIEW_TYPE_FAMOUS_SCHOOLS: // 名校
                return new FourGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eduhomforitem, parent, false));
            case VIEW_TYPE_QUALITY_EDUCATION: // 素质教育
                return new FiveStaggeredViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eduhomfiveitem, parent, false));
            case VIEW_TYPE_LIVE://直播间
                return new LiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edu_home_live, parent, false));
            case VIEW_TYPE_VERTICAL: // 竖版
                return new EightTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eduhomeighttitem, parent, false));
            case VIEW_TYPE_HORIZONTAL: // 横版
                return new HorizontalListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eduhomnineitem, parent, false));
            case VIEW_TYPE_COMMON_BIG_PIC://大图
                // Big picture modules use BannerCourseViewHolder, while VIEW_TYPE_BANNER above
                // uses ShortBannerViewHolder.
                return new BannerCourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.edu_home_course_banner, parent, false));
            case VIEW_TYPE_COMMON_TWO_COLUMNS://普通两列
                return new TwoColumnViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.edu_zk_one_item, parent, false));
            case VIEW_TYPE_SUBJECT_NEW://新版学科
                return new SubjectNewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.edu_subject_new_item, parent, false));
            case VIEW_TYPE_NO_DATA://没有更多
                return new NoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nodata_item, parent, false));
            // Covers 400 and every type without a case, such as VIEW_TYPE_SEVEN and
            // VIEW_TYPE_TREND_TITLE.
            default:
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homdefaultitem, parent, false));
        }

    }

    /**
     * 横版banner
     */
    public class ShortBannerViewHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;
        public RelativeLayout titleLayout;
        public ImageView titleImage;
        public TextView moduleTitle;
        public View lineView;
        public TextView moreText;

        /**
         * Looks up the banner and the title bar views; the ids rl_title, iv_title, module_title,
         * line_view and tv_more recur in most module layouts so that bindTitle can fill any of
         * them.
         */
        public ShortBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            titleLayout = itemView.findViewById(R.id.rl_title);
            titleImage = itemView.findViewById(R.id.iv_title);
            moduleTitle = itemView.findViewById(R.id.module_title);
            lineView = itemView.findViewById(R.id.line_view);
            moreText = itemView.findViewById(R.id.tv_more);
        }
    }

    /**
     * 直播间
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout titleLayout;
        public ImageView titleImage;
        public TextView moduleTitle;
        public View lineView;
        public TextView titleText;
        public ImageView livingImage;
        public ImageView backgroundImage;
        public TextView moreText;

        /**
         * imv_living is the view animated on bind, and imv_bg and tv_title show the first item's
         * post and title.
         */
        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            livingImage = itemView.findViewById(R.id.imv_living);
            backgroundImage = itemView.findViewById(R.id.imv_bg);
            moreText = itemView.findViewById(R.id.tv_more);
            titleLayout = itemView.findViewById(R.id.rl_title);
            titleImage = itemView.findViewById(R.id.iv_title);
            moduleTitle = itemView.findViewById(R.id.module_title);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }

    /**
     * Holder for rows that show the default layout unchanged; onBindViewHolder has no branch for
     * it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for SUBJECT modules: a horizontal RecyclerViewAtViewPager2 plus the title bar.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        public RecyclerViewAtViewPager2 recyclerView;
        public RelativeLayout titleLayout;
        public ImageView titleImage;
        public TextView moduleTitle;
        public View lineView;
        public TextView moreText;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
            moreText = itemView.findViewById(R.id.tv_more);
            titleLayout = itemView.findViewById(R.id.rl_title);
            titleImage = itemView.findViewById(R.id.iv_title);
            moduleTitle = itemView.findViewById(R.id.module_title);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }

    /**
     * Holder for COMMON_TWO_COLUMNS modules: a plain RecyclerView grid plus the title bar.
     */
    public class TwoColumnViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public RelativeLayout titleLayout;
        public ImageView titleImage;
        public TextView moduleTitle;
        public View lineView;
        public TextView moreText;

        public TwoColumnViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            titleLayout = itemView.findViewById(R.id.rl_title);
            titleImage = itemView.findViewById(R.id.iv_title);
            moduleTitle = itemView.findViewById(R.id.module_title);
            lineView = itemView.findViewById(R.id.line_view);
            moreText = itemView.findViewById(R.id.tv_more);
        }
    }

    /**
     * Holder for HORIZONTAL modules, with the paging list and the title bar.
     */
    public class HorizontalListViewHolder extends RecyclerView.ViewHolder {
        public RecyclerViewAtViewPager2 recyclerView;
        public RelativeLayout titleLayout;
        public ImageView titleImage;
        public TextView moduleTitle;
        public View lineView;
        public RelativeLayout vipTopLayout;
        public TextView moreText;

        public HorizontalListViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
            titleLayout = itemView.findViewById(R.id.rl_title);
            titleImage = itemView.findViewById(R.id.iv_title);
            moduleTitle = itemView.findViewById(R.id.module_title);
            lineView = itemView.findViewById(R.id.line_view);
            vipTopLayout = itemView.findViewById(R.id.rl_vip_top);
            moreText = itemView.findViewById(R.id.tv_more);
        }
    }

    /**
     * Holder for SUBJECT_NEW modules; ll_more is the more link whose visibility also depends on
     * related items.
     */
    public class SubjectNewViewHolder extends RecyclerView.ViewHolder {
        public RecyclerViewAtViewPager2 recyclerView;
        public RelativeLayout titleLayout;
        public ImageView titleImage;
        public TextView moduleTitle;
        public View lineView;
        public LinearLayout moreLayout;
        public TextView moreText;
        public ImageView moreImage;

        public SubjectNewViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
            moreLayout = itemView.findViewById(R.id.ll_more);
            moreText = itemView.findViewById(R.id.tv_more);
            moreImage = itemView.findViewById(R.id.iv_more);
            titleLayout = itemView.findViewById(R.id.rl_title);
            titleImage = itemView.findViewById(R.id.iv_title);
            moduleTitle = itemView.findViewById(R.id.module_title);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }

    /**
     * Holder for VERTICAL modules, with the paging list and the title bar.
     */
    public class EightTitleViewHolder extends RecyclerView.ViewHolder {
        public RecyclerViewAtViewPager2 recyclerView;
        public RelativeLayout titleLayout;
        public ImageView titleImage;
        public TextView moduleTitle;
        public View lineView;
        public RelativeLayout vipTopLayout;
        public TextView moreText;

        public EightTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
            titleLayout = itemView.findViewById(R.id.rl_title);
            titleImage = itemView.findViewById(R.id.iv_title);
            moduleTitle = itemView.findViewById(R.id.module_title);
            lineView = itemView.findViewById(R.id.line_view);
            vipTopLayout = itemView.findViewById(R.id.rl_vip_top);
            moreText = itemView.findViewById(R.id.tv_more);
        }
    }

    /**
     * Holder for FAMOUS_SCHOOLS modules; it can collapse its whole row through setItemVisible.
     */
    public class FourGridViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public LinearLayout fourLayout;
        public RelativeLayout titleLayout;
        public ImageView titleImage;
        public TextView moduleTitle;
        public View lineView;
        public TextView moreText;

        public FourGridViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
            fourLayout = itemView.findViewById(R.id.forlin);
            titleLayout = itemView.findViewById(R.id.rl_title);
            titleImage = itemView.findViewById(R.id.iv_title);
            moduleTitle = itemView.findViewById(R.id.module_title);
            lineView = itemView.findViewById(R.id.line_view);
            moreText = itemView.findViewById(R.id.tv_more);
        }

        /**
         * Showing restores a full-width, wrap-content row; hiding sets GONE and a 0 by 0 size so
         * the row takes no space in the list.
         */
        public void setItemVisible(boolean show) {
            // The cast holds because the view was inflated against the RecyclerView parent.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (show) {
                param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            // Setting the params again is what applies the size change.
            itemView.setLayoutParams(param);
        }
    }

    /**
     * Holder for QUALITY_EDUCATION modules, with the staggered grid and the title bar.
     */
    public class FiveStaggeredViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public RelativeLayout titleLayout;
        public ImageView titleImage;
        public TextView moduleTitle;
        public View lineView;
        public TextView moreText;

        public FiveStaggeredViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
            titleLayout = itemView.findViewById(R.id.rl_title);
            titleImage = itemView.findViewById(R.id.iv_title);
            moduleTitle = itemView.findViewById(R.id.module_title);
            lineView = itemView.findViewById(R.id.line_view);
            moreText = itemView.findViewById(R.id.tv_more);
        }

    }

    /**
     * Holder for COMMON_BIG_PIC modules; view_margin is hidden only when this module is the first
     * row.
     */
    public class BannerCourseViewHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;
        public View viewMargin;
        public RelativeLayout titleLayout;
        public ImageView titleImage;
        public TextView moduleTitle;
        public View lineView;
        public TextView moreText;

        public BannerCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            viewMargin = itemView.findViewById(R.id.view_margin);
            titleLayout = itemView.findViewById(R.id.rl_title);
            titleImage = itemView.findViewById(R.id.iv_title);
            moduleTitle = itemView.findViewById(R.id.module_title);
            lineView = itemView.findViewById(R.id.line_view);
            moreText = itemView.findViewById(R.id.tv_more);
        }
    }

    /**
     * Holder for the end marker row; this adapter does not change noMoreText.
     */
    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        public TextView noMoreText;
        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
            noMoreText = itemView.findViewById(R.id.tv_no_more);
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one for every row, including
     * handlers already created, since they read the field when they fire.
     */
    public void setOnSelectListener(ItemActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * Callbacks for taps in module rows; the calls that take a pageTitle receive the module's
     * title along with the tapped item.
     */
    public interface ItemActionListener {
        /**
         * From a school card in the FAMOUS_SCHOOLS grid.
         */
        void onGridCardClick(String pageTitle, HomeAreaItemVosItemBean itemBean);

        void onCardLongClick(String pageTitle, HomeAreaItemVosItemBean itemBean);

        /**
         * From banner pages, SUBJECT and SUBJECT_NEW items and VERTICAL covers; position is the
         * index inside the banner or nested adapter.
         */
        void onItemClick(HomeAreaItemVosItemBean itemBean, int position);

        /**
         * From a card in the two-column grid.
         */
        void onCourseClick(String pageTitle, HomeAreaItemVosItemBean data);

        /**
         * From a card in the HORIZONTAL list.
         */
        void onVipItemClick(String pageTitle, HomeAreaItemVosItemBean itemBean);

        /**
         * From the fixed more link of the staggered grid.
         */
        void onStaggeredMoreClick();

        /**
         * From the fixed more link of the school grid.
         */
        void onGridMoreClick();

        /**
         * From a card in the staggered grid.
         */
        void onBigPicClick(String pageTitle, HomeAreaItemVosItemBean itemBean);

        /**
         * From the SUBJECT_NEW more link, with the full module list.
         */
        void onSubjectListClick(List<HomeAreaItemVosItemBean> data);
    }

    /**
     * Fills a module's title bar: a title picture, when given, replaces the text title and its
     * line, and a non-empty subtitle is shown in the more text. With isShowTitle false only the
     * bar is hidden, and its child views keep the state they had.
     */
    private void bindTitle(HomeAreaItemVosDataBean homeAreaItemVosDataBean, RelativeLayout rl, ImageView iv, TextView tv, View v, TextView tvMore) {
        if (homeAreaItemVosDataBean.isShowTitle()) {
            rl.setVisibility(View.VISIBLE);
            // A null or empty title picture falls back to the text title, and a null title is
            // shown as empty text.
            if (TextUtils.isEmpty(homeAreaItemVosDataBean.getTitlePic())) {
                tv.setVisibility(View.VISIBLE);
                v.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                tv.setText(TextUtils.isEmpty(homeAreaItemVosDataBean.getTitle()) ? "" : homeAreaItemVosDataBean.getTitle());
            } else {
                v.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                ImageLoader.loadTransversalNoAnimate(context, iv, homeAreaItemVosDataBean.getTitlePic());
            }

            // The more text carries the subtitle, so a module without one shows no more text
            // unless a branch forces it afterwards, as the two grids do.
            if (TextUtils.isEmpty(homeAreaItemVosDataBean.getSubTitle())){
                tvMore.setVisibility(View.GONE);
            }else {
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setText(homeAreaItemVosDataBean.getSubTitle());
            }
        } else {
            rl.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one page of a module's items, appends it to data and redraws the given adapter;
     * page, size and homeAreaId go into the request as page, limit and homeAreaId.
     */
    private void requestHomeAreaPage(int page, int size, int homeAreaId, List<HomeAreaItemVosItemBean> data, BaseQuickAdapter adapter) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("limit", size);
        hashMap.put("homeAreaId", homeAreaId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/pc/home/homeArea/page", hashMap, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed with HomeItemMoreBean.parse, and its getDt().getData()
                // list holds the new items.
                HomeItemMoreBean homeItemMoreBean = HomeItemMoreBean.parse(response);
                // An empty page leaves data and the adapter untouched; a non-empty one is appended
                // after the items already loaded.
                if (homeItemMoreBean.getDt().getData().size() > 0) {
                    data.addAll(homeItemMoreBean.getDt().getData());
                    // notifyDataSetChanged redraws the whole nested list after the append.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                // On failure the message is logged and shown as a small toast; the scroll
                // listener's page counter has already moved on.
                Log.e("MyTag", "json:onFail:" + message);
                ToastUtil.showSmallToast(message);
            }
        });
    }


    /**
     * Holders are recycled and rebound, and each bind creates a new scroll listener; keeping it in
     * the view's tag under R.id.re lets the next call remove it, so listeners do not pile up and
     * send repeated page requests.
     */
    private static void replaceScrollListener(RecyclerView recyclerView, RecyclerView.OnScrollListener listener) {
        Object old = recyclerView.getTag(R.id.re);
        if (old instanceof RecyclerView.OnScrollListener) {
            recyclerView.removeOnScrollListener((RecyclerView.OnScrollListener) old);
        }
        // The tag is set before adding, so the next call finds and removes this listener.
        recyclerView.setTag(R.id.re, listener);
        recyclerView.addOnScrollListener(listener);
    }

    /**
     * Even positions first, then odd ones, in a new list: cut into columns of three, the items
     * then read in their original order across the rows.
     */
    private static <T> List<T> interleaveEvenOdd(List<T> items) {
        // Sized to the input, since each element is copied exactly once.
        List<T> result = new ArrayList<>(items.size());
        // Even indices first: for A B C D E this adds A C E.
        for (int i = 0; i < items.size(); i += 2) {
            result.add(items.get(i));
        }
        // Then the odd indices add B and D, giving A C E B D; an empty input gives an empty
        // result.
        for (int i = 1; i < items.size(); i += 2) {
            result.add(items.get(i));
        }
        return result;
    }
}
