/*
 * Plays a title's downloaded episodes one after another through a host video activity. onCreate
 * reads the video id, fdn and name from the arguments. When an id is present, getBufferVideo loads
 * matching download records on a worker thread and sorts them. Back on the main thread it picks
 * the record whose fdn matches, takes any saved watch position, and starts playback with playNext.
 * Each later playNext call moves to the next record, and entering and leaving are sent as
 * analytics events from onCreate and onDestroy.
 */
package com.lanvezo.app.pluginplayer.player.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import bestv.commonlibs.net.info.StatisticsInfo;

import com.lanvezo.app.pluginplayer.cache.info.UserInfo;
import com.lanvezo.app.pluginplayer.dialog.LoadingDialog;
import com.lanvezo.app.pluginplayer.model.EpisodesBean;
import com.lanvezo.app.pluginplayer.model.historyandfav.History;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowActivity;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowVerticalActivity;
import com.lanvezo.app.pluginplayer.router.PluginPlayRouter;
import com.lanvezo.app.pluginplayer.statistics.StatisticsUtil;
import com.lanvezo.app.pluginplayer.store.DownloadVideoDao;
import com.lanvezo.app.pluginplayer.store.bean.DownloadVideoInfo;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class BufferVODFragment extends BaseFragment {

    /**
     * playNext uses mActivity when it is set and falls back to mVerticalActivity only otherwise.
     */
    private VideoShowActivity mActivity;
    private VideoShowVerticalActivity mVerticalActivity;
    private String mVideoName;
    /**
     * 当前播放列表索引
     */
    private int mIndex;
    private List<DownloadVideoInfo> mDownloadVideoInfoList;
    private String mVid;
    private String mFdn;
    /**
     * Resume position from play history. It is applied to the first episode started, then reset to
     * 0.
     */
    private long start = 0;

    public void setActvity(VideoShowActivity activity) {
        this.mActivity = activity;
    }

    public void setActvity(VideoShowVerticalActivity activity) {
        this.mVerticalActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments only the id is set, to empty, so no download lookup happens and mFdn
        // and mVideoName stay null.
        if (null == bundle) {
            mVid = "";
        } else {
            mVid = bundle.getString("ID", "");
            mFdn = bundle.getString("FDN", "");
            mVideoName = bundle.getString("video_name", "");
        }
        mIndex = 0;
        if (!TextUtils.isEmpty(mVid)) {
            getBufferVideo(mVid);
        }
        // Sent even when no id was given, in which case the video name may be null.
        statistics(mVideoName, "goToVideoRoom");
    }

    public void getBufferVideo(String vid) {
        LoadingDialog.show(getActivity(), true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId;
                String ycmUserId = UserInfo.getUserId();
                // Downloads are looked up under the placeholder user DEFAULT when no user id is
                // stored.
                if (StringTool.isEmpty(ycmUserId)) {
                    userId = "DEFAULT";
                } else {
                    userId = UserInfo.getUserId();
                }
                // Filters passed to the DAO: download statuses 1 and 2 and download type 1.
                List<Integer> downloadStatus = new ArrayList<>(2);
                downloadStatus.add(1);
                downloadStatus.add(2);

                List<Integer> downloadType = new ArrayList<>();
                downloadType.add(1);

                List<DownloadVideoInfo> downloadVideoList = DownloadVideoDao.getInstance().getDownloadVideoList(getActivity(), userId, mVid, downloadStatus, downloadType, false);
                // Sorted by DownloadVideoInfo's own natural ordering, so mIndex counts positions
                // in that order.
                Collections.sort(downloadVideoList);
                mDownloadVideoInfoList = downloadVideoList;
                // The dialog and player calls belong on the main thread, so the result is handled
                // through a Handler on the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        if (mDownloadVideoInfoList != null && mDownloadVideoInfoList.size() > 0) {
                            int i = 0;
                            // Example: for fdns A, B, C and mFdn B, mIndex becomes 1 and playback
                            // starts at B. If no fdn matches, mIndex stays 0 and playback starts
                            // at the first record.
                            for (DownloadVideoInfo downloadVideoInfo : mDownloadVideoInfoList) {
                                if (downloadVideoInfo.getFdn() != null && downloadVideoInfo.getFdn().equals(mFdn)) {
                                    mIndex = i;
                                    break;
                                }
                                i++;
                            }
                            History history = PluginPlayRouter.getInstance().getPlayHistory(mVid);
                            if (history != null) {
                                start = history.watched;
                            }
                            // Nothing is played when the list is empty.
                            playNext();
                        }
                    }
                });
                LogUtil.d("DownloadVideoFragment", "downloaded count: " + (null == downloadVideoList ? 0 : downloadVideoList.size()));
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        statistics(mVideoName, "leaveVideoRoom");
    }

    public boolean playNext() {
        // Returns false once every record has been played. For example, with 3 records, the call
        // after the one that played index 2 finds mIndex 3.
        if (mIndex >= mDownloadVideoInfoList.size()) {
            return false;
        }
        DownloadVideoInfo downloadVideoInfo = mDownloadVideoInfoList.get(mIndex);
        String fdn = downloadVideoInfo.getFdn();
        // Only the fdn code is filled in the bean handed to the player.
        EpisodesBean bean = new EpisodesBean();
        bean.setFdn_code(fdn);
        if (mActivity != null) {
            if (start > 0) {
                mActivity.setPlayVod(downloadVideoInfo.getName(), start, bean, true);
            } else {
                mActivity.setPlayVod(downloadVideoInfo.getName(), bean, true);
            }
        } else if (mVerticalActivity != null) {
            if (start > 0) {
                mVerticalActivity.setPlayVod(downloadVideoInfo.getName(), start, bean, true);
            } else {
                mVerticalActivity.setPlayVod(downloadVideoInfo.getName(), bean, true);
            }
        } else {
            // With no host activity set, mIndex is not advanced, so a later call tries the same
            // record again.
            return false;
        }
        // Advanced only after a host took the record. The resume position is then cleared so later
        // episodes start from the beginning.
        mIndex++;
        start = 0;
        return true;
    }

    /**
     * Any Exception thrown while building or sending the event is caught and dropped here.
     */
    private void statistics(String videoName, String eventName) {
        try {
            JSONObject json = new JSONObject();
            json.put("source", StatisticsInfo.getSourcePageName());
            json.put("videoRecommendName", videoName);
            json.put("videoName", videoName);
            json.put("playType", "shpplay_page");
            StatisticsUtil.onSensorEvent(eventName, json);
        } catch (Exception e) {
        }
    }
}
