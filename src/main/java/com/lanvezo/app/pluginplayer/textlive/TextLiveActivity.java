/*
 * Shows a live text broadcast of one basketball game, with a chat room beside it. onCreate reads
 * the game from the intent JSON, pads its id to ten digits and uses that id both as the game id
 * and as the chat room name. Each onResume first fetches the chat time window, which starts a
 * network-time thread that moves chatSendStatus through before, ongoing and ended. It then fetches
 * the lineup, which starts a boxscore polling thread; the poll thread posts each response to the
 * main thread, where handleScoreData fills the header, quarter table, team comparison bars and
 * player tables. The socket.io chat connects on the first resume. On a disconnect or connect
 * error, a watchdog thread rebuilds the socket a limited number of times. onSend and the praise
 * button combine chatSendStatus with the polled game status to decide whether users may post.
 */
package com.lanvezo.app.pluginplayer.textlive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.HttpClient;
import bestv.commonlibs.net.NetProperties;
import bestv.commonlibs.net.info.StatisticsInfo;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import com.lanvezo.app.pluginplayer.util.timeutil.NTPHelper;
import skin.support.content.res.SkinCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.util.DateUtil;
import bestv.commonlibs.BaseActivity;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginplayer.dialog.CustomDialog;
import com.lanvezo.app.pluginplayer.dialog.LoadingDialog;
import com.lanvezo.app.pluginplayer.dialog.SharePlayDialog;
import com.lanvezo.app.pluginplayer.live.adapter.MessageRecyviewAdapter;
import com.lanvezo.app.pluginplayer.live.bean.MessageBean;
import com.lanvezo.app.pluginplayer.live.bean.MessageUserInfo;
import com.lanvezo.app.pluginplayer.live.bean.ReplaceMessageBean;
import com.lanvezo.app.pluginplayer.live.widget.LiveChatPraiseButton;
import com.lanvezo.app.pluginplayer.live.widget.emoji.EmojiHelper;
import com.lanvezo.app.pluginplayer.live.widget.emoji.TextLiveEmojiKeyBoard;
import com.lanvezo.app.pluginplayer.model.share.ShareBean;
import com.lanvezo.app.pluginplayer.model.textlive.LineUpDataModel;
import com.lanvezo.app.pluginplayer.model.textlive.PlayerModel;
import com.lanvezo.app.pluginplayer.model.textlive.ScoreModel;
import com.lanvezo.app.pluginplayer.model.textlive.TeamDataModel;
import com.lanvezo.app.pluginplayer.model.textlive.TextLiveChatTimeModel;
import com.lanvezo.app.pluginplayer.model.textlive.TopScoreDataModel;
import com.lanvezo.app.pluginplayer.net.api.APiTextLive;
import com.lanvezo.app.pluginplayer.net.url.UrlTextLive;
import com.lanvezo.app.pluginplayer.router.PluginPlayRouter;
import com.lanvezo.app.pluginplayer.router.ShareUtil;
import com.lanvezo.app.pluginplayer.statistics.StatisticsUtil;
import com.lanvezo.app.pluginplayer.widget.textlive.NbaDataGirdFormat;
import com.lanvezo.app.pluginplayer.widget.textlive.TeamCompareView;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.david.form.core.SmartTable;
import com.david.form.core.TableConfig;
import com.david.form.data.column.Column;
import com.david.form.data.format.draw.BitmapDrawFormat;
import com.david.form.data.style.FontStyle;
import com.david.form.data.table.TableData;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.EngineIOException;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity listens to three sources: app bar offsets to fade the compact score header, the
 * emoji keyboard's send callback, and global layout changes to measure the soft keyboard.
 */
