/*
 * Shows the outcome screen for a red bag game and requests the prizes behind the bags. The bag
 * count comes from the launching intent and is capped at three, and initView picks either a no-bag
 * layout or a one-to-three bag image. Tapping the open button plays a one-shot GIF while
 * openRedBag runs. openRedBag builds one Year2019PrizeModel per bag, either from the server reply
 * or, through jiaChoujiang, as all-empty entries, and shows them in a pager that the arrow clicks
 * page through. redBagNum, currentTab and year2019PrizeModelList are shared by these steps and by
 * onEvent, which reports a statistics map on every pause.
 */
package com.lanvezo.app.pluginhome.operation.huodong.year2019;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bestv.commonlibs.BaseTranslucentActivity;
import bestv.commonlibs.net.HttpClient;
import bestv.commonlibs.net.NetProperties;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.net.info.TokenInfo;
import bestv.commonlibs.util.ListUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.timeutil.DateUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.host.statistics.StatisticsTool;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginhome.model.huodong.Year2019PrizeModel;
import com.lanvezo.app.pluginhome.net.url.UrlHuodong;
import com.lanvezo.app.pluginhome.view.viewpager.ViewPagerCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Opens as a translucent activity; its bound views are valid only after ButterKnife.bind in
 * onCreate.
 */
public class OpenRedBagActivity extends BaseTranslucentActivity {
    private Activity mContext;


    /**
     * The count is stored under the "redbagnum" extra, which onCreate reads back with a default of
     * 0 when the extra is absent.
     */
    public static void showActivity(Activity activity, int redBagNum) {

        Intent it = new Intent(activity, OpenRedBagActivity.class);
        it.putExtra("redbagnum", redBagNum);
        activity.startActivity(it);
    }

    @BindView(R.id.view_game_after_red_bag_show) ImageView viewGameAfterRedBagShow;
    @BindView(R.id.view_game_after_open_red_bag) ImageView viewGameAfterOpenRedBag;
    @BindView(R.id.view_open_red_bag) GifImageView viewOpenRedBag;

    @BindView(R.id.layout_game_after_show_red_bag_content) FrameLayout layoutGameAfterShowRedBagContent;
    @BindView(R.id.layout_game_after_with_red_bag) FrameLayout layoutGameAfterWithRedBag;
    @BindView(R.id.layout_game_after_with_no_red_bag) FrameLayout layoutGameAfterWithNoRedBag;
    @BindView(R.id.layout_prize_show_content) FrameLayout layoutPrizeShowContent;
    @BindView(R.id.view_game_after_with_no_red_bag_bg) ImageView viewGameAfterWithNoRedBagBg;
    @BindView(R.id.view_game_after_with_no_red_bag_play) ImageView viewGameAfterWithNoRedBagPlay;
    @BindView(R.id.view_game_after_with_no_red_bag_pig) GifImageView viewGameAfterWithNoRedBagPig;
    @BindView(R.id.view_prize) ViewPagerCompat viewPrize;
    @BindView(R.id.view_prize_show_close) ImageView viewPrizeShowClose;
    @BindView(R.id.view_arrow_left) ImageView viewArrowLeft;
    @BindView(R.id.view_arrow_right) ImageView viewArrowRight;

    @BindView(R.id.play_agin) ImageView playAgin;


    /**
     * Copied from the helper's static fields when the activity instance is created; initView
     * multiplies every hard-coded size in it by this factor.
     */
    private float realDensity = Year2019HuodongHelper.realDensity;//真实密度
    private int width = Year2019HuodongHelper.screenWidth;//屏幕宽

    /**
     * Zero-based page index of viewPrize; only the arrow clicks change it, one step at a time.
     */
    private int currentTab = 0;
    /**
     * Number of bags after capping, in the range up to 3; it sets the length of every prize list
     * built here.
     */
    private int redBagNum;

