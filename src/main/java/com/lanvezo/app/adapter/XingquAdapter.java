/*
 * Binds feed rows into one layout that holds the views of every card variant, and shows only the
 * variant that the row's jump type picks: a looping banner, an ad card over a blurred background,
 * a question card with an option grid, a topic card, a live card that plays video muted, or the
 * default poster card. A tap on a question option goes through OptionSelectHandler to
 * submitFeedBack and postFeedBack. On success, OptionSelectCallback updates the selection and an
 * overlay is sized and shown. Banner page views are queued in parallel lists and sent through
 * EventTracker. The liveHidden flag decides whether live video may play.
 */
package com.lanvezo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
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

import app.dlna.BitmapBlur;
import app.dlna.TimeFormatter;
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
import app.util.CollectionUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every row inflates R.layout.xingquitem. Which view groups are visible is decided wholly inside
 * convert.
 */
public class XingquAdapter extends BaseQuickAdapter<XingquBean, BaseViewHolder> {

    /**
     * When true, convert stops the row's video and hides the live views before branching, and the
     * live branch neither shows the card nor starts playback.
     */
    public boolean liveHidden;
    /**
     * Read only in setLiveHidden, where it decides whether un-hiding live rows re-binds the whole
     * list.
     */
    public boolean needsRefresh;

    public OnFeedBackListener clickListener;

    /**
     * Starts as the same list passed to the base adapter. refreshData replaces it with whatever
     * list it receives.
     */
    public List<XingquBean> beans = new ArrayList<>();

    public String channel;

    /**
     * Overwritten with the loop mode of each banner row as it is bound, so it holds the mode of
     * the banner bound most recently, not that of any particular row.
     */
    public boolean canLoop = true;

    /**
     * While true, page changes in a banner record no exposure. The banner still scrolls and loops.
     */
    public boolean bannerHidden = false;

    /**
     * These nine lists run in parallel: each reportExposure call appends one entry to every list,
     * so index i across them describes one banner page. They are cleared right after a send that
     * does not throw.
     */
    public List<String> recommendTags = new ArrayList<>();
    public List<String> adTags = new ArrayList<>();
    public List<String> ids = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<String> types = new ArrayList<>();
    public List<String> actions = new ArrayList<>();
    public List<String> extraFlags = new ArrayList<>();
    public List<String> sources = new ArrayList<>();
    public List<String> jumpTypes = new ArrayList<>();

    /**
     * Passes beanList to the base adapter and keeps the same reference in beans, so both start out
     * reading one list.
     */
    public XingquAdapter(List<XingquBean> beanList, String channel) {
        super(R.layout.xingquitem, beanList);

        beans = beanList;

        this.channel = channel;
    }

    //live流是否隐藏
    public boolean isLiveHidden() {
        return liveHidden;
    }

    /**
     * Only read by the banner page listener through isBannerHidden. Changing it does not re-bind
     * rows.
     */
    public void setBannerHidden(boolean hide) {
        bannerHidden = hide;
    }

    /**
     * Index 0 hands the list to setList. Any other index notifies an insertion at that index of as
     * many rows as the passed list holds. beans is replaced in both cases.
     */
    public void refreshData(List<XingquBean> data, int index)
    {
        beans = data;
        if (index == 0) {
            setList(data);
        } else {
            notifyItemRangeInserted(index, data.size());
        }
    }

    /**
     * Only affects the next setLiveHidden call, as described there.
     */
    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    //隐藏live流后，释放视频资源
    public void setLiveHidden(boolean liveHidden) {
        this.liveHidden = liveHidden;

        // The live branch's player listener registers a video view with CastManager once a stream
        // starts rendering. With no view registered, only the flag is stored and nothing is
        // stopped or re-bound.
        if (CastManager.getInstance().getVideoView() != null) {

            CastManager.getInstance().getVideoView().stopPlayback();

            // Rebinds only when un-hiding with needsRefresh set. For example, setLiveHidden(false)
            // after setNeedsRefresh(true) calls notifyDataSetChanged, so convert runs again and
            // live rows start their streams anew. setLiveHidden(true) just stops the registered
            // view.
            if (!this.liveHidden && needsRefresh) {
                notifyDataSetChanged();
            }

        }
    }