public class TextLiveActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, TextLiveEmojiKeyBoard.IEmojiKeyBoardListener, ViewTreeObserver.OnGlobalLayoutListener {
    private final static int PERCENTAGE_TO_ANIMATE_TOP_SCORE = 20;
    /**
     * Total scroll range of the app bar, read lazily on the first offset callback. Zero means it
     * is not known yet, so onOffsetChanged asks the app bar again.
     */
    private int mMaxScrollSize;
    @BindView(R.id.top_score)
    LinearLayout topScore;
    @BindView(R.id.top_tv_audience)
    TextView topTvAudience;
    @BindView(R.id.top_fav_number)
    TextView topFavNumber;
    @BindView(R.id.visitor_name)
    TextView visitorName;
    @BindView(R.id.visitor_team_img)
    ImageView visitorTeamImageView;
    @BindView(R.id.visitor_score)
    TextView visitorScore;
    @BindView(R.id.header_score)
    LinearLayout headerScore;
    @BindView(R.id.header_time)
    LinearLayout headerTime;
    @BindView(R.id.fav_number)
    TextView favNumber;
    @BindView(R.id.bestv_live_praise_btn)
    LiveChatPraiseButton praise_btn;
    /**
     * Quarter score table with exactly two rows, visitor first and home second, rebuilt by
     * initScoreTable on every poll.
     */
    @BindView(R.id.scoreTable)
    SmartTable<ScoreModel> scoreTable;
    /**
     * Cover image taken from the intent's "image" key, falling back to a default when missing or
     * empty. share(int) sends it as the share image.
     */
    private String imgUrl;
    @BindView(R.id.more_data)
    ImageView moreDataView;
    @BindView(R.id.close_data_scroll)
    View closeDataView;
    @BindView(R.id.playerdata_home_title)
    TextView playerdata_home_title;
    @BindView(R.id.playerdata_vistor_title)
    TextView playerdata_vistor_title;
    @BindView(R.id.vistorPlayTable)
    SmartTable<PlayerModel> vistorPlayTable;
    @BindView(R.id.homePlayTable)
    SmartTable<PlayerModel> homePlayTable;
    @BindView(R.id.zugong_view)
    TeamCompareView zugongView;
    @BindView(R.id.gaimao_view)
    TeamCompareView gaimaoView;
    @BindView(R.id.fangshoulanban_view)
    TeamCompareView fangshoulanbanView;
    @BindView(R.id.qiangduan_view)
    TeamCompareView qiangduanView;
    @BindView(R.id.jingonglanban_view)
    TeamCompareView jingonglanbanView;
    @BindView(R.id.sanfen_view)
    TeamCompareView sanfenView;
    @BindView(R.id.shiwu_view)
    TeamCompareView shiwuView;
    @BindView(R.id.fangui_view)
    TeamCompareView fanguiView;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.chat_root)
    LinearLayout chatRoot;
    /**
     * Full match-data panel. It is hidden at start, opened by the more_data button and closed by
     * close_data_scroll.
     */
    @BindView(R.id.scrollView_matchdata)
    View matchDataScrollView;
    @BindView(R.id.recyclerview)
    RecyclerView listView;
    @BindView(R.id.textlive_emoji_keyboard)
    TextLiveEmojiKeyBoard emojiKeyBoard;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.image_top_back)
    ImageView imageTopBack;
    @BindView(R.id.collapsingtoolbarlayout)
    CollapsingToolbarLayout collapsingtoolbarlayout;
    @BindView(R.id.top_fav_root_view)
    FrameLayout topFavRootView;
    @BindView(R.id.home_image)
    ImageView homeImage;
    @BindView(R.id.visitor_image)
    ImageView visitorImage;
    @BindView(R.id.home_name)
    TextView homeName;
    @BindView(R.id.tv_audience)
    TextView tvAudience;
    @BindView(R.id.home_score)
    TextView homeScore;
    @BindView(R.id.top_home_image)
    ImageView topHomeImage;
    @BindView(R.id.top_home_score)
    TextView topHomeScore;
    @BindView(R.id.top_visitor_image)
    ImageView topVisitorImage;
    @BindView(R.id.top_visitor_score)
    TextView topVisitorScore;
    @BindView(R.id.center_team_text)
    TextView centerTeamTextView;
    @BindView(R.id.home_team_img)
    ImageView homeTeamImageView;

    /**
     * Layout manager of the chat list; refreshListView scrolls it to position 0, where the newest
     * message sits.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Chat room name, equal to the padded gameId; onConnect sends it with "join channel".
     */
    private String chatRoomId;
    private Activity mActivity;
    private PowerManager powerManager;
    /**
     * Full wake lock keeping the screen on while the page is visible. onResume acquires it and
     * onPause releases it, so the two calls stay paired.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Share sheet, built on the first share() call and reused after that.
     */
    SharePlayDialog shareDialog = null;

    private String defultNbaImg = "https://app.example/images/NBAdefault.jpg";
    /**
     * Query type sent with the lineup request; type_boxscore below is the query type used by the
     * polling URL.
     */
    public String type_lineup = "roster_lineup";
    public String type_boxscore = "boxscore";
    /**
     * Poll period in milliseconds. The poll thread waits it out as 1-second naps, so 10 000 ms
     * gives ten naps. It is also the delay before the lineup is fetched again while a game has not
     * started.
     */
    public long pollingTime = 10 * 1000;
    /**
     * Extra chat-status codes. onSend treats 3 like unknown when checking "not started yet", and 4
     * like unknown when checking "already ended".
     */
    private int chatStatus_before_unknow = 3;
    private int chatStatus_end_unknow = 4;

    private String title;
    /**
     * Chat window states written by the chatSendStatusThread timeline: -1 unknown, 0 before start,
     * 1 ongoing, 2 ended.
     */
    private int chatStatus_unknow = -1;
    private int chatStatus_before = 0;
    private int chatStatus_ongoing = 1;
    private int chatStatus_end = 2;
    /**
     * Written from the network-time thread and read on the main thread in onSend. It starts
     * unknown, so onSend falls back to game_status_str until the timeline has run.
     */
    private int chatSendStatus = chatStatus_unknow;
    private Thread chatSendStatusThread;
    /**
     * Game status from the latest boxscore: "1" not started, "2" in progress, anything else is
     * treated as finished. It starts as "1", so chat and praise count as not started until the
     * first poll answers.
     */
    private String game_status_str = "1";

    /**
     * When true, sending and the keyboard's tip overlay are gated by game status. When false, the
     * tip overlay is hidden and onSend skips every status check.
     */
    private boolean needContolSednMsg = true;

    /**
     * Created on the main thread when the activity is built, so runnables the poll thread posts
     * here run on the UI thread.
     */
    public Handler uiHandler = new Handler();
    /**
     * Time of entering the page; onDestroy subtracts it to report how long the user stayed.
     */
    private long enterTime = 0;
    /**
     * Time of the last praise sent, used to allow at most one "cheers" emit per second.
     */
    private long praiseButtonTime;
    /**
     * Starts true so the first onResume connects the chat. The login dialog sets it again so chat
     * reconnects after the user returns from login.
     */
    boolean needResumeChat = true;
    /**
     * True between onPause and the next onResume. The poll thread checks it before and after each
     * request so it stops emitting UI work once paused.
     */
    boolean isDestory = false;
    private boolean MISTOPSCORESHOWN = false;
    /**
     * Absolute current collapse offset of the app bar, in pixels. It is added to the data panel
     * height when the panel opens.
     */
    private int mCurrentVerticalOffset = 0;
    /**
     * Shared between poll loops: set false before a request and reset true in the loop's finally
     * block. A loop that finds it false ends instead of issuing a second overlapping request.
     */
    private boolean isHandleDataFinish = true;
    /**
     * Raw team logos keyed by logo URL, filled by the Glide callbacks. teamLogoTableMap holds the
     * versions composited onto a white round badge for the score table, keyed the same way.
     */
    private Map<String, Bitmap> teamLogoMap = new HashMap<>();
    private Map<String, Bitmap> teamLogoTableMap = new HashMap<>();

    public String gameId;
    /**
     * Text for the header clock: a not-started label, "<period> <clock>" while in progress, or a
     * finished label.
     */
    private String scoreData_time;

    /**
     * Zero while connected. Otherwise it is the time of the last disconnect or connect error,
     * which the watchdog thread measures against.
     */
    private long lastDisconnectTime;

    /**
     * Checked once per entry while the emoji map is being built; when true, the builder thread
     * returns early.
     */
    private boolean isStopBuildEmojiMap;
    /**
     * Resting top of the emoji keyboard, captured 300 ms after setup. A different current top
     * means the keyboard or emoji panel is open.
     */
    private int emojiKeyBoardTop;

    /**
     * Binds views, sets up the wake lock, parses the intent JSON and starts the chat UI, then logs
     * an enter-room event. If anything in the parse fails (no "json" extra, missing "name" or
     * "play_id"), a toast is shown and the activity finishes before the socket is ever connected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("textlive", "onCreate:" + System.currentTimeMillis()/1000);
        // Guards enterTime so it is set only once, keeping the stay duration measured from the
        // first creation of this instance.
        if(enterTime <= 0)
            enterTime = DateUtil.getCurrentTimeMs();
        setContentView(R.layout.activity_text_live);
        ButterKnife.bind(TextLiveActivity.this);
        System.gc();

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is only created here; it is held between onResume and onPause.
        wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        mActivity = this;
        // Adjust-resize shrinks the window when the soft keyboard opens, which is what lets
        // onGlobalLayout measure the keyboard from the visible frame.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            String json = getIntent().getStringExtra("json");
            JSONObject jobj = new JSONObject(json);
            // The image key is optional; without it imgUrl stays null and the default below is
            // used.
            if (jobj.has("image"))
                imgUrl = jobj.getString("image");
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = defultNbaImg;
            }
            // getString throws when "name" or "play_id" is absent, which sends control to the
            // catch that finishes the activity.
            title = jobj.getString("name");
            String play_id = jobj.getString("play_id");

            // 不足 10 位时左侧补零
            if (play_id.length() < 10) {
                // Example: play_id "12345" has length 5, so num is 5 and the result is
                // "0000012345". Ids of ten or more characters are left untouched.
                int num = 10 - play_id.length();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < num; i++) {
                    sb.append("0");
                }
                play_id = sb.append("" + play_id).toString();
            }

            // The padded id serves both the data requests and the chat room, so both must use the
            // same ten-character form.
            gameId = play_id;
            chatRoomId = gameId;
            // initChat binds listeners and builds the socket but does not connect it; connecting
            // happens in onResume through onChatResume.
            initChat();
            JSONObject params = new JSONObject();
            params.put("source", StatisticsInfo.getSourcePageName());
            params.put("app_play_recommend_name", title);
            params.put("app_play_name", title);
            params.put("app_play_tag", "wenzilive_page");
            params.put("app_play_room_type", "wenzilive_page");
            StatisticsUtil.onSensorEvent("AppGoToPlayRoom", params);
        } catch (Exception e) {
            // Any parse failure shows a toast with the exception text and closes the page; the
            // return skips the rest of onCreate.
            ToastUtil.showToast("数据有误！：：" + e.toString());
            finish();
            return;
        }
    }

    /**
     * Restarts the work that onPause stopped. It resets the reconnect budget, refetches the chat
     * window and lineup (which restarts both background threads), and acquires the wake lock. It
     * connects chat only when needResumeChat is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reConnectCount = 2;
        // Needed on every resume because onPause interrupted the poll thread and the chat-status
        // thread; this call chain starts both again.
        getNbaDataFromNet();
        isDestory = false;
        wakeLock.acquire();
        if (needResumeChat) {
            onChatResume();
            // Cleared so later resumes do not register socket listeners a second time; the login
            // dialog sets it back to true.
            needResumeChat = false;
        }
    }

    /**
     * Stops both background threads and marks the page paused before releasing the wake lock. The
     * isDestory flag also stops a poll loop that is blocked inside a network call, where the
     * interrupt alone is not checked.
     */
    @Override
    protected void onPause() {
        stopPoll();
        isDestory = true;
        wakeLock.release();
        LogUtil.e("textlive", "onPause:" + System.currentTimeMillis()/1000);
        super.onPause();
    }

    /**
     * Reports the leave event with time spent, in milliseconds and as a formatted duration, then
     * stops polling, the reconnect watchdog and the socket. Exceptions while building the event
     * are ignored so cleanup always runs.
     */
    @Override
    protected void onDestroy() {
        try {
            JSONObject params = new JSONObject();
            params.put("source", StatisticsInfo.getSourcePageName());
            params.put("app_play_recommend_name", title);
            params.put("app_play_name", title);
            params.put("app_play_tag", "wenzilive_page");
            params.put("app_play_room_type", "wenzilive_page");
            params.put("app_play_time", DateUtil.getCurrentTimeMs() - enterTime);
            params.put("app_play_time_t", DateUtil.getSenSorHoldTime(DateUtil.getCurrentTimeMs() - enterTime));
            StatisticsUtil.onSensorEvent("AppLeaveVideoRoom", params);
        } catch (Exception e) {

        }
        stopPoll();
        // The watchdog is stopped before the socket is disconnected, and disconnectSocket removes
        // onDisconnect first, so the intentional disconnect does not start a new watchdog.
        stopThread();
        onChatPause();
        LogUtil.e("textlive", "onDestroy:" + System.currentTimeMillis()/1000);
        super.onDestroy();
    }

    /**
     * Fades the compact top score in as the header collapses. Example: a scroll range of 400 px
     * and an offset of -200 give alpha 0.5 for topScore, while the favourite counter stays at 0
     * until the fraction passes 0.9.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        mCurrentVerticalOffset = Math.abs(verticalOffset);
        // The range is cached once non-zero. A zero range returns early without dividing, so no
        // alpha is set until layout gives a real range.
        if (mMaxScrollSize == 0)
            mMaxScrollSize = appBarLayout.getTotalScrollRange();
        if (mMaxScrollSize <= 0) {
            return;
        }
        float currentScrollPercentage = (float) (Math.abs(verticalOffset) * 1.0 / mMaxScrollSize);
        topScore.setAlpha(currentScrollPercentage);
        if (currentScrollPercentage > 0.9f) {
            topFavRootView.setAlpha(currentScrollPercentage);
        } else {
            topFavRootView.setAlpha(0f);
        }
    }

    /**
     * Both share buttons open the same sheet. Closing the data panel restores the praise button
     * and scrolls chat to the newest message.
     */
    @OnClick({R.id.image_top_back, R.id.close_data_scroll, R.id.bestv_textlive_ib_detail_share,
            R.id.top_bestv_textlive_ib_detail_share, R.id.more_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bestv_textlive_ib_detail_share:
            case R.id.top_bestv_textlive_ib_detail_share:
                share();
                break;
            case R.id.close_data_scroll:
                matchDataScrollView.setVisibility(View.GONE);
                closeDataView.setVisibility(View.GONE);
                moreDataView.setVisibility(View.VISIBLE);
                praise_btn.setVisibility(View.VISIBLE);
                refreshListView();
                break;
            case R.id.more_data:
                // The panel height is the screen height minus 130 dp plus the current collapse
                // offset, so the more the header is collapsed, the taller the panel.
                matchDataScrollView.getLayoutParams().height = DensityUtil.getScreenHeight() - UiUtil.dp2px(130) + mCurrentVerticalOffset;
                matchDataScrollView.setVisibility(View.VISIBLE);
                closeDataView.setVisibility(View.VISIBLE);
                praise_btn.setVisibility(View.GONE);
                moreDataView.setVisibility(View.GONE);
                break;
            case R.id.image_top_back:
                finish();
                break;
            default:
        }
    }

    /**
     * Opens the share sheet, creating it once; the chosen channel id is passed to share(int).
     */
    public void share() {
        if (shareDialog == null) {
            shareDialog = new SharePlayDialog(mActivity)
                    .setOnShareItemListener(new SharePlayDialog.OnShareItemListener() {

                        @Override
                        public void onClick(int id) {
                            share(id);
                        }
                    });
        }
        shareDialog.show();
    }


    /**
     * Builds a share link with the URL-encoded game id, title and image plus a fixed attr value,
     * then serializes a ShareBean to JSON for ShareUtil. The empty-image fallback is written back
     * into imgUrl, so later shares reuse it.
     */
    public void share(int id) {

        StringBuffer sb = new StringBuffer(SharePlayDialog.LIVE_SHARE_URL);
        sb.append("&pid=" + Uri.encode(this.gameId));
        sb.append("&title=" + Uri.encode(this.title));
        sb.append("&attr=24");
        if (imgUrl == null || imgUrl.equals(""))
            imgUrl = "http://app.example/share.png";
        sb.append("&img=" + Uri.encode(imgUrl));
        String url = sb.toString();
        ShareBean bean = new ShareBean();
        // shareType is the channel id the share sheet reported; the titles and back label are
        // fixed texts.
        bean.shareType = id;
        bean.type = 1;
        bean.title = "" + "-ExampleTV百变新视界";
        bean.title2 = "ExampleTV为您带来精彩视频，邀您去看" + "";
        bean.img_url = imgUrl;
        bean.target_url = url;
        bean.back_name = "返回播放页面";
        String shareJson = ModelUtil.getjson(bean);
        ShareUtil.share(mActivity, shareJson);

    }

    /**
     * Restarts the chat-window timeline for a game window given in seconds. The status is reset to
     * unknown, any previous timeline thread is interrupted, and a new thread asks NTPHelper for
     * the network time. upDate runs in the NTP callback and moves chatSendStatus forward by
     * sleeping until each boundary.
     */
    private void updateChatStatus(final long startTime, final long endTime) {

        chatSendStatus = chatStatus_unknow;
        if (chatSendStatusThread != null && chatSendStatusThread.isAlive()) {
            chatSendStatusThread.interrupt();
            chatSendStatusThread = null;
        }
        chatSendStatusThread = new Thread() {

            public void run() {
                NTPHelper.stratGetNtpTime(
                        new NTPHelper.NTPListener() {
                            @Override
                            public void onTimeSuc(long now) {
                                // NTP time arrives in milliseconds and the window bounds are in
                                // seconds, so it is divided by 1000 before comparing.
                                long s = now / 1000;
                                upDate(s);
                            }

                            @Override
                            public void onTimeFail() {
                                // -1 tells upDate that network time failed, so it uses the device
                                // clock instead.
                                upDate(-1);
                            }

                            @Override
                            public void onStop() {
                                // The helper stopping without a result leaves the status unknown,
                                // so onSend falls back to the polled game status.
                                chatSendStatus = chatStatus_unknow;
                            }

                        }
                );

            }

            // Maps the current second s onto the window. Worked example with start 1000 and end
            // 1300: s = 900 gives before, a 100 s sleep, ongoing, a 300 s sleep, then ended; s =
            // 1100 gives ongoing, a 200 s sleep, then ended; s = 1400 is ended at once. When both
            // bounds are exactly 0 no branch matches and the status stays unknown.
            private void upDate(long s) {

                try {
                    // 网络时间获取失败时使用本地时间
                    if (s < 0) {
                        Date d = new Date();
                        s = d.getTime() / 1000;
                    }
                    // Both bounds known: the three branches cover before start, inside the window
                    // and after the end.
                    if (startTime > 0 && endTime > 0) {
                        long timeCha_start = s - startTime;
                        long timeCha_end = endTime - s;
                        if (timeCha_start < 0) {
                            // 比赛未开始
                            chatSendStatus = chatStatus_before;
                            // sleep is the static Thread.sleep, so it blocks whichever thread runs
                            // this callback. When that is the timeline thread, stopPoll's
                            // interrupt throws InterruptedException here and the catch sets the
                            // status back to unknown.
                            sleep(-timeCha_start * 1000);
                            // 比赛中
                            chatSendStatus = chatStatus_ongoing;
                            sleep((endTime - startTime) * 1000);
                            // 比赛结束
                            chatSendStatus = chatStatus_end;
                        } else if (timeCha_start >= 0 && timeCha_end >= 0) {
                            // 比赛中
                            chatSendStatus = chatStatus_ongoing;
                            sleep(timeCha_end * 1000);
                            // 比赛结束
                            chatSendStatus = chatStatus_end;
                        } else {
                            // 比赛结束
                            chatSendStatus = chatStatus_end;
                        }
                    } else if (startTime < 0) {
                        // 开始时间未知
                        long timeCha_end = endTime - s;
                        if (timeCha_end >= 0) {
                            // 比赛中
                            chatSendStatus = chatStatus_ongoing;
                            sleep(timeCha_end * 1000);
                            // 比赛结束
                            chatSendStatus = chatStatus_end;
                        } else {
                            // 比赛结束
                            chatSendStatus = chatStatus_end;
                        }
                    } else if (endTime < 0) {
                        long timeCha_start = s - startTime;
                        if (timeCha_start < 0) {
                            // 比赛未开始
                            chatSendStatus = chatStatus_before;
                            sleep(-timeCha_start * 1000);
                            // 比赛中
                            chatSendStatus = chatStatus_ongoing;
                            sleep(endTime - startTime);
                            // 比赛结束
                            chatSendStatus = chatStatus_end;
                        } else if (timeCha_start >= 0) {
                            // 比赛中
                            chatSendStatus = chatStatus_ongoing;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupt during a sleep, drops back to unknown,
                    // which makes onSend use the polled game status.
                    chatSendStatus = chatStatus_unknow;
                }


            }


        };
        chatSendStatusThread.start();


    }

    private int listViewBottomPosition = 0;

    /**
     * First fetches the chat time window, then always goes on to the lineup with a loading dialog,
     * whether the window request succeeded, returned a non-zero code or failed. Requests run on
     * the IO scheduler and results arrive on the main thread.
     */
    public void getNbaDataFromNet() {

        ApiManager.retrofit_buffer.create(APiTextLive.class)
                .getChatTime(
                        UrlTextLive.getChatTimeUrl(),
                        "matchs",
                        gameId
                )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextLiveChatTimeModel>() {
                    @Override
                    public void onError(Throwable arg0) {
                        // A failed window request still loads match data; chatSendStatus just
                        // stays unknown.
                        getNbaDataFromNet(true);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(TextLiveChatTimeModel arg0) {
                        // Code 0 with non-null data restarts the timeline. Any other reply leaves
                        // the current status as it is.
                        if (arg0.code == 0) {
                            TextLiveChatTimeModel.TimeModel t = arg0.data;
                            if (t != null) {
                                updateChatStatus(t.getStartTime(), t.getEndTime());
                            }
                        }
                        getNbaDataFromNet(true);
                    }
                });
    }

    /**
     * Loads the lineup and, on success, starts boxscore polling with it. sh shows a blocking
     * loading dialog; the pre-game refetch from the poll thread passes false so the page is not
     * covered every ten seconds.
     */
    public void getNbaDataFromNet(final boolean sh) {
        if (sh) {
            LoadingDialog.show(this);
        }

        ApiManager.retrofit_buffer.create(APiTextLive.class)
                .getlineup(
                        UrlTextLive.getTextliveUrl(),
                        gameId,
                        type_lineup
                )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LineUpDataModel>() {
                    @Override
                    public void onError(Throwable arg0) {
                        ToastUtil.showToast("网络错误");
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(final LineUpDataModel arg0) {
                        // A non-zero code shows the server's error text in a dialog and starts no
                        // polling.
                        if (arg0.code == 0) {
                            LineUpDataModel.DataBean d = arg0.data;

                            pollingData(d);
                        } else {
                            showDialog("" + arg0.error);
                        }

                    }
                });
    }

    /**
     * Current boxscore polling thread; only pollingData creates it and only stopPoll and
     * pollingData interrupt it.
     */
    private Thread pollThread;

    /**
     * Interrupts and forgets the poll thread and the chat-status thread. Exceptions are swallowed
     * so pausing cannot fail here.
     */
    private void stopPoll() {

        try {
            if (pollThread != null && pollThread.isAlive()) {
                pollThread.interrupt();
                pollThread = null;
            }
            if (chatSendStatusThread != null && chatSendStatusThread.isAlive()) {
                chatSendStatusThread.interrupt();
                chatSendStatusThread = null;
            }
            LogUtil.e("dev_a", "停止轮询");

        } catch (Exception e) {

        }

    }


    /**
     * Starts the boxscore polling loop for the lineup d. Any running loop is interrupted first so
     * that only one loop exists. A relative URL is prefixed with the base URL.
     */
    private void pollingData(final LineUpDataModel.DataBean d) {

        // Interrupting is not enough to stop a loop blocked in a request, but that loop rechecks
        // isDestory and the shared isHandleDataFinish flag before doing more.
        if (pollThread != null && pollThread.isAlive()) {
            pollThread.interrupt();
        }
        pollThread = null;

        // Each loop gets its own client and a fixed boxscore URL built once, so every iteration
        // repeats the same GET.
        final OkHttpClient client = HttpClient.getNewOkHttpClient();

        String url = UrlTextLive.getTextliveUrl()
                + "?gameId="
                + gameId
                + "&type="
                + type_boxscore;

        // Example: if the URL helper returns a path without a scheme, the base URL is prepended; a
        // URL already starting with "http" is used as is.
        if (!url.startsWith("http")) {
            url = NetProperties.BASE_URL + url;
        }
        final String finalUrl = url;

        pollThread = new Thread() {
            public void run() {

                // The first pass requests at once; later passes wait pollingTime in 1-second
                // steps, checking Thread.interrupted each second so a stop takes effect within
                // about a second.
                boolean isFirst = true;
                while (true) {
                    try {
                        // 首次立即请求，之后每隔 pollingTime 毫秒请求一次
                        if (!isFirst) {
                            for (int i = 0; i < pollingTime / 1000; i++) {
                                if (Thread.interrupted()) {
                                    return;
                                }
                                Thread.sleep(1000);
                            }
                        } else {
                            isFirst = false;
                        }

                        // Thread.interrupted clears the flag as it reads it, so each check
                        // consumes at most one interrupt.
                        if (Thread.interrupted()) {

                            break;
                        }

                        if (isDestory) {

                            break;
                        }

                        // Leaving via break still runs the finally block, which resets the flag to
                        // true for the next loop.
                        if (!isHandleDataFinish) {
                            break;
                        }

                        Log.e("dev_a", "轮询");
                        isHandleDataFinish = false;

                        Request request = new Request.Builder()
                                .url(finalUrl)
                                .get()
                                .build();

                        // Synchronous call on this background thread; string() reads the whole
                        // body before the pause check below.
                        Response response = client.newCall(request).execute();
                        final String json = response.body().string();


                        // The page may have paused during the network wait; in that case no UI
                        // work is posted.
                        if (isDestory) {
                            break;
                        }

                        // Parsing and view updates run on the main thread. If handleScoreData
                        // throws (bad JSON, missing keys), the more-data button is hidden and the
                        // keyboard layout is measured again.
                        uiHandler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            handleScoreData(json, d);
                                        } catch (Exception e) {
                                            try{
                                                hideMoreDataImageView();
                                                onGlobalLayout();
                                            }catch (Exception e1) {
                                            }
                                        }
                                    }
                                }
                        );


                        // 比赛未开始时停止轮询，稍后重新拉取阵容
                        JSONObject jobj = new JSONObject(json);
                        // This second parse runs on the poll thread. A missing "data",
                        // "PeriodTime" or "Game_Status" throws, gets logged by the catch below,
                        // and the loop simply continues.
                        JSONObject jData = jobj.getJSONObject("data");
                        String cs = jData.getJSONObject("PeriodTime").getString("Game_Status");
                        // Before the game starts, polling stops here and the lineup is fetched
                        // again after pollingTime. That refetch calls pollingData, which starts a
                        // fresh loop, so pre-game checks repeat about every ten seconds.
                        if ("1".equals(cs)) {
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        getNbaDataFromNet(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, pollingTime);
                            interrupt();
                            break;
                        }

                    } catch (Exception e) {
                        // Only an interrupt ends the loop from here; network and JSON errors are
                        // logged and the next cycle tries again.
                        if (e instanceof InterruptedException) {
                            break;
                        }
                        e.printStackTrace();
                        LogUtil.e("textliveactivty", "handleScoreData::" + e.toString()+":"+System.currentTimeMillis()/1000);
                    } finally {
                        isHandleDataFinish = true;
                    }
                }
            }


        };
        pollThread.start();


    }

    /**
     * Applies one boxscore response to the page. The response must contain "data" even when the
     * code is non-zero, since that key is read first. A response for another game id is ignored.
     * The status is mapped to header text, for example period 2 with clock "05:31" gives
     * getPeriodInfo(2) + " 05:31", and an empty clock becomes "00:00". Every table and view is
     * then refreshed from the parsed score, team and player data.
     */
    private void handleScoreData(String msg, LineUpDataModel.DataBean d) throws Exception {
        JSONObject jsonObject = new JSONObject(msg);
        JSONObject data = jsonObject.getJSONObject("data");
        showMoreDataImageView();
        if (jsonObject.getInt("code") == 0) {



        } else {
            // A non-zero code hides the data entry button and stops the update, leaving the views
            // as they were.
            hideMoreDataImageView();
            return;
        }

        JSONObject GameInfo = data.getJSONObject("GameInfo");
        int peroid = GameInfo.getInt("Period");

        String f = getPeriodInfo(peroid);


        String Game_id = GameInfo.getString("Game_id");
        // Stale or mismatched responses are dropped, so views only ever show the lineup's own
        // game.
        if (!d.Lineups.Game_id.equals(Game_id)) {
            return;
        }
        game_status_str = data.getJSONObject("PeriodTime").getString("Game_Status");
        // The keyboard's tip overlay follows each poll, so it appears or disappears as the status
        // changes.
        setEmojiKeyBoardTypeSatus(emojiKeyBoard, game_status_str);

        if (game_status_str.equals("1")) {
            scoreData_time = "未开始";
        } else if (game_status_str.equals("2")) {
            String sss = GameInfo.getString("Game_clock");
            if (TextUtils.isEmpty(sss)) {
                sss = "00:00";
            }
            scoreData_time = f + " " + sss;
        } else {
            scoreData_time = "完赛";
        }
        mTopScoreDataModel.time = scoreData_time;

        JSONObject Score = data.getJSONObject("Score");
        JSONObject Home = Score.getJSONObject("Home");
        JSONObject Home_score = Home.getJSONObject("Home_score");
        // Home and visitor scores come in differently named fields; copying each into score lets
        // one shared total column read both rows.
        final ScoreModel homeScoreModel = ModelUtil.getModel(Home_score.toString(), ScoreModel.class);
        homeScoreModel.score = homeScoreModel.Home_score;
        JSONObject Visitor = Score.getJSONObject("Visitor");
        JSONObject Visitor_score = Visitor.getJSONObject("Visitor_score");
        final ScoreModel visitorScoreModel = ModelUtil.getModel(Visitor_score.toString(), ScoreModel.class);
        visitorScoreModel.score = visitorScoreModel.Visitor_score;

        // Views are not touched once the activity is gone; isDestroyed exists only from API 17, so
        // older versions skip that check.
        if (mActivity == null) return;
        if (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed()) return;
        try {

            // The team ids are written into the lineup because initPlayerData uses Home_team_id to
            // split players into home and visitor.
            d.Lineups.Home_team_id = homeScoreModel.Team_id;
            d.Lineups.Visitor_team_id = visitorScoreModel.Team_id;
            playerdata_home_title.setText("球员统计-" + homeScoreModel.CN_name);
            playerdata_vistor_title.setText("球员统计-" + visitorScoreModel.CN_name);

            // Logo URLs are built from the team id. Each logo is loaded with Glide once per URL;
            // the callback caches it, updates the header and redraws the score table, whose logo
            // column draws nothing until the bitmap is cached.
            homeScoreModel.imgUrl = "https://app.example/nba/"+homeScoreModel.Team_id+".png";
            visitorScoreModel.imgUrl =  "https://app.example/nba/"+visitorScoreModel.Team_id+".png";
            if (teamLogoMap.get(homeScoreModel.imgUrl) == null) {
                Glide
                        .with(TextLiveActivity.this)
                        .asBitmap()
                        .load(homeScoreModel.imgUrl)
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                                teamLogoMap.put(homeScoreModel.imgUrl, bitmap);
                                setHomeImg(bitmap);
                                scoreTable.postInvalidate();
                            }
                        });
            } else {
                // Cache hit: the logo is applied at once with no network load.
                mTopScoreDataModel.homeIcon = teamLogoMap.get(homeScoreModel.imgUrl);
                setHomeImg(teamLogoMap.get(homeScoreModel.imgUrl));
            }
            if (teamLogoMap.get(visitorScoreModel.imgUrl) == null) {
                Glide
                        .with(TextLiveActivity.this)
                        .asBitmap()
                        .load(visitorScoreModel.imgUrl)
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                                teamLogoMap.put(visitorScoreModel.imgUrl, bitmap);
                                setVisitorImg(bitmap);
                                scoreTable.postInvalidate();
                            }
                        });
            } else {
                mTopScoreDataModel.vistorIcon = teamLogoMap.get(visitorScoreModel.imgUrl);
                setVisitorImg(teamLogoMap.get(visitorScoreModel.imgUrl));
            }
            mTopScoreDataModel.homeTeamName = homeScoreModel.CN_name;
            mTopScoreDataModel.homeScore = homeScoreModel.score;
            mTopScoreDataModel.vistorTeamName = visitorScoreModel.CN_name;
            mTopScoreDataModel.vistorScore = visitorScoreModel.score;
            // The header is refreshed before the tables so score and time change even if a later
            // table step throws.
            initTopScoreViewData();
            messageAdapter.notifyDataSetChanged();
            initScoreTable(homeScoreModel, visitorScoreModel, peroid);
            // Team stats are keyed by team id and player stats by person id; a missing key throws
            // into the catch below, leaving later parts unchanged.
            JSONObject TeamData = data.getJSONObject("TeamData");
            initTeamData(TeamData, homeScoreModel, visitorScoreModel);

            JSONObject PlayData = data.getJSONObject("PlayerData");

            initPlayerData(PlayData, d);


        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("textliveactivty", "adll::" + e.toString());
        }
    }

    /**
     * Applies the visitor logo, shows the "VS" label between the logos and redraws the header from
     * the shared model.
     */
    private void setVisitorImg(Bitmap bp) {
        mTopScoreDataModel.vistorIcon = bp;
        visitorTeamImageView.setImageBitmap(bp);
        centerTeamTextView.setText("VS");
        initTopScoreViewData();
    }

    private void setHomeImg(Bitmap bp) {
        mTopScoreDataModel.homeIcon = bp;
        homeTeamImageView.setImageBitmap(bp);
        initTopScoreViewData();
    }

    /**
     * Shared header state (scores, names, time, logos), filled by handleScoreData and the logo
     * callbacks and drawn by initTopScoreViewData.
     */
    private TopScoreDataModel mTopScoreDataModel = new TopScoreDataModel();

    /**
     * Copies the model into both the expanded and compact headers. A missing logo is replaced by
     * the default drawable and stored back in the model, so the decode happens once per side until
     * a real logo arrives.
     */
    private void initTopScoreViewData() {
        if (mTopScoreDataModel == null) return;
        visitorScore.setText(mTopScoreDataModel.vistorScore);
        topVisitorScore.setText(mTopScoreDataModel.vistorScore);
        visitorName.setText(mTopScoreDataModel.vistorTeamName);
        homeName.setText(mTopScoreDataModel.homeTeamName);

        homeScore.setText(mTopScoreDataModel.homeScore);
        topHomeScore.setText(mTopScoreDataModel.homeScore);

        time.setText(mTopScoreDataModel.time);

        if (mTopScoreDataModel.homeIcon == null) {
            mTopScoreDataModel.homeIcon = BitmapFactory.decodeResource(homeImage.getResources(),
                    R.drawable.textlive_nba_defult);
        }
        homeImage.setImageBitmap(mTopScoreDataModel.homeIcon);
        topHomeImage.setImageBitmap(mTopScoreDataModel.homeIcon);
        homeTeamImageView.setImageBitmap(mTopScoreDataModel.homeIcon);

        if (mTopScoreDataModel.vistorIcon == null) {
            mTopScoreDataModel.vistorIcon = BitmapFactory.decodeResource(visitorImage.getResources(),
                    R.drawable.textlive_nba_defult);
        }
        visitorImage.setImageBitmap(mTopScoreDataModel.vistorIcon);
        topVisitorImage.setImageBitmap(mTopScoreDataModel.vistorIcon);
        visitorTeamImageView.setImageBitmap(mTopScoreDataModel.vistorIcon);
    }

    /**
     * Builds one PlayerModel per lineup player from the boxscore's PlayerData, copying lineup
     * fields, marking on-court players red and formatting made/attempted shots, e.g. 7 made of 15
     * becomes "7/15". Players are split by team id. Each table lists its five starters first,
     * flagged as starters, followed by the rest of that team.
     */
    private void initPlayerData(JSONObject p, LineUpDataModel.DataBean d) throws Exception {
        LineUpDataModel.DataBean.LineupsBean lineups = d.Lineups;
        List<LineUpDataModel.DataBean.PlayersBean> players = d.Players;

        Map<String, PlayerModel> m_home = new HashMap<>();
        Map<String, PlayerModel> m_vistor = new HashMap<>();

        // One try wraps the whole loop, so a player missing from PlayerData stops the loop;
        // players built before that point still appear.
        try {
            for (LineUpDataModel.DataBean.PlayersBean be : players) {
                String pid = be.Person_id;
                PlayerModel playerModel = ModelUtil.getModel(p.getJSONObject(pid).toString(), PlayerModel.class);
                playerModel.Person_id = be.Person_id;
                playerModel.Team_id = be.Team_id;
                playerModel.Player_status = be.Player_status;
                playerModel.CN_Team_name = be.CN_Team_name;
                // Every player starts as a non-starter; only players found in the starting slots
                // are switched to the starter value below.
                playerModel.isStarting = "否";
                // 在场球员标红
                if ("1".equals(playerModel.OnCrt)) {
                    playerModel.row01Color = Color.rgb(218, 4, 24);
                } else {
                    playerModel.row01Color = 0;
                }
                playerModel.toulan = playerModel.FG_made + "/" + playerModel.FG_attempted;
                playerModel.sanfen = playerModel.Three_made + "/" + playerModel.Three_attempted;
                playerModel.faqiu = playerModel.FT_made + "/" + playerModel.FT_attempted;
                // Any team id that differs from the home id counts as visitor.
                if (playerModel.Team_id.equals(lineups.Home_team_id)) {
                    m_home.put(pid, playerModel);
                } else {
                    m_vistor.put(pid, playerModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("textliveactivty", "球员分析::" + e.toString());
        }

        List<PlayerModel> lc_home = new ArrayList<>();
        List<PlayerModel> lc_vistor = new ArrayList<>();

        if (m_home.size() > 0) {

            // 先加主队的所有先发
            lc_home.add(m_home.get(lineups.Home_forward_1_id));
            m_home.remove(lineups.Home_forward_1_id);
            lc_home.add(m_home.get(lineups.Home_forward_2_id));
            m_home.remove(lineups.Home_forward_2_id);
            lc_home.add(m_home.get(lineups.Home_center_id));
            m_home.remove(lineups.Home_center_id);
            lc_home.add(m_home.get(lineups.Home_guard_1_id));
            m_home.remove(lineups.Home_guard_1_id);
            lc_home.add(m_home.get(lineups.Home_guard_2_id));
            m_home.remove(lineups.Home_guard_2_id);

            // A starter id with no entry in the map adds null; those nulls are removed so the
            // table only holds real players.
            lc_home.removeAll(Collections.singleton(null));
            // 设置先发
            for (PlayerModel playerModel : lc_home) {
                playerModel.isStarting = "是";
            }
            // Bench players follow in the map's iteration order, which a HashMap does not fix.
            lc_home.addAll(m_home.values());
            initPlayTable(lc_home, homePlayTable);
        }

        if (m_vistor.size() > 0) {
            lc_vistor.add(m_vistor.get(lineups.Visitor_forward_1_id));
            m_vistor.remove(lineups.Visitor_forward_1_id);
            lc_vistor.add(m_vistor.get(lineups.Visitor_forward_2_id));
            m_vistor.remove(lineups.Visitor_forward_2_id);
            lc_vistor.add(m_vistor.get(lineups.Visitor_center_id));
            m_vistor.remove(lineups.Visitor_center_id);
            lc_vistor.add(m_vistor.get(lineups.Visitor_guard_1_id));
            m_vistor.remove(lineups.Visitor_guard_1_id);
            lc_vistor.add(m_vistor.get(lineups.Visitor_guard_2_id));
            m_vistor.remove(lineups.Visitor_guard_2_id);

            lc_vistor.removeAll(Collections.singleton(null));
            // 设置先发
            for (PlayerModel playerModel : lc_vistor) {
                playerModel.isStarting = "是";
            }

            lc_vistor.addAll(m_vistor.values());
            initPlayTable(lc_vistor, vistorPlayTable);

        }
    }

    /**
     * Rebuilds a player table. Names longer than 12 characters are cut to 12 plus "...", so a
     * 15-character name becomes 15 characters with the ellipsis. Each column title is bound to the
     * PlayerModel field named as its second argument. The view height is then set to the sum of
     * the row heights.
     */
    private void initPlayTable(List<PlayerModel> lc, SmartTable<PlayerModel> playerModelSmartTable) {
        if (playerModelSmartTable == null) return;

        for (PlayerModel player : lc) {
            if (player.CN_name.length() > 12) {
                player.CN_name = player.CN_name.substring(0, 12) + "...";
            }
        }

        List<Column> columns = new ArrayList<>();

        Column<PlayerModel> farmer = new Column<>("球员", "CN_name");
        farmer.setTextAlign(Paint.Align.LEFT);
        // The name column is fixed so it stays visible while the other stat columns scroll
        // sideways.
        farmer.setFixed(true);
        columns.add(farmer);

        Column<PlayerModel> area = new Column<>("首发", "isStarting");
        columns.add(area);
        Column<PlayerModel> profit = new Column<>("出场时间", "Minutes");
        columns.add(profit);
        Column<PlayerModel> consume = new Column<>("得分", "Points");
        columns.add(consume);
        Column<PlayerModel> lianban = new Column<>("篮板", "Total_rebounds");
        columns.add(lianban);
        Column<PlayerModel> zugong = new Column<>("助攻", "Assists");
        columns.add(zugong);
        Column<PlayerModel> toulan = new Column<>("投篮", "toulan");
        columns.add(toulan);
        Column<PlayerModel> sanfen = new Column<>("三分", "sanfen");
        columns.add(sanfen);
        Column<PlayerModel> faqiu = new Column<>("罚球", "faqiu");
        columns.add(faqiu);
        Column<PlayerModel> jingongLanban = new Column<>("前场板", "Offensive_rebounds");
        columns.add(jingongLanban);
        Column<PlayerModel> fangshoulanban = new Column<>("后场板", "Defensive_rebounds");
        columns.add(fangshoulanban);
        Column<PlayerModel> qiangduan = new Column<>("抢断", "Steals");
        columns.add(qiangduan);
        Column<PlayerModel> gaimao = new Column<>("盖帽", "Blocks");
        columns.add(gaimao);
        Column<PlayerModel> shiwu = new Column<>("失误", "Turnovers");
        columns.add(shiwu);
        Column<PlayerModel> beigai = new Column<>("被盖帽", "BlocksAgainst");
        columns.add(beigai);
        Column<PlayerModel> fangui = new Column<>("犯规", "Fouls");
        columns.add(fangui);

        for (Column column : columns) {
            column.setMinWidth(UiUtil.dp2px(40));
        }

        TableData<PlayerModel> tableData = new TableData<>("", lc, columns);
        TableConfig config = playerModelSmartTable.getConfig();
        config.setShowTableTitle(false);
        config.setShowXSequence(false);
        config.setShowYSequence(false);
        config.setVerticalPadding(UiUtil.dp2px(5));
        config.setTableGridFormat(new NbaDataGirdFormat());
        FontStyle style = new FontStyle();
        style.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_table_content));
        style.setTextSize(UiUtil.dp2px(12));
        config.setContentStyle(style);
        FontStyle fontStyle = new FontStyle();
        fontStyle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_table_top));
        fontStyle.setTextSize(UiUtil.dp2px(12));
        config.setColumnTitleStyle(fontStyle);
        // 按行数计算表格高度
        int segementH = 0;
        for (int a = 0; a < lc.size(); a++) {
            segementH = segementH + farmer.getDrawFormat().measureHeight(farmer, a, config) +
                    config.getVerticalPadding() * 2;
        }
        segementH = segementH + (config.isShowColumnTitle() ? (tableData.getTitleDrawFormat().measureHeight(config) + config.getColumnTitleVerticalPadding() * 2) : 0);
        try {
            playerModelSmartTable.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, segementH));
            playerModelSmartTable.setTableData(tableData);
        } catch (Exception e) {
            Log.e("textliveactivty", "球员分析表::" + e.toString());
        }

    }

    /**
     * Reads both teams' stats by team id and feeds eight home-versus-visitor comparison bars. A
     * missing team throws to handleScoreData's catch.
     */
    private void initTeamData(JSONObject t, ScoreModel homeScoreModel, ScoreModel vistorScoreModel) throws Exception {

        TeamDataModel homeTeamData = ModelUtil.getModel(t.getJSONObject(homeScoreModel.Team_id).toString(), TeamDataModel.class);
        TeamDataModel visitorTeamData = ModelUtil.getModel(t.getJSONObject(vistorScoreModel.Team_id).toString(), TeamDataModel.class);

        setTeamCompareViewData(homeTeamData.Offensive_rebounds, visitorTeamData.Offensive_rebounds, jingonglanbanView, "进攻篮板");

        setTeamCompareViewData(homeTeamData.Defensive_rebounds, visitorTeamData.Defensive_rebounds, fangshoulanbanView, "防守篮板");

        setTeamCompareViewData(homeTeamData.Assists, visitorTeamData.Assists, zugongView, "助攻");

        setTeamCompareViewData(homeTeamData.Steals, visitorTeamData.Steals, qiangduanView, "抢断");

        setTeamCompareViewData(homeTeamData.Blocks, visitorTeamData.Blocks, gaimaoView, "盖帽");

        setTeamCompareViewData(homeTeamData.Turnovers, visitorTeamData.Turnovers, shiwuView, "失误");

        setTeamCompareViewData(homeTeamData.Three_made, visitorTeamData.Three_made, sanfenView, "三分");

        setTeamCompareViewData(homeTeamData.Fouls, visitorTeamData.Fouls, fanguiView, "犯规");


    }

    /**
     * Parses both values as integers, using 0 for anything unparsable. For example "12" against
     * "abc" shows 12 against 0, and "12.5" also becomes 0. The view receives the same numbers as
     * text and as bar values.
     */
    private void setTeamCompareViewData(String homeData, String vistorData, TeamCompareView compareView, String title) {
        int homeInt = 0;
        try {
            homeInt = Integer.valueOf(homeData);
        } catch (Exception e) {

        }
        int vistorInt = 0;
        try {
            vistorInt = Integer.valueOf(vistorData);
        } catch (Exception e) {

        }
        compareView
                .setHomeData("" + homeInt)
                .setVisitorData("" + vistorInt)
                .setCompareNameData(title)
                .setCompareLineViewData(homeInt, vistorInt);
    }

    /**
     * Rebuilds the quarter score table: a fixed logo column, four quarter columns, one column per
     * overtime period and a total. Each column gets a sixth of the screen width minus 28 dp; for
     * example, a 1080 px screen with 84 px of margin gives 996 / 6 = 166 px.
     */
    private void initScoreTable(ScoreModel h, ScoreModel v, int peroid) {

        List<Column> columns = new ArrayList<>();
        Column namec = new Column("球队", "imgUrl",
                new BitmapDrawFormat<String>(UiUtil.dp2px(25), UiUtil.dp2px(25)) {
                    @Override
                    protected Bitmap getBitmap(String v, String s, int position) {
                        // 队徽缩放后叠加到白色圆角底图上，结果缓存
                        Bitmap bp = teamLogoTableMap.get(v);
                        if (bp == null) {
                            bp = teamLogoMap.get(v);
                            if (bp == null) return null;
                            // A white 32 dp square is rounded with a 30 dp radius and the logo,
                            // scaled to 28 dp, is drawn over it. Intermediate bitmaps are recycled
                            // as soon as the combined one exists.
                            Bitmap bp2 = BitMapUtil.geColorBitMap(
                                    Color.parseColor("#ffffff"),
                                    UiUtil.dp2px(32),
                                    UiUtil.dp2px(32)
                            );
                            Bitmap bp22 = BitMapUtil.getRoundCornerBitMap(bp2, UiUtil.dp2px(30));
                            bp2.recycle();
                            Bitmap bp3 = BitMapUtil.changeBitMapSize(bp, UiUtil.dp2px(28), UiUtil.dp2px(28));
                            Bitmap bp4 = BitMapUtil.combineBitmap(bp22, bp3);
                            bp3.recycle();
                            bp22.recycle();
                            teamLogoTableMap.put(v, bp4);
                            return bp4;
                        }
                        return bp;
                    }
                });
        namec.setFixed(true);
        columns.add(namec);
        Column namec1 = new Column("1st", "Qtr_1_score");
        columns.add(namec1);
        Column namec2 = new Column("2st", "Qtr_2_score");
        columns.add(namec2);
        Column namec3 = new Column("3st", "Qtr_3_score");
        columns.add(namec3);
        Column namec4 = new Column("4st", "Qtr_4_score");
        columns.add(namec4);
        // Period 6, for example, adds two overtime columns bound to OT_1_score and OT_2_score.
        if (peroid > 4) {
            for (int i = 0; i < peroid - 4; i++) {
                Column namecj = new Column("加时" + (i + 1), "OT_" + (i + 1) + "_score");
                columns.add(namecj);
            }
        }
        Column namec5 = new Column("总分", "score");
        columns.add(namec5);
        for (Column column : columns) {
            int i = (DensityUtil.getScreenWith() - UiUtil.dp2px(28)) / 6;
            column.setMinWidth(i);
        }

        List<ScoreModel> lc_rank_game = new ArrayList<>();
        // Visitor is added before home, so the visitor row is drawn on top.
        lc_rank_game.add(v);
        lc_rank_game.add(h);
        TableData<ScoreModel> tableData = new TableData<>("", lc_rank_game, columns);

        if (scoreTable == null) return;
        TableConfig config = scoreTable.getConfig();
        config.setShowTableTitle(false);
        config.setShowXSequence(false);
        config.setShowYSequence(false);
        config.setTableGridFormat(new NbaDataGirdFormat());
        config.setVerticalPadding(UiUtil.dp2px(5));
        FontStyle style = new FontStyle();
        style.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_table_content));
        style.setTextSize(UiUtil.dp2px(12));
        config.setContentStyle(style);
        FontStyle fontStyle = new FontStyle();
        fontStyle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_table_top));
        fontStyle.setTextSize(UiUtil.dp2px(12));
        config.setColumnTitleStyle(fontStyle);
        scoreTable.setTableData(tableData);
    }

    /**
     * Turns a period number into a label: 1 to 4 give the quarter labels, and anything above 4
     * gives the overtime label plus (period - 4), so 5 gives overtime 1. A period of 0 or below
     * matches no case and keeps "1" inside the quarter wording.
     */
    public String getPeriodInfo(int period) {


        String f = "1";
        if (period > 4) {
            f = "加时" + (period - 4);
        } else {
            switch (period) {
                case 1:
                    f = "一";
                    break;
                case 2:
                    f = "二";
                    break;
                case 3:
                    f = "三";
                    break;
                case 4:
                    f = "四";
                    break;
            }
            f = "第" + f + "节";
        }

        return f;
    }

    ///////////////////聊天室////////////////////////////
    private void initChat() {
        initChatView();
        initSocket();
    }

    /**
     * Sets up the chat side: hides the compact header and data panel, wires the manager-only
     * filter, reconnect, touch and praise handlers, starts loading emoji resources and attaches
     * the message list. Messages are kept newest first in messageList.
     */
    private void initChatView() {
        topScore.setAlpha(0);
        topFavRootView.setAlpha(0);
        closeDataView.setVisibility(View.GONE);
        matchDataScrollView.setVisibility(View.GONE);
        appbarlayout.addOnOffsetChangedListener(this);
        emojiKeyBoard.setEmojiKeyBoardListener(this);
        emojiKeyBoard.setViewOnclickListener(new TextLiveEmojiKeyBoard.ViewOnclickListener() {
            @Override
            public void justSeeManager() {
                if (messageAdapter != null) {
                    messageAdapter.setJustManager(true);
                    refreshListView();
                }
            }

            @Override
            public void seeAllUser() {
                if (messageAdapter != null) {
                    messageAdapter.setJustManager(false);
                    refreshListView();
                }
            }
        });
        // Delayed so the keyboard has been laid out; an earlier read could return 0, which the
        // touch handler treats as not yet known.
        emojiKeyBoard.postDelayed(new Runnable() {
            @Override
            public void run() {
                emojiKeyBoardTop = emojiKeyBoard.getTop();
            }
        }, 300);
        buildEmojiMap();
        layoutManager = new LinearLayoutManager(mActivity);
        listView.setLayoutManager(layoutManager);
        messageAdapter = new MessageRecyviewAdapter(messageList, TextLiveActivity.this);
        // Tapping the adapter's reconnect item restores two attempts and starts the watchdog. The
        // watchdog only reconnects if lastDisconnectTime is non-zero.
        messageAdapter.setReConnectListener(new MessageRecyviewAdapter.ReConnectListener() {
            @Override
            public void onNeedConnect() {
                LoadingDialog.show(mActivity,true);
                reConnectCount = 2;
                startThread();
            }
        });
        ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
        listView.setAdapter(messageAdapter);
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(emojiKeyBoard == null){
                    return false;
                }
                // 键盘或表情面板弹出时，触摸列表将其收起
                if(emojiKeyBoardTop != 0 && emojiKeyBoardTop != emojiKeyBoard.getTop()){
                    emojiKeyBoard.hideFaceLayout();
                    emojiKeyBoard.hideKeyborad();
                    emojiKeyBoard.changeInputType();
                    return true;
                }
                return false;
            }
        });

        listView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        praise_btn.setPraiseImageViewClickListener(new LiveChatPraiseButton.PraiseImageViewClickListener() {
            @Override
            public void onClick(View imageView) {
                // Praise is blocked while the status is empty or "1" and once it is "3"; any other
                // status may praise if a socket exists.
                if (TextUtils.isEmpty(game_status_str) || game_status_str.equalsIgnoreCase("1")) {
                    String msg = "比赛暂未开始，敬请期待";
                    showDialog(msg);
                    return;
                } else if(game_status_str.equalsIgnoreCase("3")){
                    String msg = "比赛已结束";
                    showDialog(msg);
                    return;
                }
                if (mSocket == null) {
                    showDialog("您还未进入聊天室");
                    return;
                }
                // 点赞间隔至少 1 秒
                if (System.currentTimeMillis() - praiseButtonTime >= 1000) {
                    // The emitted value is (int)(Math.random() × 5), an integer from 0 to 4.
                    mSocket.emit(
                            "cheers",
                            (int) (Math.random() * 5)
                    );
                    praiseButtonTime = System.currentTimeMillis();

                }
            }
        });

        // Applies the tip overlay for the initial "1" status before any poll answers.
        setEmojiKeyBoardTypeSatus(emojiKeyBoard, game_status_str);

    }

    private void onChatPause() {
        disconnectSocket();
    }

    private void onChatResume() {
        connectSocket();
    }

    private Thread mThread;
    private boolean isNeedSetSelectedLastItem;

    /**
     * Starts a one-shot reconnect watchdog, replacing any running one. Every 500 ms it checks
     * whether a connect has cleared lastDisconnectTime, which ends it. Once more than 5 s have
     * passed since the disconnect, it either spends one attempt by building and connecting a new
     * socket, or, with none left, marks the adapter as not connected. With the default budget of
     * 2, a third consecutive failure shows the not-connected state.
     */
    private void startThread() {
        stopThread();
        mThread = new Thread() {
            public void run() {
                while (true) {
                    try {
                        if (isInterrupted()) {
                            break;
                        }
                        // Zero means onConnect has already run, so there is nothing to recover.
                        if(lastDisconnectTime == 0){
                            break;
                        }
                        // 断开超过 5 秒后尝试重连
                        if (System.currentTimeMillis() - lastDisconnectTime > 5 * 1000) {
                            mActivity.runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // The list is cleared before the connecting notice so
                                            // the old conversation is not shown as current.
                                            messageList.clear();
                                            MessageBean msg = new MessageBean();
                                            msg.setMessage(UiUtil.getString(R.string.bestv_live_connecting));
                                            msg.setToast(true);
                                            addMessageToList(msg);

                                            LogUtil.e("reConnectCount","reConnectCount:"+reConnectCount);
                                            if (reConnectCount <= 0) {
                                            mActivity.runOnUiThread(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if(messageAdapter!=null){
                                                                messageAdapter.setNotConnect(true);
                                                            }
                                                        }
                                                    }
                                            );
                                            } else {
                                                reConnectCount--;
                                                initSocket();
                                                connectSocket();
                                            }
                                        }
                                    }
                            );
                            // The watchdog exits after one decision; the next disconnect or
                            // connect error starts a new one.
                            break;
                        }
                        sleep(500);
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        };
        mThread.start();
    }

    /**
     * Interrupts the watchdog; its sleep then throws and the loop breaks.
     */
    private void stopThread() {
        if (mThread == null) return;
        if (mThread.isAlive()) {
            mThread.interrupt();
        }
        mThread = null;
    }

    /**
     * Set by the "userInfo" socket event; onSend requires it, which is what requires the user to
     * be logged in.
     */
    private MessageUserInfo mineUserInfo;

    /**
     * Sends a chat line after the status checks. When the timeline status is known, before or
     * ended blocks sending. When it is unknown (or the extra codes 3 or 4), the polled status
     * decides: "1" means not started and "3" means ended. Then a known user and non-empty text are
     * required. The text is only emitted; it is not added to the list here.
     */
    @Override
    public void onSend(String s) {
        if (needContolSednMsg) {
            if (chatSendStatus == chatStatus_unknow || chatSendStatus == chatStatus_before_unknow) {
                if (game_status_str.equals("1")) {
                    String msg = "比赛暂未开始，敬请期待";
                    ToastUtil.showToast(msg);
                    return;
                }
            } else if (chatSendStatus == chatStatus_before) {
                // 未开始，不能发言
                String msg = "比赛暂未开始，敬请期待";
                ToastUtil.showToast(msg);
                return;
            }
            if (chatSendStatus == chatStatus_unknow || chatSendStatus == chatStatus_end_unknow) {
                if (game_status_str.equals("3")) {
                    String msg = "比赛已结束";
                    ToastUtil.showToast(msg);
                    return;
                }
            } else if (chatSendStatus == chatStatus_end) {
                // 已结束
                String msg = "比赛已结束";
                ToastUtil.showToast(msg);
                return;
            }
        }

        if (mineUserInfo == null) {
            showLoginDialog(UiUtil.getString(R.string.bestv_live_not_login));
            return;
        }
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showToast(UiUtil.getString(R.string.bestv_live_message_not_empty));
            return;
        }
        // mSocket is only set by initSocket, which runs in onCreate through initChat.
        mSocket.emit(
                "chat message",
                s
        );
    }


    /**
     * Estimates the soft keyboard from the visible window frame. Example: a 2000 px screen with a
     * 1100 px visible frame leaves 900 px, which is above a third of the screen (666 px). The
     * keyboard view is then shown at 900 minus the status bar height. Smaller differences hide it.
     */
    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = DensityUtil.getScreenHeight();
        //键盘高度
        int keyboardHeight = screenHeight - (r.bottom - r.top);
        boolean fullScreen = keyboardHeight > DensityUtil.getScreenHeight() / 3;
        if (fullScreen) {
            int keybordHeight = keyboardHeight - UiUtil.getStatusBarHeight(this);

            emojiKeyBoard.showKeybordView(keybordHeight);
        } else {
            emojiKeyBoard.hideKeybordView();
        }


    }

    /**
     * Fills the static EMOJI_MAP once per process; a non-empty map means an earlier page already
     * built it. Entries are read on a background thread from two lists and mapped from emoji code
     * to drawable id.
     */
    private void buildEmojiMap() {
        if (EmojiHelper.EMOJI_MAP != null && EmojiHelper.EMOJI_MAP.size() > 0) return;

        new Thread() {
            @Override
            public void run() {

                List<String> codeToName_tomato = EmojiHelper.getEmojiNames(
                        mActivity
                        , "emoji_tomato"
                );
                List<String> codeToName_default = EmojiHelper.getEmojiNames(
                        mActivity
                        , "emoji_default"
                );
                List<String> codeToName = new ArrayList();
                if (codeToName_tomato != null && codeToName_tomato.size() > 0) {

                    codeToName.addAll(codeToName_tomato);
                }
                if (codeToName_default != null && codeToName_default.size() > 0) {

                    codeToName.addAll(codeToName_default);
                }
                // With neither list available the existing map is left as it is.
                if (codeToName.size() < 1) return;
                EmojiHelper.EMOJI_MAP.clear();
                for (String s : codeToName) {
                    if(isStopBuildEmojiMap) return;
                    // 每项格式为 "图标文件名,表情代码"
                    String[] emoji = s.split(",");
                    String iconName = emoji[0];
                    iconName = iconName.substring(0, iconName
                            .lastIndexOf("."));
                    int compentID = EmojiHelper.getCompentID("com.lanvezo.app", "drawable",
                            iconName);

                    EmojiHelper.EMOJI_MAP.put(emoji[1], compentID);

                }
            }
        }.start();
    }

    private MessageRecyviewAdapter messageAdapter;

    /**
     * Newest messages sit at index 0, so scrolling to position 0 keeps the latest one in view
     * after each change.
     */
    private void refreshListView() {
        layoutManager.scrollToPosition(0);
        messageAdapter.notifyDataSetChanged();
    }

    private final List<MessageBean>
            messageList = new ArrayList<>();
    private Socket mSocket;

    /**
     * Creates a new socket (forceNew) that uses only the websocket transport, the configured path
     * and the current token as its query. The library's own reconnection is off because the
     * watchdog thread handles reconnects. On failure the exception is printed and mSocket keeps
     * its previous value.
     */
    private void initSocket() {
        try {
            String url = NetProperties.WsUrl;
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.transports = new String[]{"websocket"};
            options.path = NetProperties.WsPath;
            options.query = "token=" + TokenInfo.getToken();
            options.reconnection = false;
            mSocket = IO.socket(
                    url,
                    options);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers every handler on the current socket and connects. The same listener objects are
     * reused so disconnectSocket can remove exactly these registrations. Connect timeouts share
     * the connect-error handler.
     */
    private void connectSocket() {
        mSocket.on(
                Socket.EVENT_CONNECT,
                onConnect
        );
        mSocket.on(
                Socket.EVENT_DISCONNECT,
                onDisconnect
        );
        mSocket.on(
                Socket.EVENT_CONNECT_ERROR,
                onConnectError
        );
        mSocket.on(
                Socket.EVENT_CONNECT_TIMEOUT,
                onConnectError
        );
        mSocket.on(
                Socket.EVENT_ERROR,
                onEventError
        );
        mSocket.on(
                "bestv error",
                onBestvError
        );
        mSocket.on(
                "chat message",
                onChatMessage
        );
        mSocket.on(
                "join channel success",
                onJoinChannelSuccess
        );

        mSocket.on(
                "blocked",
                onBlocked
        );

        mSocket.on(
                "userInfo",
                onUserInfo
        );

        mSocket.on(
                "members",
                onMembers
        );
        //删除消息
        mSocket.on(
                "delete message"
                , onDeletsMsg
        );
        //点赞数
        mSocket.on(
                "cheers"
                , onCheers
        );

        mSocket.connect();
    }

    /**
     * Removes the handlers before disconnecting, so an intentional disconnect does not fire
     * onDisconnect and start the watchdog. It does nothing when no socket was ever built.
     */
    private void disconnectSocket() {
        if (mSocket == null) return;
        mSocket.off(
                Socket.EVENT_CONNECT,
                onConnect
        );
        mSocket.off(
                Socket.EVENT_DISCONNECT,
                onDisconnect
        );
        mSocket.off(
                Socket.EVENT_CONNECT_ERROR,
                onConnectError
        );
        mSocket.off(
                Socket.EVENT_CONNECT_TIMEOUT,
                onConnectError
        );
        mSocket.off(
                Socket.EVENT_ERROR,
                onEventError
        );
        mSocket.off(
                Socket.EVENT_ERROR,
                onBestvError
        );
        mSocket.off(
                "chat message",
                onChatMessage
        );
        mSocket.off(
                "join channel success",
                onJoinChannelSuccess
        );

        mSocket.off(
                "blocked",
                onBlocked
        );

        mSocket.off(
                "userInfo",
                onUserInfo
        );

        mSocket.off(
                "members",
                onMembers
        );
        mSocket.off(
                "bestv error",
                onBestvError
        );

        mSocket.off(
                "delete message"
                , onDeletsMsg
        );

        mSocket.off(
                "cheers"
                , onCheers
        );

        mSocket.disconnect();
    }

    /**
     * Socket callbacks arrive off the main thread, so each handler hops to the UI thread. A
     * successful connect dismisses the loading dialog, marks the page connected, restores the full
     * reconnect budget, clears the old list, joins the game's room and posts a connected notice.
     */
    private Emitter.Listener
            onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismiss();
                            lastDisconnectTime = 0;
                            messageList.clear();
                            if (messageAdapter != null) {
                                messageAdapter.setNotConnect(false);
                            }
                            reConnectCount = maxConnectCount;
                            mSocket.emit(
                                    "join channel",
                                    chatRoomId
                            );
                            MessageBean msg2 = new MessageBean();
                            msg2.setMessage(UiUtil.getString(R.string.bestv_live_connect));
                            msg2.setToast(true);
                            addMessageToList(msg2);
                        }
                    }
            );
        }
    };

    /**
     * Reconnect budget restored on every successful connect; reconnectCount is lowered once per
     * watchdog attempt.
     */
    public final int maxConnectCount = 2;
    public int reConnectCount = maxConnectCount;

    /**
     * Records when the link dropped, shows zero viewers, posts a notice and starts the watchdog,
     * which waits 5 s before reconnecting.
     */
    private Emitter.Listener
            onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {

                            lastDisconnectTime = System.currentTimeMillis();
                            setUserNumber(0);
                            MessageBean msg2 = new MessageBean();
                            msg2.setMessage(UiUtil.getString(R.string.bestv_live_disconnect));
                            msg2.setToast(true);
                            addMessageToList(msg2);
                            startThread();
                        }
                    }
            );
        }
    };

    /**
     * Chooses a network-off or generic notice depending on connectivity, records the failure time,
     * and tears the socket down before handing recovery to the watchdog.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(
                    new
                            Runnable() {
                                @Override
                                public void run() {
                                    setUserNumber(0);
                                    String msgStr = UiUtil.getString(R.string.bestv_live_connect_error);
                                    if (!NetWorkUtil.isNetWorkEnable(mActivity)) {
                                        msgStr = UiUtil.getString(R.string.bestv_live_network_error);
                                    } else {
                                        msgStr = UiUtil.getString(R.string.bestv_live_connect_error);
                                    }
                                    MessageBean msg2 = new MessageBean();
                                    msg2.setMessage(msgStr);
                                    msg2.setToast(true);
                                    addMessageToList(msg2);
                                    lastDisconnectTime = System.currentTimeMillis();
                                    disconnectSocket();
                                    startThread();
                                }
                            }
            );
        }
    };
    /**
     * Shows zero viewers. Transport-level EngineIOException errors are not posted; any other first
     * argument is posted as a notice using its string form.
     */
    private Emitter.Listener onEventError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            setUserNumber(0);
                            if (args == null || args.length < 1) return;
                            if (args[0] instanceof EngineIOException) {
                                return;
                            }

                            MessageBean msg2 = new MessageBean();
                            msg2.setMessage(String.valueOf(args[0]));
                            msg2.setToast(true);
                            addMessageToList(msg2);
                        }
                    }
            );
        }
    };

    /**
     * Turns an incoming chat payload into a list item. A message with is_god 1 gets user type 1;
     * otherwise is_vip 1 gives type 2, and everyone else 0. Missing required keys, including
     * filterResult for non-type-1 users, throw and the message is silently dropped.
     */
    private Emitter.Listener onChatMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jobj = (JSONObject) args[0];
                                String type_str = jobj.getString("type");
                                String user_name = jobj.getString("userName");
                                String msg1 = jobj.getString("msg");
                                String msg_time = jobj.getString("timestamp");
                                int is_god = jobj.optInt("is_god");
                                int is_vip = jobj.optInt("is_vip");
                                int user_type = 0;
                                if (is_god == 1) {
                                    user_type = 1;
                                } else if (is_vip == 1) {
                                    user_type = 2;
                                }
                                String msg_id = jobj.getString("_id");

                                // 被过滤的消息，发送者本人仍看到原文
                                if(user_type != 1){
                                    JSONObject filterResult = jobj.getJSONObject("filterResult");
                                    int action = filterResult.optInt("action");
                                    String owner = jobj.getString("from");
                                    String msg = msg1;
                                    // Filter action 1: the sender sees their own original text
                                    // from origin_msg, while everyone else sees the server's
                                    // replacement text. Example: if "from" equals my user id,
                                    // origin_msg is shown.
                                    if(action == 1){
                                        if(mineUserInfo != null && mineUserInfo.getUserId().equals(owner)){
                                            try{
                                                msg = filterResult.getString("origin_msg");
                                            }catch (Exception e){

                                            }
                                        }
                                    }
                                    Log.e("dev_b","xianyici:action = " + action + "message = " +  msg + "minuserInfo id = " + (mineUserInfo == null ? null : mineUserInfo.getUserId()) + "owner = " + owner);
                                    msg1 = msg;
                                }
                                MessageBean msg2 = new MessageBean();
                                msg2.setType(type_str);
                                msg2.setMessage(msg1);
                                msg2.setUserName(user_name);
                                msg2.setToast(false);
                                msg2.setUserType(user_type);
                                msg2.setTime(msg_time);
                                msg2.setId(msg_id);
                                addMessageToList(msg2);
                            } catch (Exception e) {
                            }
                        }
                    }

            );
        }
    };

    /**
     * Stores the current user's name and id from the server; from then on onSend can emit messages
     * and the filter check can recognise the user's own posts.
     */
    private Emitter.Listener onUserInfo = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jobj = (JSONObject) args[0];
                                String user_name = jobj.getString("userName");
                                String user_id = jobj.getString("userId");
                                mineUserInfo = new MessageUserInfo();
                                mineUserInfo.setUserName(user_name);
                                mineUserInfo.setUserId(user_id);
                                mineUserInfo.setUserType(0);
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }
            );
        }
    };
    /**
     * Shows the server's first argument as a toast, or a default blocked text when there is none.
     */
    private Emitter.Listener onBlocked = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            String msgStr = UiUtil.getString(R.string.bestv_live_be_blocked);

                            if (args != null) {
                                if (args.length > 0) {
                                    msgStr = String.valueOf(args[0]);
                                }
                            }
                            ToastUtil.showToast(mActivity, msgStr);
                        }
                    }
            );
        }
    };
    /**
     * An empty or literal "null" first argument counts as a failed join and shows nothing.
     * Otherwise a fixed join-success notice is posted; the argument's content itself is not
     * displayed.
     */
    private Emitter.Listener onJoinChannelSuccess = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (args == null) return;
                            if (args.length > 0) {
                                String msgStr = String.valueOf(args[0]);
                                if (TextUtils.isEmpty(msgStr) || "null".equals(msgStr)) {
                                    return;
                                }
                                msgStr = UiUtil.getString(R.string.bestv_live_channel_join_success);
                                MessageBean msg = new MessageBean();
                                msg.setMessage(msgStr);
                                msg.setToast(true);
                                addMessageToList(msg);
                            }
                        }
                    }
            );
        }
    };
    /**
     * The first argument is the online count; a non-numeric value is printed and ignored.
     */
    private Emitter.Listener onMembers = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int mem = Integer.parseInt(String.valueOf(args[0]));
                                //在线人数
                                setUserNumber(mem);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    };
    /**
     * Expects a JSON string with "_id" and "replaceWith" and asks the adapter to swap that
     * message's text. Parsing goes through String.valueOf, so a JSONObject argument works too; any
     * failure is ignored.
     */
    private Emitter.Listener onDeletsMsg = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (args == null || args.length < 1) {
                        return;
                    }
                    try {
                        JSONTokener jsonParser = new JSONTokener(String.valueOf(args[0]));
                        JSONObject delects_msg = (JSONObject) jsonParser.nextValue();
                        String _id = delects_msg.getString("_id");
                        String replaceWith = delects_msg.getString("replaceWith");
                        ReplaceMessageBean replaceMessageBean = new ReplaceMessageBean(_id, replaceWith);
                        messageAdapter.setReplaceMsg(replaceMessageBean);
                    } catch (Exception e) {

                    }
                }
            });
        }
    };
    /**
     * The first argument is the total praise count, shown in both headers; a non-numeric value is
     * ignored.
     */
    private Emitter.Listener onCheers = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        try {
                            int mem = Integer.parseInt(String.valueOf(args[0]));
                            //点赞人数
                            setUserFav(mem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {

                    }
                }

            });
        }
    };

    /**
     * Parses a JSON error with "error" and "code", replacing an empty message with a default. Code
     * 401 opens the login dialog, 20036 toasts and opens the login dialog, and any other code just
     * toasts. Unparsable payloads are ignored.
     */
    private Emitter.Listener
            onBestvError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (args == null || args.length < 1) return;
                            String s = String.valueOf(args[0]);
                            try {
                                JSONTokener jsonParser = new JSONTokener(s);
                                JSONObject jobj = (JSONObject) jsonParser.nextValue();
                                String msg = jobj.getString("error");
                                int code = jobj.getInt("code");
                                String errorToast = UiUtil.getString(R.string.bestv_live_bestv_error);
                                if (StringTool.isEmpty(msg)) {
                                    msg = errorToast;
                                }
                                switch (code) {
                                    case 401:
                                        showLoginDialog(msg);
                                        break;
                                    case 20036:
                                        ToastUtil.showToast(msg);
                                        showLoginDialog(msg);
                                        ToastUtil.showToast(mActivity, msg);
                                        break;
                                    case 30005:
                                    default:
                                        ToastUtil.showToast(mActivity, msg);
                                        break;

                                }

                            } catch (Exception e) {

                            }
                        }
                    }
            );
        }
    };

    /**
     * Shows the online count, with thousands separators, in both the expanded and compact headers.
     */
    private void setUserNumber(int mem) {
        //在线人数
        tvAudience.setText(String.format(UiUtil.getString(R.string.bestv_live_audience_now), numberWithDelimiter(mem)));
        topTvAudience.setText(String.format(UiUtil.getString(R.string.bestv_live_audience_now), numberWithDelimiter(mem)));
    }

    private void setUserFav(int fav) {
        favNumber.setText("" + numberWithDelimiter(fav));
        topFavNumber.setText("" + numberWithDelimiter(fav));
    }

    // 每三位插入千位分隔符
    private String numberWithDelimiter(int number) {
        StringBuilder numberWithDelimiter = new StringBuilder();
        numberWithDelimiter.append(number);

        int len = numberWithDelimiter.length();
        if (len <= 3) return numberWithDelimiter.toString();

        while (true) {
            len -= 3;
            if (len <= 0) {
                return numberWithDelimiter.toString();
            }
            numberWithDelimiter.insert(len, ",");
        }
    }

    /**
     * Manager messages (user type 1) are also handed to the adapter's manager-only list so that
     * filter can show them. Every message goes to the front of the shared list.
     */
    private void addMessageToList(MessageBean msg) {
        if (msg.getUserType() == 1) {
            messageAdapter.addJustManMsg(msg);
        }
        messageList.add(0, msg);

        refreshListView();
    }

    /**
     * Offers login. Confirming sets needResumeChat, opens the login page and disconnects chat, so
     * the next onResume connects again.
     */
    private void showLoginDialog(String msg) {
        final CustomDialog dialog = new CustomDialog(mActivity);
        dialog.setContent(msg);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needResumeChat = true;
                PluginPlayRouter.getInstance().showLoginActivity(mActivity);
                dialog.dismiss();
                onChatPause();
            }
        });
        dialog.show();
    }

    /**
     * Confirm-and-cancel dialog; confirming jumps through JumpUtil with a fixed attr value.
     */
    private void showVipDialog(String msg) {
        final CustomDialog dialog = new CustomDialog(mActivity);
        dialog.setContent(msg);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JumpUtil.jumpByAttr(mActivity, 100881);

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Plain notice dialog; both buttons only close it.
     */
    private void showDialog(String msg) {
        final CustomDialog dialog = new CustomDialog(mActivity);
        dialog.setContent(msg);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Shows the tip overlay over the input whenever send gating is on and the status is not "2".
     * The parameter shadows the field, and the click listener captures the status passed in.
     * Because each poll calls this again, the overlay's message follows the latest status: "1"
     * gives the not-started toast and anything else the ended toast.
     */
    public void setEmojiKeyBoardTypeSatus(TextLiveEmojiKeyBoard emojiKeyBoard, String game_status_str) {
        if (!needContolSednMsg) {
            emojiKeyBoard.getTipView().setVisibility(View.GONE);
            return;
        }
        if (game_status_str.equals("2")) {
            emojiKeyBoard.getTipView().setVisibility(View.GONE);
        } else {
            emojiKeyBoard.getTipView().setVisibility(View.VISIBLE);
            emojiKeyBoard.getTipView().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String status = game_status_str;
                            mActivity.runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            String msg = "";
                                            if (status.equals("1")) {
                                                // 未开始，不能发言
                                                msg = "比赛暂未开始，敬请期待";

                                            } else {
                                                msg = "比赛已结束";
                                            }
                                            if (!TextUtils.isEmpty(msg)) {
                                                ToastUtil.showToast(msg);
                                            }
                                        }
                                    }
                            );
                        }
                    });
        }
    }

    /**
     * Null-checked so calls from the poll thread's posted error path cannot fail before the view
     * is bound.
     */
    public void hideMoreDataImageView() {
        if(moreDataView!=null) {
            moreDataView.setVisibility(View.GONE);
        }
    }

    public void showMoreDataImageView() {
        if(moreDataView!=null) {
            moreDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        // Fixed page identifier returned to BaseActivity.
        return "wordlive_page";
    }
}
