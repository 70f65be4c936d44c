/*
 * Drives the chat side of a live sports room: the scrolling comment list, paid interaction
 * bubbles, like hearts, gift sends and purchases, notices, admin announcements, the raffle entry
 * and a lottery result banner. initView works out whether the host is ExoSportsDateLiveActivity or
 * SportsDateLiveActivity and stores it in exoActivity or sportsActivity. It also builds
 * messageHelper and the adapters that most later calls rely on. Paid interactions flow from
 * addInteractions into liveList, and after every change smallList (the horizontal row) and
 * typeList (three grouped lists) are rebuilt from it. refreshLwbTask ticks once a second on
 * uiHandler to count each interaction down and drop expired ones, while hotCountHandler runs the
 * 60-second like report and the lottery countdown; onDestroy removes those runnables.
 */
package com.lanvezo.app.ui.fragment.livefragment;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.GiftAdapter;
import com.lanvezo.app.adapter.NewLivecommentAdapter;
import com.lanvezo.app.adapter.SpeakAdapter;
import com.lanvezo.app.adapter.SpeakmoreTypeAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.GiftBean;
import com.lanvezo.app.model.LiveCommentReplyVo;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.PraiseBean;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.SpeakMoreTypeBean;
import com.lanvezo.app.model.bean.SendGiftBean;
import com.lanvezo.app.model.livebean.BoardStatusBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.ygbean.ItemexposureBean;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.view.GiftLayout;
import com.lanvezo.app.view.LandscapeMaxRecyclerView;
import com.lanvezo.app.view.LiveNoticeView;
import com.lanvezo.app.view.NewLiveNoticeView;
import com.lanvezo.app.view.heartview.HeartFloatLayout;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.dq.livemessage.LiveMessageRecyclerHelper;
import com.github.fastshape.MyLinearLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.model.ResultData;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.ColoredTextBuilder;
import app.util.DurationFormat;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.util.CollectionUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatroomFragment extends LazyFragment implements LiveNoticeView.OnSelectListener {

    /**
     * ButterKnife fills these view fields from the layout returned by getLayoutId; several methods
     * null-check some of them and then do nothing when they are null.
     */
    @BindView(R.id.rv_comment)
    public RecyclerView rv_comment;
    @BindView(R.id.iv_raffle)
    public ImageView iv_raffle;
    @BindView(R.id.iv_shopping)
    public ImageView iv_shopping;
    @BindView(R.id.iv_gift)
    public ImageView iv_gift;
    @BindView(R.id.iv_tucao)
    public ImageView iv_tucao;
    @BindView(R.id.iv_chart)
    public ImageView iv_chart;
    @BindView(R.id.iv_px)
    public ImageView iv_px;
    /**
     * Horizontal row showing smallList through speakAdapter. Its container rl_lw and the grouped
     * list's container rl_lwmore are shown as alternatives by the iv_lwmore and iv_lwmoresq
     * clicks.
     */
    @BindView(R.id.rv_lw)
    public RecyclerView rv_lw;
    /**
     * Vertical list of the three typeList groups, fed by speakMoreTypeAdapter; selecting a bubble
     * here opens lin_lwbmore.
     */
    @BindView(R.id.rv_lwmore)
    public LandscapeMaxRecyclerView rv_lwmore;
    /**
     * Notice used when showNotice gets isSport false; this fragment registers itself as its
     * listener, so its close reaches onClose and its links reach onUrlSelected.
     */
    @BindView(R.id.live_notice)
    public LiveNoticeView live_notice;
    @BindView(R.id.iv_lwmore)
    public ImageView iv_lwmore;
    /**
     * Notice used when showNotice gets isSport true, with a fresh anonymous listener set on each
     * call.
     */
    @BindView(R.id.newlive_notice)
    public NewLiveNoticeView newlive_notice;
    @BindView(R.id.rl_comment_edit)
    public RelativeLayout rl_comment_edit;
    @BindView(R.id.rl_notice)
    public RelativeLayout rl_notice;
    @BindView(R.id.rl_lw)
    public RelativeLayout rl_lw;
    /**
     * Panel for the first pinned comment and its first reply, filled by showTopComment and kept
     * hidden for a flowId once iv_hdclose marks it read.
     */
    @BindView(R.id.rl_hd)
    public RelativeLayout rl_hd;
    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.iv_imageone)
    public ImageView iv_imageone;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_contentone)
    public TextView tv_contentone;
    @BindView(R.id.rlone)
    public RelativeLayout rlone;
    @BindView(R.id.rl_lwmore)
    public RelativeLayout rl_lwmore;
    @BindView(R.id.lin)
    public LinearLayout lin;
    @BindView(R.id.heart)
    public HeartFloatLayout heart;
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    @BindView(R.id.iv_lwtopbg)
    public ImageView iv_lwtopbg;
    @BindView(R.id.lin_lwb)
    public LinearLayout lin_lwb;
    @BindView(R.id.lin_other)
    public LinearLayout lin_other;
    @BindView(R.id.lin_gift)
    public LinearLayout lin_gift;
    /**
     * Handed to messageHelper in initCommentViews; tapping it hides it and scrolls the list to the
     * newest message.
     */
    @BindView(R.id.tv_new_msg)
    public TextView tv_new_msg;
    @BindView(R.id.lin_noticetop)
    public LinearLayout lin_noticetop;
    @BindView(R.id.tv_topnoticetitle)
    public TextView tv_topnoticetitle;
    @BindView(R.id.iv_lwbbg)
    public ImageView iv_lwbbg;
    @BindView(R.id.tv_b_lwname)
    public TextView tv_b_lwname;
    @BindView(R.id.tv_b_lwcontent)
    public TextView tv_b_lwcontent;
    @BindView(R.id.tv_b_lwtime)
    public TextView tv_b_lwtime;
    /**
     * Background of the small detail panel; setLwbColors repaints its solid fill through its view
     * helper, and lin_lwbmorebg always gets the same colour.
     */
    @BindView(R.id.lin_lwbbg)
    public MyLinearLayout lin_lwbbg;
    @BindView(R.id.gift_layout)
    public GiftLayout gift_layout;
    @BindView(R.id.iv_lwbmorebg)
    public ImageView iv_lwbmorebg;
    @BindView(R.id.tv_b_lwnamemore)
    public TextView tv_b_lwnamemore;
    @BindView(R.id.tv_b_lwcontentmore)
    public TextView tv_b_lwcontentmore;
    @BindView(R.id.tv_b_lwtimemore)
    public TextView tv_b_lwtimemore;
    @BindView(R.id.lin_lwbmorebg)
    public MyLinearLayout lin_lwbmorebg;
    /**
     * applyLwbColors shows these two strips only for level types 4 to 7 and hides them for every
     * other level.
     */
    @BindView(R.id.v_lwbmoretop)
    public View v_lwbmoretop;
    @BindView(R.id.v_lwbtop)
    public View v_lwbtop;
    @BindView(R.id.lin_lwbmore)
    public LinearLayout lin_lwbmore;
    @BindView(R.id.rl_portrait_announcement)
    public RelativeLayout rl_portrait_announcement;
    @BindView(R.id.tv_admin)
    public TextView tv_admin;

    /**
     * Raffle entry; hidden by clearComments, by setRaffleVisible(false) and when
     * updateRaffleCountdown reaches zero.
     */
    @BindView(R.id.rl_raffle)
    public RelativeLayout rl_raffle;
    @BindView(R.id.tv_raffle)
    public TextView tv_raffle;

    /**
     * Lottery result banner; shown by showLotteryResult and hidden by lotteryCountdownTask once
     * lotteryCountdown reaches zero.
     */
    @BindView(R.id.ll_lottary_result)
    public LinearLayout ll_lottary_result;

    @BindView(R.id.tv_lottary_result)
    public TextView tv_lottary_result;

    @BindView(R.id.tv_lottary_time)
    public TextView tv_lottary_time;


    /**
     * 直播互动
     */
    public List<LiveinteractionBean> smallList = new ArrayList<>();

    /**
     * Built in initView and fed every touch on iv_px; only its long-press callback is overridden,
     * and that callback starts repeated liking.
     */
    public GestureDetector gestureDetector;
    /**
     * initView sets exactly one of sportsActivity and exoActivity from the host activity and
     * leaves the other null, so the mode branches null-check the one they use. Gift, tucao, chart,
     * raffle and board status calls go only through exoActivity, so they do nothing in the other
     * mode.
     */
    public SportsDateLiveActivity sportsActivity; // 体育赛事模式
    public ExoSportsDateLiveActivity exoActivity;//exo模式
    /**
     * Starts true, but initView always overwrites it from the host type, so it only means
     * something after initView.
     */
    public boolean isExoMode = true; // EXO模式标志
    /**
     * Owns the message list that commentAdapter displays, plus a pending list. addCommentItem and
     * addCommentList add through it, while clearComments and the reset in addCommentItem clear its
     * list directly and notify the adapter themselves.
     */
    public LiveMessageRecyclerHelper messageHelper;
    public SpeakAdapter speakAdapter;
    public SpeakmoreTypeAdapter speakMoreTypeAdapter;

    public LinearLayoutManager layoutManager;

    public NewLivecommentAdapter commentAdapter;
    /**
     * Master list of active paid interactions, kept sorted by amount in addInteractions; each
     * bean's showtime is the milliseconds it has left, counted down by refreshLwbTask. smallList
     * and typeList hold these same bean objects, so a flag set through one list is seen in the
     * others.
     */
    public List<LiveinteractionBean> liveList = new ArrayList<>();
    /**
     * Rebuilt with exactly three groups by refreshSpeakMoreTypesNow; speakMoreTypeAdapter holds
     * this same list instance, so it is cleared and refilled in place rather than replaced.
     */
    public List<SpeakMoreTypeBean> typeList = new ArrayList<>();
    public List<LiveactivityCommentVoList> commentVoList = new ArrayList<>();
    /**
     * Set by showTopComment, sent as flowId with gift sends and purchases, and used as the key
     * that iv_hdclose writes into readStateMap.
     */
    public String flowId;
    /**
     * Maps a flowId to whether the user closed the pinned comment panel for it. putReadState
     * writes only when the map already holds an entry, so the first entry always comes from
     * showTopComment storing false.
     */
    public Map<String, Boolean> readStateMap = new HashMap<>();

    /**
     * Mirrors the last value given to setBarragePicEnabled, which also tells commentAdapter
     * whether to show images.
     */
    public boolean barragePicEnabled;
    /**
     * Seconds left on the lottery banner. Only resetLotteryResult puts it back to 10;
     * showLotteryResult does not, so a second result shown without a reset starts at 0 and is
     * hidden on the first tick.
     */
    public int lotteryCountdown = 10;

    // 长按点赞相关
    public boolean heartPressed = false;
    /**
     * Each run adds one like through onHeartClick and reposts itself 200 ms later on uiHandler
     * while heartPressed holds. Once the flag is cleared, the next run returns without reposting,
     * so the loop ends within one tick.
     */
    public Runnable heartTicker = new Runnable() {
        @Override
        public void run() {
            if (heartPressed) {
                onHeartClick();
                uiHandler.postDelayed(this, 200L);
            }
        }
    };

    /**
     * Runs on hotCountHandler once a second. Each run above zero decrements the count and shows
     * it; the run that finds zero hides the banner. Starting from 10, the text goes from 9s down
     * to 0s over ten ticks, and the eleventh tick, about 11 seconds after showLotteryResult, hides
     * it. Exceptions are only printed, and a run that throws before posting does not repost.
     */
    public Runnable lotteryCountdownTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (lotteryCountdown <= 0) {
                    ll_lottary_result.setVisibility(View.GONE);
                    hotCountHandler.removeCallbacks(this);
                } else {
                    lotteryCountdown--;
                    tv_lottary_time.setText(lotteryCountdown + "s");
                    hotCountHandler.postDelayed(lotteryCountdownTask, 1000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public boolean autoScroll = true;
    /**
     * Likes not yet reported. A successful report takes off the likes it sent, and showShareButton
     * clears it when it restarts the timer, so likes from a failed report are carried into the
     * next one.
     */
    public int heartCount = 0;
    /**
     * Separate no-argument Handler for the like report and the lottery countdown, so removing
     * those runnables leaves the ones on uiHandler alone.
     */
    public Handler hotCountHandler = new Handler();
    /**
     * Started by showShareButton; each run reports only when likes are pending and then schedules
     * itself again 60 seconds later.
     */
    public Runnable hotCountReporter = new Runnable() {
        @Override
        public void run() {
            if (heartCount > 0) {
                reportHotCount();
            }
            hotCountHandler.postDelayed(hotCountReporter, 60000L);
        }
    };

    /**
     * 赛事：直播互动相关监听
     */
    private void initCommentViews() {
        // 1. 弹幕列表初始化
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // stackFromEnd starts false here; updateStackFromEnd, clearComments and loadPayComments
        // switch it as the list grows or is reset.
        rv_comment.setLayoutManager(layoutManager);
        // 初始化消息助手
        messageHelper = new LiveMessageRecyclerHelper<>(getContext());
        // The adapter is built on messageHelper.getMessageList(). clearComments and addCommentItem clear that
        // collection directly and then notify this adapter.
        commentAdapter = new NewLivecommentAdapter(getContext(), messageHelper.getMessageList(), new NewLivecommentAdapter.AttachListener() {
            @Override
            public void onAttached(int adapterPosition) {
                // 通知助手列表已附加
                messageHelper.onItemAttached(adapterPosition);
            }
        });
        rv_comment.setAdapter(commentAdapter);

        messageHelper.setScrollInterval(200L);

        messageHelper.attachRecyclerView(rv_comment);
        ((SimpleItemAnimator) rv_comment.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off and given zero duration, so rows updated in place
        // redraw at once instead of cross-fading while messages stream in.
        rv_comment.getItemAnimator().setChangeDuration(0L);

        // The helper controls this hint; the tv_new_msg case in onViewClick hides it and scrolls
        // to the bottom.
        messageHelper.setNewMessageView(tv_new_msg);


        // 2. 直播互动-小气泡
        rv_lw.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // speakAdapter is built on smallList, and every later replaceData call passes that same
        // list after changing it in place.
        speakAdapter = new SpeakAdapter(smallList);

        speakAdapter.setOnSelectListener(new SpeakAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LiveinteractionBean bean, int position) {
                // The tapped bubble toggles smallSelect and gets smallviewShow false; every other
                // bubble is deselected and gets smallviewShow true. With three bubbles and an
                // unselected index 1 tapped, show flags become true, false, true and select flags
                // false, true, false. Tapping index 1 again deselects it, and
                // setSmallLwbState(false) then sets every show flag back to false.
                try {
                    for (int i = 0; i < smallList.size(); i++) {
                        if (i == position) {
                            smallList.get(i).setSmallviewShow(false);
                            smallList.get(i).setSmallSelect(!bean.isSmallSelect());
                        } else {
                            smallList.get(i).setSmallviewShow(true);
                            smallList.get(i).setSmallSelect(false);
                        }
                    }
                    speakAdapter.replaceData(smallList);

                    if (position < smallList.size()) {
                        // Opens the detail panel if the tapped bubble is now selected and closes
                        // it otherwise; the panel text is then filled from the tapped bean with
                        // its scroll reset to the top.
                        setSmallLwbState(smallList.get(position).isSmallSelect());
                    }
                    applyLwbColors(bean, true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rv_lw.setAdapter(speakAdapter);
        speakAdapter.replaceData(smallList);
        ((DefaultItemAnimator) rv_lw.getItemAnimator()).setSupportsChangeAnimations(false);


        // 3. 直播互动-大气泡
        rv_lwmore.setLayoutManager(new LinearLayoutManager(getContext()));
        speakMoreTypeAdapter = new SpeakmoreTypeAdapter(typeList, getContext());

        speakMoreTypeAdapter.setOnSelectListener(new SpeakmoreTypeAdapter.SpeakmoreTypeSelectListener() {
            @Override
            public void onSelect(LiveinteractionBean bean) {
                // Only the bean whose id equals the chosen one toggles, and the rest of liveList
                // is deselected, so afterwards one bean or none is selected. The second loop opens
                // or closes lin_lwbmore from the toggled state. The more panel is then filled from
                // the bean and the groups are rebuilt so the adapter shows the new flags.
                try {
                    // 第一步：遍历 liveList，点击的气泡反转选中状态，其他的设为 false
                    for (int i = 0; i < liveList.size(); i++) {
                        if (bean.getId().equals(liveList.get(i).getId())) {
                            // 当前点击的气泡，反转状态
                            liveList.get(i).setSelect(!bean.isSelect());
                        } else {
                            // 其他气泡，设为 false
                            liveList.get(i).setSelect(false);
                        }
                    }

                    // 第二步：根据更新后的状态设置显示模式
                    for (int i = 0; i < liveList.size(); i++) {
                        if (liveList.get(i).getId().equals(bean.getId())) {
                            // 根据状态设置显示模式
                            setLwbMoreVisible(liveList.get(i).isSelect());
                            break;
                        }
                    }

                    // 第三步：更新点击的气泡颜色
                    applyLwbColors(bean, false, true);

                    // 第四步：刷新界面
                    refreshSpeakMoreTypesNow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rv_lwmore.setAdapter(speakMoreTypeAdapter);
        ((DefaultItemAnimator) rv_lwmore.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    /**
     * Swaps the detail panel lin_lwb with lin_other and lin_gift: one side is visible while the
     * other is gone.
     */
    private void setLwbPanelVisible(boolean show) {
        try {
            if (show) {
                lin_lwb.setVisibility(View.VISIBLE);

                lin_other.setVisibility(View.GONE);
                lin_gift.setVisibility(View.GONE);
            } else {
                lin_lwb.setVisibility(View.GONE);
                lin_other.setVisibility(View.VISIBLE);
                lin_gift.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chatroom;
    }

    @Override
    public void initView() {
        // Any host that is not ExoSportsDateLiveActivity is cast to SportsDateLiveActivity, so a
        // host of any other type would throw here.
        if (!(getActivity() instanceof ExoSportsDateLiveActivity)) {
            isExoMode = false;
            sportsActivity = (SportsDateLiveActivity) getActivity();
        } else {
            isExoMode = true;
            exoActivity = (ExoSportsDateLiveActivity) getActivity();
        }
        // initCommentViews has to run before refreshLwbTask is first posted, because the task uses
        // speakAdapter and speakMoreTypeAdapter once liveList holds items.
        initCommentViews();
        // The heart layout starts with six bundled drawables; fetchPraiseList replaces them with
        // image addresses from the server when the reply holds any.
        heart.setSize(37.0F, 37.0F);
        heart.setResources(new int[]{R.drawable.pxiconone, R.drawable.pxicontwo, R.drawable.pxiconthree, R.drawable.pxiconfor, R.drawable.pxiconfive, R.drawable.pxiconsix});

        // 定期刷新直播互动状态，及时移除过期项
        uiHandler.post(refreshLwbTask);

        gift_layout.setLiveType(false);
        // Scrolling movement methods let long text in the more panel scroll inside its TextView;
        // applyLwbColors scrolls it back to the top when a new bubble is chosen.
        tv_b_lwcontentmore.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_b_lwtimemore.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Only a long press is handled, and it starts the repeated liking driven by heartTicker.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                startPressing();
            }
        });
        // Up and cancel stop the repeat before the event reaches the detector, so lifting the
        // finger after a long press ends the heartTicker loop.
        iv_px.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // 当用户抬起手指或者操作被取消时，停止连续点赞
                stopPressing();
            }
            return gestureDetector.onTouchEvent(event);
        });
    }


    /**
     * Fills the exposure record from the notice message, with rank 1 and an exId built from the
     * current time, then reports it as a click on the exposed item. Prices are parsed as doubles;
     * a price that is not a number is caught and the report is skipped, though the fields set
     * before it stay set. The sport notice's confirm calls this.
     */
    private void openProductDetail(LiveMessage item, ItemexposureBean itemexposureBean) {
        if (itemexposureBean == null) {
            return;
        }
        try {
            String exId = AppUtils.buildPlayKey(System.currentTimeMillis());
            itemexposureBean.setRank(1);
            itemexposureBean.setEx_id(exId);
            itemexposureBean.setItem_name(item.getTitle());
            itemexposureBean.setList_price(Double.parseDouble(item.getOriginPrice()));
            itemexposureBean.setPrice(Double.parseDouble(item.getCurPrice()));
            itemexposureBean.setLink_page_url(item.getPushUrl());
            EventTracker.trackExposedItemClick(getContext(), itemexposureBean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same field filling as openProductDetail, but reported through trackItemExposure.
     * showNotice calls this when the notice is shown, and openProductDetail only on confirm.
     */
    private void openProductDetailAlt(LiveMessage item, ItemexposureBean itemexposureBean) {
        if (itemexposureBean == null) {
            return;
        }
        try {
            String exId = AppUtils.buildPlayKey(System.currentTimeMillis());
            itemexposureBean.setRank(1);
            itemexposureBean.setEx_id(exId);
            itemexposureBean.setItem_name(item.getTitle());
            itemexposureBean.setList_price(Double.parseDouble(item.getOriginPrice()));
            itemexposureBean.setPrice(Double.parseDouble(item.getCurPrice()));
            itemexposureBean.setLink_page_url(item.getPushUrl());
            EventTracker.trackItemExposure(getContext(), itemexposureBean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the room's switches: each status equal to 1 shows its button (like, chart, tucao,
     * gift) or enables comment images. The three board settings are strings parsed by
     * BoardStatusBean, and an empty string counts as off without parsing. Only exoActivity
     * receives the board flags. A failure partway is printed, and the visibility calls already
     * made stay in effect.
     */
    private void fetchStreamStatus(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ApiRequest.postJsonFiltered(false, "https://cms-ff.example/content/live/studio/getLiveStreamStatusById", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    ResultData<LiveStudioStreamRelVoList> result = new Gson().fromJson(json, new TypeToken<ResultData<LiveStudioStreamRelVoList>>() {
                    }.getType());
                    setPxVisible(result.getDt().getPraiseStatus() == 1);
                    setChartVisible(result.getDt().getTopSpeakStatus() == 1);
                    setTucaoVisible(result.getDt().getRoastStatus() == 1);
                    setBarragePicEnabled(result.getDt().getBarragePicStatus() == 1);
                    setGiftVisible(result.getDt().getNewStarStatus() == 1);
                    boolean popRank = !TextUtils.isEmpty(result.getDt().getPopRankSettings())
                            && BoardStatusBean.parse(result.getDt().getPopRankSettings()).getStatus() == 1;
                    boolean contributeRank = !TextUtils.isEmpty(result.getDt().getContributeRankSettings())
                            && BoardStatusBean.parse(result.getDt().getContributeRankSettings()).getStatus() == 1;
                    boolean lightBadge = !TextUtils.isEmpty(result.getDt().getLightBadgeSettings())
                            && BoardStatusBean.parse(result.getDt().getLightBadgeSettings()).getStatus() == 1;
                    if (exoActivity != null) {
                        exoActivity.updateBoardStatus(popRank, contributeRank, lightBadge, result.getDt().getNewStarStatus() == 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * Sends one gift the user already holds; onTucaoSend uses this path when inventory is above
     * zero. An empty avatar or nickname is sent as an empty string, and liveId is added only in
     * exo mode. On success the server's returned bean drives the gift animation; on failure its
     * message is toasted.
     */
    private void giveGift(GiftBean giftBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("avatar", TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? "" : BesApplication.getInstance().getPpUrl());
        if (exoActivity != null) {
            map.put("liveId", exoActivity.liveId);
        }
        map.put("flowId", flowId);
        map.put("giftId", giftBean.getId());
        map.put("giveQty", "1");
        map.put("giftName", giftBean.getGiftName());
        map.put("giftUrl", giftBean.getGiftUrl());
        map.put("nickname", TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? "" : BesApplication.getInstance().getNickname());
        ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/api/gift/giveGift", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    ResultData<LiveinteractionBean> result = new Gson().fromJson(json, new TypeToken<ResultData<LiveinteractionBean>>() {
                    }.getType());
                    showGiftBubble(result.getDt(), true);
                    Log.e("", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
            }
        });
    }

    /**
     * Buys one gift and sends it, posting to the points or the token purchase endpoint and setting
     * productType to match. Any successful response closes the gift dialog first.
     */
    private void purchaseGift(GiftBean giftBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("avatar", TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? "" : BesApplication.getInstance().getPpUrl());
        if (exoActivity != null) {
            map.put("liveId", exoActivity.liveId);
        }
        map.put("giveQty", "1");
        map.put("giftName", giftBean.getGiftName());
        if (giftBean.isPoint()) {
            map.put("productType", "POINT_GIFT");
        } else {
            map.put("productType", "GIFT");
        }
        map.put("flowId", flowId);
        map.put("productId", giftBean.getId());
        map.put("giftUrl", giftBean.getGiftUrl());
        map.put("nickname", TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? "" : BesApplication.getInstance().getNickname());
        ApiRequest.postJsonFiltered(true, giftBean.isPoint() ? "https://bp-api.example/cms/api/pay/appPoint/point/purchase" : "https://bp-api.example/cms/api/pay/appToken/purchase", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    if (exoActivity != null) {
                        exoActivity.hideGiftDialog();
                    }
                    Entity basicBean = PurchaseBean.parse(json);
                    if (basicBean != null && basicBean.dt != null) {
                        // When the purchase result is true, the bubble is built locally from the
                        // gift and the current user's profile rather than from the response.
                        if (((PurchaseBean) basicBean.dt).isResult()) {
                            LiveinteractionBean giftbean = new LiveinteractionBean();
                            giftbean.setGiftId(giftBean.getId());
                            giftbean.setGiftName(giftBean.getGiftName());
                            giftbean.setUserId(BesApplication.getInstance().getCurrentUserId());
                            giftbean.setGiftUrl(giftBean.getGiftUrl());
                            giftbean.setAvatar(TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? "" : BesApplication.getInstance().getPpUrl());
                            giftbean.setNickname(TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? "" : BesApplication.getInstance().getNickname());
                            showGiftBubble(giftbean, true);
                        } else {
                            if (exoActivity != null) {
                                if (giftBean.isPoint()) {
                                    if (!TextUtils.isEmpty(((PurchaseBean) basicBean.dt).getLackAmount())) {
                                        // For a points gift, the first value is the gift's points
                                        // minus the lack amount, rounded: points "100" with
                                        // lackAmount "30" gives "70", passed together with "100".
                                        // An empty lackAmount shows nothing. A token gift passes
                                        // the lack amount unchanged to the purchase dialog.
                                        exoActivity.showPointsDialog("" + Math.round((Float.valueOf(giftBean.getPoints()) - Float.valueOf(((PurchaseBean) basicBean.dt).getLackAmount()))), giftBean.getPoints());
                                    }
                                } else {
                                    exoActivity.showPurchaseDialog(((PurchaseBean) basicBean.dt).getLackAmount());
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
            }
        });

    }

    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment;
     * refreshLwbTask, heartTicker and hideAnnouncementTask all run on it and change views.
     */
    public Handler uiHandler = new Handler();

    // 长按时每 200 毫秒点赞一次
    private void startPressing() {
        // Posting at once makes the first like fire immediately; heartTicker then repeats every
        // 200 ms until stopPressing.
        heartPressed = true;
        uiHandler.post(heartTicker);
    }

    /**
     * Clearing the flag is enough: the next heartTicker run sees false and does not repost, so no
     * callback has to be removed.
     */
    private void stopPressing() {
        heartPressed = false;
    }

    // 点赞
    private void onHeartClick() {
        // The host's report runs on every attempt, logged in or not. A logged-in like only raises
        // heartCount, which hotCountReporter sends in batches, and floats a heart.
        if (exoActivity != null) {
            exoActivity.reportUnlimitedLike();
        }
        if (BesApplication.getInstance().isUserLogin()) {
            heartCount++;
            heart.addHeart();
        } else {
            // Without login the repeat stops, so later ticks do not call checkLoginOrShow again. A
            // successful login counts exactly one like and, in exo mode, asks the host to handle
            // live status.
            stopPressing(); // 停止连发
            AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    // 登录成功后继续处理点赞操作
                    heartCount++;
                    heart.addHeart();
                    if (isExoMode && exoActivity != null) {
                        exoActivity.handleLiveStatus(false);
                    }
                }

                @Override
                public void onDisappear() {
                }
            });
        }
    }

    /**
     * Opens or closes the small detail panel and its mask iv_lwtopbg, and tells exoActivity to
     * match its top banner. Unlike setSmallLwbState it leaves the bubble flags alone;
     * refreshLwbTask uses it to close the panel when the open bubble expires and then drops that
     * bubble's id itself.
     */
    public void setLwbExpanded(boolean expand) {
        try {
            if (exoActivity != null) {
                exoActivity.setTopBannerVisible(expand);
            }
            if (expand) {
                iv_lwtopbg.setVisibility(View.VISIBLE);
                setLwbPanelVisible(true);
            } else {
                setLwbPanelVisible(false);
                iv_lwtopbg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same panel switch as setLwbExpanded, but closing also clears smallSelect and smallviewShow
     * on every small bubble and pushes the list to speakAdapter, so no bubble stays highlighted.
     */
    public void setSmallLwbState(boolean expand) {
        try {
            if (exoActivity != null) {
                exoActivity.setTopBannerVisible(expand);
            }

            if (expand) {
                // 展开大的直播互动容器
                iv_lwtopbg.setVisibility(View.VISIBLE);
                setLwbPanelVisible(true);
            } else {
                // 折叠大的直播互动容器
                setLwbPanelVisible(false);
                iv_lwtopbg.setVisibility(View.GONE); // 隐藏背景遮罩
                // 清除所有选中状态
                for (LiveinteractionBean bean : smallList) {
                    bean.setSmallviewShow(false);
                    bean.setSmallSelect(false);
                }
                speakAdapter.replaceData(smallList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detail panel for the grouped list; a grouped selection opens it, and it closes when the
     * selected bean expires or iv_lwmore reopens the grouped view.
     */
    private void setLwbMoreVisible(boolean isVisible) {
        lin_lwbmore.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 按互动等级设置气泡配色，并填充昵称、剩余时间和内容
     */
    private void applyLwbColors(LiveinteractionBean bean, boolean isSmall, boolean resetScroll) {
        // Level types 1 to 7 each choose a name, content and background colour for both panels.
        // Levels 4 to 7 also set a frame image and show the top strips. Levels 1 to 3 and any
        // other value hide the strips and keep whatever frame image was set last. Any unlisted
        // level uses the level 1 colours.
        try {
            switch (bean.getLevelType()) {
                case 1:
                    setLwbColors("#32BE3C", "#102E11", "#E9F4EA");
                    v_lwbtop.setVisibility(View.GONE);
                    v_lwbmoretop.setVisibility(View.GONE);
                    break;
                case 2:
                    setLwbColors("#2ACFD3", "#163737", "#E7F5F5");
                    v_lwbtop.setVisibility(View.GONE);
                    v_lwbmoretop.setVisibility(View.GONE);
                    break;
                case 3:
                    setLwbColors("#429AFF", "#142233", "#E9F1F9");
                    v_lwbtop.setVisibility(View.GONE);
                    v_lwbmoretop.setVisibility(View.GONE);
                    break;
                case 4:
                    setLwbColors("#896DFF", "#221333", "#F5ECFF");
                    iv_lwbbg.setImageResource(R.mipmap.zdtopkuangfor);
                    iv_lwbmorebg.setImageResource(R.mipmap.zdtopkuangfor);
                    v_lwbtop.setVisibility(View.VISIBLE);
                    v_lwbmoretop.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    setLwbColors("#FA23AC", "#32132F", "#FFE8FD");
                    iv_lwbbg.setImageResource(R.mipmap.zdtopkuangthree);
                    iv_lwbmorebg.setImageResource(R.mipmap.zdtopkuangthree);
                    v_lwbtop.setVisibility(View.VISIBLE);
                    v_lwbmoretop.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    setLwbColors("#ED0022", "#341214", "#FFEEEF");
                    iv_lwbbg.setImageResource(R.mipmap.zdtopkuangtwo);
                    iv_lwbmorebg.setImageResource(R.mipmap.zdtopkuangtwo);
                    v_lwbtop.setVisibility(View.VISIBLE);
                    v_lwbmoretop.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    setLwbColors("#FF7729", "#3A2316", "#FFF7EE");
                    iv_lwbbg.setImageResource(R.mipmap.zdtopkuangone);
                    iv_lwbmorebg.setImageResource(R.mipmap.zdtopkuangone);
                    v_lwbtop.setVisibility(View.VISIBLE);
                    v_lwbmoretop.setVisibility(View.VISIBLE);
                    break;
                default:
                    setLwbColors("#32BE3C", "#102E11", "#E9F4EA");
                    v_lwbtop.setVisibility(View.GONE);
                    v_lwbmoretop.setVisibility(View.GONE);
                    break;
            }
            // isSmall picks the small or the more panel. showtime is in milliseconds and is
            // divided by 1000 and truncated before formatting, so 65900 ms shows as 65 seconds.
            // resetScroll is true on a tap and false on the once-a-second refresh, so the reading
            // position survives the countdown update.
            if (isSmall) {
                tv_b_lwname.setText("" + bean.getNickname());
                tv_b_lwtime.setText("" + DurationFormat.formatDurationInt((int) (bean.getShowtime() / 1000.0F)));
                tv_b_lwcontent.setText("" + bean.getComments());
                if (resetScroll) {
                    tv_b_lwcontent.scrollTo(0, 0);
                }
            } else {
                tv_b_lwnamemore.setText("" + bean.getNickname());
                tv_b_lwtimemore.setText("" + DurationFormat.formatDurationInt((int) (bean.getShowtime() / 1000.0F)));
                tv_b_lwcontentmore.setText("" + bean.getComments());
                if (resetScroll) {
                    tv_b_lwcontentmore.scrollTo(0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 同时设置小气泡和大气泡的文字颜色与背景色
    private void setLwbColors(String nameColor, String contentColor, String bgColor) {
        // Both panels get the same palette, so whichever one is open matches the chosen level;
        // complete() applies the helper's new fill.
        tv_b_lwname.setTextColor(Color.parseColor(nameColor));
        tv_b_lwnamemore.setTextColor(Color.parseColor(nameColor));
        tv_b_lwcontent.setTextColor(Color.parseColor(contentColor));
        tv_b_lwcontentmore.setTextColor(Color.parseColor(contentColor));
        lin_lwbbg.getViewHelper().setSolidColor(Color.parseColor(bgColor)).complete();
        lin_lwbmorebg.getViewHelper().setSolidColor(Color.parseColor(bgColor)).complete();
    }


    /**
     * 添加互动信息
     */
    public void addInteractions(List<LiveinteractionBean> list, boolean b) {
        try {
            // Nothing happens unless the fragment is visible, so a batch that arrives while hidden
            // is dropped, not queued. b decides whether new items are also passed to
            // exoActivity.appendComments; loadPayComments passes false.
            if (isVisible()) {
                if (!CollectionUtils.isEmpty(list)) {
                    List<LiveinteractionBean> tlist = new ArrayList<>();
                    for (LiveinteractionBean bean : list) {
                        // Level types are reduced modulo 10000 and only 1 to 7 are kept: 20005
                        // becomes 5 and is kept, 10008 becomes 8 and is skipped. A bean counts as
                        // a points item only when it has no price but does have points.
                        int levelType = bean.getLevelType() % 10000;
                        bean.setLevelType(levelType);
                        if (TextUtils.isEmpty(bean.getPrice()) && !TextUtils.isEmpty(bean.getPoints())) {
                            bean.setPoint(true);
                        } else {
                            bean.setPoint(false);
                        }
                        if (levelType > 0 && levelType < 8) {
                            tlist.add(bean);
                        }
                    }

                    if (CollectionUtils.isEmpty(tlist)) {
                        return;
                    }
                    // A new batch reveals the small row unless the grouped list is open.
                    if (rl_lwmore.getVisibility() == View.GONE) {
                        rl_lw.setVisibility(View.VISIBLE);
                    }
                    List<LiveinteractionBean> temList = new ArrayList<>();

                    // 去重
                    for (int i = 0; i < tlist.size() - 1; i++) {
                        for (int j = tlist.size() - 1; j > i; j--) {
                            if (tlist.get(j).getId().equalsIgnoreCase(tlist.get(i).getId())) {
                                tlist.remove(j);
                            }
                        }
                    }
                    temList.addAll(tlist);
                    // 去除已存在的互动
                    if (!CollectionUtils.isEmpty(liveList)) {
                        Iterator<LiveinteractionBean> iterator = temList.iterator();
                        while (iterator.hasNext()) {
                            LiveinteractionBean left = iterator.next();
                            for (int i = 0; i < liveList.size(); i++) {
                                if (left.getId().equalsIgnoreCase(liveList.get(i).getId())) {

                                    iterator.remove();
                                    break;
                                }
                            }

                        }
                    }

                    if (CollectionUtils.isEmpty(temList)) {
                        return;
                    }
                    if (exoActivity != null && b) {
                        exoActivity.appendComments(temList);
                    }
                    // Each new item starts now. lessTime and topTimeLimit are seconds converted to
                    // milliseconds, and showtime is the value refreshLwbTask counts down.
                    for (int i = 0; i < temList.size(); i++) {
                        temList.get(i).setStarttime(System.currentTimeMillis());
                        temList.get(i).setShowtime(temList.get(i).getLessTime() * 1000);
                        temList.get(i).setEndtime(temList.get(i).getTopTimeLimit() * 1000L);
                        liveList.add(temList.get(i));
                    }
                    // 按金额降序排序，金额相等时按更新时间先后
                    Collections.sort(liveList, new Comparator<LiveinteractionBean>() {
                        @Override
                        public int compare(LiveinteractionBean o1, LiveinteractionBean o2) {
                            // 获取价格字符串，如果为空则使用 points 替代
                            String price1 = o1.getPrice();
                            if (TextUtils.isEmpty(price1)) {
                                price1 = o1.getPoints();
                            }

                            String price2 = o2.getPrice();
                            if (TextUtils.isEmpty(price2)) {
                                price2 = o2.getPoints();
                            }

                            // 比较价格，按降序排序
                            if (!price1.equalsIgnoreCase(price2)) {


                                int cmp = Float.compare(Float.valueOf(price2), Float.valueOf(price1));
                                if (cmp != 0) return cmp;
                            }

                            // 如果价格相等，则按照 UpdatedDate 升序排序
                            return o1.getUpdatedDate().compareTo(o2.getUpdatedDate());
                        }
                    });

                    // Keeps the small bubble the user had open across the rebuild: it keeps
                    // smallviewShow false and every other bubble gets true, and with nothing open
                    // all get false. smallSelect needs no restoring because smallList is refilled
                    // with the same bean objects.
                    String lwmore = "";
                    // 记录当前选中的小气泡，重建列表后保持其选中状态
                    if (!CollectionUtils.isEmpty(smallList)) {
                        for (int i = 0; i < smallList.size(); i++) {
                            if (smallList.get(i).isSmallSelect()) {
                                lwmore = smallList.get(i).getId();
                                break;
                            }
                        }
                    }
                    smallList.clear();
                    for (int i = 0; i < liveList.size(); i++) {
                        if (!TextUtils.isEmpty(lwmore)) {
                            if (lwmore.equals(liveList.get(i).getId())) {
                                liveList.get(i).setSmallviewShow(false);
                                smallList.add(liveList.get(i));
                            } else {
                                liveList.get(i).setSmallviewShow(true);
                                smallList.add(liveList.get(i));
                            }
                        } else {
                            liveList.get(i).setSmallviewShow(false);
                            smallList.add(liveList.get(i));
                        }
                    }
                    refreshSpeakMoreTypesNow();

                    speakAdapter.replaceData(smallList);

                }

                // 当气泡大于3个才显示更多入口
                if (!CollectionUtils.isEmpty(liveList) && liveList.size() > 3) {
                    iv_lwmore.setVisibility(View.VISIBLE);
                } else {
                    iv_lwmore.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A confirm from the non-sport notice does nothing here.
     */
    @Override
    public void onConfirm() {
    }

    /**
     * Collapses the non-sport notice into the top bar lin_noticetop, showing the host message's
     * title or an empty title, and tells commentAdapter the top bar is shown. Nothing changes when
     * the host or its liveMessage is null.
     */
    @Override
    public void onClose() {
        try {
            if (isExoMode) {
                if (exoActivity != null && exoActivity.liveMessage != null) {
                    tv_topnoticetitle.setText(!TextUtils.isEmpty(exoActivity.liveMessage.getTitle()) ? exoActivity.liveMessage.getTitle() : "");
                    live_notice.setVisibility(View.GONE);
                    lin_noticetop.setVisibility(View.VISIBLE);
                    if (commentAdapter != null) {
                        commentAdapter.setShowTop(true);
                    }
                }
            } else {
                if (sportsActivity != null && sportsActivity.liveMessage != null) {
                    tv_topnoticetitle.setText(!TextUtils.isEmpty(sportsActivity.liveMessage.getTitle()) ? sportsActivity.liveMessage.getTitle() : "");
                    live_notice.setVisibility(View.GONE);
                    lin_noticetop.setVisibility(View.VISIBLE);
                    if (commentAdapter != null) {
                        commentAdapter.setShowTop(true);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Links from the non-sport notice are handed to the active host's openWebHalf; nothing happens
     * when that host is null.
     */
    @Override
    public void onUrlSelected(String url) {
        if (isExoMode) {
            if (exoActivity != null) {
                exoActivity.openWebHalf(url);
            }
        } else {
            if (sportsActivity != null) {
                sportsActivity.openWebHalf(url);
            }
        }
    }

    /**
     * 赛事：直播互动气泡刷新
     */
    public Runnable refreshLwbTask = new Runnable() {
        @Override
        public void run() {
            // Each tick subtracts 1000 ms from every showtime and removes a bean whose remaining
            // time would drop to zero or below. A bean with 3000 ms becomes 2000, then 1000, and
            // is removed on the third tick. Removing through the iterator is what lets the loop
            // drop items from liveList while walking it.
            try {
                System.currentTimeMillis();

                // 当列表有数据时处理；否则隐藏气泡面板
                if (!CollectionUtils.isEmpty(liveList)) {
                    String lwsmall = ""; // 保存已展开的小气泡id
                    String lwbmore = ""; // 暂存已过期且处于展开状态的项的id
                    Iterator<LiveinteractionBean> iterator = liveList.iterator();
                    // 遍历所有互动：
                    // 1) 计算剩余展示时间；2) 若过期则移除并同步清理展开/选中态
                    while (iterator.hasNext()) { // 使用迭代器安全移除
                        LiveinteractionBean bean = iterator.next();
                        long timeoutMs = bean.getShowtime() - 1000L;
                        if (timeoutMs <= 0) {
                            // An expiring bean that is selected in the grouped list closes
                            // lin_lwbmore.
                            if (bean.isSelect()) {
                                setLwbMoreVisible(false);
                            }
                            iterator.remove();

                            // 移除后，如展开小气泡列表中包含该id，同步清理展开状态
                            if (!CollectionUtils.isEmpty(smallList)) {
                                for (int i = 0; i < smallList.size(); i++) {
                                    if (smallList.get(i).isSmallSelect() && smallList.get(i).getId().equals(bean.getId())) {
                                        lwbmore = smallList.get(i).getId();
                                        setLwbExpanded(false);
                                        break;
                                    }
                                }
                            }
                        } else {
                            bean.setShowtime(timeoutMs);
                        }
                    }
                    // 重新构建小气泡列表：尽可能保留原有已选中的气泡
                    for (int i = 0; i < smallList.size(); i++) {
                        if (smallList.get(i).isSmallSelect() && !smallList.get(i).getId().equals(lwbmore)) {
                            lwsmall = smallList.get(i).getId();
                            break;
                        }
                    }
                    // 清空小气泡列表
                    smallList.clear();
                    // smallList is rebuilt in liveList order, and lwindex marks where the kept
                    // bubble landed; the show flags are then set the same way addInteractions sets
                    // them.
                    int lwindex = -1;
                    for (int i = 0; i < liveList.size(); i++) {
                        if (lwsmall.equals(liveList.get(i).getId())) {
                            lwindex = i;
                        }
                        smallList.add(liveList.get(i));
                    }
                    if (lwindex != -1) {
                        for (int i = 0; i < smallList.size(); i++) {
                            if (i == lwindex) {
                                smallList.get(i).setSmallviewShow(false);
                            } else {
                                smallList.get(i).setSmallviewShow(true);
                            }
                        }
                    } else {
                        for (int i = 0; i < smallList.size(); i++) {
                            smallList.get(i).setSmallviewShow(false);
                        }
                    }

                    // 刷新小气泡列表
                    speakAdapter.replaceData(smallList);
                    refreshSpeakMoreTypesNow();

                    // 控制“更多”入口显示（>3 条互动才显示）
                    if (liveList.size() > 3) {
                        iv_lwmore.setVisibility(View.VISIBLE);
                    } else {
                        iv_lwmore.setVisibility(View.GONE);
                    }

                    // 根据展开状态，刷新对应窗口信息，并应用配色方案
                    if (rl_lw.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < smallList.size(); i++) {
                            if (smallList.get(i).isSmallSelect()) {
                                applyLwbColors(smallList.get(i), true, false);
                                break;
                            }
                        }
                    }
                    if (rl_lwmore.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < liveList.size(); i++) {
                            if (liveList.get(i).isSelect()) {
                                applyLwbColors(liveList.get(i), false, false);
                                break;
                            }
                        }
                    }

                } else {
                    // 列表为空时，隐藏所有直播互动相关窗口
                    rl_lw.setVisibility(View.GONE);
                    rl_lwmore.setVisibility(View.GONE);
                }
                // 固定每秒刷新一次
                uiHandler.postDelayed(refreshLwbTask, 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 赛事：按互动等级分为三组刷新大气泡列表
     */
    private void refreshSpeakMoreTypesNow() {
        // Splits liveList into three groups, each in liveList's sorted order: levels 6 and 7 go to
        // style 1, levels 2 to 5 to style 2, and level 1 or any other value to style 3. typeList
        // always ends up with these three groups, even when one is empty, and each call builds
        // fresh group lists.
        List<LiveinteractionBean> listsiz = new ArrayList<>();
        List<LiveinteractionBean> listfive = new ArrayList<>();
        List<LiveinteractionBean> listp = new ArrayList<>();
        for (int i = 0; i < liveList.size(); i++) {
            int style = liveList.get(i).getLevelType();
            if (style == 7 || style == 6) {
                listsiz.add(liveList.get(i));
            } else if (style == 5 || style == 4 || style == 3 || style == 2) {
                listfive.add(liveList.get(i));
            } else {
                listp.add(liveList.get(i));
            }
        }
        typeList.clear();
        for (int i = 0; i < 3; i++) {
            SpeakMoreTypeBean bean = new SpeakMoreTypeBean();
            bean.setStyle(i + 1);
            if (i == 0) {
                bean.setList(listsiz);
            } else if (i == 1) {
                bean.setList(listfive);
            } else if (i == 2) {
                bean.setList(listp);
            }
            typeList.add(bean);
        }
        speakMoreTypeAdapter.notifyDataSetChanged();
    }

    /**
     * With isSport true, the sport notice is shown and an exposure is reported at once. Confirming
     * sets the host's exitPending and reports a click; closing removes the host's pending
     * barrageTask and hides the notice. The listener captures itemexposureBean, so the click
     * reuses the record the exposure filled.
     */
    public void showNotice(boolean isSport, String backgroundImage, ItemexposureBean itemexposureBean) {
        if (isSport) {
            rl_notice.setVisibility(View.GONE);
            newlive_notice.setVisibility(View.VISIBLE);
            if (isExoMode) {
                if (exoActivity != null) {
                    openProductDetailAlt(exoActivity.liveMessage, itemexposureBean);
                    newlive_notice.setData(exoActivity.liveMessage, backgroundImage);
                    newlive_notice.setOnSelectListener(new NewLiveNoticeView.OnSelectListener() {
                        @Override
                        public void onConfirm() {
                            exoActivity.exitPending = true;
                            openProductDetail(exoActivity.liveMessage, itemexposureBean);
                        }

                        @Override
                        public void onClose() {
                            if (exoActivity.barrageHandler2 != null) {
                                exoActivity.barrageHandler2.removeCallbacks(exoActivity.barrageTask);
                            }
                            hideNotice();
                        }
                    });
                }
            } else {
                if (sportsActivity != null) {
                    openProductDetailAlt(sportsActivity.liveMessage, itemexposureBean);
                    newlive_notice.setData(sportsActivity.liveMessage, backgroundImage);
                    newlive_notice.setOnSelectListener(new NewLiveNoticeView.OnSelectListener() {
                        @Override
                        public void onConfirm() {
                            sportsActivity.exitPending = true;
                            openProductDetail(sportsActivity.liveMessage, itemexposureBean);
                        }

                        @Override
                        public void onClose() {
                            if (commentAdapter != null) {
                                commentAdapter.setShowTop(true);
                            }
                            if (sportsActivity.barrageHandler2 != null) {
                                sportsActivity.barrageHandler2.removeCallbacks(sportsActivity.barrageTask);
                            }
                            hideNotice();
                        }
                    });
                }
            }


        } else {
            // Otherwise the non-sport notice is filled and shown with this fragment as its
            // listener, and the top bar is hidden. When the host is null nothing is filled, but
            // the views are still switched.
            if (isExoMode) {
                if (exoActivity != null) {
                    live_notice.setData(exoActivity.liveMessage, getFragmentManager(), backgroundImage);
                }
            } else {
                if (sportsActivity != null) {
                    live_notice.setData(sportsActivity.liveMessage, getFragmentManager(), backgroundImage);
                }
            }

            live_notice.setOnSelectListener(this);
            rl_notice.setVisibility(View.VISIBLE);
            lin_noticetop.setVisibility(View.GONE);
            live_notice.setVisibility(View.VISIBLE);
            newlive_notice.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both notice containers and tells commentAdapter the top area is no longer shown;
     * lin_noticetop is left as it is.
     */
    public void hideNotice() {
        rl_notice.setVisibility(View.GONE);
        newlive_notice.setVisibility(View.GONE);
        if (commentAdapter != null) {
            commentAdapter.setShowTop(false);
        }
    }


    /**
     * 清空弹幕列表并隐藏抽奖入口
     */
    public void clearComments() {
        // Resets stacking, then empties the helper's list in place and notifies commentAdapter,
        // since both share that list; an already empty list skips the notify. The raffle entry is
        // hidden as well.
        try {
            ((LinearLayoutManager) rv_comment.getLayoutManager()).setStackFromEnd(false);
            if (!CollectionUtils.isEmpty(messageHelper.getMessageList())) {
                messageHelper.getMessageList().clear();
                commentAdapter.notifyDataSetChanged();
            }
            if (rl_raffle != null) {
                rl_raffle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addCommentItem(LiveactivityCommentVoList itemVo) {
        // A comment equal to the fixed text checked here empties the existing messages first, so
        // that comment starts a fresh list; the comment itself is still added below.
        try {
            if (!CollectionUtils.isEmpty(messageHelper.getMessageList())) {
                String comment = itemVo.getComments();
                if (!TextUtils.isEmpty(comment) && "直播间已连接".equalsIgnoreCase(comment)) {
                    messageHelper.getMessageList().clear();
                    commentAdapter.notifyDataSetChanged();
                }
            }

            // New comments are dropped while messageHelper.getPendingList() holds more than 5 entries.
            if (messageHelper.getPendingList().size() > 5) {
                return;
            }

            messageHelper.addMessage(itemVo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addCommentList(List<LiveactivityCommentVoList> commentList) {
        // Only the last element of commentList is considered. Empty input, or more than five
        // pending messages, adds nothing.
        try {
            if (CollectionUtils.isEmpty(commentList)) {
                return;
            }

            if (messageHelper.getPendingList().size() > 5) {
                return;
            }

            // A last item whose id is "TipsID" is matched against existing messages by
            // createdDate, and any other item by id ignoring case; it is added only when no
            // existing message matches.
            LiveactivityCommentVoList item = commentList.get(commentList.size() - 1);
            boolean needadd = true;
            for (int i = 0; i < messageHelper.getMessageList().size(); i++) {
                LiveactivityCommentVoList livecomment = (LiveactivityCommentVoList) messageHelper.getMessageList().get(i);
                if ("TipsID".equals(item.getId())) {
                    if (livecomment.getCreatedDate().equalsIgnoreCase(commentList.get(commentList.size() - 1).getCreatedDate())) {
                        needadd = false;
                        break;
                    }
                } else {
                    if (livecomment.getId().equalsIgnoreCase(item.getId())) {
                        needadd = false;
                        break;
                    }
                }

            }
            if (needadd) {

                messageHelper.addMessage(commentList.get(commentList.size() - 1));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTopComment(List<LiveinteractionBean> data, String flowId) {
        // Stores flowId first, then stops with the panel hidden if that flow is marked read.
        // Otherwise a non-empty list marks the flow unread and shows its first comment, and an
        // empty list hides the panel.
        try {
            this.flowId = flowId;
            if (!CollectionUtils.isEmpty(readStateMap) && !TextUtils.isEmpty(flowId)) {
                if (readStateMap.get(flowId) != null && readStateMap.get(flowId)) {
                    if (rl_hd != null) {
                        rl_hd.setVisibility(View.GONE);
                    }
                    return;
                }
            }

            if (!CollectionUtils.isEmpty(data)) {
                readStateMap.put(flowId, false);
                if (rl_hd != null) {
                    rl_hd.setVisibility(View.VISIBLE);
                }

                // The name is trimmed and ": " is appended, and the span covers just that prefix:
                // nickname " Tom " gives "Tom: ", five grey characters followed by the trimmed
                // comment. The first reply, when present, is built the same way with a green name.
                // Any exception hides the panel.
                String image = data.get(0).getAvatar();
                String name = data.get(0).getNickname().trim() + ": ";
                String content = data.get(0).getComments().trim();
                ImageLoader.loadWithMyPhoto(getContext(), iv_image, image);
                content = name + content;

                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                builder.setSpan(foregroundColorSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_content.setText(builder);
                if (!CollectionUtils.isEmpty(data.get(0).getLiveCommentReplyVoList())) {
                    if (rlone != null) {
                        rlone.setVisibility(View.VISIBLE);
                    }

                    String imageone = ((LiveCommentReplyVo) data.get(0).getLiveCommentReplyVoList().get(0)).getReplyAvatar();
                    String nameone = ((LiveCommentReplyVo) data.get(0).getLiveCommentReplyVoList().get(0)).getReplyNickname().trim() + ": ";
                    String contentone = ((LiveCommentReplyVo) data.get(0).getLiveCommentReplyVoList().get(0)).getComments().trim();
                    ImageLoader.loadWithMyPhoto(getContext(), iv_imageone, imageone);

                    contentone = nameone + contentone;
                    SpannableStringBuilder builder1 = new SpannableStringBuilder(contentone);
                    ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#66D047"));
                    builder1.setSpan(foregroundColorSpan1, 0, nameone.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_contentone.setText(builder1);
                } else {
                    if (rlone != null) {
                        rlone.setVisibility(View.GONE);
                    }
                }
            } else {
                if (rl_hd != null) {
                    rl_hd.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (rl_hd != null) {
                rl_hd.setVisibility(View.GONE);
            }
        }
    }

    public void loadPayComments(String flowId) {
        // Resets the interaction area before the request: panels closed, gift layout and
        // new-message hint hidden, and liveList and smallList emptied, so the next refreshLwbTask
        // tick hides both rows until the response arrives. The request asks for page 0 with a
        // limit of 1000 and feeds the result to addInteractions without passing it to the host.
        try {
            ((LinearLayoutManager) rv_comment.getLayoutManager()).setStackFromEnd(false);

            setSmallLwbState(false);
            lin_lwb.setVisibility(View.GONE);

            autoScroll = true;

            hideGiftLayout();

            tv_new_msg.setVisibility(View.GONE);
            liveList.clear();
            smallList.clear();
            Map<String, Object> map = new HashMap<>();
            if (exoActivity != null) {
                map.put("liveId", exoActivity.liveId);
            }
            map.put("flowId", flowId);
            map.put("page", 0);
            map.put("limit", 1000);
            ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/api/payCommentList/payCommentList", map, new ApiCallback() {
                @Override
                public void onSuccess(String json) {

                    try {
                        Entity basicBean = LiveinteractionBean.parse(json);
                        addInteractions((List<LiveinteractionBean>) basicBean.dt, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(String error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Disabling also hides the countdown text and restores the timed icon; enabling only shows the
     * entry.
     */
    public void setRaffleVisible(boolean enable) {
        try {
            if (rl_raffle != null) {
                rl_raffle.setVisibility(enable ? View.VISIBLE : View.GONE);
            }
            if (!enable) {
                if (tv_raffle != null) {
                    tv_raffle.setVisibility(View.GONE);
                    iv_raffle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_choujiang_time));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * isPlus chooses which of the two raffle icons is shown.
     */
    public void setRaffleIcon(boolean isPlus) {
        iv_raffle.setImageDrawable(ContextCompat.getDrawable(getContext(), isPlus ? R.mipmap.icon_choujiang : R.mipmap.icon_choujiang_time));
    }

    /**
     * Shows the seconds only during the last minute: 75 hides the text, 45 shows "45s", and 0
     * shows "0s" and then hides the whole entry through setRaffleVisible(false).
     */
    public void updateRaffleCountdown(int second) {
        try {
            if (tv_raffle == null) {
                return;
            }
            if (tv_raffle != null) {
                if (second <= 60) {
                    tv_raffle.setText(second + "s");
                    tv_raffle.setVisibility(View.VISIBLE);
                } else {
                    tv_raffle.setVisibility(View.GONE);
                }
            }

            if (second == 0) {
                setRaffleVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty text is ignored. Each call cancels the pending hide and schedules a new one 10 seconds
     * out, so every announcement gets its full 10 seconds. The label and the text are drawn in two
     * shades of green.
     */
    public void showAnnouncement(String text) {
        if (!TextUtils.isEmpty(text)) {
            uiHandler.removeCallbacks(hideAnnouncementTask);
            uiHandler.postDelayed(hideAnnouncementTask, 10000L);
            if (rl_portrait_announcement != null) {
                rl_portrait_announcement.setVisibility(View.VISIBLE);
            }
            if (tv_admin != null) {
                tv_admin.setText(ColoredTextBuilder.create(getContext())
                        .append("管理公告：", Color.parseColor("#9CE387"))
                        .append(text, Color.parseColor("#66D047"))
                        .build());
            }

        }
    }

    // 公告显示 10 秒后自动隐藏
    public Runnable hideAnnouncementTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (rl_portrait_announcement != null) {
                    rl_portrait_announcement.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Cancels the pending timed hide as well as hiding the announcement now.
     */
    public void hideAnnouncementNow() {
        uiHandler.removeCallbacks(hideAnnouncementTask);
        if (rl_portrait_announcement != null) {
            rl_portrait_announcement.setVisibility(View.GONE);
        }
    }

    /**
     * Removing before posting keeps a single countdown chain even when results arrive back to
     * back; the countdown continues from lotteryCountdown as it stands.
     */
    public void showLotteryResult(String result) {
        try {
            ll_lottary_result.setVisibility(View.VISIBLE);
            hotCountHandler.removeCallbacks(lotteryCountdownTask);
            hotCountHandler.postDelayed(lotteryCountdownTask, 1000L);
            tv_lottary_result.setText(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The counter goes back to 10 on every call, but the banner is hidden and its countdown
     * cancelled only when the banner is visible.
     */
    public void resetLotteryResult() {
        try {
            lotteryCountdown = 10;
            if (ll_lottary_result != null && ll_lottary_result.getVisibility() == View.VISIBLE) {
                ll_lottary_result.setVisibility(View.GONE);
                hotCountHandler.removeCallbacks(lotteryCountdownTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the like reporter, the bubble refresh, the lottery countdown and the like repeat, so
     * they stop rescheduling themselves.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hotCountHandler != null) {
            hotCountHandler.removeCallbacks(hotCountReporter);
            uiHandler.removeCallbacks(refreshLwbTask);
            hotCountHandler.removeCallbacks(lotteryCountdownTask);
            uiHandler.removeCallbacks(heartTicker);
        }
    }

    @OnClick({2131299365, R.id.iv_gift, R.id.iv_tucao, R.id.iv_shopping, R.id.iv_chart, R.id.tv_edit, R.id.iv_px, R.id.iv_lwmore, R.id.iv_lwmoresq, R.id.iv_lwtopbg, R.id.iv_hdclose, R.id.lin_noticetop, R.id.iv_share, R.id.tv_new_msg, R.id.ll_close_announcement, R.id.rl_raffle, R.id.lin_top})
    public void onViewClick(View v) {
        // Every id listed in @OnClick arrives here and is dispatched by view id; an id with no
        // case falls to default and does nothing.
        switch (v.getId()) {
            // Shopping has to pass the click-interval check, then opens the dialog of whichever
            // host is active.
            case R.id.iv_shopping:
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (isExoMode) {

                    if (exoActivity != null) {
                        exoActivity.showShoppingDialog();
                    }
                } else {
                    if (sportsActivity != null) {
                        sportsActivity.showShoppingDialog();
                    }
                }
                break;
            // Gift, tucao, chart and raffle first toast when offline, then have to pass the
            // click-interval check, and act only through exoActivity.
            case R.id.iv_gift:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (exoActivity != null) {
                    exoActivity.showGiftDialog();
                }
                break;
            case R.id.iv_tucao:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (exoActivity != null) {
                    // The tucao dialog reports back through this callback. Cancel opens the
                    // purchase dialog with a lack amount of "0", and start swaps the tucao icon
                    // and closes a second gift dialog. Send uses a held gift when inventory is
                    // above zero and buys one otherwise.
                    exoActivity.showTucaoDialog(iv_tucao, new GiftAdapter.GiftTucaoCallback() {
                        @Override
                        public void onTucaoCancel() {
                            exoActivity.showPurchaseDialog("0");
                        }

                        @Override
                        public void onTucaoStart() {
                            iv_tucao.setImageResource(R.mipmap.unicon_tucao);
                            exoActivity.dismissGiftDialog2();
                        }

                        @Override
                        public void onTucaoSend(GiftBean giftBean) {
                            try {
                                if (giftBean.getInventory() > 0) {
                                    giveGift(giftBean);
                                } else {
                                    purchaseGift(giftBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
                break;
            case R.id.iv_chart:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (exoActivity != null) {
                    exoActivity.sendComment();
                }
                break;

            // Re-enables autoScroll, hides the hint and jumps to the newest comment.
            case R.id.tv_new_msg:
                autoScroll = true;
                tv_new_msg.setVisibility(View.GONE);
                scrollCommentsToBottom();
                break;
            case R.id.tv_edit:
                if (isExoMode) {
                    if (exoActivity != null) {
                        exoActivity.sendComment();
                    }
                } else {
                    if (sportsActivity != null) {
                        sportsActivity.sendComment();
                    }
                }
                break;

            // A tap adds one like; long presses are handled by the touch listener set in initView.
            case R.id.iv_px:
                onHeartClick();
                break;

            // Switches from the small row to the grouped list: the small panel closes, the grouped
            // detail panel is hidden, and every grouped bean is deselected. These are the same
            // objects as in liveList, so the grouped selection is cleared everywhere.
            case R.id.iv_lwmore:
                setSmallLwbState(false);
                // 显示大气泡容器，隐藏小气泡容器
                rl_lw.setVisibility(View.GONE);
                rl_lwmore.setVisibility(View.VISIBLE);
                setLwbMoreVisible(false);
                // 清除大气泡的选中状态并刷新界面
                for (int i = 0; i < typeList.size(); i++) {
                    for (int j = 0; j < typeList.get(i).getList().size(); j++) {
                        ((LiveinteractionBean) typeList.get(i).getList().get(j)).setSelect(false);
                    }
                }
                speakMoreTypeAdapter.notifyDataSetChanged();
                break;
            // Tapping the mask closes the small panel and clears its selection.
            case R.id.iv_lwtopbg:
                setSmallLwbState(false);
                break;
            // Switches back to the small row without touching any selection.
            case R.id.iv_lwmoresq:
                rl_lw.setVisibility(View.VISIBLE);
                rl_lwmore.setVisibility(View.GONE);
                break;
            // Marks the current flow read, so a later showTopComment for it keeps the panel
            // hidden; putReadState ignores this while readStateMap is still empty.
            case R.id.iv_hdclose:
                putReadState(flowId, true);
                rl_hd.setVisibility(View.GONE);
                break;
            // Reopens the full notice from the collapsed top bar, the reverse of onClose, and
            // calls setNum on it.
            case R.id.lin_noticetop:
                if (isExoMode) {
                    if (exoActivity != null && exoActivity.liveMessage != null) {

                        if (commentAdapter != null) {
                            commentAdapter.setShowTop(false);
                        }
                        live_notice.setVisibility(View.VISIBLE);
                        lin_noticetop.setVisibility(View.GONE);
                        live_notice.setNum();

                    }
                } else {
                    if (sportsActivity != null && sportsActivity.liveMessage != null) {

                        if (commentAdapter != null) {
                            commentAdapter.setShowTop(false);
                        }
                        live_notice.setVisibility(View.VISIBLE);
                        lin_noticetop.setVisibility(View.GONE);
                        live_notice.setNum();

                    }
                }
                break;
            case R.id.iv_share:
                if (isExoMode) {
                    if (exoActivity != null) {
                        exoActivity.requestShareInfo();
                    }
                } else {
                    if (sportsActivity != null) {
                        sportsActivity.requestShareInfo();
                    }
                }
                break;

            // Closing the announcement cancels its timed hide and, in exo mode, pauses the video.
            case R.id.ll_close_announcement:
                uiHandler.removeCallbacks(hideAnnouncementTask);
                rl_portrait_announcement.setVisibility(View.GONE);
                if (isExoMode) {
                    if (exoActivity != null) {
                        exoActivity.pauseVideo();
                    }
                }
                break;
            case R.id.rl_raffle:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (exoActivity != null) {
                    exoActivity.showRaffleDialog();
                }
                break;
            // The top bar selects the active host's default menu.
            case R.id.lin_top:
                if (isExoMode) {
                    if (exoActivity != null) {
                        exoActivity.selectDefaultMenu();
                    }
                } else {
                    if (sportsActivity != null) {
                        sportsActivity.selectDefaultMenu();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each of these visibility setters does nothing when its view field is null; fetchStreamStatus
     * drives all of them except setShoppingVisible.
     */
    public void setShoppingVisible(boolean isVisible) {
        if (iv_shopping != null) {
            iv_shopping.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    public void setGiftVisible(boolean isVisible) {
        if (iv_gift != null) {
            iv_gift.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTucaoVisible(boolean isVisible) {
        if (iv_tucao != null) {
            iv_tucao.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setChartVisible(boolean isVisible) {
        if (iv_chart != null) {
            iv_chart.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    public void setPxVisible(boolean isVisible) {
        if (iv_px != null) {
            iv_px.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Writes only when the map already holds an entry and the key is non-empty; once any entry
     * exists it can add new keys, but it never adds the first one.
     */
    public void putReadState(String key, boolean isRead) {
        try {
            if (CollectionUtils.isEmpty(readStateMap) || TextUtils.isEmpty(key)) {
                return;
            }
            readStateMap.put(key, isRead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the fragment is visible.
     */
    public void hideGiftLayout() {
        try {
            if (isVisible()) {
                gift_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a SendGiftBean from the bean's sender and gift fields and queues it on gift_layout,
     * passing b through. Nothing is queued while the fragment is not visible.
     */
    public void showGiftBubble(LiveinteractionBean bean, boolean b) {
        try {
            if (isVisible()) {
                gift_layout.setVisibility(View.VISIBLE);
                SendGiftBean sendGiftBean = new SendGiftBean(bean.getAvatar(), bean.getUserId(), bean.getGiftId(), bean.getNickname(), bean.getGiftName(), bean.getGiftUrl(), 3000L);
                gift_layout.enqueue(sendGiftBean, b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls stopAll on gift_layout when the view is bound; any exception is only printed.
     */
    public void clearGiftLayout() {
        try {
            if (gift_layout != null) {
                gift_layout.stopAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stacks from the end once the last visible position passes 12 or the list holds more than 14
     * messages. 15 messages gives true; 10 messages with position 9 last visible gives false.
     */
    public void updateStackFromEnd() {
        try {
            LinearLayoutManager manager = (LinearLayoutManager) rv_comment.getLayoutManager();
            if (manager.findLastVisibleItemPosition() > 12 ||
                    (messageHelper.getMessageList().size() > 14)) {
                manager.setStackFromEnd(true);
            } else {
                manager.setStackFromEnd(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when rv_comment is null or there are no messages; otherwise the helper does the
     * scrolling.
     */
    public void scrollCommentsToBottom() {
        try {
            if (rv_comment == null || CollectionUtils.isEmpty(messageHelper.getMessageList())) {
                return;
            }
            messageHelper.scrollToBottom();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as scrollCommentsToBottom, but it recomputes stacking first, so a short list keeps
     * filling from the top.
     */
    public void scrollAndRefresh() {
        try {
            if (rv_comment == null || CollectionUtils.isEmpty(messageHelper.getMessageList())) {
                return;
            }
            updateStackFromEnd();
            messageHelper.scrollToBottom();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to scrollCommentsToBottom and adds nothing else.
     */
    public void scrollToBottomAction() {
        scrollCommentsToBottom();
    }

    private void reportHotCount() {
        // The praise ratio comes from the active host's LiveBean. A ratio of 0, including when the
        // host or its LiveBean is not loaded, removes the pending reporter and sends nothing.
        int rate = 0;
        if (isExoMode) {
            if (exoActivity != null && exoActivity.liveBean != null && exoActivity.liveBean.dt != null) {
                rate = ((LiveBean) exoActivity.liveBean.dt).getPraiseRatio();
            }
        } else {
            if (sportsActivity != null && sportsActivity.liveBean != null && sportsActivity.liveBean.dt != null) {
                rate = ((LiveBean) sportsActivity.liveBean.dt).getPraiseRatio();
            }
        }

        if (rate == 0) {
            if (hotCountHandler != null) {
                hotCountHandler.removeCallbacks(hotCountReporter);
            }
            return;
        }

        int finalRate = rate;
        // sentCount snapshots the likes at send time, and the body count is the ratio times that:
        // ratio 3 with 7 likes sends 21. Likes added while the request is in flight stay in
        // heartCount for the next report.
        final int sentCount = heartCount;

        Map<String, Object> body = new HashMap<>();
        if (isExoMode) {
            if (exoActivity != null) {
                body.put("liveId", exoActivity.liveId);
            }
            body.put("count", finalRate * sentCount);
        } else {
            if (sportsActivity != null) {
                body.put("liveId", sportsActivity.liveId);
            }
            body.put("count", finalRate * sentCount);
        }

        ApiRequest.postJsonFiltered(false, "https://bp-dr.example/liveRoom/liveStudioDataLog/addLiveHotCount", body, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // Clears the reported likes only after a successful report, so a failed report is
                // folded into the next one.
                heartCount = Math.max(0, heartCount - sentCount);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * Stores the flag and passes it straight to commentAdapter when the adapter exists.
     */
    public void setBarragePicEnabled(boolean enabled) {
        barragePicEnabled = enabled;
        if (commentAdapter != null) {
            commentAdapter.setImageVisible(enabled);
        }
    }

    /**
     * Asks for the praise images of the active host's studio and stream. A non-empty reply
     * replaces the heart layout's images with the returned picAddress values in order; a null or
     * empty result leaves the current images.
     */
    public void fetchPraiseList() {
        Map<String, Object> body = new HashMap<>();
        if (isExoMode) {
            if (exoActivity != null) {
                body.put("studioId", exoActivity.liveId);
                body.put("streamId", exoActivity.flowId);
            }
        } else {
            if (sportsActivity != null) {
                body.put("studioId", sportsActivity.liveId);
                body.put("streamId", sportsActivity.flowId);
            }
        }

        ApiRequest.postJsonFiltered(false, "https://cms-ff.example/liveRoom/studio/praise/list", body, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                Entity basicBean = PraiseBean.parse(json);
                if (basicBean == null || CollectionUtils.isEmpty((Collection) basicBean.dt)) {
                    return;
                }

                List<String> list = new ArrayList<>();
                for (PraiseBean bean : (List<PraiseBean>) basicBean.dt) {
                    Glide.with(getContext())
                            .load(bean.getPicAddress());
                    list.add(bean.getPicAddress());
                }

                if (heart != null) {
                    heart.setResources(list);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * 延迟 500ms 设置分享按钮的隐藏方式，并重置点赞热度上报计时
     * @param isShow true=INVISIBLE，false=GONE
     */
    public void showShareButton(boolean isShow) {
        // Runs on a fresh Handler after 500 ms. INVISIBLE keeps the button's space in the layout,
        // while GONE removes it. Resetting heartCount discards likes not yet reported, and this is
        // the only place in this class that starts hotCountReporter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (iv_share != null) {
                        iv_share.setVisibility(isShow ? View.INVISIBLE : View.GONE);
                    }

                    // 重置 1 分钟计时器
                    heartCount = 0;
                    if (hotCountHandler != null) {
                        hotCountHandler.removeCallbacks(hotCountReporter);  // 清空旧计时
                        hotCountHandler.postDelayed(hotCountReporter, 60000L);  // 启动新计时 60 秒
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500L);
    }
}
