/*
 * Shows live statistics for one basketball game: a quarter-by-quarter score table, team comparison
 * bars and one player table per side. Tapping the more button opens the panel and requests the
 * lineup once; a successful lineup starts an interval poll that fetches the boxscore JSON on an IO
 * thread every pollingTime milliseconds. Each boxscore is handed to the main thread through
 * uiHandler, where handleScoreData fills the tables and bars and loads team logos with Glide into
 * teamLogoMap, which the score table's logo column reads. When the boxscore's Game_Status is "1",
 * the poll ends itself and the lineup is requested again after a delay if the panel is still open.
 * Closing the panel or calling release stops the poll, and release also sets isDestory so any tick
 * still running quits.
 */
package com.lanvezo.app.pluginhome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.HttpClient;
import bestv.commonlibs.net.NetProperties;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import skin.support.content.res.SkinCompatResources;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.dialog.CustomDialog;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import com.lanvezo.app.pluginplayer.model.textlive.LineUpDataModel;
import com.lanvezo.app.pluginplayer.model.textlive.PlayerModel;
import com.lanvezo.app.pluginplayer.model.textlive.ScoreModel;
import com.lanvezo.app.pluginplayer.model.textlive.TeamDataModel;
import com.lanvezo.app.pluginplayer.model.textlive.TopScoreDataModel;
import com.lanvezo.app.pluginplayer.net.api.APiTextLive;
import com.lanvezo.app.pluginplayer.net.url.UrlTextLive;
import com.lanvezo.app.pluginplayer.textlive.BitMapUtil;
import com.lanvezo.app.pluginplayer.widget.textlive.NbaDataGirdFormat;
import com.lanvezo.app.pluginplayer.widget.textlive.TeamCompareView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.david.form.core.SmartTable;
import com.david.form.core.TableConfig;
import com.david.form.data.column.Column;
import com.david.form.data.format.draw.BitmapDrawFormat;
import com.david.form.data.style.FontStyle;
import com.david.form.data.table.TableData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文字直播的球员、球队数据
 */
public class NbaDataView extends FrameLayout implements View.OnClickListener {

    /**
     * Context from the constructor, used later for inflating, loading dialogs, custom dialogs and
     * Glide requests.
     */
    private Context context;
    private View rootView;
    /**
     * Its visibility acts as the "panel open" flag: the delayed lineup re-request and
     * showMoreDataImageView both check it.
     */
    private View matchDataScrollView;//赛事数据

    private SmartTable<ScoreModel> scoreTable;
    private ImageView visitorTeamImageView;
    private TextView centerTeamTextView;
    private ImageView homeTeamImageView;

    private TeamCompareView jingonglanbanView;
    private TeamCompareView fangshoulanbanView;
    private TeamCompareView zugongView;
    private TeamCompareView qiangduanView;
    private TeamCompareView gaimaoView;
    private TeamCompareView shiwuView;
    private TeamCompareView sanfenView;
    private TeamCompareView fanguiView;

    private TextView playerdata_vistor_title;
    private SmartTable<PlayerModel> vistorPlayTable;
    private TextView playerdata_home_title;
    private SmartTable<PlayerModel> homePlayTable;

    private ImageView moreDataView;//更多数据图表的按钮
    private View closeDataView;//关闭数据报表视图的按钮

    /**
     * Stays empty until setGameId receives a non-empty id; it is sent as the gameId query value in
     * both the lineup and boxscore requests.
     */
    private String gameId = "";
    /**
     * Holds the interval subscription from the latest pollingData call; stopPoll unsubscribes it
     * before a new one replaces it.
     */
    private Subscription pollSubscribe;
    /**
     * Used both as the interval between boxscore requests and as the delay before the lineup is
     * requested again after status "1"; 10 * 1000 is ten seconds.
     */
    public long pollingTime = 10 * 1000;
    /**
     * Sent as the type parameter of the lineup request; type_boxscore below is the type parameter
     * of the polled request.
     */
    public String type_lineup = "roster_lineup";
    public String type_boxscore = "boxscore";
    /**
     * Starts true and becomes false after the first showMoreData, so only the first opening shows
     * the loading dialog.
     */
    boolean isFirist = true;
    //球队logo的map缓存
    private Map<String, Bitmap> teamLogoMap = new HashMap<>();
    //表格上的队徽缓存
    private Map<String, Bitmap> teamLogoTableMap = new HashMap<>();
    //上面得分的model
    private TopScoreDataModel mTopScoreDataModel = new TopScoreDataModel();
    //是否停止网络的轮询,进入别的页面
    boolean isDestory = false;

    //是否处理完了网络数据
    private boolean isHandleDataFinish = true;

    //刷新ui的handle
    public Handler uiHandler = new Handler();

