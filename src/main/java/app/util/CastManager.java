/*
 * Process-wide holder of casting, playback, account, payment and page-tracking state, reached
 * through getInstance and read or written by screens through plain fields and getter/setter pairs.
 * Besides storing state it does two jobs. For scene popups, checkAndRequestScene,
 * checkSceneWithCard and requestPaymentScene post a scene request, keep the first returned FoodVo
 * in popupData and only then call the SuccessCallback, so callers read getPopupData inside that
 * callback. For device sorting, refreshDevices reads allDevices and rebuilds bestvDevices and
 * otherDevices from the JSON in each device's "manufacturer" extra, using getManufacturerField.
 * Only instance creation is synchronized; field access is not.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.media.player.ExoVideoView;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.jalletia.movi.model.PaymentBean;

import app.http.ApiRequest;
import app.http.ApiCallback;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CastManager {

    /**
     * Scene codes sent as sceneType in the popup request. Only sceneBanner, sceneSplash and
     * sceneTopBar have a cached JSON that checkAndRequestScene looks at, and sceneCard changes how
     * requestScenePopup gates and builds its request; the other codes pass through unchanged.
     * These are instance fields, not constants, so comparisons use the values on the singleton.
     */
    public int sceneBanner = 21;
    public int sceneSplash = 22;
    public int sceneTopBar = 23;
    public int sceneCard = 24;
    public int sceneFloat = 25;
    public int sceneVipPop = 26;
    public int sceneExit = 27;
    public int sceneTvPop = 32;
    public int sceneMenu = 33;
    public int sceneLive = 34;
    public int sceneReplay = 35;

    /**
     * ArrayMap is Android's memory-compact map and is not thread-safe, so callers on different
     * threads must coordinate their access to this cache.
     */
    public Map<String, EvvitraNativeAdvert> adCache = new ArrayMap<>();
    /**
     * castMode starts at 1 and castStatus at 0 and keep those values until a setter runs; this
     * class stores them without reading them.
     */
    public int castMode = 1;
    public int castStatus = 0;
    public boolean connected;
    public boolean castingActive;
    public boolean paused;
    /**
     * notifyEnabled is the only boolean here that starts true; every other flag starts false until
     * set.
     */
    public boolean notifyEnabled = true;
    public boolean hasLocalAd;
    public BestvDevicesInfo devicesInfo;
    /**
     * refreshDevices reads allDevices and clears and refills bestvDevices and otherDevices in
     * place, while lelinkDevices is not touched by it. Because refresh mutates whichever list
     * object is current, a list obtained from a getter before a refresh changes under its holder;
     * the setters swap in a different list object instead.
     */
    public List<LelinkServiceInfo> lelinkDevices = new ArrayList<>();
    public List<LelinkServiceInfo> allDevices = new ArrayList<>();
    public List<LelinkServiceInfo> bestvDevices = new ArrayList<>();
    public List<LelinkServiceInfo> otherDevices = new ArrayList<>();
    public Map<Integer, String> errorMessages = new HashMap<>();
    public String serviceName;
    public String screenName;

    public int retryCount;

    public boolean loading;
    public boolean reconnecting;

    public String castId;

    public String videoTitle;
    public String videoId;
    public String playUrl;
    public String mediaType;

    public ExoVideoView videoView;

    public ExoVideoView secondVideoView;

    public long timestamp;

    public String deviceId;
    public String deviceKey;

    public String cardId;

    public Context context;

    public boolean dialogShown;

    public boolean castFinished;
    public boolean fullScreen;

    public String phone;
    public String channelCode;
    public String channelName;
    public String carrierName;

    public String productName;
    public String priceId;
    public String priceText;

    public boolean vipUser;
    public boolean purchased;
    public PaymentBean payment;

    public FoodVo popupData;
    public List<SpotBean> spotList;

    public String lastError;

    public String currentTitle;
    public String lastTitle;
    /** Event name of the click that led to the current page, for the refer_event_name property. */
    public String referEventName;

    public boolean loggedIn;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object rather than a partly initialised one.
     */
    public static volatile CastManager instance;
    public boolean adReady;
    public String adUrl;
    public boolean adShown;
    public boolean autoPlay;

    public int requestCode;

    public String userId;
    public String token;
    public String mac;
    public String deviceType;
    public String deviceCode;
    public boolean fromPlayActivity;

    public String playingTitleId;

    /**
     * Lazily creates the shared instance: the unsynchronized null check keeps later calls
     * lock-free, and the second check inside the lock stops two threads that both saw null from
     * each building an instance.
     */
    public static CastManager getInstance() {
        if (instance == null) {
            synchronized (CastManager.class) {
                if (instance == null) {
                    instance = new CastManager();
                }
            }
        }
        return instance;
    }

    public Map<String, EvvitraNativeAdvert> getAdCache() {
        return adCache;
    }

    public void setAdCache(Map<String, EvvitraNativeAdvert> adCache) {
        this.adCache = adCache;
    }

    public int getCastMode() {
        return castMode;
    }

    public void setCastMode(int castMode) {
        this.castMode = castMode;
    }

    public int getCastStatus() {
        return castStatus;
    }

    public void setCastStatus(int castStatus) {
        this.castStatus = castStatus;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isCastingActive() {
        return castingActive;
    }

    public void setCastingActive(boolean castingActive) {
        this.castingActive = castingActive;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public boolean hasLocalAd() {
        return hasLocalAd;
    }

    public void setHasLocalAd(boolean hasLocalAd) {
        this.hasLocalAd = hasLocalAd;
    }

    public BestvDevicesInfo getDevicesInfo() {
        return devicesInfo;
    }

    public void setDevicesInfo(BestvDevicesInfo devicesInfo) {
        this.devicesInfo = devicesInfo;
    }

    public List<LelinkServiceInfo> getLelinkDevices() {
        return lelinkDevices;
    }

    public void setLelinkDevices(List<LelinkServiceInfo> lelinkDevices) {
        this.lelinkDevices = lelinkDevices;
    }

    public List<LelinkServiceInfo> getAllDevices() {
        return allDevices;
    }

    public void setAllDevices(List<LelinkServiceInfo> allDevices) {
        this.allDevices = allDevices;
    }

    public List<LelinkServiceInfo> getBestvDevices() {
        return bestvDevices;
    }

    public void setBestvDevices(List<LelinkServiceInfo> bestvDevices) {
        this.bestvDevices = bestvDevices;
    }

    public List<LelinkServiceInfo> getOtherDevices() {
        return otherDevices;
    }

    public void setOtherDevices(List<LelinkServiceInfo> otherDevices) {
        this.otherDevices = otherDevices;
    }

    public Map<Integer, String> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(Map<Integer, String> errorMessages) {
        this.errorMessages = errorMessages;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public String getCastId() {
        return castId;
    }

    public void setCastId(String castId) {
        this.castId = castId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public ExoVideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(ExoVideoView videoView) {
        this.videoView = videoView;
    }
    public ExoVideoView getSecondVideoView() {
        return secondVideoView;
    }

    public void setSecondVideoView(ExoVideoView videoView) {
        this.secondVideoView = videoView;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public boolean isCastFinished() {
        return castFinished;
    }

    public void setCastFinished(boolean castFinished) {
        this.castFinished = castFinished;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public boolean isVipUser() {
        return vipUser;
    }

    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public PaymentBean getPayment() {
        return payment;
    }

    public void setPayment(PaymentBean payment) {
        this.payment = payment;
    }

    public FoodVo getPopupData() {
        return popupData;
    }

    public void setPopupData(FoodVo popupData) {
        this.popupData = popupData;
    }

    public List<SpotBean> getSpotList() {
        return spotList;
    }

    public void setSpotList(List<SpotBean> spotList) {
        this.spotList = spotList;
    }

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
        // Setting a new current title also clears lastTitle to "", so a caller that wants both
        // values must call setLastTitle after setCurrentTitle; in the other order the last title
        // is lost.
        lastTitle = "";
    }

    public String getLastTitle() {
        return lastTitle;
    }

    public String getReferEventName() {
        return referEventName;
    }

    public void setReferEventName(String referEventName) {
        this.referEventName = referEventName;
    }

    public void setLastTitle(String lastTitle) {
        this.lastTitle = lastTitle;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }


    public void release() {
    }


    public boolean isAdReady() {
        return adReady;
    }

    public void setAdReady(boolean adReady) {
        this.adReady = adReady;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public boolean isAdShown() {
        return adShown;
    }

    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }


    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public boolean isFromPlayActivity() {
        return fromPlayActivity;
    }

    public void setFromPlayActivity(boolean fromPlayActivity) {
        this.fromPlayActivity = fromPlayActivity;
    }

    public String getPlayingTitleId() {
        return playingTitleId;
    }

    public void setPlayingTitleId(String playingTitleId) {
        this.playingTitleId = playingTitleId;
    }

    // The TV channel being cast (empty when none) and the tab the current playback comes from.
    public String castChannelId = "";
    public String playTab = "";

    public String getCastChannelId() {
        // A null stored through the setter comes back as "", so callers can compare the result
        // without a null check; getPlayTab has no such guard and returns null if null was set.
        return castChannelId == null ? "" : castChannelId;
    }

    public void setCastChannelId(String castChannelId) {
        this.castChannelId = castChannelId;
    }

    public String getPlayTab() {
        return playTab;
    }

    public void setPlayTab(String playTab) {
        this.playTab = playTab;
    }

    /**
     * 检查场景
     */
    public void checkAndRequestScene(int scene, SuccessCallback callback) {
        // json stays "" for any scene other than the three below, which always leads to a request.
        String json = "";
        if (scene == sceneBanner) {
            if (BesApplication.getInstance().getInleJson() != null) {
                json = BesApplication.getInstance().getInleJson();
            }
        } else if (scene == sceneSplash) {
            if (BesApplication.getInstance().getSceneUserCenterPopUp() != null) {
                json = BesApplication.getInstance().getSceneUserCenterPopUp();
            }
        } else if (scene == sceneTopBar) {
            if (BesApplication.getInstance().getSceneSportZoneMiddlePopUp() != null) {
                json = BesApplication.getInstance().getSceneSportZoneMiddlePopUp();
            }
        }

        // A request is made when no cached JSON exists for the scene, or when
        // AppUtils.shouldShowScenePopup(scene, "") returns false. When cached JSON exists and that
        // check returns true, nothing is requested and the callback is never called.
        if (TextUtils.isEmpty(json)) {
            requestScenePopup(scene, "", callback);
        } else if (!AppUtils.shouldShowScenePopup(scene, "")) {
            requestScenePopup(scene, "", callback);
        }
    }

    /**
     * 检查场景
     */
    public void checkSceneWithCard(int scene, String cardId, SuccessCallback callback) {
        // An empty or null cardId returns at once, with no request and no callback.
        if (TextUtils.isEmpty(cardId)) return;

        // Same rule as checkAndRequestScene, but the cached value is getVipInfo(cardId) and the
        // show check is made with that cardId.
        if (TextUtils.isEmpty(BesApplication.getInstance().getVipInfo(cardId))) {
            requestScenePopup(scene, cardId, callback);
        } else if (!AppUtils.shouldShowScenePopup(scene, cardId)) {
            requestScenePopup(scene, cardId, callback);
        }
    }

    /**
     * 请求某个场景下的广告
     */
    private void requestScenePopup(final int scene, final String cardId, SuccessCallback callback) {
        // For every scene except sceneCard the request is dropped when the application reports
        // isEmptyKeyFlag or isBlackWhite; card scenes skip both checks.
        if (scene != sceneCard) {
            if (BesApplication.getInstance().isEmptyKeyFlag()){
                return;
            }

            if (BesApplication.getInstance().isBlackWhite()) {
                return;
            }
        }

        // The body always carries sceneType; cardId is added only for sceneCard, so other scenes
        // send no card even when one was passed.
        Map<String, Object> params = new HashMap<>();
        params.put("sceneType", scene);
        if (scene == sceneCard) {
            params.put("cardId", cardId);
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/advertise/project/advertise/popup/scene", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only the first element of dt is used. An empty list, a null first element or
                    // any exception while parsing leaves popupData as it was and skips the
                    // callback.
                    Entity<List<FoodVo>> entity = FoodVo.parse(result);
                    if (entity != null && !ObjectUtils.isEmpty(entity.dt)) {
                        if (entity.dt.get(0) == null) return;
                        // The scene and card are stamped onto the item before it is stored, so
                        // whoever reads popupData can tell which request it answers.
                        entity.dt.get(0).setSceneType(scene);
                        if (scene == sceneCard) {
                            entity.dt.get(0).setCardId(cardId);
                        }
                        // popupData is set before callback.success(), so the callback can read it
                        // through getPopupData. It is a single slot shared by all scenes, so a
                        // later response replaces an earlier one.
                        setPopupData(entity.dt.get(0));
                        if (callback != null) callback.success();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored: popupData keeps its previous value and the callback is not
            // called.
            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * 请求带卡片和价格的场景广告
     */
    public void requestPaymentScene(final int scene, final String videoId, final String priceId, SuccessCallback callback) {
        // Unlike requestScenePopup, this sends cardId (taken from videoId) and priceId for any
        // scene and skips the isEmptyKeyFlag and isBlackWhite checks.
        Map<String, Object> params = new HashMap<>();
        params.put("sceneType", scene);
        params.put("cardId", videoId);
        params.put("priceId", priceId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/advertise/project/advertise/popup/scene", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Entity<List<FoodVo>> entity = FoodVo.parse(result);
                    if (entity != null && !ObjectUtils.isEmpty(entity.dt)) {
                        if (entity.dt.get(0) == null) return;
                        // playingTitleId is read when the response arrives, not when the request
                        // was sent, so a value changed in between is the one stamped on the popup;
                        // an empty value leaves the item's own field untouched.
                        if (!TextUtils.isEmpty(playingTitleId))
                            entity.dt.get(0).setPlayingTitleId(playingTitleId);
                        setPopupData(entity.dt.get(0));
                        if (callback != null) callback.success();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Called only after a response produced a stored popup; on failure, empty data or a parse
     * error it is never called.
     */
    public interface SuccessCallback {
        void success();
    }

    /**
     * 从设备的manufacturer JSON中读取指定字段
     */
    private String getManufacturerField(LelinkServiceInfo device, String key) {
        // Reads one field from the JSON in the "manufacturer" extra. When several browser infos
        // carry a manufacturer extra, the last one iterated wins.
        try {
            String manufacturer = "";
            for (Map.Entry<Integer, BrowserInfo> entry : device.getBrowserInfos().entrySet()) {
                if (entry.getValue().getExtras() != null && !TextUtils.isEmpty(entry.getValue().getExtras().get("manufacturer"))) {
                    manufacturer = entry.getValue().getExtras().get("manufacturer");
                }
            }
            String value = "";
            // Only a manufacturer string containing "isBestvApp" is parsed as JSON; any other
            // device gives "".
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("isBestvApp")) {
                JSONObject jsonObject = new JSONObject(manufacturer);
                // get throws JSONException when the key is absent, which the catch below turns
                // into "", so callers cannot tell a missing key from a non-matching device.
                // Non-string values come back in their toString form.
                value = jsonObject.get(key).toString();
            }
            return value;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns "" whenever the user is not logged in, even if a value is stored. saveKlsmInfo
     * writes regardless of login, so a value saved while logged out shows up once the user logs
     * in.
     */
    public String getKlsmInfo() {
        if (!BesApplication.getInstance().isUserLogin()) {
            return "";
        }
        return AppConfig.store.getString("klsmInfo");
    }

    public void saveKlsmInfo(String klsmInfo) {
        AppConfig.store.putString("klsmInfo", klsmInfo);
    }

    /**
     * 刷新设备列表
     */
    public void refreshDevices() {
        try {
            // Both output lists are cleared first, so each call rebuilds them from allDevices
            // alone. An exception after this point is caught at the end and leaves the lists
            // filled only as far as the loop got.
            bestvDevices.clear();
            otherDevices.clear();

            Log.e("TAG", "----------devices-----="+ GsonUtils.toJson(allDevices));
            for (LelinkServiceInfo device : allDevices) {
                // Devices with no browser infos are skipped and appear in neither list.
                if (ObjectUtils.isEmpty(device.getBrowserInfos())) {
                    continue;
                }
                boolean isBestv = false;
                boolean isLelink = false;
                for (Map.Entry<Integer, BrowserInfo> entry : device.getBrowserInfos().entrySet()) {
                    if (entry.getValue().getExtras() != null && !TextUtils.isEmpty(entry.getValue().getExtras().get("manufacturer"))) {
                        // Only an entry whose manufacturer contains "isBestvApp" decides the
                        // class, and the first such entry settles it through break. The version,
                        // though, is read by getManufacturerField from the whole device, not just
                        // from this entry.
                        if (entry.getValue().getExtras().get("manufacturer").contains("isBestvApp")) {
                            String appVersion = getManufacturerField(device, "appVersion");
                            // continue moves on to the next browser info, but getManufacturerField
                            // gives the same result for every entry of the device. A marked device
                            // with no readable appVersion therefore ends with both flags false and
                            // is added to otherDevices.
                            if (TextUtils.isEmpty(appVersion)) {
                                continue;
                            }
                            // Dots are removed and the rest is read as one integer: "2.0.5" gives
                            // 205, which is above 204, so the device is isBestv, while "2.0.4"
                            // gives 204 and only sets isLelink. Parts are not padded, so "2.10.0"
                            // gives 2100. Any other non-digit character throws
                            // NumberFormatException, which the outer catch takes, ending the whole
                            // refresh.
                            int version = Integer.valueOf(appVersion.replace(".", ""));
                            if (version > 204) {
                                isBestv = true;
                            } else {
                                isLelink = true;
                            }
                            break;
                        }
                    }
                }

                // bestvDevices is deduplicated by the deviceId in the manufacturer JSON, compared
                // ignoring case. A later duplicate replaces the earlier one at the same index, so
                // positions follow first appearance while the data is the latest. Devices whose
                // deviceId cannot be read all yield "" and collapse into one entry.
                if (isBestv) {
                    // 按deviceId去重，已存在则替换
                    String id = getManufacturerField(device, "deviceId");
                    boolean isAdd = false;
                    int index = -1;
                    for (LelinkServiceInfo bestvInfo : bestvDevices) {
                        String bestvId = getManufacturerField(bestvInfo, "deviceId");
                        if (id.equalsIgnoreCase(bestvId)) {
                            isAdd = true;
                            index = bestvDevices.indexOf(bestvInfo);
                            break;
                        }
                    }
                    if (!isAdd) {
                        bestvDevices.add(device);
                        Log.e("TAG", "----------devices="+device.getName());
                    } else {
                        bestvDevices.set(index, device);
                    }
                } else {
                    // Devices marked isLelink go into neither list. Every other device that is not
                    // isBestv, including any without the "isBestvApp" marker, is appended to
                    // otherDevices with no deduplication.
                    if (!isLelink) {
                        otherDevices.add(device);
                    }
                    Log.e("TAG", "----------devicesLeLink="+device.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Network type (NetStateUtil.getNetworkType) last seen by the screens' connectivity receiver. */
    public int networkType = -1;

    /**
     * Returns -1 until a connectivity report has been stored, so callers can tell that no network
     * type is known yet.
     */
    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    // Detail-page state read by the video detail screens.
    public boolean tvAssistant;
    public String detailTitleId;
    public String referProgram;

    public boolean isTvAssistant() {
        return tvAssistant;
    }

    public void setTvAssistant(boolean tvAssistant) {
        this.tvAssistant = tvAssistant;
    }

    public String getDetailTitleId() {
        return detailTitleId;
    }

    public void setDetailTitleId(String detailTitleId) {
        this.detailTitleId = detailTitleId;
    }

    // ---------------------------------------------------------------- page tracking

    public String currentPage;
    public String pageTitle;
    public String lastPage;
    public String sourcePage;
    public String pageType;
    public String pageCategory;
    public String noteReferPage;
    public String videoReferPage;
    /** Whether the page-linked cast state is in use; web pages switch it off when they close. */
    public boolean enabled;

    /** The page being viewed, for page-view statistics. */
    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /** The title reported with that page. */
    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /** The page viewed before it. */
    public String getLastPage() {
        return lastPage;
    }

    public void setLastPage(String lastPage) {
        this.lastPage = lastPage;
    }

    /** The page a search or jump started from. */
    public String getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageCategory() {
        return pageCategory;
    }

    public void setPageCategory(String pageCategory) {
        this.pageCategory = pageCategory;
    }

    /** The page an article was opened from. */
    public String getNoteReferPage() {
        return noteReferPage;
    }

    public void setNoteReferPage(String noteReferPage) {
        this.noteReferPage = noteReferPage;
    }

    /** The page a video was opened from. */
    public String getVideoReferPage() {
        return videoReferPage;
    }

    public void setVideoReferPage(String videoReferPage) {
        this.videoReferPage = videoReferPage;
    }

    /** The programme a page was reached through. */
    public String getReferProgram() {
        return referProgram;
    }

    public void setReferProgram(String referProgram) {
        this.referProgram = referProgram;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether the home page shows a banner now. */
    public boolean hasBanner;

    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }
}
