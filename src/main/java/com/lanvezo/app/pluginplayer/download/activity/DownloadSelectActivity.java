/*
 * Lets the user choose which episodes of one program to download. onCreate parses the JSON extra
 * into a jump model that supplies the video id, cover and name, then requests the program detail.
 * Attribute "2" starts a second request for the episode list; any other value turns the detail
 * into a one-item list. Each list is merged with the stored download records for the current user
 * before the five-column grid shows it. Tapping an item checks VIP rules and asks the server for
 * the rate list. On success it writes download records, registers a state receiver once and starts
 * DownloadService; that receiver and onResume re-read the stored states to refresh the grid.
 */
package com.lanvezo.app.pluginplayer.download.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.util.AdTool;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import bestv.commonlibs.BaseActivity;
import com.lanvezo.app.pluginplayer.adapter.OnItemClickListener;
import com.lanvezo.app.pluginplayer.adapter.SpaceItemDecoration;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginplayer.cache.info.UserInfo;
import com.lanvezo.app.pluginplayer.dialog.LoadingDialog;
import com.lanvezo.app.pluginplayer.download.adapter.DownloadSelectAdapter;
import com.lanvezo.app.pluginplayer.download.service.DownloadService;
import com.lanvezo.app.pluginplayer.model.EpisodesBean;
import com.lanvezo.app.pluginplayer.model.VODDetailBean;
import com.lanvezo.app.pluginplayer.model.VODDetailProgramModel;
import com.lanvezo.app.pluginplayer.model.VODEpisodesProgramBean;
import com.lanvezo.app.pluginplayer.model.VODEpisodesProgramModel;
import com.lanvezo.app.pluginplayer.net.api.ApiPlayPage;
import com.lanvezo.app.pluginplayer.net.url.UrlPlay;
import com.lanvezo.app.pluginplayer.store.DownloadVideoDao;
import com.lanvezo.app.pluginplayer.store.bean.DownloadVideoInfo;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.Properties;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadSelectActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "DownloadSelectActivity_";
    private ImageView btnBack;
    private TextView tvTitle;
    private RecyclerView downloadListView;
    private TextView btnCacheList;

    /**
     * Set from the detail response and copied into each saved record and into the service intent;
     * the value 3 is used only for the series master record written in checkOutVideo.
     */
    private int mVideoType = 1;// 1 电影 2 电视剧
    private DownloadSelectAdapter mDownloadSelectAdapter;
    /**
     * Episodes backing the grid; initEpisodesDownloadState rewrites their download states in
     * place, and a notifyDataSetChanged is then needed to redraw them.
     */
    private List<EpisodesBean> mEpisodesList = new ArrayList<>();
    /**
     * Program id taken from the jump model's pid; it keys the detail request, the DAO queries and
     * the series master record.
     */
    private String mVid = "";
    private String mCover = "";
    private VODEpisodesProgramBean mVodEpisodesProgram;
    private String videoName = "";
    /**
     * True only between onResume and onPause, so the missing-resource toast from the receiver
     * appears only while this screen is in front.
     */
    private boolean isResume = false;
    /**
     * Created and registered on the first successful startDownload and unregistered in onDestroy;
     * it stays null if no download was started.
     */
    private BroadcastReceiver mDownloadStateReceiver;
    /**
     * Kept after onCreate because its isVip flag gates every item click.
     */
    private CommonJumpModel commonJumpModel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_select);
        // A missing JSON extra or an empty pid closes the screen before initView runs, so no
        // request is made without a video id.
        String json = getIntent().getStringExtra("json");
        if (TextUtils.isEmpty(json)){
            ToastUtil.showToast("数据异常...");
            finish();
            return;
        }
        commonJumpModel = ModelUtil.getModel(json,CommonJumpModel.class);
        if (commonJumpModel == null || TextUtils.isEmpty(commonJumpModel.pid)){
            ToastUtil.showToast("数据异常...");
            finish();
            return;
        }
        mVid = commonJumpModel.pid;
        mCover = commonJumpModel.imgUrl;
        videoName = commonJumpModel.name;
        // initView has to run before getDataFromNet because the response callbacks call setData on
        // the adapter it creates.
        initView();
        getDataFromNet();
    }



    /**
     * Builds the detail URL from the vid, the current token and the ad parameters, runs the call
     * on the IO scheduler and delivers results on the main thread.
     */
    private void getDataFromNet(){
        LoadingDialog.show(this,true);
        String url = "/video/program_detail" + "?app=android&vid=" + mVid + "&token=" + TokenInfo.getToken() + "&"+ AdTool.getAdParams(BesApplication.getInstance().getApplicationContext());
        ApiManager.retrofit.create(ApiPlayPage.class).getVODDetailProgram(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<VODDetailProgramModel>() {
                    @Override
                    public void onResponse(VODDetailProgramModel vodDetailProgramModel) {
                        LoadingDialog.dismiss();
                        // A null model or a non-zero code shows a failure toast; null data returns
                        // silently with the grid left empty.
                        if (vodDetailProgramModel == null || vodDetailProgramModel.code != 0){
                            ToastUtil.showToast("获取视频资源失败");
                            return;
                        }
                        if (vodDetailProgramModel.getData() == null){
                            return;
                        }
                        VODDetailBean vodDetail = vodDetailProgramModel.getData();
                        // For attr "2" the episode list comes from getProgramEpisodes. Otherwise
                        // the detail fields are copied into a new episodes bean holding one
                        // episode numbered "1", whose fdn code and play URL are the program's own.
                        if ("2".equals(vodDetail.getAttr())) {
                            mVideoType = 2;
                            getProgramEpisodes(mVid);
                        } else {
                            mVideoType = 1;
                            mVodEpisodesProgram = new VODEpisodesProgramBean();
                            mVodEpisodesProgram.setAd(vodDetail.getAd());
                            mVodEpisodesProgram.setBooCnt(vodDetail.getBooCnt());
                            mVodEpisodesProgram.setEpCnt(vodDetail.getEpCnt());
                            mVodEpisodesProgram.setEpTotal(vodDetail.getEpTotal());
                            mVodEpisodesProgram.setIsclose(vodDetail.getIsclose());
                            mVodEpisodesProgram.setIsFav(vodDetail.getIsFav());
                            mVodEpisodesProgram.setPraiseCnt(vodDetail.getPraiseCnt());
                            mVodEpisodesProgram.setTitle(vodDetail.getTitle());
                            // Forcing attr "1" marks the wrapper as a single program regardless of
                            // what the detail reported.
                            mVodEpisodesProgram.setAttr("1");
                            List<EpisodesBean> list = new ArrayList<>(1);

                            EpisodesBean episodesBean = new EpisodesBean();
                            episodesBean.setFdn_code(vodDetail.getFdn_code());
                            episodesBean.setNum("1");
                            episodesBean.setPlayurl(vodDetail.getPlayurl());
                            episodesBean.setPlaying(true);
                            list.add(episodesBean);
                            mVodEpisodesProgram.setList(list);

                            mEpisodesList = mVodEpisodesProgram.getList();
                            // Stored states are merged before setData, so items already queued or
                            // downloaded show their state on first display.
                            initEpisodesDownloadState();
                            mDownloadSelectAdapter.setData(list);
                            LoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onErrorResponse(Throwable e,CommonModel model) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(model.error);
                    }
                });
    }

    /**
     * Uses a plain Rx Subscriber rather than CommonSubsciber. Any error shows a network-failure
     * toast; a non-zero code or null data leaves the grid empty, but the loading dialog is still
     * dismissed.
     */
    private void getProgramEpisodes(final String mVid) {
        String url = "/video/program_episodes" + "?app=android&" + "vid=" + mVid + "&token=" + TokenInfo.getToken();
        UrlPlay.getProgramEpisodes(mVid, new Subscriber<VODEpisodesProgramModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                ToastUtil.showToast("您的网络似乎断开了，服务器连接失败");
            }

            @Override
            public void onNext(VODEpisodesProgramModel vodEpisodesProgramModel) {
                if (vodEpisodesProgramModel != null && vodEpisodesProgramModel.code == 0) {
                    mVodEpisodesProgram = vodEpisodesProgramModel.getData();
                    if (mVodEpisodesProgram != null) {
                        // Tags the returned bean as a series so it matches the attr set on the
                        // single-program path.
                        mVodEpisodesProgram.setAttr("2");
                    }

                    if (mVodEpisodesProgram != null && mVodEpisodesProgram.getList() != null) {
                        List<EpisodesBean> episodesBeanList = mVodEpisodesProgram.getList();
                        mVodEpisodesProgram.setList(episodesBeanList);
                        // mEpisodesList is taken from the bean rather than the local list so both
                        // refer to whatever getList returns.
                        mEpisodesList = mVodEpisodesProgram.getList();
                        initEpisodesDownloadState();
                        mDownloadSelectAdapter.setData(mVodEpisodesProgram.getList());

                    }
                }
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Pads the top bar by the status bar height and sets up a five-column grid with a spacing of
     * 30 passed to SpaceItemDecoration.
     */
    private void initView() {
        ((FrameLayout) findViewById(R.id.top_bar)).setPadding(0, UiUtil.getStatusBarHeight(this), 0, 0);
        btnBack = (ImageView) findViewById(R.id.btn_left);
        tvTitle = (TextView) findViewById(R.id.textview_center);
        downloadListView = (RecyclerView) findViewById(R.id.download_list_view);
        btnCacheList = (TextView) findViewById(R.id.btn_cache_list);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this,5);
        downloadListView.setLayoutManager(mGridLayoutManager);
        downloadListView.setHasFixedSize(true);
        downloadListView.addItemDecoration(new SpaceItemDecoration(30));

        mDownloadSelectAdapter = new DownloadSelectAdapter(this,mVid);
        downloadListView.setAdapter(mDownloadSelectAdapter);
        mDownloadSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A VIP-only program opened by a non-VIP user gets a toast and stops before any
                // request is sent.
                if (commonJumpModel.isVip && !UserInfo.getIsVip()){
                    ToastUtil.showToast("请先开通会员");
                    return;
                }
                EpisodesBean episodesBean = mDownloadSelectAdapter.getItem(position);
                checkOutVideo(episodesBean);
            }
        });

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("选择要缓存的剧集");
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        // The button that opens the download list is shown and wired only when
        // MainApplication.isDebug is true.
        if (MainApplication.isDebug) {
            btnCacheList.setOnClickListener(this);
            btnCacheList.setVisibility(View.VISIBLE);
        } else{
            btnCacheList.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the stored records for this user and vid whose flag is 1 or 2, then gives each episode
     * the status of the first record with the same fdn. Example: episodes A and B with one record
     * for A of status 2 leave A at 2 and B at 0.
     */
    private void initEpisodesDownloadState() {

        if (mEpisodesList == null)
            return;

        // An empty user id falls back to "DEFAULT", the same key checkOutVideo writes, so records
        // made while logged out are found again.
        String userId = StringTool.isEmpty(UserInfo.getUserId()) ? "DEFAULT" : UserInfo.getUserId();
        List<Integer> downloadFlagList = new ArrayList<>(2);
        downloadFlagList.add(1);
        downloadFlagList.add(2);
        List<DownloadVideoInfo> downloadVideoInfoList = DownloadVideoDao.getInstance().getDownloadVideoList(this, userId, mVid, downloadFlagList, null);

        for (EpisodesBean episodes : mEpisodesList) {
            String fdnCode = episodes.getFdn_code();
            // Every episode is reset to 0 first, so one whose record is gone loses its old state.
            episodes.setDownloadState(0);
            if (downloadVideoInfoList != null && downloadVideoInfoList.size() > 0) {
                for (DownloadVideoInfo videoInfo : downloadVideoInfoList) {
                    if (videoInfo.getFdn().equals(fdnCode)) {
                        episodes.setDownloadState(videoInfo.getDownloadStatus());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Validates the ids and makes sure the state receiver exists; it does not start the download
     * itself, and a true result tells checkOutVideo to save the records and start the service.
     */
    private boolean startDownload(String fdn) {

        if (StringTool.isEmpty(fdn) || StringTool.isEmpty(mVid)) {
            ToastUtil.showToast("视频ID为空");
            return false;
        }
        if (mDownloadStateReceiver == null) {

            mDownloadStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LogUtil.d(TAG, "receive DOWNLOAD_STATE_ACTION");
                    // A state of -1, or a missing extra, shows the not-found toast only while
                    // resumed. Every matching broadcast then re-reads the stored states and
                    // redraws the grid.
                    if ("bestv.app.action.DOWNLOAD_STATE".equals(intent.getAction())) {
                        int state = intent.getIntExtra("download_state", -1);
                        if (state == -1) {
                            if (isResume) {
                                ToastUtil.showToast("视频资源不存在");
                            }
                        }

                        initEpisodesDownloadState();
                        mDownloadSelectAdapter.notifyDataSetChanged();
                    }
                }
            };

            IntentFilter stateFilter = new IntentFilter();
            stateFilter.addAction("bestv.app.action.DOWNLOAD_STATE");
            // The null check above keeps this to one registration per activity, matching the
            // single unregister in onDestroy.
            registerReceiver(mDownloadStateReceiver, stateFilter);

            LogUtil.d(TAG, "registerReceiver DownloadStateReceiver");
        }

        LogUtil.d(TAG, "start download " + fdn);
        return true;
    }

    /**
     * Static join-point description built once per class and handed to the click-tracking advice
     * on every click.
     */
    private static final JoinPoint.StaticPart onClickJoinPoint;
    static {
        Factory factory = new Factory("DownloadSelectActivity.java",DownloadSelectActivity.class);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "onClick", "com.lanvezo.app.pluginplayer.download.activity.DownloadSelectActivity","android.view.View", "v", "", "void"),343);
    }

    /**
     * Runs the click handler inside try/finally so the tracking advice fires even when the handler
     * throws; any throwable is then rethrown unchecked through rethrow.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint,this,this,view);
            try{

                switch (view.getId()) {
                    // Opens DownloadActivity with the page transition animation; this button is
                    // only clickable in debug builds.
                    case R.id.btn_cache_list:
                        startActivity(new Intent(this, DownloadActivity.class));
                        PageUtil.doPageAnimStartActivity(this);
                        break;
                    case R.id.btn_left:
                        finish();
                        break;
                }
            }finally{
                // click tracking advice runs after the handler
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Re-syncs the states when the grid has items, because downloads can change state while
     * another screen is in front; an empty adapter skips the DAO query.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDownloadSelectAdapter != null && mDownloadSelectAdapter.getItemCount() > 0){
            initEpisodesDownloadState();
            mDownloadSelectAdapter.notifyDataSetChanged();
        }
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    /**
     * Unregisters the receiver only if startDownload created it, then clears the field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDownloadStateReceiver != null) {
            unregisterReceiver(mDownloadStateReceiver);
            mDownloadStateReceiver = null;
        }
    }

    /**
     * 请求VIP等级，去除VIP视频
     */
    private void checkOutVideo(final EpisodesBean episodes) {
        // Requests the rate list for this episode's fdn code and vid. Any successful response
        // counts as permission to download; error code 40004 shows a VIP prompt and other errors
        // show the server message.
        LoadingDialog.show(this,false);
        final String fdn = episodes.getFdn_code();
        String url = Properties.VIDEO_RATE_URL + "?fdn_code=" + fdn + "&vid=" + mVid +"&token=" + TokenInfo.getToken();
        ApiManager.retrofit.create(ApiPlayPage.class).getVideoRateList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel model) {
                        LoadingDialog.dismiss();
                        // On success the episode is marked 2 at once, so the grid changes before
                        // the service reports back, and a record with status 2, the current time
                        // and mVideoType is saved.
                        if (startDownload(episodes.getFdn_code())){
                            episodes.setDownloadState(2);
                            mDownloadSelectAdapter.notifyDataSetChanged();
                            DownloadVideoInfo videoInfo = new DownloadVideoInfo();
                            videoInfo.setVid(mVid);
                            videoInfo.setFdn(episodes.getFdn_code());
                            videoInfo.setUserId(TextUtils.isEmpty(UserInfo.getUserId()) ? "DEFAULT" : UserInfo.getUserId());
                            // The record name is videoName followed by the episode number; for
                            // example a name "Show" and num "3" fill the format as "Show 第3集".
                            videoInfo.setName(String.format("%1$s 第%2$s集", videoName, episodes.getNum()));
                            videoInfo.setIndex(episodes.getNum());
                            videoInfo.setCover(mCover);
                            videoInfo.setDownloadStatus(2);
                            videoInfo.setTime(System.currentTimeMillis());
                            videoInfo.setVideoType(mVideoType);
                            long result = DownloadVideoDao.getInstance().addDownloadVideo(DownloadSelectActivity.this, videoInfo);

                            // the series itself is stored once as a master entry keyed by its vid
                            if (result > 0 && mVideoType == 2
                                    && !DownloadVideoDao.getInstance().isExistVideo(DownloadSelectActivity.this, mVid, mVid, videoInfo.getUserId())) {
                                // The saved info object is reused for the master entry. Its fdn
                                // becomes the vid, type 3 and status -1 set it apart from episode
                                // rows, and the name is the bare series name. It is written only
                                // when the episode insert returned a positive id and no master
                                // exists yet for this user.
                                videoInfo.setFdn(mVid);
                                videoInfo.setVideoType(3);
                                videoInfo.setCover("");
                                videoInfo.setDownloadStatus(-1);
                                videoInfo.setCover(mCover);
                                videoInfo.setName(videoName);
                                DownloadVideoDao.getInstance().addDownloadVideo(DownloadSelectActivity.this, videoInfo);
                            }
                            // The service gets the vid, fdn, video type and status 2, matching the
                            // record just stored.
                            Intent intent = new Intent(DownloadSelectActivity.this,DownloadService.class);
                            intent.putExtra("vid", mVid);
                            intent.putExtra("fdn", episodes.getFdn_code());
                            intent.putExtra("video_type", mVideoType);
                            intent.putExtra("status", 2);
                            startService(intent);
                        }
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {

                        // Code 40004 gets a dedicated VIP prompt in place of the server's error
                        // text.
                        if (model.code == 40004){
                            ToastUtil.showToast("请开通VIP下载");
                        }else{
                            ToastUtil.showToast(model.error);
                        }
                        LoadingDialog.dismiss();
                        LogUtil.d(TAG,"======:"+ model.code);
                    }
                });

    }


    @Override
    public String getPageName() {
        return "download_select_page";
    }

    // rethrows checked exceptions from the click advice without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the original throwable propagates unchanged;
        // the RuntimeException return type lets onClick write "throw rethrow(...)".
        throw (T) thrown;
    }

}