    public void setOnClilckListener(OnFeedBackListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Gets banner page taps, whole-row taps, IP-area taps and both reservation buttons. Every call
     * site checks it for null, so an adapter without a listener just ignores taps.
     */
    public OnItemActionListener actionListener;
    public void setOnSelectListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * Returning the position makes every position its own view type, so RecyclerView hands a bound
     * holder back only to that same position and never to a row of another variant.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public void onViewAttachedToWindow(@androidx.annotation.NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Because one layout carries all variants, each branch below must set visibility for the
     * groups it does not use. A group left unset keeps whatever the previous bind of this holder
     * gave it.
     */
    @Override
    public void convert(BaseViewHolder helper, XingquBean item) {
        View v_top=(View)helper.itemView.findViewById(R.id.v_top);

        ExposureLinearLayout llExposure = helper.itemView.findViewById(R.id.ll_exposure);
        // Hands the whole row bean to the exposure layout on every bind, so what that layout later
        // reports matches the current item.
        llExposure.setExposureBindData(item);

        if (helper.getAdapterPosition()==0 || helper.getAdapterPosition()==1){
            v_top.setVisibility(View.GONE);
        }else {
            v_top.setVisibility(View.GONE);
        }

        LinearLayout linip = (LinearLayout) helper.itemView.findViewById(R.id.linip);
        MZBannerView banner = (MZBannerView) helper.itemView.findViewById(R.id.banner);
        LinearLayout lin_pt = (LinearLayout) helper.itemView.findViewById(R.id.lin_pt);
        ImageView iv_pt = (ImageView) helper.itemView.findViewById(R.id.iv_pt);
        TextView tv_name = (TextView) helper.itemView.findViewById(R.id.tv_name);
        ImageView iv_photo = (ImageView) helper.itemView.findViewById(R.id.iv_photo);
        TextView tv_nickname = (TextView) helper.itemView.findViewById(R.id.tv_nickname);
        ImageView iv_playicon = (ImageView) helper.itemView.findViewById(R.id.iv_playicon);
        ImageView iv_bg = (ImageView) helper.itemView.findViewById(R.id.iv_bg);
        // Resets the poster background to the placeholder variant chosen by isFeatureDisabled
        // before any branch runs. Only the default branch loads a real image into this view.
        iv_bg.setImageDrawable(ContextCompat.getDrawable(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb :R.drawable.transversalb));
        RelativeLayout rl_duration = (RelativeLayout) helper.itemView.findViewById(R.id.rl_duration);
        TextView tv_duration = (TextView) helper.itemView.findViewById(R.id.tv_duration);
        RelativeLayout rl_task = (RelativeLayout) helper.itemView.findViewById(R.id.rl_task);
        TextView tv_task = (TextView) helper.itemView.findViewById(R.id.tv_task);
        TextView tv_ptsubtitle = (TextView) helper.itemView.findViewById(R.id.tv_ptsubtitle);
        RelativeLayout rl_gg = (RelativeLayout) helper.itemView.findViewById(R.id.rl_gg);
        ImageView iv_ggbg = (ImageView) helper.itemView.findViewById(R.id.iv_ggbg);
        ImageView iv_gg = (ImageView) helper.itemView.findViewById(R.id.iv_gg);
        TextView tv_ggname = (TextView) helper.itemView.findViewById(R.id.tv_ggname);
        TextView tv_ggsubtitle = (TextView) helper.itemView.findViewById(R.id.tv_ggsubtitle);
        TextView tv_ggtip = (TextView) helper.itemView.findViewById(R.id.tv_ggtip);
        RelativeLayout rl_wt = (RelativeLayout) helper.itemView.findViewById(R.id.rl_wt);
        LinearLayout lin_wt = (LinearLayout) helper.itemView.findViewById(R.id.lin_wt);
        TextView tv_wt = (TextView) helper.itemView.findViewById(R.id.tv_wt);
        RecyclerView rv_wt = (RecyclerView) helper.itemView.findViewById(R.id.rv_wt);
        LinearLayout lin_mc = (LinearLayout) helper.itemView.findViewById(R.id.lin_mc);
        ImageView iv_mc = (ImageView) helper.itemView.findViewById(R.id.iv_mc);
        RelativeLayout rl_ht = (RelativeLayout) helper.itemView.findViewById(R.id.rl_ht);
        ImageView iv_ht = (ImageView) helper.itemView.findViewById(R.id.iv_ht);
        TextView tv_ht = (TextView) helper.itemView.findViewById(R.id.tv_ht);
        ImageView iv_ht_tip = (ImageView) helper.itemView.findViewById(R.id.iv_ht_tip);
        RecyclerView rv_tag = (RecyclerView) helper.itemView.findViewById(R.id.rv_tag);

        CardView cardView = (CardView) helper.itemView.findViewById(R.id.cardview_live);

        RelativeLayout live_bg = (RelativeLayout) helper.itemView.findViewById(R.id.rl_live_bg);
        ImageView live_bgimage = (ImageView) helper.itemView.findViewById(R.id.iv_live_bg);
        ImageView iv_live = (ImageView) helper.itemView.findViewById(R.id.iv_live);
        RelativeLayout rl_play_control = (RelativeLayout) helper.itemView.findViewById(R.id.rl_play_control);
        ExoVideoView videoView = (ExoVideoView) helper.itemView.findViewById(R.id.videoview);
        RelativeLayout rl_livestatus = (RelativeLayout) helper.itemView.findViewById(R.id.rl_livestatus);
        ImageView iv_anim_left = (ImageView) helper.itemView.findViewById(R.id.iv_anim_left);
        RelativeLayout rl_ygstatus = (RelativeLayout) helper.itemView.findViewById(R.id.rl_ygstatus);
        LinearLayout lin_livetime = (LinearLayout) helper.itemView.findViewById(R.id.lin_livetime);
        TextView tv_livetime = (TextView) helper.itemView.findViewById(R.id.tv_livetime);
        TextView tv_live_title = (TextView) helper.itemView.findViewById(R.id.tv_live_title);
        TextView tv_live_subtitle = (TextView) helper.itemView.findViewById(R.id.tv_live_subtitle);
        LinearLayout lin_live_ip = (LinearLayout) helper.itemView.findViewById(R.id.lin_live_ip);
        ImageView iv_live_photo = (ImageView) helper.itemView.findViewById(R.id.iv_live_photo);
        TextView tv_live_nickname = (TextView) helper.itemView.findViewById(R.id.tv_live_nickname);
        TextView tv_reservation = (TextView) helper.itemView.findViewById(R.id.tv_live_reservation);
        TextView tv_cancle_reservation = (TextView) helper.itemView.findViewById(R.id.tv_live_reservation_cancle);

        // Shuts the live card before branching. The live branch still fills its text and images,
        // but keeps the card gone and skips playback while liveHidden holds.
        if (liveHidden) {
            videoView.stopPlayback();
            cardView.setVisibility(View.GONE);
            rl_play_control.setVisibility(View.GONE);
            rl_livestatus.setVisibility(View.GONE);
            lin_livetime.setVisibility(View.GONE);
            live_bg.setVisibility(View.GONE);
            rl_ygstatus.setVisibility(View.GONE);

        }

        // A new horizontal layout manager and a new tag adapter are attached on each bind of a row
        // that shows tags.
        rv_tag.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // IP info and tags exclude each other: a row with an IP shows the avatar and name, and
        // only a row without one shows its tags.
        if (item.getIpVo() != null) {
            rv_tag.setVisibility(View.GONE);
            linip.setVisibility(View.VISIBLE);

            ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo, item.getIpVo().getProfileUrl());

            // With an empty IP title the nickname view keeps the text from an earlier bind.
            if (!TextUtils.isEmpty(item.getIpVo().getTitle())) {
                tv_nickname.setText(item.getIpVo().getTitle());
            }

        } else {
            linip.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.getSubTagNames())) {
                rv_tag.setVisibility(View.VISIBLE);

                // Splits on commas and keeps at most two tags. For example, "a,b,c" gives [a, b]
                // and "a" gives [a]. String.split drops trailing empty pieces, so "a,b," also
                // gives [a, b].
                List<String> arrStr = new ArrayList<>(Arrays.asList(item.getSubTagNames().split(",")));
                List<String> tags = new ArrayList<>();
                if (arrStr.size() > 2) {
                    tags.addAll(arrStr.subList(0, 2));
                } else {
                    tags.addAll(arrStr);
                }
                BaseQuickAdapter<String, BaseViewHolder> adapter = new HomeVodTagsAdapter(tags);
                rv_tag.setAdapter(adapter);
                adapter.setList(tags);

            } else {
                rv_tag.setVisibility(View.GONE);
            }
        }
        // This branch shows the carousel and hides every other group. With an empty page list the
        // banner stays visible but is not configured or started here.
        if (item.getJumpType() == 30)//banner流
        {
            rl_duration.setVisibility(View.GONE);
            iv_playicon.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            lin_pt.setVisibility(View.GONE);
            rl_gg.setVisibility(View.GONE);
            rl_wt.setVisibility(View.GONE);
            rl_ht.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);

