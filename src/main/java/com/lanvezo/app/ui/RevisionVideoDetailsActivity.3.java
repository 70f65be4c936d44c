package com.lanvezo.app.ui;

import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.lanvezo.app.adapter.VideoDetailsTransverseAdapter;
import com.lanvezo.app.adapter.VideoMoreTwoAdapter;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.TeleplayTitleListBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.PaymentBean;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import app.util.AppUtils;
import app.util.ToastUtil;
import player.callback.PlayerUiCallback;
import common.util.CollectionHelper;
import permission.PermissionCallback;
import permission.PermissionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail screen that loads pages of titles for a series and handles purchases and live jumps. It
 * also receives callbacks from the bottom dialogs, the app bar, the player UI, AkFileDownloader
 * and AdvertiseNavigator.
 */
public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendSelectListener, VideoClipsBottomDialogFragment.OnClipSelectListener, AkFileDownloader.SelectListener, VideozyBottomDialogFragment.VideozyDialogListener, VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener, PlayerUiCallback, AdvertiseNavigator.OnSelectListener {
    public ScreenprojectionDialogFragment screenProjectionDialog;
    public boolean hasLoadedTitles;
    public int currentIndex;
    public int currentIndex2;
    public VideoMoreTwoAdapter videoMoreTwoAdapter;
    public AdvertiseNavigator advertiseNavigator;
    public String ipId;
    public String channelId;
    public boolean isCollected;
    public List<PaymentBean> paymentList;
    public String contentId2;
    public String titleId;
    public String lastCoverUrl;
    public String adUrl;
    public int dramaIndex;
    public int pageIndex2;
    @BindView(com.lanvezo.app.R.id.lin_xj)
    public LinearLayout lin_xj;
    public BottomDialog bottomDialog;
    public VideoDetailsBean videoDetails;
    public String contentTag;
    public VideoDetailsTransverseAdapter transverseAdapter;
    @BindView(com.lanvezo.app.R.id.rv_dsj)
    public RecyclerView rv_dsj;
    @BindView(com.lanvezo.app.R.id.rv_h)
    public RecyclerView rv_h;
    @BindView(com.lanvezo.app.R.id.rv_qt)
    public RecyclerView rv_qt;
    public SmoothScrollLayoutManager layoutManager;
    public boolean isFirstLoad;
    public List<TeleplayTitleListBean> teleplayTitles = new ArrayList<>();
    public boolean autoPlay2 = false;
    public boolean isLoginRequired = false;
    public boolean isBound = false;
    public int pageSize2 = 25;
    public List<String> selectedTitles = new ArrayList<>();
    public int scrollPosition = 0;
    public String seriesId = "";
    public String defaultSeriesId = "xFactor";
    public boolean introExpanded = true;

    public static AdvertiseNavigator getAdvertiseNavigator(RevisionVideoDetailsActivity activity) {
        return activity.advertiseNavigator;
    }

    public static void callUpdateCollectView(RevisionVideoDetailsActivity activity) {
        activity.updateCollectView();
    }

    private void openLiveInfo(String liveId) {
        // Calls within the click interval are dropped before any request is made.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(true, "https://api.video-app.example/cms/api/live/info/id/v3", params, new ApiCallback() {
            @Override
            public void onFail(String statusCode) {
                try {
                    ToastUtil.showToast(statusCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                LiveInfoBean liveInfo = (LiveInfoBean) LiveInfoBean.parse(response).dt;
                // jumpId is taken from the requested id rather than from the response body.
                liveInfo.jumpId = liveId;
                TestFullScreenActivity.startLive(RevisionVideoDetailsActivity.this, liveInfo, true);
            }
        });
    }

    public static void callShowCastDialog(RevisionVideoDetailsActivity activity, boolean show) {
        activity.showCastDialog(show);
    }

    public static String getChannelId(RevisionVideoDetailsActivity activity) {
        return activity.channelId;
    }

    private void loadTitleList(boolean action) {
        // Nothing is requested while isFirstLoad is true. When action is true, hasLoadedTitles is
        // set before the request is sent, even if the request then fails.
        if (isFirstLoad) {
            return;
        }
        if (action) {
            hasLoadedTitles = true;
        }

        Map<String, Object> params = new HashMap<>();
        // The stored page index is reused only while seriesId still matches the series of the
        // loaded details. A different series always starts again at page 0.
        if (seriesId.equals(((VideoDetailsBean) videoDetails.dt).seriesId)) {
            params.put("page", pageIndex2);
        } else {
            params.put("page", 0);
        }
        params.put("limit", pageSize2);
        // seriesId is left out of the request whenever it matches defaultSeriesId ignoring case,
        // so "XFACTOR" is dropped just like "xFactor".
        if (!defaultSeriesId.equalsIgnoreCase(seriesId)) {
            params.put("seriesId", seriesId);
        }
        params.put("contentId", contentId2);
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/c/titleList", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity entity = VideoDramaVO.parse(response);
                if (entity != null && !CollectionHelper.isEmpty((Collection) entity.dt)) {
                    ((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).contentDetail = ((VideoDramaVO) ((List) entity.dt).get(0)).intro;
                    updateFromString(RevisionVideoDetailsActivity.this, ((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).contentDetail);
                    setCurrentIndex(RevisionVideoDetailsActivity.this, entity.count);

                    // A non-empty result shows the section with rv_qt as the only visible list,
                    // and rv_dsj and rv_h are hidden.
                    lin_xj.setVisibility(View.VISIBLE);
                    rv_dsj.setVisibility(View.GONE);
                    rv_qt.setVisibility(View.VISIBLE);
                    rv_h.setVisibility(View.GONE);

                    // The drama list is replaced, not appended. action then chooses
                    // refreshAfterTitleLoad over refreshTitleList.
                    getDramaList(RevisionVideoDetailsActivity.this).clear();
                    getDramaList(RevisionVideoDetailsActivity.this).addAll((Collection) entity.dt);
                    if (action) {
                        refreshAfterTitleLoad(RevisionVideoDetailsActivity.this);
                    } else {
                        refreshTitleList(RevisionVideoDetailsActivity.this);
                    }
                } else {
                    // A null entity or an empty list hides the whole section, the same as a failed
                    // request.
                    lin_xj.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String statusCode) {
                try {
                    lin_xj.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showPurchaseDialog(PaymentBean payment) {
        // The dialog's flag is true only for paymentType 2, and it shows the current price.
        bottomDialog.showPointSliceDialog(this, payment.getPaymentType() == 2, payment.getCurPrice(), false, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {

                // The click interval check and showBottomDialogIfEnabled both run before any
                // request. When the latter returns true, no purchase is sent.
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (AppUtils.showBottomDialogIfEnabled(RevisionVideoDetailsActivity.this)) {
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("productId", payment.getId());
                params.put("productType", "PAYMENT_PACKAGE");
                params.put("titleId", payment.getTitleId());
                params.put("price", payment.getCurPrice());
                params.put("resource", payment.getResource());
                params.put("mediaType", payment.getMediaType());
                params.put("paymentType", payment.getPaymentType());
                ApiRequest.postJsonFiltered(true, "https://api.video-app.example/cms/api/pay/appToken/purchase", params, new ApiCallback() {

                    @Override
                    public void onSuccess(String response) {
                        Entity entity = PurchaseBean.parse(response);
                        // A null entity or null dt ends here with no message to the user.
                        if (entity != null && entity.dt != null) {
                            if (((PurchaseBean) entity.dt).isResult()) {
                                // The no-argument Handler binds to the Looper of the thread
                                // running this callback. resumeAfterLogin runs 500 ms after a
                                // successful purchase.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resumeAfterLogin(RevisionVideoDetailsActivity.this);
                                    }
                                }, 500L);
                            } else {
                                // When the purchase result is false, the lacking amount from the
                                // response is handed to openBottomDialog.
                                openBottomDialog(RevisionVideoDetailsActivity.this, ((PurchaseBean) entity.dt).getLackAmount());
                            }
                        }
                    }

                    @Override
                    public void onFail(String statusCode) {
                        ToastUtil.showSmallToast(statusCode);
                    }
                });
            }
        });

    }

    public static ShareData callBuildShareData(RevisionVideoDetailsActivity activity, ShareData data) {
        return activity.buildShareData(data);
    }

    public static void callShowShareDialog(RevisionVideoDetailsActivity activity, ShareData data) {
        activity.showShareDialog(data);
    }

    /**
     * Loads one page of titles for the current series and content. append true adds the page after
     * the existing titles, and false inserts it before them. An empty result or a failed request
     * leaves the list untouched.
     */
    private void loadMoreTitles(boolean append, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", pageSize2);
        if (!defaultSeriesId.equalsIgnoreCase(seriesId)) {
            params.put("seriesId", seriesId);
        }
        params.put("contentId", contentId2);
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/c/titleList", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity entity = VideoDramaVO.parse(response);
                if (entity != null && !CollectionHelper.isEmpty((Collection) entity.dt)) {
                    if (append) {
                        getDramaList(RevisionVideoDetailsActivity.this).addAll((Collection) entity.dt);
                        getOtherAdapter(RevisionVideoDetailsActivity.this).updateList(getDramaList(RevisionVideoDetailsActivity.this));
                    } else {
                        // earlier page: insert at the top and keep the previous first item in view
                        getDramaList(RevisionVideoDetailsActivity.this).addAll(0, (Collection) entity.dt);
                        getOtherAdapter(RevisionVideoDetailsActivity.this).updateList(getDramaList(RevisionVideoDetailsActivity.this));
                        // With a prepended page of 25 titles, this scrolls to index 24, the last
                        // new title. It sits directly above the item that was first before the
                        // insert, which is now at index 25.
                        scrollRecyclerTo(RevisionVideoDetailsActivity.this, rv_qt, getLayoutManager(RevisionVideoDetailsActivity.this), ((List) entity.dt).size() - 1);
                    }
                }
            }

            @Override
            public void onFail(String statusCode) {

            }
        });
    }

    private void registerHeadsetReceivers() {

        // isLoginRequired works as a once-only guard here. It is set only after both
        // registrations, so later calls return before headsetReceiver is registered again.
        if (isLoginRequired) {
            return;
        }
        //耳机
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // One receiver serves both wired headset plugging and Bluetooth headset connection
        // changes, through two separate filters.
        registerReceiver(headsetReceiver, headsetFilter);

        //蓝牙耳机
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, bluetoothFilter);
        isLoginRequired = true;
    }

    public static YgshareBean callBuildShareBean(RevisionVideoDetailsActivity activity, CurrentMediasBean bean) {
        return activity.buildShareBean(bean);
    }

    /**
     * Returns the value it stores, so a caller can set the flag inside an expression.
     */
    public static boolean setBound(RevisionVideoDetailsActivity activity, boolean bound) {
        activity.isBound = bound;
        return bound;
    }

    private void loadTitlesAndRefresh() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageIndex2);
        params.put("limit", pageSize2);
        if (!defaultSeriesId.equalsIgnoreCase(seriesId)) {
            params.put("seriesId", seriesId);
        }
        params.put("contentId", contentId2);
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/c/titleList", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity entity = VideoDramaVO.parse(response);
                if (entity != null && !CollectionHelper.isEmpty((Collection) entity.dt)) {
                    getDramaList(RevisionVideoDetailsActivity.this).clear();
                    getDramaList(RevisionVideoDetailsActivity.this).addAll((Collection) entity.dt);
                    for (int i = 0; i < getDramaList(RevisionVideoDetailsActivity.this).size(); i++) {
                        // titleId must not be null here. Exactly the titles whose titleId equals
                        // it are marked selected and all others are cleared, so no earlier
                        // selection survives the reload.
                        if (titleId.equals(((VideoDramaVO) getDramaList(RevisionVideoDetailsActivity.this).get(i)).titleId)) {
                            ((VideoDramaVO) getDramaList(RevisionVideoDetailsActivity.this).get(i)).isselect = true;
                        } else {
                            ((VideoDramaVO) getDramaList(RevisionVideoDetailsActivity.this).get(i)).isselect = false;
                        }
                    }
                    getOtherAdapter(RevisionVideoDetailsActivity.this).updateList(getDramaList(RevisionVideoDetailsActivity.this));
                    // selectDramaTitle runs after a successful load and after a failure, but not
                    // when the response parses to an empty page.
                    selectDramaTitle();
                }
            }

            @Override
            public void onFail(String statusCode) {
                try {
                    selectDramaTitle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestStoragePermission(String[]... permissions) {
        PermissionHelper.with(this)
                .permission(permissions)
                .request(new PermissionCallback() {

                    @Override
                    public void onDenied(@NonNull List<String> permissionDeniedList, boolean privateDeniedList) {
                        if (privateDeniedList)
                            ToastUtil.showSmallToast("请手动去打开相册权限");
                    }

                    @Override
                    public void onGranted(@NonNull List<String> acceptList, boolean onPermission) {
                        // The scan screen opens only when the second argument is true. The denial
                        // toast likewise appears only when its second argument is true.
                        if (!onPermission) {
                            return;
                        }
                        Intent intent = new Intent(RevisionVideoDetailsActivity.this, ScanBindDeviceActivity.class);
                        // The scan screen's result comes back with request code 188.
                        startActivityForResult(intent, 188);
                    }
                });

    }

    public static String getContentTag(RevisionVideoDetailsActivity activity) {
        return activity.contentTag;
    }

    public static void callInitAppBarState(RevisionVideoDetailsActivity activity) {
        activity.initAppBarState();
    }

    private void loadFirstTitle() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageIndex2);
        params.put("limit", pageSize2);
        if (!defaultSeriesId.equalsIgnoreCase(seriesId)) {
            params.put("seriesId", seriesId);
        }
        params.put("contentId", contentId2);
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/c/titleList", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity entity = VideoDramaVO.parse(response);
                if (entity != null && !CollectionHelper.isEmpty((Collection) entity.dt)) {
                    getDramaList(RevisionVideoDetailsActivity.this).clear();
                    getDramaList(RevisionVideoDetailsActivity.this).addAll((Collection) entity.dt);
                    for (Object vo : getDramaList(RevisionVideoDetailsActivity.this)) {
                        ((VideoDramaVO) vo).isselect = false;
                    }
                    // Every title is cleared first, so the first title of the page ends up as the
                    // only selected one and becomes the current titleId.
                    VideoDramaVO first = (VideoDramaVO) getDramaList(RevisionVideoDetailsActivity.this).get(0);
                    first.isselect = true;
                    titleId = first.titleId;
                    ((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).titlePosition = "" + (Integer.parseInt(first.titlePosition) + 1);
                    getOtherAdapter(RevisionVideoDetailsActivity.this).updateList(getDramaList(RevisionVideoDetailsActivity.this));
                    selectDramaTitle();
                }
            }

            @Override
            public void onFail(String statusCode) {
                try {
                    selectDramaTitle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // the first scroll stops one item early so the previous title stays visible
    private void scrollToTitlePosition(RecyclerView recyclerView, LinearLayoutManager layoutManager2, int position) {
        if (recyclerView != null) {
            if (!isCollected) {
                isCollected = true;
                // A null RecyclerView leaves isCollected false, so the next call with a view still
                // gets the one-earlier scroll. Position 0 is never moved below 0.
                recyclerView.scrollToPosition(position > 0 ? position - 1 : position);
            } else {
                recyclerView.scrollToPosition(position);
            }
        }
    }


}
