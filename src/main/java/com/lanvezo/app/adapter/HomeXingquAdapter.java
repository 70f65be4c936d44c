/*
 * Binds a feed of interest-page rows to one shared item layout, where each row shows one of
 * several card variants chosen by its jump type: a multi-page auto-scrolling banner, a single
 * promoted card, a question with a grid of answer options, a topic card, a live or upcoming
 * broadcast card with a muted preview, or a default video card. convert looks up the views of
 * every variant, hides the containers a variant does not use, and wires clicks to the host's
 * ItemActionListener. Answer taps post the choice to a server and then mark the chosen option.
 * Banner page changes record exposures, which reportExposure gathers into nine parallel lists,
 * sends through EventTracker and then clears. The host drives pausing through setPaused, which
 * stops the CastManager video view and can refresh every row when a notify was marked pending.
 */
package com.lanvezo.app.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.OptionBean;
import com.lanvezo.app.model.databean.XingquBean;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.adultfragment.InterestFragment;
import com.lanvezo.media.player.ExoVideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wp.exposure.view.ExposureLinearLayout;
import com.zhouwei.mzbanner.MZBannerView;

import app.course.XingquBannerHolder;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageAnimator;
import app.util.ImageLoader;
import app.player.gesture.ProgressPlayerListener;
import app.dlna.BitmapBlur;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeXingquAdapter extends BaseQuickAdapter<XingquBean, BaseViewHolder> {

    /**
     * Assigned the same list instance that the constructor hands to the base adapter, and replaced
     * again by each updateData call.
     */
    public List<XingquBean> dataList = new ArrayList<>();
    /**
     * Read by convert before it picks a variant; when true, the row's video view is stopped and
     * the live card parts are hidden first.
     */
    public boolean isPaused;
    /**
     * Set through setNotifyPending and read only by setPaused when pausing ends, to decide whether
     * every row is rebound.
     */
    public boolean shouldNotifyAfterPause;
    /**
     * While true, banner page selections still update the shown flags but record no exposure.
     */
    public boolean isBannerHide = false;
    /**
     * The nine lists from here to trackSourceList are filled in parallel by reportExposure: each
     * call appends exactly one value to each list at the same index, sends them together and then
     * clears them all.
     */
    public List<String> tagList = new ArrayList<>();
    public List<String> requestIdList = new ArrayList<>();
    public List<String> strategyList = new ArrayList<>();
    public List<String> recommendIdList = new ArrayList<>();
    public List<String> recommendNameList = new ArrayList<>();
    public List<String> recommendTypeList = new ArrayList<>();
    public List<String> contentIdList = new ArrayList<>();
    public List<String> cpIdList = new ArrayList<>();
    public List<String> trackSourceList = new ArrayList<>();

    /**
     * Stored by setOnClilckListener; the answer grid in convert passes its own per-row
     * FeedbackCallback to submitFeedback.
     */
    public FeedbackCallback feedbackCallback;

    /**
     * Target of every row, banner, IP and reservation click; each handler checks it for null, so
     * clicks are dropped until the host sets it.
     */
    public ItemActionListener itemActionListener;

    /**
     * Used as the map key in saveTodayMark, as the prefix of the recommend name in exposure
     * reports, and as a page argument passed to EventTracker.
     */
    public String pageKey;

    /**
     * Overwritten on every multi-page banner bind, so it holds the value of the banner row bound
     * most recently, not of any particular row.
     */
    public boolean isCanLoop = true;

    /**
     * Every row inflates R.layout.homexingquitem; variants are made by showing and hiding
     * containers inside that one layout.
     */
    public HomeXingquAdapter(List<XingquBean> datalist, String pageKey) {
        super(R.layout.homexingquitem, datalist);
        this.dataList = datalist;
        this.pageKey = pageKey;
    }

    /**
     * 记录当天日期
     */
    private void saveTodayMark() {
        // Reads a JSON map of page keys to day-of-month strings, sets this page's entry and writes
        // the map back. For example, on the 7th with pageKey "A" the entry "A" becomes "7", and
        // other pages' entries stay as they were. Any exception is printed and swallowed, leaving
        // the stored value unchanged.
        try {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            HashMap<String, String> map = new HashMap<>();
            String markDay = AppConfig.store.getString("MAPWTDAY");
            if (!TextUtils.isEmpty(markDay)) {
                // map.getClass() is HashMap, so Gson parses the stored JSON into a HashMap and all
                // existing entries are kept.
                Map<String, String> markDaymap = GsonUtils.fromJson(markDay, map.getClass());
                markDaymap.put(pageKey, day + "");
                AppConfig.store.putString("MAPWTDAY", GsonUtils.toJson(markDaymap));
            } else {
                // First write for any page: the stored map starts with this page as its only
                // entry.
                HashMap<String, String> mapFirst = new HashMap<String, String>();
                mapFirst.put(pageKey, day + "");
                AppConfig.store.putString("MAPWTDAY", GsonUtils.toJson(mapFirst));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(String option, String selectId, LinearLayout mc, LinearLayout wt, ImageView icon, FeedbackCallback callback) {
        // Sends the question id as feedBackId and the chosen option id as optional. onFail is
        // empty, so a failed request leaves the grid and the overlay unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("feedBackId", option);
        params.put("optional", selectId);
        ApiRequest.postJsonFiltered(false, "https://service.example/cms/interestFeedBack/relateFeedBack", params, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String data) {
                try {
                    // The callback runs before the delayed step, so the grid re-marks the tapped
                    // option before the overlay is sized and shown.
                    if (callback != null)
                        callback.onFeedbackSuccess();

                    // After 500 ms, mc takes wt's height as measured at that moment and becomes
                    // visible, so the overlay matches the height of the question block.
                    new android.os.Handler().postDelayed(new Runnable() {
                        public void run() {
                            int height = wt.getHeight();// 获取wt的高度
                            // mc must be a child of a RelativeLayout for this cast to succeed,
                            // because its layout params are read as RelativeLayout.LayoutParams.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mc.getLayoutParams();// 获取mc的布局属性
                            lp.height = height;  // 将mc的高度设置为wt的高度
                            mc.setLayoutParams(lp);
                            mc.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * 加载图片
     *
     * @param iv_bg   底色
     * @param iv_icon 前景色
     * @param url     imgurl
     */
    private void loadCoverImage(ImageView iv_bg, ImageView iv_icon, String url) {
        // With an empty url nothing is changed, so both views keep whatever images they already
        // had.
        if (TextUtils.isEmpty(url)) return;

        // Both views get the placeholder before the request starts, so no earlier image shows
        // during the load; isFeatureDisabled picks the dark placeholder variant.
        iv_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), BesApplication.getInstance().isFeatureDisabled() ?
                R.drawable.newblacktransversalb : R.drawable.transversalb));
        iv_bg.setImageDrawable(ContextCompat.getDrawable(getContext(), BesApplication.getInstance().isFeatureDisabled() ?
                R.drawable.newblacktransversalb : R.drawable.transversalb));

        // The bitmap is decoded at most 300 by 400 pixels, DiskCacheStrategy.ALL keeps both the
        // source and the decoded result on disk, and the placeholder and error images use the same
        // drawable choice as above.
        RequestOptions options = new RequestOptions()
                .override(300, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb
                        : R.drawable.transversalb)
                .error(BesApplication.getInstance().isFeatureDisabled() ?
                        R.drawable.newblacktransversalb : R.drawable.transversalb);
        // One bitmap load feeds both views: the sharp bitmap goes to iv_icon and a blurred copy
        // made by BitmapBlur goes to iv_bg.
        Glide.with(iv_bg)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<android.graphics.Bitmap>() {
                    @Override
                    public void onResourceReady(android.graphics.Bitmap resource, Transition<? super android.graphics.Bitmap> transition) {
                        if (resource != null) {
                            try {
                                iv_icon.setImageBitmap(resource);
                                Bitmap bitmap = BitmapBlur.blurBitmap(getContext(), resource);
                                iv_bg.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ImageLoader.loadBlurredImage(getContext(), iv_bg, url);
                                ImageLoader.loadTransversalPlaceholder(getContext(), iv_icon, url);
                            }

                        } else {
                            ImageLoader.loadBlurredImage(getContext(), iv_bg, url);
                            ImageLoader.loadTransversalPlaceholder(getContext(), iv_icon, url);
                        }
                    }
                });
    }


    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Read at each page selection, so a change takes effect on the next page change without any
     * rebind.
     */
    public void setBannerHide(boolean isBannerHide) {
        this.isBannerHide = isBannerHide;
    }

    @Override
    public void onViewAttachedToWindow(@androidx.annotation.NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void convert(BaseViewHolder holder, XingquBean xingquBean) {
        // Each bind finds the views of every variant, because the branches below must hide the
        // containers of the variants the row does not use.
        View viewTop = holder.itemView.findViewById(R.id.v_top);
        ExposureLinearLayout ll_exposure = holder.itemView.findViewById(R.id.ll_exposure);
        // Attaches this row's bean as the data the exposure layout carries.
        ll_exposure.setExposureBindData(xingquBean);
        if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1) {
            viewTop.setVisibility(View.GONE);
        } else {
            viewTop.setVisibility(View.GONE);
        }
        LinearLayout linip = holder.itemView.findViewById(R.id.linip);
        MZBannerView banner = holder.itemView.findViewById(R.id.banner);
        LinearLayout lin_pt = holder.itemView.findViewById(R.id.lin_pt);
        ImageView iv_pt = holder.itemView.findViewById(R.id.iv_pt);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        ImageView iv_photo = holder.itemView.findViewById(R.id.iv_photo);
        TextView tv_nickname = holder.itemView.findViewById(R.id.tv_nickname);

        ImageView iv_playicon = holder.itemView.findViewById(R.id.iv_playicon);
        ImageView iv_bg = holder.itemView.findViewById(R.id.iv_bg);
        // Resets the video cover to the placeholder on every bind, before any branch runs.
        iv_bg.setImageDrawable(ContextCompat.getDrawable(getContext(), BesApplication.getInstance().isFeatureDisabled() ?
                R.drawable.newblacktransversalb : R.drawable.transversalb));
        RelativeLayout rlDuration = holder.itemView.findViewById(R.id.rl_duration);
        TextView tvDuration = holder.itemView.findViewById(R.id.tv_duration);

        RelativeLayout rlTask = holder.itemView.findViewById(R.id.rl_task);
        TextView tvTask = holder.itemView.findViewById(R.id.tv_task);

        TextView tv_ptsubtitle = holder.itemView.findViewById(R.id.tv_ptsubtitle);

        RelativeLayout rl_gg = holder.itemView.findViewById(R.id.rl_gg);
        ImageView iv_ggbg = holder.itemView.findViewById(R.id.iv_ggbg);
        ImageView iv_gg = holder.itemView.findViewById(R.id.iv_gg);
        TextView tv_ggname = holder.itemView.findViewById(R.id.tv_ggname);
        TextView tv_ggsubtitle = holder.itemView.findViewById(R.id.tv_ggsubtitle);
        TextView tv_ggtip = holder.itemView.findViewById(R.id.tv_ggtip);

        RelativeLayout rlWt = holder.itemView.findViewById(R.id.rl_wt);
        LinearLayout linWt = holder.itemView.findViewById(R.id.lin_wt);
        TextView tvWt = holder.itemView.findViewById(R.id.tv_wt);
        RecyclerView rvWt = holder.itemView.findViewById(R.id.rv_wt);
        LinearLayout linMc = holder.itemView.findViewById(R.id.lin_mc);
        ImageView ivMc = holder.itemView.findViewById(R.id.iv_mc);

        RelativeLayout rlHt = holder.itemView.findViewById(R.id.rl_ht);
        ImageView ivHt = holder.itemView.findViewById(R.id.iv_ht);
        TextView tvHt = holder.itemView.findViewById(R.id.tv_ht);
        ImageView iv_ht_tip = holder.itemView.findViewById(R.id.iv_ht_tip);

        RecyclerView rvTag = holder.itemView.findViewById(R.id.rv_tag);

        //直播
        CardView cardview_live = holder.itemView.findViewById(R.id.cardview_live);
        RelativeLayout rl_live_bg = holder.itemView.findViewById(R.id.rl_live_bg);
        ImageView iv_live_bg = holder.itemView.findViewById(R.id.iv_live_bg);
        ImageView iv_live = holder.itemView.findViewById(R.id.iv_live);
        RelativeLayout rl_live_control = holder.itemView.findViewById(R.id.rl_play_control);
        //直播视频
        ExoVideoView videoview = holder.itemView.findViewById(R.id.videoview);

        RelativeLayout rl_livestatus = holder.itemView.findViewById(R.id.rl_livestatus);
        ImageView iv_anim_left = holder.itemView.findViewById(R.id.iv_anim_left);
        RelativeLayout rl_ygstatus = holder.itemView.findViewById(R.id.rl_ygstatus);
        LinearLayout lin_livetime = holder.itemView.findViewById(R.id.lin_livetime);
        TextView tv_livetime = holder.itemView.findViewById(R.id.tv_livetime);

        TextView tv_live_title = holder.itemView.findViewById(R.id.tv_live_title);
        TextView tv_live_subtitle = holder.itemView.findViewById(R.id.tv_live_subtitle);
        //直播ip
        LinearLayout lin_live_ip = holder.itemView.findViewById(R.id.lin_live_ip);
        ImageView iv_live_photo = holder.itemView.findViewById(R.id.iv_live_photo);
        TextView tv_live_nickname = holder.itemView.findViewById(R.id.tv_live_nickname);
        TextView tv_live_reservation = holder.itemView.findViewById(R.id.tv_live_reservation);
        TextView tv_live_reservation_cancle = holder.itemView.findViewById(R.id.tv_live_reservation_cancle);


        // A live row bound while paused still reaches the live branch below, which makes the card
        // visible again and, for live status "1", starts playback again.
        if (isPaused) {
            videoview.stopPlayback();
            cardview_live.setVisibility(View.GONE);
            rl_live_control.setVisibility(View.GONE);
            rl_livestatus.setVisibility(View.GONE);
            lin_livetime.setVisibility(View.GONE);
            rl_live_bg.setVisibility(View.GONE);
            rl_ygstatus.setVisibility(View.GONE);
        }
        // Set on every bind, even when the tag strip ends up hidden.
        rvTag.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        //专辑ip
        if (xingquBean.getIpVo() != null) {
            rvTag.setVisibility(View.GONE);
            linip.setVisibility(View.VISIBLE);
            ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo, xingquBean.getIpVo().getProfileUrl());
            if (!TextUtils.isEmpty(xingquBean.getIpVo().getTitle())) {
                tv_nickname.setText(xingquBean.getIpVo().getTitle());
            }
        } else {
            linip.setVisibility(View.GONE);
            if (TextUtils.isEmpty(xingquBean.getSubTagNames())) {
                rvTag.setVisibility(View.GONE);
            } else {
                rvTag.setVisibility(View.VISIBLE);
                // Splits on commas and keeps at most the first two tags. For example "a,b,c" gives
                // [a, b], "a" gives [a], and "a,,b" gives [a, ""] because split keeps empty middle
                // parts.
                List<String> stringList = new ArrayList<>(Arrays.asList(xingquBean.getSubTagNames().split(",")));
                List<String> strings = new ArrayList<>();
                if (stringList.size() > 2) {
                    strings.addAll(stringList.subList(0, 2));
                } else {
                    strings.addAll(stringList);
                }

                // A new tag adapter is built on each bind rather than reused from an earlier one.
                BaseQuickAdapter<String, BaseViewHolder> tagsAdapter = new HomeVodTagsAdapter(strings);
                rvTag.setAdapter(tagsAdapter);
                tagsAdapter.setList(strings);
            }
        }
        // Banner variant: every other variant container is hidden, and the pages come from
        // getPoiVos.
        if (xingquBean.getJumpType() == 30) {//多banner
            rlDuration.setVisibility(View.GONE);
            iv_playicon.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            lin_pt.setVisibility(View.GONE);
            rl_gg.setVisibility(View.GONE);
            rlWt.setVisibility(View.GONE);
            rlHt.setVisibility(View.GONE);
            cardview_live.setVisibility(View.GONE);
            // With null or empty poiVos the banner container stays visible but receives no pages
            // and is not started.
            if (!ObjectUtils.isEmpty(xingquBean.getPoiVos())) {
                // A single page is flagged as exposed up front, so the onPageSelected check below
                // never reports it.
                if (xingquBean.getPoiVos().size() == 1) {
                    xingquBean.getPoiVos().get(0).setExposure(true);
                }

                banner.setIndicatorRes(R.drawable.xingquunindicator, R.drawable.xingquindicator);
                banner.setIndicatorAlign(MZBannerView.IndicatorAlign.LEFT);
                banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        if (itemActionListener != null) {
                            // Passes the page index as bannerPosition, unlike the whole-row click
                            // below, which passes 0.
                            itemActionListener.onBannerClick(xingquBean, holder.getAdapterPosition(), position);
                        }
                    }
                });

                // Two or more pages show a linear indicator offset by dimen_10 and loop; a single
                // page shows no indicator and does not loop.
                if (xingquBean.getPoiVos().size() > 1) {
                    banner.setLinearIndicatorVisible(true, getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_10));
                    banner.setCanLoop(true);
                    isCanLoop = true;
                } else {
                    banner.setIndicatorVisible(false);
                    banner.setCanLoop(false);
                    isCanLoop = false;
                }
                // Pages turn automatically every 4000 ms once start is called.
                banner.setDelayedTime(4000);
                // isCanLoop is a single field for the whole adapter. Its value for this row is
                // copied here, so the factory sees this row's setting when it builds a page holder.
                final boolean pageCanLoop = isCanLoop;
                banner.setPages(xingquBean.getPoiVos(), new com.zhouwei.mzbanner.holder.MZHolderCreator<XingquBannerHolder>() {
                    @Override
                    public XingquBannerHolder createViewHolder() {
                        return new XingquBannerHolder(pageCanLoop);
                    }
                });

                banner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Only the selected page gets the shown flag; every other page has it
                        // cleared. For example, with three pages, selecting page 1 gives the flags
                        // [false, true, false].
                        for (int i = 0; i < xingquBean.getPoiVos().size(); i++) {
                            XingquPoivosBean xingquPoivosBean = xingquBean.getPoiVos().get(i);
                            if (position == i) {
                                xingquPoivosBean.setBannerisShow(true);
                            } else {
                                xingquPoivosBean.setBannerisShow(false);
                            }
                            Log.e("exposure", "isBannerHide---" + isBannerHide);
                            // An exposure is reported at most once per page: only while the banner
                            // is not hidden, InterestFragment.resumed is true and the page's
                            // exposure flag is still false, after which the flag is set.
                            if (!isBannerHide) {
                                if (InterestFragment.resumed) {
                                    if (!xingquPoivosBean.isExposure() && position == i) {
                                        // The time stamp must be set before reportExposure,
                                        // because reportExposure builds its tracking key from
                                        // getTime.
                                        xingquPoivosBean.setTime(System.currentTimeMillis());
                                        reportExposure(xingquPoivosBean, xingquBean.getRequestId());
                                        xingquPoivosBean.setExposure(true);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Starts the automatic page turning configured above.
                banner.start();
            }
        } else if (xingquBean.getJumpType() == 29 && xingquBean.getPoiVo() != null) {//广告
            rlDuration.setVisibility(View.GONE);
            iv_playicon.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            lin_pt.setVisibility(View.GONE);
            rlWt.setVisibility(View.GONE);
            rlHt.setVisibility(View.GONE);
            cardview_live.setVisibility(View.GONE);
            rl_gg.setVisibility(View.VISIBLE);
            // The corner mark needs both a mark object and a non-empty name; otherwise the tip is
            // hidden.
            if (xingquBean.getPoiVo().getCornerMarkVo() != null) {
                if (!TextUtils.isEmpty(xingquBean.getPoiVo().getCornerMarkVo().getCornerMarkName())) {
                    tv_ggtip.setVisibility(View.VISIBLE);
                    // Any colours and opacity from the server are overwritten on the bean itself
                    // before applyCornerMarkMarginC reads them, so later binds of this bean see
                    // the fixed values too.
                    xingquBean.getPoiVo().getCornerMarkVo().setBackgroundLeftColor("#70AFFE");
                    xingquBean.getPoiVo().getCornerMarkVo().setBackgroundRightColor("#9CB8FF");
                    xingquBean.getPoiVo().getCornerMarkVo().setNameColor("#FFFFFF");
                    xingquBean.getPoiVo().getCornerMarkVo().setOpacity(100);

                    AppUtils.applyCornerMarkMarginC(tv_ggtip, xingquBean.getPoiVo().getCornerMarkVo(), 2.5f);
                } else {
                    tv_ggtip.setVisibility(View.GONE);
                }

            } else {
                tv_ggtip.setVisibility(View.GONE);
            }
            // iv_ggbg gets the blurred copy and iv_gg the sharp image of the same url.
            loadCoverImage(iv_ggbg, iv_gg, xingquBean.getPoiVo().getImage());
            // With a subtitle the title is limited to one line; without one the title may use two.
            if (!TextUtils.isEmpty(xingquBean.getPoiVo().getSubTitle())) {
                tv_ggsubtitle.setVisibility(View.VISIBLE);
                tv_ggsubtitle.setText(xingquBean.getPoiVo().getSubTitle());
                tv_ggname.setMaxLines(1);
            } else {
                tv_ggsubtitle.setVisibility(View.GONE);
                tv_ggname.setMaxLines(2);
            }
            // An empty title leaves tv_ggname with whatever text it already had.
            if (!TextUtils.isEmpty(xingquBean.getPoiVo().getTitle())) {
                tv_ggname.setText(xingquBean.getPoiVo().getTitle());
            }
        } else if (xingquBean.getJumpType() == 38) {//问题反馈
            // If getInterestFeedBackVo is null, every variant container is hidden and the row
            // shows only the shared parts.
            if (xingquBean.getInterestFeedBackVo() != null) {
                rlDuration.setVisibility(View.GONE);
                rlWt.setVisibility(View.VISIBLE);
                iv_playicon.setVisibility(View.GONE);
                banner.setVisibility(View.GONE);
                lin_pt.setVisibility(View.GONE);
                rl_gg.setVisibility(View.GONE);
                rlHt.setVisibility(View.GONE);
                cardview_live.setVisibility(View.GONE);
                tvWt.setText(xingquBean.getInterestFeedBackVo().getQuestionName());
                // Options are laid out in two columns.
                rvWt.setLayoutManager(new GridLayoutManager(getContext(), 2));
                // getOptionList must not be null, since addAll throws on a null collection; the
                // new list holds the same OptionBean objects, so the selection flags set later
                // change those beans.
                List<OptionBean> options = new ArrayList<>();
                options.addAll(xingquBean.getInterestFeedBackVo().getOptionList());
                WTAdapter wtAdapter = new WTAdapter(options);
                wtAdapter.setOnSelectListener(new WTAdapter.OnItemClickListener() {
                    @Override
                    public void onSelect(OptionBean optionBean, final int position1) {
                        // linMc is the overlay shown after a successful answer and linWt is the
                        // block whose height it copies; no server reply means no visual change.
                        submitFeedback(xingquBean.getInterestFeedBackVo().getId(), optionBean.getOptionId(),
                                linMc, linWt, ivMc, new FeedbackCallback() {
                                    @Override
                                    public void onFeedbackSuccess() {
                                        // Clears every option's flag and then sets the tapped one,
                                        // guarded by the size check. For example, with four
                                        // options and position1 of 2, the flags become [false,
                                        // false, true, false] before the grid refreshes.
                                        if (!ObjectUtils.isEmpty(options)) {
                                            for (OptionBean item : options
                                            ) {
                                                item.setSelect(false);
                                            }
                                            if (position1 < options.size()) {
                                                options.get(position1).setSelect(true);
                                            }
                                            wtAdapter.refreshData(options);
                                        }

                                    }
                                });
                    }
                });
                rvWt.setAdapter(wtAdapter);
                wtAdapter.setList(options);
            } else {
                rlDuration.setVisibility(View.GONE);
                rlWt.setVisibility(View.GONE);
                iv_playicon.setVisibility(View.GONE);
                banner.setVisibility(View.GONE);
                lin_pt.setVisibility(View.GONE);
                rl_gg.setVisibility(View.GONE);
                rlHt.setVisibility(View.GONE);
                cardview_live.setVisibility(View.GONE);
            }

        } else if (xingquBean.getJumpType() == 42 || xingquBean.getJumpType() == 43) {
            // Topic variant: shows rlHt and hides every other variant container.
            rlHt.setVisibility(View.VISIBLE);
            rlWt.setVisibility(View.GONE);
            iv_playicon.setVisibility(View.GONE);
            rlDuration.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            lin_pt.setVisibility(View.GONE);
            rl_gg.setVisibility(View.GONE);
            cardview_live.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(xingquBean.getTitle())) {
                // Shows the text after the first '#' when there is one. For example "#Travel#"
                // splits into ["", "Travel"] and shows "Travel"; "abc#" splits into ["abc"], so
                // the fallback shows "abc"; "#" splits into nothing and shows an empty string.
                if (xingquBean.getTitle().contains("#")) {
                    String[] parts = xingquBean.getTitle().split("#");
                    tvHt.setText(parts.length > 1 ? parts[1] : xingquBean.getTitle().replace("#", ""));
                } else {
                    tvHt.setText(xingquBean.getTitle());
                }
            }

        } else {
            // Jump types 19, 25 and 28 use the live card; every other type not caught above uses
            // the default video card.
            if (xingquBean.getJumpType() == 19 || xingquBean.getJumpType() == 25 || xingquBean.getJumpType() == 28) {//直播
                rlDuration.setVisibility(View.GONE);
                banner.setVisibility(View.GONE);
                lin_pt.setVisibility(View.GONE);
                rl_gg.setVisibility(View.GONE);
                rlWt.setVisibility(View.GONE);
                rlHt.setVisibility(View.GONE);
                cardview_live.setVisibility(View.VISIBLE);

                //视频
                videoview.stopPlayback();
                // Only the exact string "1" counts as live now; any other value, including null,
                // shows the upcoming layout.
                if ("1".equals(xingquBean.getLiveStatus())) {//直播中
                    rl_livestatus.setVisibility(View.VISIBLE);
                    rl_live_bg.setVisibility(View.VISIBLE);
                    lin_livetime.setVisibility(View.GONE);
                    rl_ygstatus.setVisibility(View.GONE);
                    ImageAnimator.startAnimation(iv_anim_left);

                    // The preview is muted once it is prepared and again on every progress
                    // callback. An error hides the controls and brings the cover back. An info
                    // event with what == 3 hides the cover and registers this view with
                    // CastManager as its second video view.
                    videoview.setVideoListener(new ProgressPlayerListener() {
                        @Override
                        public void onStarted() {

                        }

                        @Override
                        public void onPrepared() {
                            videoview.setMute(true);
                            rl_live_control.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(String msg) {
                            rl_live_control.setVisibility(View.GONE);
                            rl_live_bg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onInfo(int what, int extra) {
                            if (what == 3) {
                                rl_live_bg.setVisibility(View.GONE);
                                CastManager.getInstance().setSecondVideoView(videoview);
                            }
                        }

                        @Override
                        public void onProgress(int percent, long position, long duration) {
                            videoview.setMute(true);
                        }

                        @Override
                        public void onErrorRefresh() {

                        }
                    });

                    // With an empty url the live layout is still shown, but nothing is played.
                    if (!TextUtils.isEmpty(xingquBean.getUrl())) {
                        videoview.setUrl(xingquBean.getUrl());
                        videoview.start();
                    }
                } else {//预告
                    rl_live_control.setVisibility(View.GONE);
                    rl_livestatus.setVisibility(View.GONE);
                    lin_livetime.setVisibility(View.VISIBLE);
                    rl_live_bg.setVisibility(View.VISIBLE);
                    rl_ygstatus.setVisibility(View.VISIBLE);
                    // Joins the date and start time with a space; a null part is rendered as the
                    // text "null" by string concatenation.
                    tv_livetime.setText(xingquBean.getDateDetail() + " " + xingquBean.getStartTime());
                }
                tv_live_title.setText(xingquBean.getTitle());
                tv_live_subtitle.setText(xingquBean.getDescription());
                // The portrait poster is preferred and the landscape one is the fallback; if both
                // are empty, loadCoverImage returns without touching either view.
                if (!TextUtils.isEmpty(xingquBean.getPortraitPost())) {
                    loadCoverImage(iv_live_bg, iv_live, xingquBean.getPortraitPost());
                } else {
                    loadCoverImage(iv_live_bg, iv_live, xingquBean.getLandscapePost());
                }
                //ip
                if (xingquBean.getIpVo() != null) {
                    lin_live_ip.setVisibility(View.VISIBLE);
                    ImageLoader.loadTransversalPlaceholder(getContext(), iv_live_photo, xingquBean.getIpVo().getProfileUrl());
                    if (!TextUtils.isEmpty(xingquBean.getIpVo().getTitle())) {
                        tv_live_nickname.setText(xingquBean.getIpVo().getTitle());
                    }
                } else {
                    lin_live_ip.setVisibility(View.GONE);
                }
                // "0" and "1" show the reservation button with different labels, and "2" shows
                // only the cancel button. Any other non-empty value leaves both views as they
                // were, and an empty status hides both.
                if (!TextUtils.isEmpty(xingquBean.getHomeStudioStatus())) {
                    if ("0".equals(xingquBean.getHomeStudioStatus())) {//未预约
                        tv_live_reservation.setVisibility(View.VISIBLE);
                        tv_live_reservation_cancle.setVisibility(View.GONE);
                        tv_live_reservation.setText("关注并预约");
                        tv_live_reservation.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_live_reservation.setBackgroundResource(R.drawable.shap_matchbtnselect);
                    } else if ("1".equals(xingquBean.getHomeStudioStatus())) {//已关注
                        tv_live_reservation.setVisibility(View.VISIBLE);
                        tv_live_reservation_cancle.setVisibility(View.GONE);
                        tv_live_reservation.setText("立即预约");
                        tv_live_reservation.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_live_reservation.setBackgroundResource(R.drawable.shap_matchbtnselect);
                    } else if ("2".equals(xingquBean.getHomeStudioStatus())) {//已预约
                        tv_live_reservation.setVisibility(View.GONE);
                        tv_live_reservation_cancle.setVisibility(View.VISIBLE);
                        tv_live_reservation_cancle.setText("取消预约");
                    }
                } else {
                    tv_live_reservation.setVisibility(View.GONE);
                    tv_live_reservation_cancle.setVisibility(View.GONE);
                }
                //预约
                tv_live_reservation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemActionListener != null) {
                            if (xingquBean.getIpVo() != null) {
                                itemActionListener.onActionClick(xingquBean, holder.getAdapterPosition(),
                                        xingquBean.getIpVo().getId());
                            } else {
                                itemActionListener.onActionClick(xingquBean, holder.getAdapterPosition(), "");
                            }
                        }
                    }
                });
                //取消预约
                tv_live_reservation_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemActionListener != null) {
                            if (xingquBean.getIpVo() != null) {
                                itemActionListener.onActionClick(xingquBean, holder.getAdapterPosition(),
                                        xingquBean.getIpVo().getId());
                            } else {
                                itemActionListener.onActionClick(xingquBean, holder.getAdapterPosition(), "");
                            }
                        }
                    }
                });
            } else {//视频
                // Default video card: shows the duration, the cover and the title block, and hides
                // every other variant container.
                rlDuration.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                lin_pt.setVisibility(View.VISIBLE);
                rl_gg.setVisibility(View.GONE);
                rlWt.setVisibility(View.GONE);
                rlHt.setVisibility(View.GONE);
                cardview_live.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(xingquBean.getPortraitPost())) {
                    loadCoverImage(iv_bg, iv_pt, xingquBean.getPortraitPost());
                } else {
                    loadCoverImage(iv_bg, iv_pt, xingquBean.getLandscapePost());
                }
                // A task name takes precedence over getShowTitle. The title is allowed two lines
                // only when both are empty; otherwise it gets one line and either the subtitle or
                // the task row is shown.
                if (TextUtils.isEmpty(xingquBean.getPgcTaskName())) {
                    if (TextUtils.isEmpty(xingquBean.getShowTitle())) {//无任务
                        rlTask.setVisibility(View.GONE);
                        tv_name.setMaxLines(2);
                        tv_ptsubtitle.setVisibility(View.GONE);
                    } else {
                        rlTask.setVisibility(View.GONE);
                        tv_name.setMaxLines(1);
                        tv_ptsubtitle.setVisibility(View.VISIBLE);
                        tv_ptsubtitle.setText(xingquBean.getShowTitle());
                    }
                } else {//有任务
                    rlTask.setVisibility(View.VISIBLE);
                    tv_ptsubtitle.setVisibility(View.GONE);
                    tv_name.setMaxLines(1);
                    tvTask.setText(xingquBean.getPgcTaskName());
                }
                tv_name.setText(TextUtils.isEmpty(xingquBean.getTitle()) ? "" : xingquBean.getTitle());

                // Set even when rlTask is hidden; a tap opens the web page only when getPgcTaskUrl
                // is not empty.
                rlTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(xingquBean.getPgcTaskUrl())) {
                            WebWActivity.startWithChasing(getContext(), xingquBean.getPgcTaskUrl(), "", 0, false, true);
                        }
                    }
                });
            }
        }
        // A tap anywhere on the row is reported as a banner click with bannerPosition 0, whatever
        // the variant.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onBannerClick(xingquBean, holder.getAdapterPosition(), 0);
                }
            }
        });
        // Both IP blocks, the album one and the live one, report onItemClick with the row's
        // current adapter position.
        linip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onItemClick(xingquBean, holder.getAdapterPosition());
                }
            }
        });
        lin_live_ip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onItemClick(xingquBean, holder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * type 0 replaces the whole list through setList. Any other value is used as the start index of
     * an insert of list.size() items. For example, type 20 with a list of 30 notifies 30 items
     * inserted from position 20.
     */
    public void updateData(List<XingquBean> list, int type) {
        // For a non-zero type the base adapter's list is not replaced here, so the inserted items
        // must already be in the list the base adapter holds.
        this.dataList = list;
        if (type == 0) {
            setList(list);
        } else {
            notifyItemRangeInserted(type, list.size());
        }
    }

    /**
     * Marks that every row should be rebound once pausing ends; setPaused does not clear this
     * flag.
     */
    public void setNotifyPending(boolean notifyPending) {
        shouldNotifyAfterPause = notifyPending;
    }

    /**
     * Stores the flag, then acts only when CastManager has a video view: it stops that view and,
     * when unpausing with a pending notify, rebinds every row. Without a video view nothing is
     * stopped or refreshed, even if a notify is pending.
     */
    public void setPaused(boolean paused) {
        isPaused = paused;

        if (CastManager.getInstance().getVideoView() != null) {
            CastManager.getInstance().getVideoView().stopPlayback();
            if (!isPaused && shouldNotifyAfterPause) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing unless InterestFragment.resumed is true. Empty values become "0": the page id
     * goes into requestIdList, its title into recommendIdList, its jump type into cpIdList and
     * reqid into trackSourceList, with fixed values in the other lists. The lists are sent and
     * then cleared, so each report normally carries one entry per list, and any exception is
     * printed and swallowed.
     */
    private void reportExposure(XingquPoivosBean xingquPoivosBean, String reqid) {
        try {
            //页面resume时才上报
            if (InterestFragment.resumed) {
                requestIdList.add(TextUtils.isEmpty(xingquPoivosBean.getId()) ? "0" : xingquPoivosBean.getId());
                recommendIdList.add(TextUtils.isEmpty(xingquPoivosBean.getTitle()) ? "0" : xingquPoivosBean.getTitle());
                cpIdList.add(TextUtils.isEmpty(xingquPoivosBean.getJumpType()) ? "0" : xingquPoivosBean.getJumpType());

                strategyList.add("横向滑动");
                recommendNameList.add((pageKey + "广告"));
                tagList.add("推荐");
                trackSourceList.add(TextUtils.isEmpty(reqid) ? "0" : reqid);
                recommendTypeList.add("2");
                contentIdList.add("0");

                // The play key comes from the time stamp that onPageSelected set just before this
                // call.
                String key = AppUtils.buildPlayKey(xingquPoivosBean.getTime());

                if (!ObjectUtils.isEmpty(recommendIdList)) {
                    EventTracker.trackExposureWithRequestId(CastManager.getInstance().getContext(), key, CastManager.getInstance().getCurrentTitle(),
                            "com.lanvezo.app.ui.fragment.adultfragment.InterestFragment", pageKey, tagList, "0", "0", "0", "0"
                            , "0"
                            , recommendNameList
                            , requestIdList
                            , recommendIdList
                            , recommendTypeList
                            , strategyList
                            , contentIdList
                            , trackSourceList
                            , cpIdList
                    );
                    tagList.clear();
                    recommendNameList.clear();
                    requestIdList.clear();
                    recommendIdList.clear();
                    recommendTypeList.clear();
                    strategyList.clear();
                    contentIdList.clear();
                    trackSourceList.clear();
                    cpIdList.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the callback in feedbackCallback.
     */
    public void setOnClilckListener(FeedbackCallback feedbackCallback) {
        this.feedbackCallback = feedbackCallback;
    }

    /**
     * Stores the listener that receives every click forwarded by convert.
     */
    public void setOnSelectListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Every position is its own view type, so a holder created for one position is only ever bound
     * to that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface FeedbackCallback {
        void onFeedbackSuccess();
    }

    public interface ItemActionListener {
        void onItemClick(XingquBean xingquBean, int position);

        /**
         * bannerPosition is the page index for banner page taps and 0 for whole-row taps.
         */
        void onBannerClick(XingquBean xingquPoivosBean, int position, int bannerPosition);

        /**
         * ipid is the row's IP id, or an empty string when the row has no IP.
         */
        void onActionClick(XingquBean xingquPoivosBean, int position, String ipid);
    }

}
