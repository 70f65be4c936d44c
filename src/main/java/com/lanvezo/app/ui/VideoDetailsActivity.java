/*
 * Shows the detail page for one video content item. The static launchers put the content id and
 * referral extras into an Intent, but only when a user is logged in. onCreate reads those extras,
 * styles the views for the current UserSession mode, and either fetches the content record or
 * shows a retry dialog when there is no connection. The first successful fetch goes to bindData,
 * which builds the tab pager, season list, intro text and cover images. Later fetches, such as the
 * one from onRestart, only refresh the collection state. Play, collection toggling and season
 * picking all work on fields that bindData fills in, mainly detailsResult, titleId, contentId,
 * seasonList and collection.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SeasonAdapter;
import com.lanvezo.app.adapter.MainFragmentPagerAdapter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoPersonVO;
import com.lanvezo.app.ui.fragment.video.VideoCullingFragment;
import com.lanvezo.app.ui.fragment.video.VideoDramaFragment;
import com.lanvezo.app.ui.fragment.video.VideoMoreFragment;
import com.lanvezo.app.util.AnimUtil;
import com.lanvezo.app.util.Analytics;
import app.util.EmptyStateHelper;
import app.util.ImageLoader;
import com.lanvezo.app.util.NoNetDialog;
import com.lanvezo.app.util.ReferManager;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.entity.TabEntity;
import com.blankj.utilcode.util.NetworkUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jalletia.movi.videocontrol.PlaybackManager;
import com.pl.wheelview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SeasonAdapter.SeasonItemClickListener so that taps in the season RecyclerView reach
 * onSeasonSelected.
 */
