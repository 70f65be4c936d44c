package com.lanvezo.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Process;

import com.lanvezo.app.bean.ProgramDetail;
import com.lanvezo.app.pluginhome.operation.childmodel.ChildModelThread;
import com.lanvezo.app.pluginhome.operation.home.HomeTabFragment;
import com.lanvezo.app.pluginhome.operation.huodong.year2019.Year2019HuodongActivity;
import com.lanvezo.app.view.InitShellApplicationContextListener;
import com.lanvezo.app.view.VideoViewShell;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bestv.commonlibs.net.NetHeaders;

/**
 * The plugin-era application state (main screen, player screen, child mode, web headers) that
 * the older screens still share. {@link BesApplication} is the running Application; this class
 * wraps it as a Context and keeps the plugin-era fields next to it.
 */
public class MainApplication extends ContextWrapper {

    public static boolean isDebug = BuildConfig.DEBUG;
    public static boolean isGuide;
    public static boolean isPortrait = true;
    public static boolean isLoadinHome;
    public static boolean upgradeServiceFlag;
    public static boolean isMainActivityAlive;
    public static int tabBottomMargin;
    public static Activity mainActivity;
    public static Activity playActivity;
    public static MainApplication mainApplication;
    /** The old screens that are open, oldest first (attachActivity/detachActivity). */
    public static final List<Activity> activities = new ArrayList<>();
    public static final List<Activity> activityList = activities;

    private static boolean inForeground;
    private static boolean downloadPageVisible;
    private static long lastRefreshTokenTime;
    private static int visitCount;

    public BroadcastReceiver mSkinReceiver;
    public boolean isChileModelOpen;
    public long childModelStartTime;
    public long childModelLastTime;
    public ProgramDetail programDetail;
    public long videoPlayStartTime = -1L;
    private boolean bestvSDKInited;
    private HomeTabFragment homeTabFragment;
    private ChildModelThread childModelThread;

    private MainApplication(Context base) {
        super(base);
    }

    public static synchronized MainApplication getInstance() {
        if (mainApplication == null) {
            mainApplication = new MainApplication(BesApplication.getInstance());
        }
        return mainApplication;
    }

    public boolean IsDebug() {
        return isDebug;
    }

    /** Starts the player SDK (VideoViewShell); the players call this while it is not initialised. */
    public void initShell() {
        VideoViewShell.InitShellApplicationContext(getApplicationContext(), new InitShellApplicationContextListener() {
            @Override
            public void onInitComplete() {
                bestvSDKInited = true;
            }

            @Override
            public void onInitFailed() {
            }
        });
    }

    public boolean isBestvSDKInited() {
        return bestvSDKInited;
    }

    public static void attachActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void detachActivity(Context context) {
        activities.remove(context);
    }

    /** Finishes every old screen and ends the process. */
    public void systemExit() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        activities.clear();
        Process.killProcess(Process.myPid());
    }

    public static void setInForeground(boolean foreground) {
        inForeground = foreground;
    }

    public static boolean isInForeground() {
        return inForeground;
    }

    public static void setDownloadPageVisible(boolean visible) {
        downloadPageVisible = visible;
    }

    public static boolean isDownloadPageVisible() {
        return downloadPageVisible;
    }

    public static void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    public static void setLastRefreshTokenTime(long time) {
        lastRefreshTokenTime = time;
    }

    public static long getLastRefreshTokenTime() {
        return lastRefreshTokenTime;
    }

    /** Counts the web pages opened in this run; returns the count before this visit. */
    public static synchronized int getVisitCount() {
        return visitCount++;
    }

    public static Map<String, String> getRequestHeaders() {
        return NetHeaders.getWebviewHeaders();
    }

    public static Map<String, String> getHeaders() {
        return NetHeaders.getWebviewHeaders();
    }

    public static Map<String, String> getExtraHeaders() {
        return NetHeaders.getWebviewHeaders();
    }

    public Map<String, String> getWebviewHeaders() {
        return NetHeaders.getWebviewHeaders();
    }

    public ProgramDetail getProgramDetail() {
        return programDetail;
    }

    public void setProgramDetail(ProgramDetail programDetail) {
        this.programDetail = programDetail;
    }

    public void setVideoPlayStartTime(long time) {
        videoPlayStartTime = time;
    }

    public long getVideoPlayStartTime() {
        return videoPlayStartTime;
    }

    public void startThread(Runnable task) {
        new Thread(task).start();
    }

    public void setHomeTabFragment(HomeTabFragment fragment) {
        homeTabFragment = fragment;
    }

    /** Switches the home screen to the tab with this id, when the home tabs are showing. */
    public void upDateHomeTab(String tabId) {
        if (homeTabFragment != null) {
            homeTabFragment.changeViewByTabId(tabId);
        }
    }

    public void showStartYear2019() {
        if (mainActivity != null && !mainActivity.isFinishing()) {
            Year2019HuodongActivity.showActivity(mainActivity);
        }
    }

    /** Opens child mode with a viewing limit (ms, 0 = none) counted from startTime; a thread watches it. */
    public void startChildModel(long lastTime, long startTime) {
        isChileModelOpen = true;
        childModelLastTime = lastTime;
        childModelStartTime = startTime;
        if (childModelThread != null) {
            childModelThread.interrupt();
        }
        childModelThread = new ChildModelThread();
        childModelThread.setV1StartTime(startTime);
        childModelThread.start();
    }

    public void closeChildModel() {
        isChileModelOpen = false;
        if (childModelThread != null) {
            childModelThread.interrupt();
            childModelThread = null;
        }
    }

    /** The guardian unlocked the time lock: the viewing time starts again from now. */
    public void childMoedlTimeCheckOk() {
        startChildModel(childModelLastTime, System.currentTimeMillis());
    }
}