            if (!CollectionUtils.isEmpty(item.getPoiVos())) {
                // A one-page banner has its page flagged as exposed up front, so the page listener
                // below never records it.
                if (item.getPoiVos().size() ==1){
                    item.getPoiVos().get(0).setExposure(true);
                }
                banner.setIndicatorRes(R.drawable.xingquunindicator, R.drawable.xingquindicator);
                banner.setIndicatorAlign(MZBannerView.IndicatorAlign.LEFT);
                // Reports the row's adapter position and the tapped page index, so the listener
                // can tell pages apart within one banner row.
                banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        if (actionListener != null)
                            actionListener.onBannerClick(item, helper.getAdapterPosition(), position);
                    }
                });
                // Two or more pages get a linear indicator and looping. A single page gets no
                // indicator and no looping. The shared canLoop field follows whichever case ran
                // last.
                if (item.getPoiVos().size() > 1) {
                    banner.setLinearIndicatorVisible(true, getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_10));
                    banner.setCanLoop(true);
                    canLoop = true;
                } else {
                    banner.setIndicatorVisible(false);
                    banner.setCanLoop(false);
                    canLoop = false;
                }
                // Autoplay waits 4000 ms between pages.
                banner.setDelayedTime(4000);
                // The factory uses the mode captured here, so a later bind of another banner row
                // does not change what it sees.
                final boolean bannerCanLoop = canLoop;
                banner.setPages(item.getPoiVos(), new com.zhouwei.mzbanner.holder.MZHolderCreator<XingquBannerHolder>() {
                    @Override //创建ViewHolder
                    public XingquBannerHolder createViewHolder() {
                        return new XingquBannerHolder(bannerCanLoop);
                    }
                });
                
                banner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                      
                    }

                    @Override
                    public void onPageSelected(int position) {



                        // Marks only the selected page as shown and clears the flag on the rest.
                        // For example, with three pages, selecting page 1 for the first time
                        // stamps, reports and flags it, and selecting page 1 again later reports
                        // nothing because its exposure flag is already set.
                        for (int i = 0; i < item.getPoiVos().size(); i++) {

                            XingquPoivosBean bannerBean = item.getPoiVos().get(i);

                            if (position == i) {
                                bannerBean.setBannerisShow(true);
                            } else {
                                bannerBean.setBannerisShow(false);
                            }

                            Log.e("exposure", "isBannerHide---"+isBannerHidden(XingquAdapter.this));

                            // Exposure needs banners not hidden, the interest fragment resumed and
                            // a page not yet reported. A page selected while the fragment is
                            // paused stays unflagged and can still be reported on a later
                            // selection.
                            if (!isBannerHidden(XingquAdapter.this) &&
                                    InterestFragment.resumed &&
                                    !bannerBean.isExposure() &&
                                    position == i) {
                                // The timestamp must be set before reporting, because
                                // reportExposure builds its play key from getTime.
                                bannerBean.setTime(System.currentTimeMillis());
                                reportExposure(bannerBean, item.getRequestId());
                                bannerBean.setExposure(true);
                            }
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {


                    }
                });
                // Starts autoplay only when there is at least one page, since it sits inside the
                // non-empty check.
                banner.start();

            }

        }
        else if (item.getJumpType() == 29 && item.getPoiVo() != null)//广告流
        {
            // A jump type 29 row with a null poiVo skips this branch and matches none of the
            // following checks, so it ends up in the default poster branch.
            rl_duration.setVisibility(View.GONE);
            iv_playicon.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            lin_pt.setVisibility(View.GONE);
            rl_wt.setVisibility(View.GONE);
            rl_ht.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            rl_gg.setVisibility(View.VISIBLE);

            // The corner mark's colours and opacity are written into the bean itself before being
            // applied. Whatever the model held for them is replaced, and later readers of that
            // bean see the fixed values.
            if (item.getPoiVo().getCornerMarkVo() != null) {
                if (!TextUtils.isEmpty(item.getPoiVo().getCornerMarkVo().getCornerMarkName())) {
                    tv_ggtip.setVisibility(View.VISIBLE);
                    item.getPoiVo().getCornerMarkVo().setBackgroundLeftColor("#70AFFE");
                    item.getPoiVo().getCornerMarkVo().setBackgroundRightColor("#9CB8FF");
                    item.getPoiVo().getCornerMarkVo().setNameColor("#FFFFFF");
                    item.getPoiVo().getCornerMarkVo().setOpacity(100);
                    AppUtils.applyCornerMarkMarginC(tv_ggtip,item.getPoiVo().getCornerMarkVo(),2.5f);
                } else {
                    tv_ggtip.setVisibility(View.GONE);
                }
            } else {
                tv_ggtip.setVisibility(View.GONE);
            }
            loadBlurImage(iv_ggbg, iv_gg, item.getPoiVo().getImage());
            // With a subtitle the ad name gets one line, and without one it gets two. An empty
            // title leaves the name view holding the text of an earlier bind.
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

        } else if (item.getJumpType() == 38)//问题+ip流
        {
            if (item.getInterestFeedBackVo() != null) {
                rl_duration.setVisibility(View.GONE);
                rl_wt.setVisibility(View.VISIBLE);
                iv_playicon.setVisibility(View.GONE);
                banner.setVisibility(View.GONE);
                lin_pt.setVisibility(View.GONE);
                rl_gg.setVisibility(View.GONE);
                rl_ht.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                tv_wt.setText(item.getInterestFeedBackVo().getQuestionName());

                // The options are copied into a new list that the grid adapter and the handler
                // both hold. Selection changes made by OptionSelectCallback mutate the OptionBeans
                // in this list, and getOptionList must not be null here, since addAll would throw.
                rv_wt.setLayoutManager(new GridLayoutManager(getContext(), 2));
                List<OptionBean> mData = new ArrayList<>();
                mData.addAll(item.getInterestFeedBackVo().getOptionList());
                final WTAdapter adapter = new WTAdapter(mData);
                // The handler gets lin_mc, lin_wt and iv_mc. After a successful post, postFeedBack
                // sizes lin_mc to lin_wt's height and makes it visible.
                adapter.setOnSelectListener(new OptionSelectHandler(this, item, lin_mc, lin_wt, iv_mc, mData, adapter));
                rv_wt.setAdapter(adapter);
                adapter.setList(mData);
            } else {
                // A jump type 38 row without feedback data hides every variant group, so only the
                // shared parts such as the IP strip or tags show.
                rl_duration.setVisibility(View.GONE);
                rl_wt.setVisibility(View.GONE);
                iv_playicon.setVisibility(View.GONE);
                banner.setVisibility(View.GONE);
                lin_pt.setVisibility(View.GONE);
                rl_gg.setVisibility(View.GONE);
                rl_ht.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
            }

        } else if (item.getJumpType() == 42 || item.getJumpType() == 43) //话题流
        {
            rl_ht.setVisibility(View.VISIBLE);
            rl_wt.setVisibility(View.GONE);
            iv_playicon.setVisibility(View.GONE);
            rl_duration.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            lin_pt.setVisibility(View.GONE);
            rl_gg.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);

            // The topic text is the piece between the first and second '#'. For example,
            // "#abc#rest" splits to ["", "abc", "rest"] and shows "abc", "a#b" shows "b", and
            // "abc#" splits to ["abc"] and shows an empty text. A title without '#' is shown
            // whole, and an empty title leaves the old text.
            if (!TextUtils.isEmpty(item.getTitle()))
            {
                if (item.getTitle().contains("#"))
                {
                    String[] arr = item.getTitle().split("#");
                    tv_ht.setText(arr.length > 1 ? arr[1] : "");
                }
                else
                {
                    tv_ht.setText(item.getTitle());
                }
            }

        }
        else if (item.getJumpType()==19||item.getJumpType()==25||item.getJumpType()==28){


            rl_duration.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            lin_pt.setVisibility(View.GONE);
            rl_gg.setVisibility(View.GONE);
            rl_wt.setVisibility(View.GONE);
            rl_ht.setVisibility(View.GONE);
            // The card shows unless live rows are hidden. The previous stream in this view is
            // stopped before reconfiguring, so a re-bind never leaves two streams running.
            cardView.setVisibility(liveHidden ? View.GONE : View.VISIBLE);

            videoView.stopPlayback();

                // A live status of "1" shows the live badge and animation and starts the stream.
                // Any other value shows the schedule block with the date detail and start time
                // joined by a space.
                if ("1".equals(item.getLiveStatus())) {

                    rl_livestatus.setVisibility(View.VISIBLE);

                    live_bg.setVisibility(View.VISIBLE);
                    lin_livetime.setVisibility(View.GONE);
                    rl_ygstatus.setVisibility(View.GONE);

                    ImageAnimator.startAnimation(iv_anim_left);
                    // Playback is forced mute on prepare and again on every progress tick. An
                    // error hides the controls and brings the poster back. Render start hides the
                    // poster and registers this view with CastManager, which is what lets
                    // setLiveHidden stop it later.
                    videoView.setVideoListener(new ProgressPlayerListener() {
                        @Override
                        public void onStarted() {

                        }

                        @Override
                        public void onProgress(int progress, long currentDuration, long totalDuration) {

                            videoView.setMute(true);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(String error) {

                            rl_play_control.setVisibility(View.GONE);
                            live_bg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onInfo(int what, int extra) {
                            // 3: 视频开始渲染
                            if (3 == what) {
                                live_bg.setVisibility(View.GONE);
                                CastManager.getInstance().setVideoView(videoView);
                            }
                        }

                        @Override
                        public void onErrorRefresh() {

                        }

                        @Override
                        public void onPrepared() {
                            videoView.setMute(true);
                            rl_play_control.setVisibility(View.VISIBLE);
                        }
                    });

                    // Playback starts only while live rows are shown and the row has a stream URL.
                    // Otherwise the card keeps its poster.
                    if (!liveHidden && !TextUtils.isEmpty(item.getUrl())){
                        videoView.setUrl(item.getUrl());
                        videoView.start();
                    }

                } else {

                    rl_play_control.setVisibility(View.GONE);
                    rl_livestatus.setVisibility(View.GONE);
                    lin_livetime.setVisibility(View.VISIBLE);
                    live_bg.setVisibility(View.VISIBLE);
                    rl_ygstatus.setVisibility(View.VISIBLE);
                    tv_livetime.setText(item.getDateDetail() + " " + item.getStartTime());

                }

            tv_live_title.setText(item.getTitle());
            tv_live_subtitle.setText(item.getDescription());

            // The portrait poster is preferred, with the landscape one as fallback. When both are
            // empty, loadBlurImage returns at once and both image views keep what an earlier bind
            // set.
            if (!TextUtils.isEmpty(item.getPortraitPost()))
            {
                loadBlurImage(live_bgimage, iv_live, item.getPortraitPost());
            }
            else
            {
                loadBlurImage(live_bgimage, iv_live, item.getLandscapePost());
            }

            if (item.getIpVo() != null) {
                lin_live_ip.setVisibility(View.VISIBLE);

                ImageLoader.loadTransversalPlaceholder(getContext(), iv_live_photo, item.getIpVo().getProfileUrl());

                if (!TextUtils.isEmpty(item.getIpVo().getTitle())) {
                    tv_live_nickname.setText(item.getIpVo().getTitle());
                }

            } else {
                lin_live_ip.setVisibility(View.GONE);
            }

            // Status "0" and "1" both show the reservation button and differ only in its text. "2"
            // shows the cancel button instead. Any other non-empty value changes neither button's
            // visibility, and an empty status hides both.
            if (!TextUtils.isEmpty(item.getHomeStudioStatus())) {
                if ("0".equals(item.getHomeStudioStatus())) {
                    tv_reservation.setVisibility(View.VISIBLE);
                    tv_cancle_reservation.setVisibility(View.GONE);
                    tv_reservation.setText("关注并预约");
                    tv_reservation.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_reservation.setBackgroundResource(R.drawable.shap_matchbtnselect);
                } else if ("1".equals(item.getHomeStudioStatus())) {
                    tv_reservation.setVisibility(View.VISIBLE);
                    tv_cancle_reservation.setVisibility(View.GONE);
                    tv_reservation.setText("立即预约");
                    tv_reservation.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_reservation.setBackgroundResource(R.drawable.shap_matchbtnselect);
                } else if ("2".equals(item.getHomeStudioStatus())) {
                    tv_reservation.setVisibility(View.GONE);
                    tv_cancle_reservation.setVisibility(View.VISIBLE);
                    tv_cancle_reservation.setText("取消预约");
                }
            } else {
                tv_reservation.setVisibility(View.GONE);
                tv_cancle_reservation.setVisibility(View.GONE);
            }

            //预约
            tv_reservation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both reservation buttons make the same onButtonClick call with the IP id, or
                    // "" without an IP. The listener has to tell reserve from cancel by the item's
                    // own status.
                    if (actionListener != null) {

                        if (item.getIpVo() != null) {
                            String uid = item.getIpVo().getId();
                            actionListener.onButtonClick(item, helper.getAdapterPosition(), uid);
                        } else {
                            actionListener.onButtonClick(item, helper.getAdapterPosition(), "");
                        }


                    }

                }
            });

            //取消预约
            tv_cancle_reservation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (actionListener != null) {

                        if (item.getIpVo() != null) {
                            String uid = item.getIpVo().getId();
                            actionListener.onButtonClick(item, helper.getAdapterPosition(), uid);
                        } else {
                            actionListener.onButtonClick(item, helper.getAdapterPosition(), "");
                        }


                    }

                }
            });

        }else {
            rl_duration.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            lin_pt.setVisibility(View.VISIBLE);
            rl_gg.setVisibility(View.GONE);
            rl_wt.setVisibility(View.GONE);
            rl_ht.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);

            // The default card also prefers the portrait poster over the landscape one.
            if (!TextUtils.isEmpty(item.getPortraitPost())){
                loadBlurImage(iv_bg, iv_pt, item.getPortraitPost());
            }else {
                loadBlurImage(iv_bg, iv_pt, item.getLandscapePost());
            }

            // A task name takes the subtitle's place: the task badge shows, the subtitle hides and
            // the name gets one line. Without a task, the name gets one line next to a show title,
            // or two lines when there is none.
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
                // The duration must be numeric, since Long.valueOf throws on other text. For
                // example, "125" passes 125 to the formatter, while "0" or a negative value hides
                // the duration badge. The int cast wraps values beyond Integer.MAX_VALUE.
                long duration = Long.valueOf(item.getDuration());
                if (duration > 0) {
                    tv_duration.setText(TimeFormatter.formatDuration((int) duration));
                } else {
                    rl_duration.setVisibility(View.GONE);
                }
            }


            tv_name.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());

            // The task badge opens a web page only when the row has a task URL. Otherwise a tap
            // does nothing.
            rl_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getPgcTaskUrl())) {
                        WebWActivity.startWithChasing(contextForWeb(XingquAdapter.this), item.getPgcTaskUrl(), "", 0, false, true);
                    }
                }
            });
        }

        // A tap on the row reuses onBannerClick with page 0, so one callback handles both banner
        // pages and plain rows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onBannerClick(item, helper.getAdapterPosition(), 0);
            }
        });

        // The IP strip and the live IP strip have their own click listeners, so Android delivers
        // those taps to onItemClick instead of to the row's listener.
        linip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onItemClick(item, helper.getAdapterPosition());
            }
        });

        lin_live_ip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onItemClick(item, helper.getAdapterPosition());
            }
        });
    }

    private void updateWeekDayRecord() {
        try {
            int day = Calendar.getInstance().get(Calendar.DATE);

            String dayRecordStr = AppConfig.store.getString("MAPWTDAY");

            if (!TextUtils.isEmpty(dayRecordStr)) {
                HashMap map = new HashMap();
                HashMap dayRecordMap = JsonUtils.fromJson(dayRecordStr, map.getClass());
                dayRecordMap.put(channel, "" + day);
                AppConfig.store.putString("MAPWTDAY", JsonUtils.toJson(dayRecordMap));
            } else {
                HashMap dayRecordMap = new HashMap();
                dayRecordMap.put(channel, "" + day);
                AppConfig.store.putString("MAPWTDAY", JsonUtils.toJson(dayRecordMap));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the question id and chosen option id. On success, the callback runs first, so the
     * option grid is refreshed before the overlay is touched. The overlay is then handled on a
     * delayed task.
     */
    private void postFeedBack(String instId, String optId, final LinearLayout lin_mc, final LinearLayout lin_wt, final ImageView iv_mc, final OnFeedBackListener callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedBackId", instId);
        map.put("optional", optId);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/interestFeedBack/relateFeedBack", map, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String json) {
                try {
                        if (callback != null) {
                            callback.onFeedBackDone();
                        }

                        // The no-arg Handler binds to the looper of the thread running onSuccess,
                        // so that thread needs one. After 500 ms the overlay takes the option
                        // panel's height at that moment, and its layout params must be
                        // RelativeLayout ones, or the cast throws and the outer catch swallows it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                int height = lin_wt.getHeight();
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lin_mc.getLayoutParams();
                                params.height = height;
                                lin_mc.setLayoutParams(params);

                                lin_mc.setVisibility(View.VISIBLE);
                            }
                        }, 500);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * An empty URL returns before any view is touched. Otherwise both views get the placeholder,
     * then Glide decodes one bitmap that is shown sharp in iv and blurred in ivBlur.
     */
    private void loadBlurImage(final ImageView ivBlur, final ImageView iv, final String url) {
        if (TextUtils.isEmpty(url))
            return;

        iv.setImageDrawable(ContextCompat.getDrawable(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb));

        ivBlur.setImageDrawable(ContextCompat.getDrawable(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb));

        Glide.with(ivBlur)
                .asBitmap()
                .load(url)
                .apply(
                        new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb)
                                .error(!BesApplication.getInstance().isFeatureDisabled() ? R.drawable.transversalb : R.drawable.newblacktransversalb)
                )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {


                        // If blurring throws, or Glide hands over no bitmap, both views are loaded
                        // again through ImageLoader by URL instead.
                        if (resource != null) {
                            try {
                                iv.setImageBitmap(resource);

                                Bitmap blurBitmap = BitmapBlur.blurBitmap(contextForImage(XingquAdapter.this), resource);

                                ivBlur.setImageBitmap(blurBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();

                                ImageLoader.loadBlurredImage(contextForCache(XingquAdapter.this), ivBlur, url);

                                ImageLoader.loadTransversalPlaceholder(contextForReport(XingquAdapter.this), iv, url);
                            }
                        } else {

                            ImageLoader.loadBlurredImage(contextForPlaceholder(XingquAdapter.this), ivBlur, url);

                            ImageLoader.loadTransversalPlaceholder(contextForError(XingquAdapter.this), iv, url);
                        }
                    }
                });
    }

    /**
     * Returns early while the interest fragment is paused. Otherwise it appends one entry to each
     * parallel list, with "0" standing in for any empty field, builds the play key from the bean's
     * timestamp, sends everything and clears the lists. For example, an id of "" with reqid null
     * queues ids ["0"] and sources ["0"]. If the send throws, the lists stay filled and the next
     * call sends both entries together.
     */
    private void reportExposure(XingquPoivosBean itemBean,String reqid) {
        try {
            if (!InterestFragment.resumed)
            {
                return;
            }

            ids.add(TextUtils.isEmpty(itemBean.getId())?"0":itemBean.getId());
            titles.add(TextUtils.isEmpty(itemBean.getTitle())?"0":itemBean.getTitle());
            jumpTypes.add(TextUtils.isEmpty(itemBean.getJumpType())?"0":itemBean.getJumpType());

            actions.add("横向滑动");
            adTags.add(channel + "广告");
            recommendTags.add("推荐");
            sources.add(!TextUtils.isEmpty(reqid)?reqid:"0");
            types.add(2 + "");
            extraFlags.add("0");

            String playKey = AppUtils.buildPlayKey(itemBean.getTime());

            if (!CollectionUtils.isEmpty(titles))
            {
                EventTracker.trackExposureWithRequestId(CastManager.getInstance().getContext(), playKey, CastManager.getInstance().getCurrentTitle(), "com.lanvezo.app.ui.fragment.adultfragment.InterestFragment", channel, recommendTags, "0", "0", "0", "0",
                        "0",adTags, ids,titles, types, actions, extraFlags,sources,jumpTypes);

                recommendTags.clear();
                adTags.clear();
                ids.clear();
                titles.clear();
                types.clear();
                actions.clear();
                extraFlags.clear();
                sources.clear();
                jumpTypes.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the other contextFor helpers all return the adapter's own context from getContext.
     */
    public static Context contextForImage(XingquAdapter c) {
        return c.getContext();
    }

    public static Context contextForCache(XingquAdapter c) {
        return c.getContext();
    }

    public static Context contextForWeb(XingquAdapter c) {
        return c.getContext();
    }

    public static Context contextForReport(XingquAdapter c) {
        return c.getContext();
    }

    public static Context contextForPlaceholder(XingquAdapter c) {
        return c.getContext();
    }

    public static Context contextForError(XingquAdapter c) {
        return c.getContext();
    }

    /**
     * Reports the loop mode last written by a banner bind, shared across all banner rows.
     */
    public static boolean isCanLoop(XingquAdapter c) {
        return c.canLoop;
    }

    /**
     * Read by each banner's page listener before it records an exposure.
     */
    public static boolean isBannerHidden(XingquAdapter c) {
        return c.bannerHidden;
    }

    public static OnItemActionListener getActionListener(XingquAdapter c) {
        return c.actionListener;
    }

    /**
     * Static route into reportExposure, with the same resume check and batching as the banner
     * listener uses.
     */
    public static void recordExposure(XingquAdapter c,XingquPoivosBean itemBean,String reqid){
        c.reportExposure(itemBean,reqid);
    }

    /**
     * OptionSelectHandler calls this. It only delegates to postFeedBack.
     */
    public static void submitFeedBack(XingquAdapter c,String instId,String optId,LinearLayout lin_mc, LinearLayout lin_wt, ImageView iv_mc,OnFeedBackListener callback){
        c.postFeedBack(instId,optId,lin_mc,lin_wt,iv_mc,callback);
    }

    /**
     * Called only from a successful feedback post, before the delayed overlay is shown.
     */
    public interface OnFeedBackListener {
        void onFeedBackDone();
    }

    public interface OnItemActionListener {
        /**
         * Gets the tapped page index for banner pages and 0 for taps on the whole row.
         */
        void onBannerClick(XingquBean item, int adapterPosition, int position);

        void onItemClick(XingquBean item, int adapterPosition);

        /**
         * The uid is the row's IP id, or "" when the row has no IP.
         */
        void onButtonClick(XingquBean item, int adapterPosition, String uid);
    }

}