    /**
     * Indexed by bag count minus one, so counts 1, 2 and 3 map to entries 0, 1 and 2.
     */
    private int[] viewObtainRedBagNum = new int[]{R.drawable.img_obtain_red_bag_num_one, R.drawable.img_obtain_red_bag_num_two, R.drawable.img_obtain_red_bag_num_three};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_redbag);
        ButterKnife.bind(this);
        mContext = this;

        //开始抽奖 用于统计抽奖参与的次数
        int chouJiang = Year2019HuodongHelper.getChoujiangPlayTimes();
        // The counter is raised once per creation of this screen and written back as a string;
        // onEvent reads it again for the "count" key.
        Year2019HuodongHelper.petChoujiangPlayTimes((chouJiang + 1) + "");

        redBagNum = getIntent().getIntExtra("redbagnum", 0);
        // Values above 3 are cut to 3, so the three-entry image array and the lists built per bag
        // stay in step.
        if (redBagNum >= 3) {
            redBagNum = 3;
        }
        // Must come after bind, since it touches bound views, and after redBagNum is set, since
        // its switch reads it.
        initView();
        // Starts the request and the opening animation together; the pager adapter may therefore
        // be set before or after the prize layout becomes visible.
        viewGameAfterOpenRedBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutGameAfterShowRedBagContent.setVisibility(View.GONE);
                viewOpenRedBag.setVisibility(View.VISIBLE);
                openRedBag();
                try {
                    GifDrawable drawable = new GifDrawable(getResources(), R.drawable.open_red_bag);
                    // A loop count of 1 plays the GIF once, so onAnimationCompleted fires a single
                    // time and swaps the animation for the prize layout.
                    drawable.setLoopCount(1);
                    drawable.addAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationCompleted(int loopNumber) {
                            viewOpenRedBag.setVisibility(View.GONE);
                            layoutPrizeShowContent.setVisibility(View.VISIBLE);
                        }
                    });
                    viewOpenRedBag.setImageDrawable(drawable);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Holds the helper-processed prize list for onEvent; while it is still empty, onEvent adds no
     * "jiangpin_" keys.
     */
    private List<Year2019PrizeModel> year2019PrizeModelList = new ArrayList<>();
    int year2019_current_round = 0;//用于存储打开第几个了 准备与天数做对比

    /**
     * 发起抽奖接口  redbag_num 是*int* 用于向后台请求奖品
     */
    private void openRedBag() {
        // The stored round is raised and saved before the request is sent. The request goes out
        // only once that raised value reaches the day round. Example: day round 3, stored round 1
        // gives 2, so no request is made and every bag shows empty; stored round 2 gives 3, so the
        // request is made.
        int currentRound = Year2019HuodongHelper.getChoujiangRound();//活动进行到第几天
        year2019_current_round = Year2019HuodongHelper.getCurrentRound();
        year2019_current_round++;
        Year2019HuodongHelper.putCurretnRound(year2019_current_round + "");
        LogUtil.e("choujiang", "---dayRound:" + currentRound + "----year2019_current_round:" + year2019_current_round);
        if (year2019_current_round >= currentRound) {
            try {
                // GET request whose query carries the token, the activity id and the bag count as
                // redpacket_count; the values are appended without URL encoding.
                Request request = new Request.Builder()
                        .addHeader("Connection", "Keep-Alive")
                        .addHeader("version", NetProperties.APP_VERSION)
                        .addHeader("app", "android")
                        .addHeader("channel", "standard")
                        .addHeader("release", NetProperties.UPDATE_RELEASE)
                        .url(new StringBuffer().append(UrlHuodong.get2019chunjieChoujiangUrl()).append("?token=").append(TokenInfo.getToken()).append("&activity_id=").append(Year2019HuodongHelper.activty_id)
                                .append("&redpacket_count=").append(redBagNum).toString())
                        .get()
                        .build();
                // enqueue runs the call asynchronously, and OkHttp delivers both callbacks on a
                // background thread, not the UI thread.
                HttpClient.getNewOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // jiaChoujiang posts the empty result to the UI thread. The round counter
                        // is then moved back and saved, so a failed network call does not use up a
                        // round.
                        jiaChoujiang();
                        year2019_current_round--;
                        Year2019HuodongHelper.putCurretnRound(year2019_current_round + "");
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if (mContext != null) {
                            // OkHttp calls back on a worker thread, so the body is read here and
                            // the views are touched inside a runnable posted to the UI thread.
                            final String res;
                            try {
                                res = response.body().string();
                            } catch (Exception e) {
                                // Unlike onFailure, a body that cannot be read shows the empty
                                // result but leaves the raised round counter in place.
                                jiaChoujiang();
                                return;
                            }
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LogUtil.e("choujiang", "res:" + res);
                                        JSONObject object = new JSONObject(res);
                                        // A reply with no "code" field or a non-zero code throws;
                                        // the catch below turns that into the all-empty result,
                                        // and the exception message is never read.
                                        if (!object.has("code") || object.getInt("code") != 0) {
                                            throw new Exception("0000");
                                        }
                                        JSONArray res_o_array = object.getJSONArray("data");
                                        List<Year2019PrizeModel> list = new ArrayList<>();
                                        // Exactly redBagNum entries are built whatever the data
                                        // array holds. Example: 3 bags and 2 data entries give two
                                        // parsed prizes and a third empty slot. An entry missing
                                        // any of the seven string fields makes getString throw,
                                        // and only that slot becomes empty. Data entries past
                                        // redBagNum are ignored.
                                        for (int i = 0; i < redBagNum; i++) {
                                            if (i < res_o_array.length()) {
                                                try {
                                                    JSONObject jsonObject = res_o_array.getJSONObject(i);
                                                    Year2019PrizeModel model = new Year2019PrizeModel();
                                                    model.activity_id = jsonObject.getString("activity_id");
                                                    model.prize_item_name = jsonObject.getString("prize_item_name");
                                                    model.prize_name = jsonObject.getString("prize_name");
                                                    model.img_url = jsonObject.getString("img_url");
                                                    model.prize_type = jsonObject.getString("prize_type");
                                                    model.win_probability = jsonObject.getString("win_probability");
                                                    model.seq_num = jsonObject.getString("seq_num");
                                                    model.isPrize = true;
                                                    list.add(model);

                                                } catch (Exception e) {
                                                    Year2019PrizeModel model = new Year2019PrizeModel();
                                                    model.isPrize = false;
                                                    list.add(model);
                                                }
                                            } else {
                                                Year2019PrizeModel model = new Year2019PrizeModel();
                                                model.isPrize = false;
                                                list.add(model);
                                            }
                                        }
                                        // The helper's result is kept for statistics, while the
                                        // pager below is given the raw list.
                                        year2019PrizeModelList = Year2019HuodongHelper.handlePrizeModelData(list);
                                        // With one bag there is nothing to page through, so close
                                        // and play-again appear at once. With several bags only
                                        // the right arrow shows, and close and play-again wait for
                                        // the last page.
                                        if (redBagNum <= 1) {
                                            viewArrowLeft.setVisibility(View.GONE);
                                            viewArrowRight.setVisibility(View.GONE);
                                            viewPrizeShowClose.setVisibility(View.VISIBLE);
                                            playAgin.setVisibility(View.VISIBLE);
                                        } else {
                                            viewArrowRight.setVisibility(View.VISIBLE);
                                            viewPrizeShowClose.setVisibility(View.GONE);
                                            playAgin.setVisibility(View.GONE);
                                        }
                                        RedBagPagerAdapter adapter = new RedBagPagerAdapter(OpenRedBagActivity.this, list);
                                        viewPrize.setAdapter(adapter);
                                    } catch (Exception e) {
                                        jiaChoujiang();
                                    }
                                }
                            });
                        }
                    }
                });

            } catch (Exception e) {
                jiaChoujiang();
            }
        } else {
            jiaChoujiang();
        }
    }

    //未请求或请求失败时展示全部未中奖
    private void jiaChoujiang() {
        // Returns without changing the display when mContext is null.
        if (mContext == null) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<Year2019PrizeModel> list = new ArrayList<>();
                // Every bag gets an empty model, so a count of 0 yields an empty list and an
                // adapter with no pages.
                for (int i = 0; i < redBagNum; i++) {
                    Year2019PrizeModel model = new Year2019PrizeModel();
                    model.isPrize = false;
                    list.add(model);
                }
                year2019PrizeModelList = Year2019HuodongHelper.handlePrizeModelData(list);
                if (redBagNum <= 1) {
                    viewArrowLeft.setVisibility(View.GONE);
                    viewArrowRight.setVisibility(View.GONE);
                    viewPrizeShowClose.setVisibility(View.VISIBLE);
                    playAgin.setVisibility(View.VISIBLE);
                } else {
                    // Close and play-again need no change here because initView left them hidden.
                    viewArrowRight.setVisibility(View.VISIBLE);
                }
                RedBagPagerAdapter adapter = new RedBagPagerAdapter(OpenRedBagActivity.this, list);
                viewPrize.setAdapter(adapter);
            }
        });

    }

    /**
     * Handles the play buttons, both arrows and the close button through a single switch on the
     * view id.
     */
    @OnClick({R.id.view_game_after_with_no_red_bag_play, R.id.view_arrow_left, R.id.view_arrow_right, R.id.view_prize_show_close, R.id.play_agin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_game_after_with_no_red_bag_play:
            // Both play buttons close this screen and open the guide activity to start another
            // game.
            case R.id.play_agin:
                finish();
                Year2019HuodongGuideActivity.showActivity(this);
                break;
            case R.id.view_arrow_left:
                // Pre-decrement moves the index before the pager is told. Arrow and button
                // visibility is then worked out again from the new index. Example with 3 bags:
                // going from page 2 back to 1 shows the right arrow again and hides close and
                // play-again.
                viewPrize.setCurrentItem(--currentTab);
                LogUtil.e("jun", "" + currentTab);
                if (currentTab > 0) {
                    viewArrowLeft.setVisibility(View.VISIBLE);

                } else {
                    viewArrowLeft.setVisibility(View.GONE);

                }
                if (currentTab < redBagNum - 1) {
                    viewArrowRight.setVisibility(View.VISIBLE);
                    viewPrizeShowClose.setVisibility(View.GONE);
                    playAgin.setVisibility(View.GONE);
                } else {
                    viewArrowRight.setVisibility(View.GONE);
                    viewPrizeShowClose.setVisibility(View.VISIBLE);
                    playAgin.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.view_arrow_right:
                // Mirrors the left arrow. Example with 3 bags: from page 0, one tap gives page 1
                // with both arrows shown; a second tap gives page 2, which hides the right arrow
                // and shows close and play-again.
                viewPrize.setCurrentItem(++currentTab);
                LogUtil.e("jun", "" + currentTab);
                if (currentTab > 0) {
                    viewArrowLeft.setVisibility(View.VISIBLE);

                } else {
                    viewArrowLeft.setVisibility(View.GONE);

                }
                if (currentTab < redBagNum - 1) {
                    viewArrowRight.setVisibility(View.VISIBLE);
                    viewPrizeShowClose.setVisibility(View.GONE);
                    playAgin.setVisibility(View.GONE);
                } else {
                    viewArrowRight.setVisibility(View.GONE);
                    viewPrizeShowClose.setVisibility(View.VISIBLE);
                    playAgin.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.view_prize_show_close:
                // Closing leaves this screen and calls the application's showStartYear2019, as
                // back does.
                finish();
                MainApplication.getInstance().showStartYear2019();
                break;
        }
    }

    /**
     * Sets the first screen's visibility and sizes every view from fixed numbers scaled by
     * realDensity. It depends on redBagNum already being capped.
     */
    private void initView() {

        // Defaults before the switch: the bag content with its with-bag layout is shown, and the
        // animation, prize area, close and play-again are hidden.
        layoutGameAfterShowRedBagContent.setVisibility(View.VISIBLE);
        layoutGameAfterWithNoRedBag.setVisibility(View.GONE);
        layoutGameAfterWithRedBag.setVisibility(View.VISIBLE);
        viewOpenRedBag.setVisibility(View.GONE);
        layoutPrizeShowContent.setVisibility(View.GONE);
        viewPrizeShowClose.setVisibility(View.GONE);
        playAgin.setVisibility(View.GONE);

        switch (redBagNum) {
            // A count of 0 swaps in the no-bag layout; for counts 1 to 3 only the bag image
            // changes.
            case 0:
                //没有红包替换的是背景图与文字图

                layoutGameAfterWithNoRedBag.setVisibility(View.VISIBLE);
                layoutGameAfterWithRedBag.setVisibility(View.GONE);

                break;
            case 1:
                viewGameAfterRedBagShow.setImageResource(viewObtainRedBagNum[0]);
                break;
            case 2:
                viewGameAfterRedBagShow.setImageResource(viewObtainRedBagNum[1]);
                break;
            case 3:
                viewGameAfterRedBagShow.setImageResource(viewObtainRedBagNum[2]);
                break;
        }
        // Each size is the fixed number times realDensity, truncated by the int cast. Example:
        // with a factor of 1.5, 585 gives 877.5, which becomes 877 pixels.
        FrameLayout.LayoutParams openRedBagViewLayout = (FrameLayout.LayoutParams) viewOpenRedBag.getLayoutParams();
        openRedBagViewLayout.width = (int) (585 * realDensity);
        openRedBagViewLayout.height = (int) (682 * realDensity);
        viewOpenRedBag.setLayoutParams(openRedBagViewLayout);

        FrameLayout.LayoutParams noRedBagBgLayout = (FrameLayout.LayoutParams) viewGameAfterWithNoRedBagBg.getLayoutParams();
        noRedBagBgLayout.width = (int) (646 * realDensity);
        noRedBagBgLayout.height = (int) (646 * realDensity);
        noRedBagBgLayout.topMargin = (int) (224 * realDensity);
        viewGameAfterWithNoRedBagBg.setLayoutParams(noRedBagBgLayout);

        FrameLayout.LayoutParams noRedBagPlayLayout = (FrameLayout.LayoutParams) viewGameAfterWithNoRedBagPlay.getLayoutParams();
        noRedBagPlayLayout.width = (int) (220 * realDensity);
        noRedBagPlayLayout.height = (int) (78 * realDensity);
        noRedBagPlayLayout.topMargin = (int) (608 * realDensity);
        noRedBagPlayLayout.leftMargin = (int) (320 * realDensity);
        viewGameAfterWithNoRedBagPlay.setLayoutParams(noRedBagPlayLayout);

        FrameLayout.LayoutParams noRedBagPigLayout = (FrameLayout.LayoutParams) viewGameAfterWithNoRedBagPig.getLayoutParams();
        noRedBagPigLayout.width = (int) (345 * realDensity);
        noRedBagPigLayout.height = (int) (425 * realDensity);
        noRedBagPigLayout.topMargin = (int) (657 * realDensity);
        noRedBagPigLayout.leftMargin = (int) (52 * realDensity);
        viewGameAfterWithNoRedBagPig.setLayoutParams(noRedBagPigLayout);

        FrameLayout.LayoutParams gameAfterShowRedBagBgLayout = (FrameLayout.LayoutParams) viewGameAfterRedBagShow.getLayoutParams();
        gameAfterShowRedBagBgLayout.width = (int) (603 * realDensity);
        gameAfterShowRedBagBgLayout.height = (int) (970 * realDensity);
        gameAfterShowRedBagBgLayout.topMargin = (int) (176 * realDensity);
        gameAfterShowRedBagBgLayout.leftMargin = (int) (77 * realDensity);
        viewGameAfterRedBagShow.setLayoutParams(gameAfterShowRedBagBgLayout);

        FrameLayout.LayoutParams gameAfterOpenRedBagLayout = (FrameLayout.LayoutParams) viewGameAfterOpenRedBag.getLayoutParams();
        gameAfterOpenRedBagLayout.width = (int) (169 * realDensity);
        gameAfterOpenRedBagLayout.height = (int) (168 * realDensity);
        gameAfterOpenRedBagLayout.topMargin = (int) (331 * realDensity);
        gameAfterOpenRedBagLayout.leftMargin = (int) (232 * realDensity);
        viewGameAfterOpenRedBag.setLayoutParams(gameAfterOpenRedBagLayout);


        FrameLayout.LayoutParams viewPrizeLayout = (FrameLayout.LayoutParams) viewPrize.getLayoutParams();
        viewPrizeLayout.width = (int) (439 * realDensity);
        viewPrizeLayout.height = (int) (858 * realDensity);
        viewPrizeLayout.topMargin = (int) (196 * realDensity);
        viewPrize.setLayoutParams(viewPrizeLayout);

        FrameLayout.LayoutParams viewPrizeCloseLayout = (FrameLayout.LayoutParams) viewPrizeShowClose.getLayoutParams();
        viewPrizeCloseLayout.width = (int) (57 * realDensity);
        viewPrizeCloseLayout.height = (int) (58 * realDensity);
        viewPrizeCloseLayout.topMargin = (int) (234 * realDensity);
        viewPrizeCloseLayout.rightMargin = (int) (103 * realDensity);
        // Padding uses the same scale, so the space around the close icon grows with density like
        // its size.
        viewPrizeShowClose.setPadding(0, (int) (10 * realDensity), (int) (10 * realDensity), 0);
        viewPrizeShowClose.setLayoutParams(viewPrizeCloseLayout);


        FrameLayout.LayoutParams viewPrizeLeftLayout = (FrameLayout.LayoutParams) viewArrowLeft.getLayoutParams();
        viewPrizeLeftLayout.width = (int) (68 * realDensity);
        viewPrizeLeftLayout.height = (int) (82 * realDensity);
        viewPrizeLeftLayout.topMargin = (int) (631 * realDensity);
        viewPrizeLeftLayout.leftMargin = (int) (16 * realDensity);
        viewArrowLeft.setPadding((int) (20 * realDensity), 0, (int) (10 * realDensity), 0);
        viewArrowLeft.setLayoutParams(viewPrizeLeftLayout);

        FrameLayout.LayoutParams viewPrizeRightLayout = (FrameLayout.LayoutParams) viewArrowRight.getLayoutParams();
        viewPrizeRightLayout.width = (int) (68 * realDensity);
        viewPrizeRightLayout.height = (int) (82 * realDensity);
        viewPrizeRightLayout.topMargin = (int) (631 * realDensity);
        viewPrizeRightLayout.rightMargin = (int) (36 * realDensity);
        viewArrowRight.setPadding((int) (10 * realDensity), 0, (int) (20 * realDensity), 0);
        viewArrowRight.setLayoutParams(viewPrizeRightLayout);


        FrameLayout.LayoutParams playAginLayout = (FrameLayout.LayoutParams) playAgin.getLayoutParams();
        playAginLayout.width = (int) (220 * realDensity);
        playAginLayout.height = (int) (78 * realDensity);
        playAginLayout.topMargin = (int) (1079 * realDensity);
        playAgin.setLayoutParams(playAginLayout);


        viewPrize.setViewTouchMode(true);
        // currentTab is 0 here, so the pager starts on the first prize.
        viewPrize.setCurrentItem(currentTab);
        // No page lies before the first, so the left arrow starts hidden; the right arrow's state
        // is set later by openRedBag or jiaChoujiang.
        viewArrowLeft.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen the same way as the close button, calling showStartYear2019 and
        // then finishing.
        MainApplication.getInstance().showStartYear2019();
        finish();
    }

    @Override
    protected void onPause() {
        // Runs on every pause, so one visit can report the event more than once, for example when
        // the app goes to the background and returns.
        onEvent();
        super.onPause();
    }

    /**
     * Builds a key-sorted TreeMap of strings and sends it under one event name. "shichang" is
     * whole seconds since the helper's start time; for example, 12,345 ms gives "12s". Each prize
     * adds a "jiangpin_" key numbered from 1 by its indexOf position. A won prize's value is its
     * item name joined to its prize name, and an empty slot gets a fixed placeholder string.
     */
    public void onEvent() {
        //埋点收集
        //各个奖品等级中奖情况及抽奖次数（抽奖方式，时长）
        TreeMap map = new TreeMap<>();
        map.put("hongbaoshu", redBagNum + "");
        map.put("shichang", ((System.currentTimeMillis() - Year2019HuodongHelper.getStartTime()) / 1000) + "s");
        map.put("click", Year2019HuodongHelper.getChoujiangClickCount());
        if (!ListUtil.isEmpty(year2019PrizeModelList)) {
            for (Year2019PrizeModel model : year2019PrizeModelList) {
                if (model.isPrize) {
                    map.put("jiangpin_" + (year2019PrizeModelList.indexOf(model) + 1), (model.prize_item_name + model.prize_name));
                } else {
                    map.put("jiangpin_" + (year2019PrizeModelList.indexOf(model) + 1), "空");
                }
            }
        }
        map.put("user_id", UserInfo.getUserId());
        map.put("date", DateUtil.getCurrentTime_y_m_d());
        map.put("count", Year2019HuodongHelper.getChoujiangPlayTimes() + "");
        map.put("deviceId", InfoUtil.getString("device_id"));
        StatisticsTool.onUmengEventWithNoCustomEventMap("2019chunjie_huodong", map);
    }

    @Override
    protected void onDestroy() {
        // Only hands off to the superclass; no listeners or requests are cancelled here.
        super.onDestroy();
    }
}
