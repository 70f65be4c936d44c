package com.lanvezo.app.ui;
import android.bluetooth.BluetoothHeadset;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CalendarHelper;
import app.util.InputDialog;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.ChartTimeBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.SpeakMoreTypeBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.LiveOutDialog;

import g.l.a.c.s_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {

    public String liveId;
    public String flowId;

    public MyVipSingleDialogFragment vipSingleDialog;
    public ScreenprojectionDialogFragment screenProjectionDialog;
    public boolean isFirstLoad = true;
    public LiveInfoBean.CardInfo cardInfo;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public LiveMenudapter liveMenuAdapter;
    public boolean isLiked = false;
    public LiveBean liveBean;
    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
    public boolean ipInfoLoaded;
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public boolean isFullScreen = false;

    public BottomDialog bottomDialog;
    public List<LiveinteractionBean> interactionList2 = new ArrayList<>();
    public List<LiveinteractionBean> pendingInteractions = new ArrayList<>();
    public String lastPlayUrl;
    public List<SpeakMoreTypeBean> speakMoreTypeList = new ArrayList<>();
    public int countdownSeconds4 = 10;

    public Handler delayHandler = new Handler();

    public LiveOutDialog liveOutDialog;
    public int countdownSeconds2 = 0;
    public boolean canConnectSocket = true;

    public Handler uiHandler = new Handler();

    public int pageIndex2;
    public long shareId = 0L;
    public boolean isBottomDialogShowing;


    /**
     * Builds the single VIP purchase dialog with the card, room and selected stream as arguments.
     */
    private void showVipDialog() {
        vipSingleDialog = new MyVipSingleDialogFragment();
        vipSingleDialog.setOnSelectListener(new MyVipSingleDialogFragment.SelectListener() {
            @Override
            public void onDismissed() {
                PortraitLiveActivity.setLiked(PortraitLiveActivity.this, false);
            }

            @Override
            public void onPaySuccess() {
                // The show state is updated before the dialog closes, so the dismissal runs with
                // the paid state already applied.
                PortraitLiveActivity.updateShowState(PortraitLiveActivity.this, true);
                PortraitLiveActivity.getVipDialog(PortraitLiveActivity.this).dismiss();
            }
        });
        Bundle bundle = new Bundle();
        // cardInfo must be set before this runs; its id is read without a null check.
        bundle.putString("cardId", cardInfo.id);
        bundle.putString("classname", PortraitLiveActivity.class.getName());
        bundle.putString("live_room_id", liveId);

        // The room title is added only when the live data and its dt are present; otherwise the
        // key is absent.
        if (liveBean != null && liveBean.dt != null) {
            bundle.putString("live_room", liveBean.dt.getTitle());
        }
        // Only the first stream marked selected supplies the video keys; the loop stops there.
        if (!s_2.r(streamList)) {
            for (int i = 0; i < streamList.size(); i++) {
                if (streamList.get(i).isIsselect()) {
                    bundle.putString("live_scene", liveBean.dt.getTitle());
                    bundle.putString("video_id", streamList.get(i).getTitleId());
                    bundle.putString("video_name", streamList.get(i).getTitle());
                    break;
                }

            }
        }

        vipSingleDialog.setArguments(bundle);
        vipSingleDialog.show(getSupportFragmentManager(), "mysinglevip");
        // Set once the dialog is shown; onDismissed clears it again.
        isLiked = true;
    }

    /**
     * Static accessor that reads the field from the activity passed in, so nested callbacks can
     * reach it.
     */
    public static ScreenprojectionDialogFragment getScreenProjectionDialog(PortraitLiveActivity portraitLiveActivity) {
        return portraitLiveActivity.screenProjectionDialog;
    }

    private void loadPayComments2() {
        // Both lists are emptied before the request, so a failed or unparsable reply leaves them
        // empty rather than stale.
        pendingInteractions.clear();
        interactionList2.clear();
        HashMap<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("flowId", flowId);
        params.put("page", 0);
        // One request with page 0 and limit 1000 is meant to fetch the whole list; entries past
        // the limit are not requested.
        params.put("limit", 1000);
        ApiRequest.postJsonFiltered(false, "https://bp-api.bestv.cn/cms/api/payCommentList/payCommentList", params, new ApiCallback() {

            @Override
            public void onSuccess(String json) {
                try {
                    Entity<List<LiveinteractionBean>> data = LiveinteractionBean.parse(json);
                    PortraitLiveActivity.updateInteractions(PortraitLiveActivity.this, data.dt, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {

            }

        });

    }

    private void showBottomPayDialog(String videoId) {
        isBottomDialogShowing = false;
        bottomDialog = new BottomDialog(PortraitLiveActivity.this);
        bottomDialog.showRechargeDialog(this, PortraitLiveActivity.class.getName(), videoId, new BottomDialog.OnRechargePayListener() {
            @Override
            public void onSceneSelected(SceneBean it) {
                handleSceneSelected(PortraitLiveActivity.this, PortraitLiveActivity.this, it);
            }

            @Override
            public void aliPaySuccess() {
                cancelTucaoDialog();
                // The star board is refreshed only if it exists and is showing.
                if (PortraitLiveActivity.getStarBoardDialog(PortraitLiveActivity.this) != null && PortraitLiveActivity.getStarBoardDialog(PortraitLiveActivity.this).isShowing()) {
                    PortraitLiveActivity.getStarBoardDialog(PortraitLiveActivity.this).refresh();

                }
            }
            @Override
            public void payFail() {
            }
        });
    }

    public static List getAdvertisementList(PortraitLiveActivity portraitLiveActivity) {
        return portraitLiveActivity.adList;
    }

    private void registerHeadsetReceiver() {
        // The flag guards registration: receivers are registered only while it is false, and it is
        // set afterwards, so a repeated call registers nothing until it is reset.
        if (isFullScreen) return;

        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        // The same receiver gets both wired plug events and Bluetooth headset connection changes,
        // through two separate filters.
        registerReceiver(headsetReceiver, filter);
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, bluetoothFilter);
        isFullScreen = true;
    }

    public static void updateInteractions(PortraitLiveActivity portraitLiveActivity, List list, boolean b) {
        portraitLiveActivity.handleInteractions(list, b);
    }

    public static void refreshInteractionState(PortraitLiveActivity portraitLiveActivity) {
        portraitLiveActivity.updateTryCardVisibility();
    }

    public static int getPlayedCount(PortraitLiveActivity portraitLiveActivity) {
        return portraitLiveActivity.countdownSeconds2;
    }

    public static void relayChartTime(PortraitLiveActivity portraitLiveActivity, String flowId, ChartTimeBean bean) {
        portraitLiveActivity.showChartTime(flowId, bean);
    }

    public static int decrementCountdown2(PortraitLiveActivity portraitLiveActivity) {
        // Post-decrement: the caller gets the value before it drops, so with the starting 10 this
        // returns 10 and leaves 9 in the field.
        return portraitLiveActivity.countdownSeconds4--;
    }

    public static void reloadLiveData(PortraitLiveActivity portraitLiveActivity) {
        portraitLiveActivity.updateIpInfoView();
    }
}