public class VideoDetailsActivity extends BaseActivity implements SeasonAdapter.SeasonItemClickListener {
    /**
     * Created anew in bindData and kept so that ok() can pass the chosen season to it; it stays
     * null until the first fetch has been bound.
     */
    private VideoDramaFragment dramaFragment;
    @BindView(R.id.ll_guide)
    LinearLayout ll_guide;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.rv_child)
    RecyclerView rv_child;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_toast)
    TextView tv_toast;
    @BindView(R.id.img_photo)
    ImageView img_photo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_guide_name)
    TextView tv_guide_name;
    @BindView(R.id.tv_guide_job)
    TextView tv_guide_job;
    @BindView(R.id.rl_quarter)
    RelativeLayout rl_quarter;
    @BindView(R.id.wheelview)
    WheelView wheelview;
    @BindView(R.id.rv_quarter)
    RecyclerView rv_quarter;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    /**
     * Content id from the launch Intent, or "" when the extra is absent; it is sent as contentId
     * by getData and toggleCollection.
     */
    public String id;
    /**
     * Empty unless the activity was started through launchWithCode; a non-empty value sends play
     * through startWithJumpType instead of launchByIds.
     */
    public String code;
    /**
     * Read from the "tid" extra; when it is empty, bindData copies it from the fetched record so
     * that play by ids has a value.
     */
    private String titleId;
    private String title;
    private String contentId;
    /**
     * Set to the first season by bindData, then to the season the picker wheel is on; ok() passes
     * it to dramaFragment.
     */
    public VideoDetailsBean.SeasonBean selectedSeason;
    public String jumpType;

    public String refer_module;
    private String refer_program;
    private String url;
    private boolean collection;
    private List<String> tabTitles = new ArrayList<>();
    private List<VideoDetailsBean.SeasonBean> seasonList = new ArrayList<>();
    /**
     * True while the intro is collapsed. Each accepted tap flips it and sets 4 max lines when
     * opening or 3 when closing.
     */
    private boolean isClose = true;
    /**
     * Keeps its value between picker openings, so a seriesId with no match reopens the wheel at
     * the last chosen index.
     */
    private int selectedSeasonIndex = 0;
    public int isUpdatePlay = 0;
    /**
     * Cleared only when the titleNumber tab (the first title added in bindData) is selected in
     * adult mode.
     */
    private boolean firstDramaPending = true;
    /**
     * Taken from the "type" extra, 0 by default; a value of 1 makes bindData open on the
     * titleNumber tab, after which it is reset to 0.
     */
    public int type;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index = msg.what;
            viewPager.setCurrentItem(index);
        }
    };
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Last parsed content response, null until a request succeeds; its dt is cast to
     * VideoDetailsBean wherever it is read.
     */
    public VideoDetailsBean detailsResult;
    /**
     * Number of seasons in the bound record; it stays 0 if the season list could not be read.
     */
    public int seasonCount = 0;
    private String play_tab;

    /**
     * Returns without doing anything when no user is logged in. context must be an Activity
     * because it is cast to one for the transition animation. pid is stored under "tid".
     */
    public static void launch(Context context, String id, String pid, String title, String referProgram, String referModule, String url, String play_tab) {
        if (!BesApplication.getInstance().isUserLogin())
            return;
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tid", pid);
        intent.putExtra("title", title);
        intent.putExtra("refer_program", referProgram);
        intent.putExtra("refer_module", referModule);
        intent.putExtra("url", url);
        intent.putExtra("play_tab", play_tab);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter,
                R.anim.activity_in_exit);
    }

    /**
     * Same as launch, plus the type extra and the referral video id and name that reportTabView
     * sends; type 1 opens the page on the titleNumber tab.
     */
    public static void launchWithType(Context context, String id, String pid, String title, int type, String referProgram, String referModule, String url, String play_tab,
                                      String refer_video_id, String refer_video_name) {
        if (!BesApplication.getInstance().isUserLogin())
            return;
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tid", pid);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("refer_program", referProgram);
        intent.putExtra("refer_module", referModule);
        intent.putExtra("url", url);
        intent.putExtra("play_tab", play_tab);
        intent.putExtra("refer_video_id", refer_video_id);
        intent.putExtra("refer_video_name", refer_video_name);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter,
                R.anim.activity_in_exit);
    }

    /**
     * Sends no "tid" extra, so titleId starts empty and is filled from the fetched record;
     * jumpType and code go to the play launcher.
     */
    public static void launchWithCode(Context context, String id, String title, String jumpType, String code, String referProgram, String referModule, String url, String play_tab) {
        if (!BesApplication.getInstance().isUserLogin())
            return;
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("jumpType", jumpType);
        intent.putExtra("code", code);
        intent.putExtra("refer_program", referProgram);
        intent.putExtra("refer_module", referModule);
        intent.putExtra("url", url);
        intent.putExtra("play_tab", play_tab);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter,
                R.anim.activity_in_exit);
    }

    /**
     * Set only by launchWithType; otherwise they stay null and are passed as they are to
     * Analytics.reportEpisodeView.
     */
    private String refer_video_id;
    private String refer_video_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        setStatusBarMode(this, false);
        BesApplication.getInstance().addToTertiaryActivities(this);
        id = getIntent().getStringExtra("id");
        titleId = getIntent().getStringExtra("tid");
        title = getIntent().getStringExtra("title");
        jumpType = getIntent().getStringExtra("jumpType");
        code = getIntent().getStringExtra("code");
        type = getIntent().getIntExtra("type", 0);
        refer_program = getIntent().getStringExtra("refer_program");
        refer_module = getIntent().getStringExtra("refer_module");
        url = getIntent().getStringExtra("url");
        play_tab = getIntent().getStringExtra("play_tab");
        refer_video_id = getIntent().getStringExtra("refer_video_id");
        refer_video_name = getIntent().getStringExtra("refer_video_name");
        // Turns null extras for id, tid, jumpType and code into "", so later equals and isEmpty
        // checks never see null; title, url and the referral fields can still be null.
        if (id == null) {
            id = "";
        }
        if (titleId == null) {
            titleId = "";
        }
        if (jumpType == null) {
            jumpType = "";
        }
        if (code == null) {
            code = "";
        }
        // initQuarterList must run before getData because bindData calls setData on the
        // seasonAdapter it creates; listeners are attached before any data arrives.
        initViews();
        applyThemeStyle();
        initQuarterList();
        initListeners();

        if (NetworkUtils.isConnected()) {
            getData();
        } else {
            // With no connection, type 2 is passed to the error dialog and nothing is fetched
            // until the user retries.
            showNetworkError(2);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. A tap on its body retries getData and closes the
     * dialog only when the network is up, otherwise it shows a toast. Its back view finishes the
     * activity.
     */
    public void showNetworkError(int type) {
        NoNetDialog errorDialog = new NoNetDialog(this);
        LinearLayout errorView = (LinearLayout) getLayoutInflater().inflate(R.layout.nonetdialog, null);
        LinearLayout ll_no = errorView.findViewById(R.id.ll_no);
        // The dialog background follows the same adult or non-adult colour choice as
        // applyThemeStyle.
        if (UserSession.isAdultMode()) {
            ll_no.setBackgroundResource(R.color.black18);
        } else {
            ll_no.setBackgroundResource(R.color.nodata);
        }
        ImageView iv_no = errorView.findViewById(R.id.iv_no);
        TextView tv_no = errorView.findViewById(R.id.tv_no);
        ImageView back = errorView.findViewById(R.id.back);

        EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, type);
        ll_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    getData();
                    errorDialog.dismiss();
                } else {
                    ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (errorDialog != null) {
                    errorDialog.cancel();
                }
            }
        });

        // The content view is set after show. The type argument chooses the icon and text through
        // EmptyStateHelper.applyEmptyLandState.
        errorDialog.show();
        errorDialog.setCancelable(false);
        errorDialog.setContentView(errorView);
    }

    /**
     * Picks one of two colour and icon sets from UserSession.isAdultMode(). The non-adult branch
     * also hides the guide overlay and the cast strip. Both branches set the same title and body
     * typefaces.
     */
    private void applyThemeStyle() {
        Typeface bodyTypeface = BesApplication.getInstance().getTypefaceRegular();
        Typeface titleTypeface = BesApplication.getInstance().getTypefaceSemibold();
        if (UserSession.isAdultMode()) {
            rl_bg.setBackgroundResource(R.color.black18);
            ll_play.setBackgroundResource(R.drawable.shape_red_play);
            iv_like.setImageResource(R.drawable.collection_0);
            iv_play.setImageResource(R.mipmap.newadult_play);
            tab.setIndicatorColor(ContextCompat.getColor(this, R.color.white));
            tab.setTextSelectColor(ContextCompat.getColor(this, R.color.white));
            tab.setUnderlineColor(ContextCompat.getColor(this, R.color.c8c8c8c));
            ll_tab.setBackgroundResource(R.color.transparent);
            lin.setBackgroundResource(R.drawable.shape_red_big);
        } else {
            ll_guide.setVisibility(View.GONE);
            rl_bg.setBackgroundResource(R.color.child_split);
            rv_child.setVisibility(View.GONE);
            ll_play.setBackgroundResource(R.drawable.shape_orange_play);
            iv_like.setImageResource(R.mipmap.home_like);
            iv_play.setImageResource(R.mipmap.child_play);
            tab.setIndicatorColor(ContextCompat.getColor(this, R.color.mode_children));
            tab.setTextSelectColor(ContextCompat.getColor(this, R.color.mode_children));
            tab.setUnderlineColor(ContextCompat.getColor(this, R.color.c10));
            ll_tab.setBackgroundResource(R.color.child_split);
            lin.setBackgroundResource(R.drawable.shape_yellow_big);
        }
        tv_name.setTypeface(titleTypeface);
        tv_content.setTypeface(bodyTypeface);
        tv_play.setTypeface(titleTypeface);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        ll_guide.setOnClickListener(v -> onGuideClick(v));
        // Tapping the intro toggles it between 4 and 3 max lines through isClose, sharing that
        // state with iv_more.
        tv_content.setOnClickListener(v -> {
            if (isClose) {
                isClose = false;
                tv_content.setMaxLines(4);
            } else {
                isClose = true;
                tv_content.setMaxLines(3);
            }
        });
        iv_more.setOnClickListener(v -> {
            // iv_more is made visible only when the intro runs past three lines, so taps on it are
            // ignored while it is hidden.
            if (iv_more.getVisibility() == View.VISIBLE) {
                if (isClose) {
                    isClose = false;
                    tv_content.setMaxLines(4);
                } else {
                    isClose = true;
                    tv_content.setMaxLines(3);
                }
            }
        });
        iv_like.setOnClickListener(v -> toggleCollection());
        ll_play.setOnClickListener(v -> {
            // Wrapped in try because detailsResult or its dt can still be null before a fetch
            // succeeds; the exception is printed and the launch below still runs.
            try {
                Analytics.reportPlay(this, ((VideoDetailsBean) detailsResult.dt).contentId, ((VideoDetailsBean) detailsResult.dt).contentTitle,
                        ((VideoDetailsBean) detailsResult.dt).titleId, "", ((VideoDetailsBean) detailsResult.dt).contentType,
                        ((VideoDetailsBean) detailsResult.dt).seriesId + "", ((VideoDetailsBean) detailsResult.dt).seriesName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no code, the player is opened by titleId and contentId from bindData; otherwise
            // it is opened by id, jumpType and code. Both paths store refer_module first.
            if (TextUtils.isEmpty(code)) {
                ReferManager.getInstance().setRefer_module(refer_module);
                TestFullScreenActivity.launchByIds(VideoDetailsActivity.this, titleId, contentId);
            } else {
                ReferManager.getInstance().setRefer_module(refer_module);
                TestFullScreenActivity.startWithJumpType(VideoDetailsActivity.this, "", id, jumpType, code);
            }
        });
        rl_quarter.setOnClickListener(v -> onQuarterClick(v));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes the pager, then restyles the
                // tabs and reports the newly shown page.
                tab.setCurrentTab(position);
                updateTabStyle(position);
                reportTabView(position, tabTitles.get(position));
                // Playback is stopped whenever a page other than the videoClipsNumber tab is
                // selected.
                if (!tabTitles.get(position).equals("\u7231\u770b")) {
                    PlaybackManager.getInstance().stop();
                }
                if (tabTitles.get(position).equals("\u5267\u96c6")) {
                    if (firstDramaPending) {
                        if (UserSession.isAdultMode()) {
                            firstDramaPending = false;
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // A tab tap restyles the tabs at once but moves the pager only after 300 ms
                // through handler, with the position as the message's what.
                updateTabStyle(position);
                handler.sendEmptyMessageDelayed(position, 300);
            }
        });
        rl_bg.setOnTouchListener((v, event) -> onBackgroundTouch(v, event));
    }

    /**
     * Gives the selected tab a bold 18sp title and every other tab a regular 15sp title. For
     * example, position 1 of 3 makes tab 1 bold and tabs 0 and 2 regular.
     */
    private void updateTabStyle(int position) {
        for (int i = 0; i < tab.getTabCount(); i++) {
            TextView tv_tab = tab.getTitleView(i);
            if (position == i) {
                tv_tab.setTypeface(BesApplication.getInstance().getTypefaceBold());
                tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                tv_tab.setTypeface(BesApplication.getInstance().getTypefaceRegular());
                tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    /**
     * Sends a page view and an episode view with the content and series fields of the current
     * record. If that throws, for example while detailsResult is null, the catch sends the page
     * view and sends the episode view only when detailsResult and its dt are set.
     */
    private void reportTabView(int position, String text) {
        try {
            Log.e("tab_index", position + "---");
            Analytics.pageView(this, "\u5267\u96c6\u8be6\u60c5\u9875");
            Analytics.reportEpisodeView(this, url, refer_program, refer_module, ((VideoDetailsBean) detailsResult.dt).contentId, ((VideoDetailsBean) detailsResult.dt).contentTitle,
                    refer_video_id, refer_video_name, text, ((VideoDetailsBean) detailsResult.dt).contentId, ((VideoDetailsBean) detailsResult.dt).contentTitle,
                    ((VideoDetailsBean) detailsResult.dt).seriesId + "", ((VideoDetailsBean) detailsResult.dt).seriesName, "", true);
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.pageView(this, "\u5267\u96c6\u8be6\u60c5\u9875");
            if (detailsResult != null && detailsResult.dt != null) {
                Analytics.reportEpisodeView(this, url, refer_program, refer_module, ((VideoDetailsBean) detailsResult.dt).contentId, ((VideoDetailsBean) detailsResult.dt).contentTitle,
                        refer_video_id, refer_video_name, text, ((VideoDetailsBean) detailsResult.dt).contentId, ((VideoDetailsBean) detailsResult.dt).contentTitle,
                        ((VideoDetailsBean) detailsResult.dt).seriesId + "", ((VideoDetailsBean) detailsResult.dt).seriesName, "", true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending tab-switch messages so that none reaches viewPager after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /** The cast strip scrolls sideways under the intro. */
    private void initViews() {
        // Horizontal layout manager for rv_child, which applyThemeStyle hides in non-adult mode.
        rv_child.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Attaches a vertical SeasonAdapter to seasonList. bindData refills that same list object, so
     * the adapter always reads the current seasons.
     */
    private void initQuarterList() {
        LinearLayoutManager quarterManager = new LinearLayoutManager(this);
        rv_quarter.setLayoutManager(quarterManager);
        seasonAdapter = new SeasonAdapter(this);
        seasonAdapter.setItemClickListener(this);
        seasonAdapter.setData(seasonList);
        rv_quarter.setAdapter(seasonAdapter);
    }

    private SeasonAdapter seasonAdapter;

    @Override
    public void onSeasonSelected(VideoDetailsBean.SeasonBean item) {
        for (VideoDetailsBean.SeasonBean bean : seasonList) {
            bean.isSelect = false;
        }
        item.isSelect = true;
        seasonAdapter.notifyDataSetChanged();
    }

    public void onPersonSelected(VideoPersonVO item) {
    }

    /**
     * Passes the wheel's current season to dramaFragment when one has been built, then hides the
     * season panel.
     */
    public void ok(View v) {
        if (dramaFragment != null) {
            dramaFragment.switchSeason(selectedSeason);
        }
        rl_quarter.setVisibility(View.GONE);
    }

    /**
     * Finds the index whose seriesId matches, and the last match wins. If none matches, the
     * previous index is kept. selectedSeason is set to the shown index, then follows the wheel's
     * selecting callback.
     */
    public void showSeasonPicker(String seriesId) {
        ArrayList<String> titleIntros = new ArrayList<>();
        for (int i = 0; i < seasonList.size(); i++) {
            titleIntros.add(seasonList.get(i).title);
            if (seasonList.get(i).seriesId.equals(seriesId)) {
                selectedSeasonIndex = i;
            }
        }
        // Guards the case of an empty seasonList: index 0 is then not below size 0, so
        // selectedSeason keeps its old value.
        if (selectedSeasonIndex < seasonList.size()) {
            selectedSeason = seasonList.get(selectedSeasonIndex);
        }
        rl_quarter.setVisibility(View.VISIBLE);
        wheelview.setData(titleIntros);
        wheelview.setDefault(selectedSeasonIndex);
        wheelview.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int index, String text) {
            }

            @Override
            public void selecting(int index, String text) {
                // Updates the index and season as the wheel moves, so ok() uses whatever row is
                // shown at that moment.
                selectedSeasonIndex = index;
                selectedSeason = seasonList.get(index);
            }
        });
    }

    public void know(View v) {
        // Hides the guide overlay.
        ll_guide.setVisibility(View.GONE);
    }

    /**
     * Both handlers are empty, so taps on ll_guide and rl_quarter do nothing beyond being consumed
     * as clicks.
     */
    private static void onGuideClick(View view) {

    }

    private static void onQuarterClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // PlaybackManager gets the first chance at the back press; the activity closes only when
        // it reports that it did not handle it.
        if (PlaybackManager.getInstance().handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public void search(View v) {
        // Opens the search screen, passing this page's name string as the source.
        SearchActivity.launch(this, "\u5267\u96c6\u8be6\u60c5\u9875");
    }

    /**
     * Disables iv_like until the request answers, so repeated taps cannot send a second request.
     * The current collection flag picks the endpoint: cancel when the item is collected, add when
     * it is not.
     */
    private void toggleCollection() {
        iv_like.setEnabled(false);
        Map<String, Object> param = new HashMap<>();
        param.put("contentId", id);
        ApiRequest.request(false, collection ? "https://api.example/cms/api/c/collection/cancel"
                : "https://api.example/cms/api/c/collection/add", param, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // The flag flips only after the server accepts the change, then the icon, toast
                // text and collection report follow it; the toast hides after 1500 ms.
                collection = !collection;
                refreshCollectionIcon();
                tv_toast.setText(collection ? "\u5df2\u52a0\u5165\u6211\u7684\u7247\u5355" : "\u79fb\u51fa\u6211\u7684\u7247\u5355");
                Analytics.reportCollection(VideoDetailsActivity.this, id, title, "", "", "", collection);
                tv_toast.setVisibility(View.VISIBLE);
                tv_toast.postDelayed(() -> tv_toast.setVisibility(View.GONE), 1500);
                dismissDialogs();
                iv_like.setEnabled(true);
            }

            @Override
            public void onFail(String message) {
                // On failure collection is unchanged and the server message is shown in the same
                // toast for 1500 ms.
                tv_toast.setText(message);
                tv_toast.setVisibility(View.VISIBLE);
                tv_toast.postDelayed(() -> tv_toast.setVisibility(View.GONE), 1500);
                dismissDialogs();
                iv_like.setEnabled(true);
            }
        });
    }

    /**
     * Chooses one of four icons from mode and collection state; only the adult collected icon
     * plays an animation.
     */
    private void refreshCollectionIcon() {
        if (UserSession.isAdultMode()) {
            if (collection) {
                iv_like.setImageResource(R.drawable.collection_show);
                AnimUtil.playAnim(iv_like);
            } else {
                iv_like.setImageResource(R.drawable.collection_0);
            }
        } else {
            if (collection) {
                iv_like.setImageResource(R.mipmap.collection_xz_child);
            } else {
                iv_like.setImageResource(R.mipmap.home_like);
            }
        }
    }

    /**
     * isAdd is true only until the first successful response, which goes to bindData to build the
     * page. Later responses, such as the one from onRestart, only copy isCollected and redraw the
     * like icon.
     */
    private void getData() {
        Map<String, Object> param = new HashMap<>();
        param.put("contentId", id);
        ApiRequest.request(false, "https://api.example/cms/api/c/content", param, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                detailsResult = VideoDetailsBean.parse(json);
                if (isAdd) {
                    isAdd = false;
                    if (detailsResult != null && detailsResult.dt != null) {
                        bindData(detailsResult);
                    }
                } else if (detailsResult != null && detailsResult.dt != null) {
                    collection = ((VideoDetailsBean) detailsResult.dt).isCollected;
                    refreshCollectionIcon();
                }
                // Dialogs are dismissed on both success and failure.
                dismissDialogs();
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showError(message);
                dismissDialogs();
            }
        });
    }

    private boolean isAdd = true;

    /**
     * Caller guarantees result.dt is non-null. The season part sits in try so that a missing
     * season list does not stop the text, images and tabs below. seasonList is cleared and
     * refilled in place to keep the adapter's list reference.
     */
    private void bindData(VideoDetailsBean result) {
        try {
            if (titleId.equals("")) {
                titleId = ((VideoDetailsBean) result.dt).titleId;
            }
            isUpdatePlay = ((VideoDetailsBean) result.dt).isUpdatePlay;
            collection = ((VideoDetailsBean) result.dt).isCollected;
            // For example, three seasons give seasonCount 3 and make the first one selectedSeason
            // before any picking.
            seasonCount = ((VideoDetailsBean) result.dt).season.size();
            if (seasonCount > 0) {
                selectedSeason = ((VideoDetailsBean) result.dt).season.get(0);
            }
            seasonList.clear();
            seasonList.addAll(((VideoDetailsBean) result.dt).season);
            seasonAdapter.setData(seasonList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshCollectionIcon();
        contentId = ((VideoDetailsBean) result.dt).contentId;
        tv_name.setText(((VideoDetailsBean) result.dt).contentTitle);
        tv_content.setText(((VideoDetailsBean) result.dt).contentIntro);
        // Collapse the intro to three lines and show the expand button when it is longer
        tv_content.post(() -> {
            if (tv_content.getLineCount() > 3) {
                tv_content.setMaxLines(3);
                iv_more.setVisibility(View.VISIBLE);
            } else {
                iv_more.setVisibility(View.GONE);
            }
        });
        ImageLoader.load(this, iv_video, ((VideoDetailsBean) result.dt).contentCover);
        // The same cover is shown plainly in iv_video and blurred with radius 20 as the
        // background.
        ImageLoader.loadBlur(this, iv_bg, ((VideoDetailsBean) result.dt).contentCover, 20.0F);


        List<BaseFragment> fragments = new ArrayList<>();
        VideoCullingFragment cullingFragment = new VideoCullingFragment();
        dramaFragment = new VideoDramaFragment();
        // One bundle is shared by the drama and more fragments; the culling fragment gets no
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("isUpdatePlay", isUpdatePlay);
        bundle.putString("contentId", id);
        dramaFragment.setArguments(bundle);
        VideoMoreFragment moreFragment = new VideoMoreFragment();
        moreFragment.setArguments(bundle);

        // Tabs are built in a fixed order: the titleNumber tab when titleNumber is non-zero, the
        // clips tab when videoClipsNumber is non-zero, and always the more tab. tabTitles and
        // fragments stay aligned by index, which onPageSelected relies on. For example, 12 titles
        // and 0 clips give two tabs.
        tabTitles.clear();
        if (((VideoDetailsBean) result.dt).titleNumber != 0) {
            tabTitles.add("\u5267\u96c6");
            fragments.add(dramaFragment);
        }

        if (((VideoDetailsBean) result.dt).videoClipsNumber != 0) {
            tabTitles.add("\u7231\u770b");
            fragments.add(cullingFragment);
        }

        tabTitles.add("\u66f4\u591a\u63a8\u8350");
        fragments.add(moreFragment);

        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the tab count, so every page stays alive while the user moves
        // between tabs.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        viewPager.setCurrentItem(0);

        tabEntities.clear();
        for (String tabTitle : tabTitles) {
            tabEntities.add(new TabEntity(tabTitle));
        }
        tab.setTabData(tabEntities);
        updateTabStyle(0);
        if (((VideoDetailsBean) result.dt).isHiddenWatch) {
            ll_play.setVisibility(View.GONE);
        } else {
            ll_play.setVisibility(View.VISIBLE);
        }

        // With type 1, this looks for the titleNumber tab. Because that tab is only ever added
        // first, a match is always at index 0; type is reset afterwards.
        if (type == 1 && tabEntities.size() > 0) {
            for (int k = 0; k < tabEntities.size(); k++) {
                if (tabEntities.get(k).getTabTitle().equals("\u5267\u96c6")) {
                    tab.setCurrentTab(k);
                    viewPager.setCurrentItem(k);
                    updateTabStyle(k);
                    type = 0;
                    break;
                }
            }
        }
        // Reports the tab that is shown first, since no page-change event fires for it.
        reportTabView(tab.getCurrentTab(), tabTitles.get(tab.getCurrentTab()));
    }

    public void exit(View v) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again when the activity returns. isAdd is already false after the first bind, so
        // this only refreshes the collection state.
        getData();
    }

    private static boolean onBackgroundTouch(View v, MotionEvent event) {
        // Returns false, so the touch is not consumed and rl_bg's normal touch handling continues.
        return false;
    }
}
