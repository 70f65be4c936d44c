/*
 * Binds each HealthyBean row into one shared item layout, and picks a section by jump type: a
 * looping banner of poi entries (30), an advertisement card (29 with a poi), an interest question
 * with an option grid (38), or a default poster card with tags, task link and duration. When a
 * banner page is selected, that poi is marked as shown and, if the banner is not hidden and the
 * hosting fragment is visible, it is reported once through the parallel lists that
 * reportExposureData fills, sends and clears. A tap on a question option goes from
 * OptionClickHandler to sendFeedBack, whose success callback runs OptionFeedBackListener and then
 * reveals the result panel. Row, banner-page and author-strip clicks go to the ItemClickListener.
 */
package com.lanvezo.app.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.HealthyBean;
import com.lanvezo.app.model.OptionBean;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.adultfragment.HealthyFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wp.exposure.view.ExposureLinearLayout;
import com.zhouwei.mzbanner.MZBannerView;

import app.dlna.BitmapBlur;
import app.dlna.TimeFormatter;
import app.course.XingquBannerHolder;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.ExposureListener;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.CollectionUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthyAdapter extends BaseQuickAdapter<HealthyBean, BaseViewHolder> {
    /**
     * These nine lists are filled side by side in reportExposureData, one entry per list for each
     * poi, so entries at the same index describe the same poi; they are cleared after each
     * successful send.
     */
    public List<String> adNames = new ArrayList<>();
    public List<String> flags = new ArrayList<>();
    public List<String> ids = new ArrayList<>();
    public List<String> typeCodes = new ArrayList<>();
    public List<String> requestIds = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<String> tabNames = new ArrayList<>();
    public List<String> styles = new ArrayList<>();
    public List<String> jumpTypes = new ArrayList<>();
    /**
     * Holds the last list given to the constructor or setData, and is the list handed to the
     * exposure listener with each attached holder.
     */
    public List<HealthyBean> items = new ArrayList<>();
    /**
     * Read inside onPageSelected at the moment a page changes, so a new value also affects banners
     * that are already bound and running.
     */
    public boolean isBannerHide = false;
    /**
     * Shared by every banner row and overwritten on each banner bind, which is why convert copies
     * it into a local before the holder creator captures it.
     */
    public boolean canLoop = true;
    /**
     * Page name passed to the tracker as the page argument, and used as the prefix of every ad
     * name in exposure data.
     */
    public String pageTag;

    public HealthyAdapter(List<HealthyBean> items, String page) {
        super(R.layout.healthyitem, items);
        this.items = items;
        this.pageTag = page;
    }

    /**
     * requestCount is the size of the list before the new rows arrived: with 10 shown rows and a
     * 15-row list, 5 rows are inserted at adapter position 10 plus the header count; zero replaces
     * the whole list through setList.
     */
    public void setData(List<HealthyBean> items, int requestCount) {
        this.items = items;
        if (requestCount == 0) {
            setList(items);
        } else {
            // requestCount is the position where the new rows start; zero takes the setList path
            // instead.
            if (items != getData()) {
                getData().clear();
                getData().addAll(items);
            }
            notifyItemRangeInserted(requestCount + getHeaderLayoutCount(), items.size() - requestCount);
        }
    }

    /**
     * Only changes the flag; running banners check it on their next page change.
     */
    public void setBannerHide(boolean bannerHide) {
        isBannerHide = bannerHide;
        Log.e("exposure", "isBannerHide---" + isBannerHide);
    }

    /**
     * Each time a holder is attached, it is passed with the current items to the exposure
     * listener; with no listener set, no holder is tracked.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (exposureListener != null) exposureListener.trackHolder(holder, items);
    }

    /**
     * Views are looked up again on every bind, and each branch sets the visibility of the banner,
     * poster, ad and question sections itself, so a rebound view does not keep the previous row's
     * layout.
     */
    @Override
    public void convert(BaseViewHolder holder, HealthyBean item) {
        LinearLayout linearLayout = holder.itemView.findViewById(R.id.linip);
        ExposureLinearLayout exposureLinearLayout = holder.itemView.findViewById(R.id.ll_exposure);
        exposureLinearLayout.setExposureBindData(item);
        MZBannerView mzBannerView = holder.itemView.findViewById(R.id.banner);
        LinearLayout linearLayout_pt = holder.itemView.findViewById(R.id.lin_pt);
        ImageView iv_pt = holder.itemView.findViewById(R.id.iv_pt);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        ImageView iv_photo = holder.itemView.findViewById(R.id.iv_photo);
        TextView tv_nickname = holder.itemView.findViewById(R.id.tv_nickname);
        ImageView iv_playicon = holder.itemView.findViewById(R.id.iv_playicon);
        RelativeLayout rl_duration = holder.itemView.findViewById(R.id.rl_duration);
        TextView tv_duration = holder.itemView.findViewById(R.id.tv_duration);
        RelativeLayout rl_task = holder.itemView.findViewById(R.id.rl_task);
        TextView tv_task = holder.itemView.findViewById(R.id.tv_task);
        ImageView iv_bg = holder.itemView.findViewById(R.id.iv_bg);
        // Placeholder chosen by the feature-disabled flag (the newblack variant when disabled); it
        // stays visible until loadBackground replaces it in the poster branch.
        iv_bg.setImageDrawable(ContextCompat.getDrawable(
                getContext(),
                BesApplication.getInstance().isFeatureDisabled()
                        ? R.drawable.newblacktransversalb
                        : R.drawable.transversalb
        ));
        TextView tv_ptsubtitle = holder.itemView.findViewById(R.id.tv_ptsubtitle);
        RelativeLayout relativeLayoutgg = holder.itemView.findViewById(R.id.rl_gg);
        ImageView iv_ggbg = holder.itemView.findViewById(R.id.iv_ggbg);
        ImageView iv_gg = holder.itemView.findViewById(R.id.iv_gg);
        TextView tv_ggname = holder.itemView.findViewById(R.id.tv_ggname);
        TextView tv_ggsubtitle = holder.itemView.findViewById(R.id.tv_ggsubtitle);
        TextView tv_ggtip = holder.itemView.findViewById(R.id.tv_ggtip);

        RelativeLayout relativeLayout_wt = holder.itemView.findViewById(R.id.rl_wt);
        LinearLayout linearLayout_wt = holder.itemView.findViewById(R.id.lin_wt);
        TextView tv_wt = holder.itemView.findViewById(R.id.tv_wt);
        RecyclerView rv_wt = holder.itemView.findViewById(R.id.rv_wt);
        LinearLayout linearLayout_mc = holder.itemView.findViewById(R.id.lin_mc);
        ImageView imageView_mc = holder.itemView.findViewById(R.id.iv_mc);
        RecyclerView mRecyclerView = holder.itemView.findViewById(R.id.rv_tag);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The author strip and the tag list are exclusive: an ipVo shows the author strip and
        // hides the tags. An empty ipVo title leaves the nickname text as it was.
        if (item.getIpVo() != null) {
            mRecyclerView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo, item.getIpVo().getProfileUrl());

            if (!TextUtils.isEmpty(item.getIpVo().getTitle())) {
                tv_nickname.setText(item.getIpVo().getTitle());
            }
        } else {
            linearLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.getSubTagNames())) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                // The tags come from the comma-separated subTagNames, and at most the first two
                // are kept: "a,b,c" shows [a, b], and "a" shows [a]. They are copied into showTags
                // so the tag adapter gets its own list rather than a fixed-size view.
                List<String> subTagNames = Arrays.asList(item.getSubTagNames().split(","));
                List<String> showTags = new ArrayList<>();
                if (subTagNames.size() > 2) {
                    List<String> tagNamesList = subTagNames.subList(0, 2);
                    showTags.addAll(tagNamesList);
                } else {
                    showTags.addAll(subTagNames);
                }

                HomeVodTagsAdapter tagsAdapter = new HomeVodTagsAdapter(showTags);
                mRecyclerView.setAdapter(tagsAdapter);
                tagsAdapter.setList(showTags);
            }
        }

        // Jump type 30 shows the poi banner; an empty poi list leaves the banner visible but not
        // set up or started.
        if (item.getJumpType() == 30) {
            iv_playicon.setVisibility(View.GONE);
            relativeLayout_wt.setVisibility(View.GONE);
            mzBannerView.setVisibility(View.VISIBLE);
            linearLayout_pt.setVisibility(View.GONE);
            relativeLayoutgg.setVisibility(View.GONE);
            if (!CollectionUtils.isEmpty(item.getPoiVos())) {
                // A single poi is flagged as already exposed here, so the exposure check in
                // onPageSelected never reports it.
                if (item.getPoiVos().size() == 1) {
                    item.getPoiVos().get(0).setExposure(true);
                }
                mzBannerView.setIndicatorRes(R.drawable.xingquunindicator, R.drawable.xingquindicator);
                mzBannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.LEFT);
                // Page clicks pass the page index as childPo, while a whole-row click passes 0.
                mzBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int i) {
                        if (selectListener != null)
                            selectListener.onItemClick(item, holder.getAdapterPosition(), i);
                    }
                });
                // More than one poi turns on the indicator and looping, and one poi turns both
                // off; the result is also written to the shared canLoop.
                if (item.getPoiVos().size() > 1) {
                    mzBannerView.setIndicatorVisible(true);
                    mzBannerView.setCanLoop(true);
                    canLoop = true;
                } else {
                    mzBannerView.setIndicatorVisible(false);
                    mzBannerView.setCanLoop(false);
                    canLoop = false;
                }
                // Delay between automatic page turns, given to the banner in milliseconds.
                mzBannerView.setDelayedTime(4000);
                final boolean pageLoop = canLoop;
                mzBannerView.setPages(item.getPoiVos(), new com.zhouwei.mzbanner.holder.MZHolderCreator<XingquBannerHolder>() {
                    @Override
                    public XingquBannerHolder createViewHolder() {
                        // The creator uses the value captured at this row's bind, so binding
                        // another banner row does not change it.
                        return new XingquBannerHolder(pageLoop);
                    }
                });
                mzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Only the selected index is marked shown and all the others are cleared.
                        // Only the selected poi can be reported, and only while the banner is not
                        // hidden, the fragment is visible and the poi is not yet flagged; the flag
                        // then stops any repeat for that bean.
                        for (int j = 0; j < item.getPoiVos().size(); j++) {
                            XingquPoivosBean bean = item.getPoiVos().get(j);
                            if (i == j) {
                                bean.setBannerisShow(true);
                            } else {
                                bean.setBannerisShow(false);
                            }

                            Log.e("exposure", "isBannerHide---" + isBannerHide);
                            //曝光上报
                            if (!isBannerHide) {
                                if (HealthyFragment.isPageVisible && !bean.isExposure()) {
                                    if (i == j) {
                                        // The time is stamped before reporting because
                                        // reportExposureData builds the event key from
                                        // bean.getTime().
                                        bean.setTime(System.currentTimeMillis());
                                        reportExposureData(bean, item.getRequestId());
                                        bean.setExposure(true);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
                mzBannerView.start();
            }
        } else if (item.getJumpType() == 29 && item.getPoiVo() != null) {
            //广告
            iv_playicon.setVisibility(View.GONE);
            // Reached only when the poi is present; jump type 29 without a poi falls through to
            // the default poster branch.
            relativeLayout_wt.setVisibility(View.GONE);
            mzBannerView.setVisibility(View.GONE);
            linearLayout_pt.setVisibility(View.GONE);
            relativeLayoutgg.setVisibility(View.VISIBLE);

            if (item.getPoiVo().getCornerMarkVo() != null) {
                if (!TextUtils.isEmpty(item.getPoiVo().getCornerMarkVo().getCornerMarkName())) {
                    tv_ggtip.setVisibility(View.VISIBLE);
                    // The bean's corner-mark colours and opacity are overwritten with fixed values
                    // before being applied, so this badge always uses these colours whatever the
                    // data carried.
                    item.getPoiVo().getCornerMarkVo().setBackgroundLeftColor("#70AFFE");
                    item.getPoiVo().getCornerMarkVo().setBackgroundRightColor("#9CB8FF");
                    item.getPoiVo().getCornerMarkVo().setNameColor("#FFFFFF");
                    item.getPoiVo().getCornerMarkVo().setOpacity(100);

                    AppUtils.applyCornerMarkMarginC(tv_ggtip, item.getPoiVo().getCornerMarkVo(), 2.5f);
                } else {
                    tv_ggtip.setVisibility(View.GONE);
                }
            } else {
                tv_ggtip.setVisibility(View.GONE);
            }


            loadBackground(iv_ggbg, iv_gg, item.getPoiVo().getImage());

            // With a subtitle the title is held to one line; without one it may use two, the same
            // rule the poster branch uses.
            if (!TextUtils.isEmpty(item.getPoiVo().getSubTitle())) {
                tv_ggsubtitle.setVisibility(View.VISIBLE);
                tv_ggsubtitle.setText(item.getPoiVo().getSubTitle());
                tv_ggname.setMaxLines(1);
            } else {
                tv_ggsubtitle.setVisibility(View.GONE);
                tv_ggname.setMaxLines(2);
            }

            if (!TextUtils.isEmpty(item.getPoiVo().getTitle())) {
                tv_ggname.setText(item.getPoiVo().getTitle());
            }
        } else if (item.getJumpType() == 38) {
            // Jump type 38 shows the question; a missing feedback object hides every section of
            // the row.
            if (item.getInterestFeedBackVo() != null) {
                relativeLayout_wt.setVisibility(View.VISIBLE);
                iv_playicon.setVisibility(View.GONE);
                mzBannerView.setVisibility(View.GONE);
                linearLayout_pt.setVisibility(View.GONE);
                relativeLayoutgg.setVisibility(View.GONE);
                // Today's day of month (1 to 31) is stored under a fixed key in AppConfig.store on
                // every bind of a question row.
                int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                AppConfig.store.putInt("JKWTDAY", nowDay);
                tv_wt.setText(item.getInterestFeedBackVo().getQuestionName());
                rv_wt.setLayoutManager(new GridLayoutManager(getContext(), 2));
                // The new list holds the same OptionBean objects as the question, so selection
                // flags set later through this list also change the question's options.
                List<OptionBean> tagNamesList = new ArrayList<>();
                tagNamesList.addAll(item.getInterestFeedBackVo().getOptionList());
                WTAdapter wtAdapter = new WTAdapter(tagNamesList);
                // The handler captures this row's panels, option list and grid adapter, so a tap
                // updates only this row.
                wtAdapter.setOnSelectListener(new OptionClickHandler(this, item, linearLayout_mc, linearLayout_wt, imageView_mc, tagNamesList, wtAdapter));
                rv_wt.setAdapter(wtAdapter);
                wtAdapter.setList(tagNamesList);
            } else {
                relativeLayout_wt.setVisibility(View.GONE);
                iv_playicon.setVisibility(View.GONE);
                mzBannerView.setVisibility(View.GONE);
                linearLayout_pt.setVisibility(View.GONE);
                relativeLayoutgg.setVisibility(View.GONE);
            }
        } else {
            // Default poster card; it is also used for unknown jump types and for type 29 without
            // a poi.
            iv_playicon.setVisibility(View.GONE);
            mzBannerView.setVisibility(View.GONE);
            linearLayout_pt.setVisibility(View.VISIBLE);
            relativeLayoutgg.setVisibility(View.GONE);
            relativeLayout_wt.setVisibility(View.GONE);

            // A portrait poster is used when present, otherwise the landscape one; loadBackground
            // ignores an empty URL.
            if (!TextUtils.isEmpty(item.getPortraitPost())) {
                loadBackground(iv_bg, iv_pt, item.getPortraitPost());
            } else {
                loadBackground(iv_bg, iv_pt, item.getLandscapePost());
            }
            // A task name shows the task row, hides the subtitle and keeps the name to one line.
            // Without one, the subtitle decides between one and two title lines.
            if (TextUtils.isEmpty(item.getPgcTaskName())) {
                rl_task.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.getShowTitle())) {
                    tv_name.setMaxLines(1);
                    tv_ptsubtitle.setVisibility(View.VISIBLE);
                    tv_ptsubtitle.setText(item.getShowTitle());
                } else {
                    tv_name.setMaxLines(2);
                    tv_ptsubtitle.setVisibility(View.GONE);
                }
            } else {
                rl_task.setVisibility(View.VISIBLE);
                tv_ptsubtitle.setVisibility(View.GONE);
                tv_name.setMaxLines(1);
                tv_task.setText(item.getPgcTaskName());
            }
            if (TextUtils.isEmpty(item.getDuration())) {
                rl_duration.setVisibility(View.GONE);
            } else {
                rl_duration.setVisibility(View.VISIBLE);
                rl_duration.setVisibility(View.VISIBLE);
                // The duration string is parsed as a number and cast to int for formatting; "0" or
                // a negative value hides the duration row even though it was just shown.
                long duration = Long.valueOf(item.getDuration());
                if (duration > 0) {
                    tv_duration.setText(TimeFormatter.formatDuration((int) duration));
                } else {
                    rl_duration.setVisibility(View.GONE);
                }
            }

            // A missing title sets an empty string so no earlier text remains.
            tv_name.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());

            // A task tap opens the task URL in WebWActivity only when one is present.
            rl_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getPgcTaskUrl())) {
                        WebWActivity.startWithChasing(getContext(), item.getPgcTaskUrl(), "", 0, false, true);
                    }
                }
            });
        }

        // getAdapterPosition is read at click time, so the position stays correct after rows are
        // inserted above.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null)
                    selectListener.onItemClick(item, holder.getAdapterPosition(), 0);
            }
        });

        // The author strip reports through onLayoutClick instead of onItemClick.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null)
                    selectListener.onLayoutClick(item, holder.getAdapterPosition());
            }
        });
    }

    /**
     * The bitmap is loaded once at 300 by 400 and shown sharp in mImageView, with a blurred copy
     * in mBlurImageView. An empty URL returns early and leaves both views as they were. If
     * blurring throws, the background shows the unblurred bitmap instead.
     */
    private void loadBackground(ImageView mBlurImageView, ImageView mImageView, String pic) {
        if (TextUtils.isEmpty(pic)) {
            return;
        }
        Glide.with(mBlurImageView).asBitmap().load(pic).apply(new RequestOptions()
                .override(300, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb)
                .error(!BesApplication.getInstance().isFeatureDisabled() ? R.drawable.transversalb : R.drawable.newblacktransversalb))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A null resource falls back to loading the URL into both views through
                        // ImageLoader with its placeholder.
                        if (resource != null) {
                            try {
                                mImageView.setImageBitmap(resource);

                                Bitmap blurredBitmap = BitmapBlur.blurBitmap(getContext(), resource);
                                mBlurImageView.setImageBitmap(blurredBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mBlurImageView.setImageBitmap(resource);
                            }
                        } else {
                            ImageLoader.loadTransversalPlaceholder(getContext(), mBlurImageView, pic);
                            ImageLoader.loadTransversalPlaceholder(getContext(), mImageView, pic);
                        }
                    }
                });
    }


    /**
     * Returns early when the fragment is not visible. Otherwise each list gets one entry, with an
     * empty id, title, jump type or request id written as "0". Style, tab, type code and flag are
     * fixed literals, and the ad name is pageTag plus a fixed suffix.
     */
    private void reportExposureData(XingquPoivosBean bean, String requestId) {
        try {
            if(!HealthyFragment.isPageVisible)return;
            String id = bean.getId();
            String title = bean.getTitle();
            String jumpType = bean.getJumpType();

            //上报数据
            ids.add(TextUtils.isEmpty(id) ? "0" : id);

            titles.add(TextUtils.isEmpty(title) ? "0" : title);
            jumpTypes.add(TextUtils.isEmpty(jumpType) ? "0" : jumpType);
            styles.add("横向滑动");
            adNames.add(pageTag + "广告");
            tabNames.add("推荐");
            requestIds.add(!TextUtils.isEmpty(requestId) ? requestId : "0");
            typeCodes.add("2");
            flags.add("0");

            // The event key is built from the time the caller stamped on the bean.
            String trimId = AppUtils.buildPlayKey(bean.getTime());
            if (!CollectionUtils.isEmpty(titles)) {
                EventTracker.trackExposureWithRequestId(
                        CastManager.getInstance().getContext(),
                        trimId,
                        CastManager.getInstance().getCurrentTitle(),
                        HealthyFragment.class.getName(),
                        pageTag,
                        tabNames,
                        "0",
                        "0",
                        "0",
                        "0",
                        "0",
                        adNames,
                        ids,
                        titles,
                        typeCodes,
                        styles,
                        flags,
                        requestIds,
                        jumpTypes
                );

                // Clearing after the send means each report normally carries exactly one poi; if
                // the tracker call throws, the lists are not cleared and the next report also
                // carries these entries.
                tabNames.clear();
                adNames.clear();
                ids.clear();
                titles.clear();
                typeCodes.clear();
                styles.clear();
                flags.clear();
                requestIds.clear();
                jumpTypes.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Optional; while it is null, onViewAttachedToWindow skips holder tracking.
     */
    public ExposureListener exposureListener;

    public ExposureListener getExposureListener() {
        return exposureListener;
    }

    public void setExposureListener(ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * Optional; all three click paths in convert check it for null before calling it.
     */
    public ItemClickListener selectListener;

    public void setOnSelectListener(ItemClickListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * In onItemClick, childPo is the banner page index for a page click and 0 for a row click.
     */
    public interface ItemClickListener {
        void onLayoutClick(HealthyBean healthyBean, int position);

        void onItemClick(HealthyBean healthyBean, int position, int childPo);
    }

    /**
     * Stored by its setter, but the feedback flow calls the listener passed to sendFeedBack, not
     * this field.
     */
    public FeedBackListener clickListener;

    public void setOnClilckListener(FeedBackListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface FeedBackListener {
        void onFeedBack();
    }

    /**
     * Each position is its own view type; RecyclerView pools holders by view type, so a holder is
     * only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Static entry point used by OptionClickHandler; it forwards everything to the given adapter's
     * private sendFeedBack.
     */
    public static void submitFeedBack(HealthyAdapter healthyAdapter, String id, String optionId, LinearLayout linearLayout_mc, LinearLayout linearLayout_wt, ImageView imageView_mc, FeedBackListener clickListener) {
        healthyAdapter.sendFeedBack(id, optionId, linearLayout_mc, linearLayout_wt, imageView_mc, clickListener);
    }

    /**
     * Posts the question id and chosen option id as JSON. On success it first runs the listener,
     * which updates the selection, and 500 ms later shows the result panel sized to the option
     * panel. A failure changes nothing on screen.
     */
    private void sendFeedBack(String id, String optionId, LinearLayout linearLayout_mc, LinearLayout linearLayout_wt, ImageView imageView_mc, FeedBackListener clickListener) {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("feedBackId", id);
        jsonMap.put("optional", optionId);
        String mUrl = "https://api.example/cms/interestFeedBack/relateFeedBack";

        ApiRequest.postJsonFiltered(false, mUrl, jsonMap, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String s) {
                try {
                    if (clickListener != null) {
                        clickListener.onFeedBack();
                    }

                    // Size the result panel to the option panel's height once layout has settled
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int linearHeight = linearLayout_wt.getHeight();
                            ViewGroup.LayoutParams layoutParams = linearLayout_mc.getLayoutParams();
                            // The cast requires the result panel's parent to be a RelativeLayout.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                            params.height = linearHeight;
                            linearLayout_mc.setLayoutParams(params);
                            linearLayout_mc.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String err) {
            }
        });
    }

    /**
     * Holds one question row's panels, option list and grid adapter, so a tap can submit feedback
     * and later update that same grid.
     */
    private static class OptionClickHandler implements WTAdapter.OnItemClickListener {
        private final HealthyAdapter healthyAdapter;
        private final HealthyBean bean;
        private final LinearLayout feedBackLayout;
        private final LinearLayout optionLayout;
        private final ImageView icon;
        private final List options;
        private final WTAdapter wtAdapter;

        public OptionClickHandler(HealthyAdapter healthyAdapter, HealthyBean bean, LinearLayout feedBackLayout, LinearLayout optionLayout, ImageView icon, List options, WTAdapter wtAdapter) {
            this.healthyAdapter = healthyAdapter;
            this.bean = bean;
            this.feedBackLayout = feedBackLayout;
            this.optionLayout = optionLayout;
            this.icon = icon;
            this.options = options;
            this.wtAdapter = wtAdapter;
        }

        @Override
        public void onSelect(OptionBean o, int i) {
            // Sends the question's id and the picked option's id, and passes the tapped index on
            // for the selection update after success.
            healthyAdapter.submitFeedBack(
                    healthyAdapter,
                    bean.getInterestFeedBackVo().getId(),
                    o.getOptionId(),
                    feedBackLayout,
                    optionLayout,
                    icon,
                    new OptionFeedBackListener(this, i)
            );
        }
    }

    /**
     * Runs after a successful submit: every option's select flag is cleared, then the option at
     * index is selected and the grid refreshed. For example, index 1 of 4 options leaves only the
     * second selected. An out-of-range index leaves all options cleared.
     */
    private static class OptionFeedBackListener implements FeedBackListener {
        private final OptionClickHandler owner;
        private final int index;

        public OptionFeedBackListener(OptionClickHandler owner, int index) {
            this.owner = owner;
            this.index = index;
        }

        @Override
        public void onFeedBack() {
            if (!CollectionUtils.isEmpty(owner.options)) {
                for (Object option : owner.options) {
                    ((OptionBean) option).setSelect(false);
                }
                if (index < owner.options.size())
                    ((OptionBean) owner.options.get(index)).setSelect(true);
                owner.wtAdapter.setList(owner.options);
            }
        }
    }
}