    /**
     * An empty or null id hides the whole view and leaves the stored id unchanged. Otherwise the
     * id is left-padded with zeros to ten characters, e.g. "21700123" (8 chars) becomes
     * "0021700123"; ids of ten or more characters are kept as they are. No request is made here,
     * so the id must be set before the panel is opened.
     */
    public void setGameId(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (gameId.length() < 10) {
                // Number of zeros needed to reach ten characters.
                int start = 10 - gameId.length();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < start; i++) {
                    sb.append("0");
                }
                gameId = sb.append("" + gameId).toString();
            }
            this.gameId = gameId;
        }
    }


    /**
     * All three constructors call init, so the layout is always inflated and the panel starts
     * closed.
     */
    public NbaDataView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NbaDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NbaDataView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout without a parent and adds it as a full-size child. It then looks up
     * every sub-view, wires both buttons to onClick and ends in the closed state. The casts rely
     * on each id in view_nba_data having the matching widget type.
     */
    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_nba_data, null, false);
        // The inflated root is attached here with MATCH_PARENT in both directions, because it was
        // inflated with no parent and attachToRoot false.
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        matchDataScrollView = rootView.findViewById(R.id.scrollView_matchdata);
        //比分表格
        scoreTable = (SmartTable<ScoreModel>) rootView.findViewById(R.id.scoreTable);
        //客队logo和中间队分数
        visitorTeamImageView = (ImageView) rootView.findViewById(R.id.visitor_team_img);
        centerTeamTextView = (TextView) rootView.findViewById(R.id.center_team_text);
        homeTeamImageView = (ImageView) rootView.findViewById(R.id.home_team_img);
        //下面团队数据
        jingonglanbanView = (TeamCompareView) rootView.findViewById(R.id.jingonglanban_view);
        fangshoulanbanView = (TeamCompareView) rootView.findViewById(R.id.fangshoulanban_view);
        zugongView = (TeamCompareView) rootView.findViewById(R.id.zugong_view);
        qiangduanView = (TeamCompareView) rootView.findViewById(R.id.qiangduan_view);
        gaimaoView = (TeamCompareView) rootView.findViewById(R.id.gaimao_view);
        shiwuView = (TeamCompareView) rootView.findViewById(R.id.shiwu_view);
        sanfenView = (TeamCompareView) rootView.findViewById(R.id.sanfen_view);
        fanguiView = (TeamCompareView) rootView.findViewById(R.id.fangui_view);
        //球员数据
        playerdata_vistor_title = (TextView) rootView.findViewById(R.id.playerdata_vistor_title);
        vistorPlayTable = (SmartTable<PlayerModel>) rootView.findViewById(R.id.vistorPlayTable);
        playerdata_home_title = (TextView) rootView.findViewById(R.id.playerdata_home_title);
        homePlayTable = (SmartTable<PlayerModel>) rootView.findViewById(R.id.homePlayTable);
        //按钮相关
        moreDataView = (ImageView) rootView.findViewById(R.id.more_data);
        closeDataView = rootView.findViewById(R.id.close_data_scroll);
        moreDataView.setOnClickListener(this);
        closeDataView.setOnClickListener(this);
        // Sets the initial state: panel and close button hidden, more button shown. The stopPoll
        // call inside has nothing to stop yet because pollSubscribe is still null.
        hideMoreData();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the more button and the close button are registered, so no
        // other case occurs.
        switch (v.getId()) {
            case R.id.more_data://显示更多数据

                showMoreData();

                break;


            case R.id.close_data_scroll://关闭数据

                hideMoreData();

                break;


        }
    }

    /**
     * Opens the panel and hides the more button. Each opening requests the lineup again, which in
     * turn restarts polling through pollingData.
     */
    private void showMoreData() {
        matchDataScrollView.setVisibility(View.VISIBLE);
        closeDataView.setVisibility(View.VISIBLE);
        moreDataView.setVisibility(View.GONE);

        // The flag is passed before it is cleared, so the first opening shows the loading dialog
        // and later ones do not.
        getNbaDataFromNet(isFirist);
        if (isFirist)
            isFirist = false;
    }

    /**
     * Closes the panel and stops polling. The more button comes back only if a failed or non-zero
     * boxscore has not hidden it through hideMoreDataImageView.
     */
    private void hideMoreData() {
        matchDataScrollView.setVisibility(View.GONE);
        closeDataView.setVisibility(View.GONE);
        if(!ishideMoreDataImageView){
            moreDataView.setVisibility(View.VISIBLE);
        }
        stopPoll();
    }


    /**
     * Requests the lineup on an IO thread and delivers it on the main thread. A code of 0 starts
     * polling with the lineup data; any other code shows the server's error text in a dialog.
     * LoadingDialog.dismiss is called on completion and on error even when no dialog was shown.
     */
    public void getNbaDataFromNet(boolean isshowDialog) {
        //显示dialog
        if (isshowDialog) {
            LoadingDialog.show(context);
        }

        ApiManager.retrofit_buffer.create(APiTextLive.class).getlineup(UrlTextLive.getTextliveUrl(), gameId, type_lineup)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LineUpDataModel>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("网络错误");
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(LineUpDataModel lineUpDataModel) {
                        // Guards against a callback arriving when the view has no inflated root.
                        if (rootView == null) {
                            this.unsubscribe();
                            return;
                        }
                        if (lineUpDataModel.code == 0) {
                            LineUpDataModel.DataBean bean = lineUpDataModel.data;
                            // The lineup object is kept by the poll for its whole life and is
                            // compared against every boxscore.
                            pollingData(bean);//请求比分数据
                        } else {
                            showDialog("" + lineUpDataModel.error);//阵容数据无
                        }
                    }
                });
    }

    /**
     * Shows a message dialog whose two buttons both only dismiss it; no retry or other action
     * follows.
     */
    private void showDialog(String message) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setContent(message);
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
     * Stops any earlier poll first, so only one interval subscription runs at a time. The boxscore
     * URL is built once here and reused by every tick.
     */
    private void pollingData(final LineUpDataModel.DataBean lineups) {
        stopPoll();
        // A dedicated OkHttp client is used because each tick makes a synchronous call instead of
        // going through the Retrofit service.
        final OkHttpClient client = HttpClient.getNewOkHttpClient();

        String urltemp = UrlTextLive.getTextliveUrl() + "?gameId=" + gameId + "&type=" + type_boxscore;
        // A relative URL from getTextliveUrl is made absolute with NetProperties.BASE_URL, since
        // OkHttp needs a full URL.
        if (!urltemp.startsWith("http")) {
            urltemp = NetProperties.BASE_URL + urltemp;
        }
        final String url = urltemp;
        // interval with an initial delay of 0 fires the first tick immediately, then every
        // pollingTime milliseconds.
        pollSubscribe = Observable.interval(0, pollingTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {


                    }


                    @Override
                    public void onNext(Long aLong) {
                        // Ends the subscription once release has run or the view has no root. This
                        // is how release stops a tick that was already scheduled.
                        if (isUnsubscribed() || isDestory || rootView == null) {
                            this.unsubscribe();
                            return;
                        }
                        //没处理完数据,直接返回
                        if (!isHandleDataFinish) {
                            // A tick that arrives while the previous request or parse is still
                            // running is skipped rather than queued.
                            return;
                        }
                        isHandleDataFinish = false;
                        try {
                            Request request = new Request.Builder().url(url).get().build();
                            // Blocking request. A network failure or a missing body throws into
                            // the catch below.
                            final String json = client.newCall(request).execute().body().string();
                            // A poll stopped while the request was in flight drops the response;
                            // the return still passes through finally, which resets the busy flag.
                            if (isUnsubscribed() || isDestory) {
                                return;
                            }
                            // View updates must run on the main thread, so parsing and filling are
                            // posted to uiHandler. Exceptions there are only logged and do not
                            // stop the poll.
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        handleScoreData(json, lineups);// 处理比分数据

                                    } catch (Exception e) {
                                        LogUtil.e("pollingData", "" + e.getMessage());
                                    }
                                }
                            });
                            // The same JSON is parsed again on the IO thread only to read the game
                            // status. A missing data or PeriodTime key throws into the catch.
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String status = data.getJSONObject("PeriodTime").getString("Game_Status");
                            // 状态为1时停止轮询,稍后重新请求阵容数据
                            if ("1".equals(status)) {
                                // The delayed call goes through getNbaDataFromNet(false), which
                                // calls pollingData again on success, so the cycle restarts
                                // without a loading dialog. It does nothing if the panel was
                                // closed in the meantime.
                                uiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (matchDataScrollView.getVisibility() != View.VISIBLE) {
                                                return;
                                            }
                                            getNbaDataFromNet(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, pollingTime);
                                // Unsubscribes the running interval. pollSubscribe points to the
                                // same subscription, so a later stopPoll finds it already
                                // unsubscribed.
                                this.unsubscribe();
                            }


                        } catch (Exception e) {
                            // The exception is handled inside onNext, so the interval keeps
                            // running and the next tick tries again. Meanwhile the more button is
                            // hidden on the main thread.
                            e.printStackTrace();
                            Log.e("textliveactivty", "handleScoreData::" + e.toString());
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideMoreDataImageView();
                                }
                            });
                        } finally {
                            // Resets the busy flag on every path, including the early return
                            // above, so later ticks are not blocked for good.
                            isHandleDataFinish = true;
                        }

                    }
                });
    }

    /**
     * 处理比分数据
     */
    private void handleScoreData(final String json, LineUpDataModel.DataBean lineups) throws Exception {
        // A boxscore that parses makes the more button available again; a non-zero code hides it
        // and stops here. A JSON error in the outer part propagates to the caller in the posted
        // Runnable.
        JSONObject jsonObjectAll = new JSONObject(json);
        showMoreDataImageView();
        if (jsonObjectAll.getInt("code") != 0) {
            hideMoreDataImageView();
            return;
        }
        JSONObject jsonObject = jsonObjectAll.getJSONObject("data");

        JSONObject gameInfo = jsonObject.getJSONObject("GameInfo");
        int period = gameInfo.getInt("Period");
        getPeriodInfo(period);
        String gameId = gameInfo.getString("Game_id");

        // Stops when the boxscore's game id differs from the lineup's, so players are only matched
        // against the lineup of the same game.
        if (!lineups.Lineups.Game_id.equals(gameId))
            return;

        jsonObject.getJSONObject("PeriodTime");
        JSONObject Scores = jsonObject.getJSONObject("Score");
        JSONObject homescoresJson = Scores.getJSONObject("Home").getJSONObject("Home_score");


        // ModelUtil maps each side's score JSON into a ScoreModel. The side-specific total is
        // copied into score so a single "score" column serves both rows.
        final ScoreModel homeScoreModel = ModelUtil.getModel(homescoresJson.toString(), ScoreModel.class);
        homeScoreModel.score = homeScoreModel.Home_score;
        JSONObject VistorScoresJson = Scores.getJSONObject("Visitor").getJSONObject("Visitor_score");
        final ScoreModel visitorScoreModel = ModelUtil.getModel(VistorScoresJson.toString(), ScoreModel.class);
        visitorScoreModel.score = visitorScoreModel.Visitor_score;

        try {
            // Overwrites the team ids on the shared lineup object; initPlayerData splits players
            // into home and visitor by comparing against Home_team_id.
            lineups.Lineups.Home_team_id = homeScoreModel.Team_id;
            lineups.Lineups.Visitor_team_id = visitorScoreModel.Team_id;
            playerdata_home_title.setText("球员统计-" + homeScoreModel.CN_name);
            playerdata_vistor_title.setText("球员统计-" + visitorScoreModel.CN_name);

            // The logo URL is built from the team id. It is also the imgUrl column value, which
            // the score table's bitmap column uses as its key into teamLogoMap.
            homeScoreModel.imgUrl = "https://static.example/nba/" + homeScoreModel.Team_id + ".png";
            visitorScoreModel.imgUrl = "https://static.example/nba/" + visitorScoreModel.Team_id + ".png";
            // The first time a logo URL is seen it loads asynchronously. When ready it is cached,
            // shown in the header, and scoreTable is invalidated so its icon column, which
            // returned null until now, draws it. Later polls reuse the cached bitmap.
            if (teamLogoMap.get(homeScoreModel.imgUrl) == null) {
                Glide.with(context)
                        .asBitmap()
                        .load(homeScoreModel.imgUrl)
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                teamLogoMap.put(homeScoreModel.imgUrl, resource);
                                setHomeImg(resource);
                                scoreTable.postInvalidate();
                            }
                        });
            } else {
                mTopScoreDataModel.homeIcon = teamLogoMap.get(homeScoreModel.imgUrl);
                setHomeImg(teamLogoMap.get(homeScoreModel.imgUrl));
            }

            // Same flow for the visitor logo. Its callback also sets the center text through
            // setVisitorImg.
            if (teamLogoMap.get(visitorScoreModel.imgUrl) == null) {
                Glide.with(context)
                        .asBitmap()
                        .load(visitorScoreModel.imgUrl)
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                teamLogoMap.put(visitorScoreModel.imgUrl, resource);
                                setVisitorImg(resource);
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
            //比分
            initScoreTable(homeScoreModel, visitorScoreModel, period);
            //团队分析
            JSONObject TeamData = jsonObject.getJSONObject("TeamData");
            initTeamData(TeamData, homeScoreModel, visitorScoreModel);
            //球员分析
            JSONObject PlayerData = jsonObject.getJSONObject("PlayerData");
            initPlayerData(PlayerData, lineups);


        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("textliveactivty", "adll::" + e.toString());
        }


    }


    /*********************************************
     * 大标题的队徽与分数start
     ********************************************/
    private void setHomeImg(Bitmap resource) {
        // Records the bitmap in the top score model as well as the header image.
        mTopScoreDataModel.homeIcon = resource;
        homeTeamImageView.setImageBitmap(resource);
    }

    private void setVisitorImg(Bitmap resource) {
        mTopScoreDataModel.vistorIcon = resource;
        visitorTeamImageView.setImageBitmap(resource);
        // The center text becomes "VS" only once the visitor logo is available.
        centerTeamTextView.setText("VS");
    }
    /*********************************************
     * 大标题的队徽与分数end
     ********************************************/

    /**
     * 球员数据
     */
    private void initPlayerData(JSONObject jsonObject, LineUpDataModel.DataBean modelDataBean) throws Exception {

        // Builds one PlayerModel per lineup player from the PlayerData object keyed by Person_id.
        // A player whose key is missing throws, which ends the loop, so that player and all later
        // ones are left out of both tables.
        LineUpDataModel.DataBean.LineupsBean lineups = modelDataBean.Lineups;
        List<LineUpDataModel.DataBean.PlayersBean> Players = modelDataBean.Players;
        // 分别记录主队和客队的球员
        Map<String, PlayerModel> homeMap = new HashMap<>();
        Map<String, PlayerModel> vistorMap = new HashMap<>();

        try {
            for (LineUpDataModel.DataBean.PlayersBean PlayersBean : Players) {
                String Person_id = PlayersBean.Person_id;

                final PlayerModel playerModel = ModelUtil.getModel(jsonObject.getJSONObject(Person_id).toString(), PlayerModel.class);

                // Identity and team fields come from the lineup entry, not from the stats JSON.
                playerModel.Person_id = PlayersBean.Person_id;
                playerModel.Team_id = PlayersBean.Team_id;
                playerModel.Player_status = PlayersBean.Player_status;
                playerModel.CN_Team_name = PlayersBean.CN_Team_name;

                // Every player starts as a non-starter; the starter pass below overwrites this for
                // the five lineup ids.
                playerModel.isStarting = "否";
                // Made/attempted pairs are joined for display, e.g. FG_made 5 and FG_attempted 12
                // give "5/12".
                playerModel.toulan = playerModel.FG_made + "/" + playerModel.FG_attempted;
                playerModel.sanfen = playerModel.Three_made + "/" + playerModel.Three_attempted;
                playerModel.faqiu = playerModel.FT_made + "/" + playerModel.FT_attempted;
                // An OnCrt value of "1" sets row01Color to red; any other value sets it to 0.
                if ("1".equals(playerModel.OnCrt)) {
                    playerModel.row01Color = Color.rgb(218, 4, 24);
                } else {
                    playerModel.row01Color = 0;
                }
                // Any team id other than the home id, including a null one, is put on the visitor
                // side.
                if (playerModel.Team_id.equals(lineups.Home_team_id)) {
                    homeMap.put(Person_id, playerModel);
                } else {
                    vistorMap.put(Person_id, playerModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("textliveactivty", "球员分析::" + e.toString());
        }
        List<PlayerModel> Home_players = new ArrayList<>();
        List<PlayerModel> Vistor_players = new ArrayList<>();
        // Starters are placed first in a fixed order: forward 1, forward 2, center, guard 1, guard
        // 2. Each starter is removed from the map so it is not added twice. A starter id with no
        // stats yields null, and these nulls are removed, e.g. a missing center leaves four
        // starters. The remaining players follow in HashMap order, which is not defined.
        if (homeMap.size() > 0) {
            //主队的首发阵容
            Home_players.add(homeMap.get(lineups.Home_forward_1_id));
            homeMap.remove(lineups.Home_forward_1_id);
            Home_players.add(homeMap.get(lineups.Home_forward_2_id));
            homeMap.remove(lineups.Home_forward_2_id);
            Home_players.add(homeMap.get(lineups.Home_center_id));
            homeMap.remove(lineups.Home_center_id);
            Home_players.add(homeMap.get(lineups.Home_guard_1_id));
            homeMap.remove(lineups.Home_guard_1_id);
            Home_players.add(homeMap.get(lineups.Home_guard_2_id));
            homeMap.remove(lineups.Home_guard_2_id);
            // Removes every null entry, not just the first one.
            Home_players.removeAll(Collections.singleton(null));
            for (PlayerModel model : Home_players) {
                model.isStarting = "是";
            }
            Home_players.addAll(homeMap.values());
            //主队球员数据
            initPlayTable(Home_players, homePlayTable);
        }

        // Mirrors the home ordering for the visitor side. A side with no players keeps its
        // previous table, because initPlayTable is not called for it.
        if (vistorMap.size() > 0) {
            //客队的首发阵容
            Vistor_players.add(vistorMap.get(lineups.Visitor_forward_1_id));
            vistorMap.remove(lineups.Visitor_forward_1_id);
            Vistor_players.add(vistorMap.get(lineups.Visitor_forward_2_id));
            vistorMap.remove(lineups.Visitor_forward_2_id);
            Vistor_players.add(vistorMap.get(lineups.Visitor_center_id));
            vistorMap.remove(lineups.Visitor_center_id);
            Vistor_players.add(vistorMap.get(lineups.Visitor_guard_1_id));
            vistorMap.remove(lineups.Visitor_guard_1_id);
            Vistor_players.add(vistorMap.get(lineups.Visitor_guard_2_id));
            vistorMap.remove(lineups.Visitor_guard_2_id);
            Vistor_players.removeAll(Collections.singleton(null));
            for (PlayerModel model : Vistor_players) {
                model.isStarting = "是";
            }

            //客队伍球员数据
            Vistor_players.addAll(vistorMap.values());
            initPlayTable(Vistor_players, vistorPlayTable);
        }


    }

    /**
     * 创建球员数据表格
     */
    private void initPlayTable(List<PlayerModel> Home_players, SmartTable<PlayerModel> mtable) {
        //球员数据表格
        if (mtable == null)
            return;

        // Shortens names longer than 12 characters to 12 followed by "...". This changes the
        // models in place, and they are built fresh on each poll.
        for (PlayerModel model : Home_players) {
            if (model.CN_name.length() > 12)
                model.CN_name = model.CN_name.substring(0, 12) + "...";

        }
        List<Column> columns = new ArrayList<>();
        // The first column stays visible while the others scroll horizontally. The second argument
        // of each Column names the PlayerModel field that fills it.
        Column<String> column = new Column<>("球员", "CN_name");//这个是主要数据，固定
        column.setTextAlign(Paint.Align.LEFT);
        column.setFixed(true);
        columns.add(column);
        columns.add(new Column<>("首发", "isStarting"));
        columns.add(new Column<>("出场时间", "Minutes"));
        columns.add(new Column<>("得分", "Points"));
        columns.add(new Column<>("篮板", "Total_rebounds"));
        columns.add(new Column<>("助攻", "Assists"));
        columns.add(new Column<>("投篮", "toulan"));
        columns.add(new Column<>("三分", "sanfen"));
        columns.add(new Column<>("罚球", "faqiu"));
        columns.add(new Column<>("前场板", "Offensive_rebounds"));
        columns.add(new Column<>("后场板", "Defensive_rebounds"));
        columns.add(new Column<>("抢断", "Steals"));
        columns.add(new Column<>("盖帽", "Blocks"));
        columns.add(new Column<>("失误", "Turnovers"));
        columns.add(new Column<>("被盖帽", "BlocksAgainst"));
        columns.add(new Column<>("犯规", "Fouls"));


        for (Column colTemp : columns) {
            // Gives every column a minimum width of 40dp so the short stat values do not make
            // narrow columns.
            colTemp.setMinWidth(UiUtil.dp2px(40));
        }
        //表格总数据
        TableData<PlayerModel> tableData = new TableData<>("", Home_players, columns);

        // The config belongs to the table and is changed in place, so each poll sets the same
        // options again.
        TableConfig tableConfig = mtable.getConfig();
        tableConfig.setShowTableTitle(false);
        tableConfig.setShowXSequence(false);//不显示行号
        tableConfig.setShowYSequence(false);//不显示列号
        tableConfig.setVerticalPadding(UiUtil.dp2px(5));
        tableConfig.setTableGridFormat(new NbaDataGirdFormat());
        //内容样式
        FontStyle FontStyle_content = new FontStyle();
        FontStyle_content.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_table_content));
        FontStyle_content.setTextSize(UiUtil.dp2px(12));
        tableConfig.setContentStyle(FontStyle_content);

        //title上小标题的样式
        FontStyle FontStyle_title = new FontStyle();
        FontStyle_title.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_table_top));
        FontStyle_title.setTextSize(UiUtil.dp2px(12));
        tableConfig.setColumnTitleStyle(FontStyle_title);

        // The height is computed by hand so the table gets a fixed height that shows every row at
        // once. Each row is the first column's measured height plus vertical padding above and
        // below, e.g. 36px text and 15px padding give 66px per row, and 12 rows give 792px before
        // the title row is added.
        int height = 0;
        int rowDynamicHeight;

        //按行累加表格高度
        for (int i = 0; i < Home_players.size(); i++) {
            rowDynamicHeight = column.getDrawFormat().measureHeight(column, i, tableConfig);
            height += rowDynamicHeight + tableConfig.getVerticalPadding() * 2;
        }

        //        表头的title
        int defaultTitleHeight = 0;
        // Title height is added only when column titles are shown.
        if (tableConfig.isShowColumnTitle())
            defaultTitleHeight = tableData.getTitleDrawFormat().measureHeight(tableConfig) + tableConfig.getColumnTitleVerticalPadding() * 2;

        height = height + defaultTitleHeight;

        try {
            mtable.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            mtable.setTableData(tableData);
        } catch (Exception e) {
            Log.e("textliveactivty", "球员分析表::" + e.toString());
        }

    }


    /**
     * TeamData is keyed by team id. A missing id throws to handleScoreData, which logs it and
     * skips the player tables for that poll.
     */
    private void initTeamData(JSONObject jsonObject, ScoreModel homeScor, ScoreModel vistorScor) throws Exception {
        TeamDataModel home = ModelUtil.getModel(jsonObject.getJSONObject(homeScor.Team_id).toString(), TeamDataModel.class);
        TeamDataModel vistor = ModelUtil.getModel(jsonObject.getJSONObject(vistorScor.Team_id).toString(), TeamDataModel.class);
        // Each call fills one comparison row with the home value, the visitor value and a label.
        setTeamCompareViewData(home.Offensive_rebounds, vistor.Offensive_rebounds, jingonglanbanView, "进攻篮板");
        setTeamCompareViewData(home.Defensive_rebounds, vistor.Defensive_rebounds, fangshoulanbanView, "防守篮板");
        setTeamCompareViewData(home.Assists, vistor.Assists, zugongView, "助攻");
        setTeamCompareViewData(home.Steals, vistor.Steals, qiangduanView, "抢断");
        setTeamCompareViewData(home.Blocks, vistor.Blocks, gaimaoView, "盖帽");
        setTeamCompareViewData(home.Turnovers, vistor.Turnovers, shiwuView, "失误");
        setTeamCompareViewData(home.Three_made, vistor.Three_made, sanfenView, "三分");
        setTeamCompareViewData(home.Fouls, vistor.Fouls, fanguiView, "犯规");

    }


    /**
     * Converts both values to int, and any null or non-numeric value falls back to 0, e.g. "12"
     * and "abc" show as 12 vs 0. The normalized numbers are shown as text and also drive the
     * comparison line.
     */
    private void setTeamCompareViewData(String Teamhome, String Teamvistor, TeamCompareView teamCompareView, String title) {

        int i_home = 0;
        int i_vistor = 0;
        try {
            i_home = Integer.valueOf(Teamhome);
        } catch (Exception e) {

        }
        try {
            i_vistor = Integer.valueOf(Teamvistor);
        } catch (Exception e) {

        }


        teamCompareView.setHomeData(i_home + "")
                .setVisitorData(i_vistor + "")
                .setCompareNameData(title)
                .setCompareLineViewData(i_home, i_vistor);

    }

    /**
     * Builds the two-row score table: visitor first, home second. Columns are the logo, four
     * quarters, one column per overtime period and the total.
     */
    private void initScoreTable(ScoreModel homeScor, ScoreModel vistorScor, int period) {

        List<Column> columns = new ArrayList<>();
        Column<String> columnIcon = new Column<>("球队", "imgUrl", new BitmapDrawFormat<String>(
                UiUtil.dp2px(25),
                UiUtil.dp2px(25)
        ) {

            @Override
            protected Bitmap getBitmap(String value, String busColName, int position) {
                // A logo is built once per URL and cached in teamLogoTableMap. It returns null
                // until Glide has put the raw logo into teamLogoMap, and the postInvalidate in the
                // Glide callback triggers a redraw once it has.
                Bitmap tempResourceBitMap = teamLogoTableMap.get(value);
                if (tempResourceBitMap == null) {

                    tempResourceBitMap = teamLogoMap.get(value);
                    //如果下载图片还没下载到本地
                    if (tempResourceBitMap == null) {
                        return null;
                    }
                    //圆圈颜色
                    int circleColor = Color.parseColor("#ffffff");
                    int circleWith = UiUtil.dp2px(32);
                    int circleHeight = UiUtil.dp2px(32);
                    int iconWith = UiUtil.dp2px(28);
                    int iconHeight = UiUtil.dp2px(28);
                    // Makes a white 32dp square, rounds it with a 30dp corner radius, scales the
                    // logo to 28dp and combines the two into the cell icon.
                    Bitmap bgcircle = BitMapUtil.geColorBitMap(circleColor, circleWith, circleHeight);
                    Bitmap roundCircle = BitMapUtil.getRoundCornerBitMap(bgcircle, UiUtil.dp2px(30));
                    // Each intermediate bitmap is recycled once it has been used; only the
                    // combined result is kept in the cache.
                    bgcircle.recycle();
                    Bitmap resizedIcon = BitMapUtil.changeBitMapSize(tempResourceBitMap, iconWith, iconHeight);
                    tempResourceBitMap = BitMapUtil.combineBitmap(roundCircle, resizedIcon);
                    resizedIcon.recycle();
                    roundCircle.recycle();
                    teamLogoTableMap.put(value, tempResourceBitMap);

                }
                return tempResourceBitMap;
            }
        });
        columnIcon.setFixed(true);
        columns.add(columnIcon);
        //1st|2st|3st|4st
        columns.add(new Column<>("1st", "Qtr_1_score"));
        columns.add(new Column<>("2st", "Qtr_2_score"));
        columns.add(new Column<>("3st", "Qtr_3_score"));
        columns.add(new Column<>("4st", "Qtr_4_score"));
        //加时赛的每一节
        if (period > 4) {
            for (int i = 0; i < period - 4; i++) {
                columns.add(new Column<>("加时" + (i + 1), "OT_" + (i + 1) + "_score"));
            }
        }
        columns.add(new Column<>("总分", "score"));


        for (Column colTemp : columns) {
            // Each minimum width is the screen width minus 28dp, divided by six. Without overtime
            // the six columns fill the width; each overtime column adds width past the screen.
            colTemp.setMinWidth((DensityUtil.getScreenWith() - UiUtil.dp2px(28)) / 6);
        }
        //表格总数据
        List<ScoreModel> ScoreModels = new ArrayList<>();


        // Visitor is added before home, so the visitor row is drawn on top.
        ScoreModels.add(vistorScor);
        ScoreModels.add(homeScor);


        TableData<ScoreModel> tableData = new TableData<>("",
                ScoreModels,
                columns);


        // The style settings here match the player tables; setTableData is the step that replaces
        // the shown rows.
        if (scoreTable != null) {


            TableConfig tableConfig = scoreTable.getConfig();
            tableConfig.setShowTableTitle(false);
            tableConfig.setShowXSequence(false);//不显示行号
            tableConfig.setShowYSequence(false);//不显示列号
            tableConfig.setTableGridFormat(new NbaDataGirdFormat());
            tableConfig.setVerticalPadding(UiUtil.dp2px(5));
            //内容样式
            FontStyle FontStyle_content = new FontStyle();
            FontStyle_content.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_table_content));
            FontStyle_content.setTextSize(UiUtil.dp2px(12));
            tableConfig.setContentStyle(FontStyle_content);


            //title上小标题的样式
            FontStyle FontStyle_title = new FontStyle();
            FontStyle_title.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_table_top));
            FontStyle_title.setTextSize(UiUtil.dp2px(12));
            tableConfig.setColumnTitleStyle(FontStyle_title);

            scoreTable.setTableData(tableData);


        }


    }


    /**
     * Returns a period label: periods 1 to 4 give "第" plus a numeral plus "节". Any period above 4
     * gives "加时" plus the overtime number, e.g. 5 gives "加时1". Zero or a negative period falls
     * through the switch and gives "第1节".
     */
    public String getPeriodInfo(int period) {
        if (period > 4) {
            return "加时" + (period - 4);
        }
        String time = "1";
        switch (period) {
            case 1:
                time = "一";
                break;
            case 2:
                time = "二";
                break;
            case 3:
                time = "三";
                break;
            case 4:
                time = "四";
                break;
        }

        return "第" + time + "节";
    }

    /**
     * Can be called repeatedly; it only ends the interval subscription. A delayed re-request
     * already posted to uiHandler is not removed, but it returns early if the panel is closed.
     */
    private void stopPoll() {
        if (pollSubscribe != null && !pollSubscribe.isUnsubscribed()) {
            pollSubscribe.unsubscribe();
        }
        LogUtil.e("poll", "停止轮询");
    }

    /**
     * isDestory is not reset anywhere in this class, so after release every later tick
     * unsubscribes at once and polling stays off.
     */
    public void release() {
        stopPoll();
        isDestory = true;
    }
    /**
     * True while a failed or non-zero boxscore has hidden the more button; hideMoreData checks it
     * before showing the button.
     */
    boolean ishideMoreDataImageView = false;
    /**
     * Hides the more button and remembers that it was hidden, so closing the panel does not bring
     * it back.
     */
    public void hideMoreDataImageView() {
        if(moreDataView!=null){
            moreDataView.setVisibility(View.GONE);
            ishideMoreDataImageView = true;
        }
    }
    /**
     * Clears the hidden flag; the button is shown at once only while the panel is closed, and
     * otherwise comes back when hideMoreData closes it.
     */
    public void showMoreDataImageView() {
        if(moreDataView!=null) {
            ishideMoreDataImageView = false;
            if(matchDataScrollView.getVisibility() != View.VISIBLE)
                moreDataView.setVisibility(View.VISIBLE);
        }
    }
}
