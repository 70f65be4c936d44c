/*
 * Routes script calls from a WebView page to Java. A bridge is built with one of two targets, an
 * OnWebViewListener or a Callback, and the other stays null for its whole life. Each exposed
 * method forwards to its own target and does nothing when that target is null, so a page calling a
 * method of the other set is silently ignored. Listener methods pass their arguments on unchanged,
 * while share, openLive and jumpScene first turn a JSON string into an object or an id. Script
 * calls arrive on the WebView's bridge thread, not the main thread, so a target that touches views
 * has to post to the main thread itself.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.GsonUtils;
import com.lanvezo.app.model.SceneBean;

import org.json.JSONObject;

import com.lanvezo.app.model.eduBean.ShareBean;

/**
 * The object a page's scripts reach as {@code bestvPlus} (added with addJavascriptInterface). Each call
 * from the page goes to the screen's listener: {@link OnWebViewListener} for the app's web screens
 * (one method per script call, same name), {@link Callback} for the older web screen, whose script calls
 * carry JSON that is parsed here.
 */
public class JsBridge {

    /** Script calls of the app's web screens; a screen overrides the ones it handles. */
    public interface OnWebViewListener {
        /**
         * Every method here has an empty default, so a screen that doesn't override one turns that
         * script call into a no-op. A string argument is whatever the page passed, unparsed;
         * reading it is left to the screen.
         */
        default void openPageWithType(String value) {
        }

        default void openArticlePage(String value) {
        }

        default void openNewWebView(String value) {
        }

        default void openNewWebViewH5(String value) {
        }

        default void onTokenInvalidWith(String value) {
        }

        /**
         * This takes no argument, unlike onTokenInvalidWith, and the two are separate entries, so
         * a screen has to override each form the page uses.
         */
        default void onTokenInvalid() {
        }

        default void scrollNum2(String value) {
        }

        default void hideBackButton() {
        }

        default void onPaymentSuccess() {
        }

        default void submitEduUnit(String value) {
        }

        default void translateText(String value) {
        }

        default void setShareData(String value) {
        }

        default void clearHistory() {
        }

        default void clearHistory2(String value) {
        }

        default void onEduUnitNext(String value) {
        }

        default void onVipAdded() {
        }

        /**
         * setBackState and onModeChanged receive an int and setBackVisibility a boolean, as
         * converted from the script's values before the bridge method runs.
         */
        default void setBackState(int value) {
        }

        default void setBackVisibility(boolean value) {
        }

        default void requestPermission() {
        }

        default void onLocalPermissionRequested() {
        }

        default void openAllPage() {
        }

        default void openEduLive(String value) {
        }

        default void openNoTitleWebView(String value) {
        }

        default void openEduQuality(String value) {
        }

        default void openMode(String value) {
        }

        default void openUserInfoEditor() {
        }

        default void openPointsCenter() {
        }

        default void addPlayer2(String value) {
        }

        default void finishH5() {
        }

        default void sharePage2(String value) {
        }

        default void openEduFoundation(String value) {
        }

        default void openApplets(String value) {
        }

        default void openEduCourse(String value) {
        }

        default void openPointsDetails(String value) {
        }

        default void openRecharge(String value) {
        }

        default void openIpDetail(String value) {
        }

        default void openImmersive(String value) {
        }

        default void openImmersiveUnique(String value) {
        }

        default void openImmersiveTask(String value) {
        }

        default void openLiveRoom(String value) {
        }

        default void openOttDetail(String value) {
        }

        default void openIpList() {
        }

        default void trackWebPageEvent(String value) {
        }

        default void onModeChanged(int value) {
        }

        default void onPageCommand(String value) {
        }

        default void onPageSignal(String value) {
        }

        default void onWebScroll(String value) {
        }
    }

    /** Script calls of the older web screen, already parsed. */
    public interface Callback {
        /**
         * Unlike OnWebViewListener, every method here is abstract, so a Callback must implement
         * all nine.
         */
        void setShareJson(String json);

        /**
         * This gets a parsed object, never raw JSON; a page string that is empty or parses to null
         * never reaches it.
         */
        void share(ShareBean shareBean);

        void setInterceptBack(boolean intercept);

        void setJsHandleBack(boolean handle);

        void setBackUrl(String backUrl);

        /**
         * This receives the id or liveId field of the page's JSON or, failing both, the page's
         * whole string.
         */
        void openLive(String id);

        /**
         * Like share, this only gets a non-null parsed object.
         */
        void jumpScene(SceneBean sceneBean);

        void payDetail();

        void closePage();
    }

    /**
     * At most one of listener and callback is non-null. All four fields are final, so a bridge
     * keeps the same target after it is added to the page.
     */
    private final Context context;
    private final WebView webView;
    private final OnWebViewListener listener;
    private final Callback callback;

    /**
     * This is for the app's web screens; since callback stays null, every Callback-side method
     * becomes a no-op.
     */
    public JsBridge(Context context, WebView webView, OnWebViewListener listener) {
        this.context = context;
        this.webView = webView;
        this.listener = listener;
        this.callback = null;
    }

    /**
     * This is for the older web screen; since listener stays null, every OnWebViewListener-side
     * method becomes a no-op.
     */
    public JsBridge(Context context, WebView webView, Callback callback) {
        this.context = context;
        this.webView = webView;
        this.listener = null;
        this.callback = callback;
    }

    /**
     * Returns the context exactly as the constructor got it; unlike ImageCompressor, it isn't
     * switched to the application context.
     */
    public Context getContext() {
        return context;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Like every listener method below, this forwards the raw value and returns nothing to the
     * page; a null listener makes it a no-op.
     */
    @JavascriptInterface
    public void openPageWithType(String value) {
        if (listener != null) listener.openPageWithType(value);
    }

    @JavascriptInterface
    public void openArticlePage(String value) {
        if (listener != null) listener.openArticlePage(value);
    }

    @JavascriptInterface
    public void openNewWebView(String value) {
        if (listener != null) listener.openNewWebView(value);
    }

    @JavascriptInterface
    public void openNewWebViewH5(String value) {
        if (listener != null) listener.openNewWebViewH5(value);
    }

    @JavascriptInterface
    public void onTokenInvalidWith(String value) {
        if (listener != null) listener.onTokenInvalidWith(value);
    }

    /**
     * Calls without an argument reach the listener the same way, only checked for a null listener.
     */
    @JavascriptInterface
    public void onTokenInvalid() {
        if (listener != null) listener.onTokenInvalid();
    }

    @JavascriptInterface
    public void scrollNum2(String value) {
        if (listener != null) listener.scrollNum2(value);
    }

    @JavascriptInterface
    public void hideBackButton() {
        if (listener != null) listener.hideBackButton();
    }

    @JavascriptInterface
    public void onPaymentSuccess() {
        if (listener != null) listener.onPaymentSuccess();
    }

    @JavascriptInterface
    public void submitEduUnit(String value) {
        if (listener != null) listener.submitEduUnit(value);
    }

    @JavascriptInterface
    public void translateText(String value) {
        if (listener != null) listener.translateText(value);
    }

    @JavascriptInterface
    public void setShareData(String value) {
        if (listener != null) listener.setShareData(value);
    }

    @JavascriptInterface
    public void clearHistory() {
        if (listener != null) listener.clearHistory();
    }

    @JavascriptInterface
    public void clearHistory2(String value) {
        if (listener != null) listener.clearHistory2(value);
    }

    @JavascriptInterface
    public void onEduUnitNext(String value) {
        if (listener != null) listener.onEduUnitNext(value);
    }

    @JavascriptInterface
    public void onVipAdded() {
        if (listener != null) listener.onVipAdded();
    }

    /**
     * The int is passed through without range checks; what each value means is up to the listener.
     */
    @JavascriptInterface
    public void setBackState(int value) {
        if (listener != null) listener.setBackState(value);
    }

    @JavascriptInterface
    public void setBackVisibility(boolean value) {
        if (listener != null) listener.setBackVisibility(value);
    }

    @JavascriptInterface
    public void requestPermission() {
        if (listener != null) listener.requestPermission();
    }

    @JavascriptInterface
    public void onLocalPermissionRequested() {
        if (listener != null) listener.onLocalPermissionRequested();
    }

    @JavascriptInterface
    public void openAllPage() {
        if (listener != null) listener.openAllPage();
    }

    @JavascriptInterface
    public void openEduLive(String value) {
        if (listener != null) listener.openEduLive(value);
    }

    @JavascriptInterface
    public void openNoTitleWebView(String value) {
        if (listener != null) listener.openNoTitleWebView(value);
    }

    @JavascriptInterface
    public void openEduQuality(String value) {
        if (listener != null) listener.openEduQuality(value);
    }

    @JavascriptInterface
    public void openMode(String value) {
        if (listener != null) listener.openMode(value);
    }

    @JavascriptInterface
    public void openUserInfoEditor() {
        if (listener != null) listener.openUserInfoEditor();
    }

    @JavascriptInterface
    public void openPointsCenter() {
        if (listener != null) listener.openPointsCenter();
    }

    @JavascriptInterface
    public void addPlayer2(String value) {
        if (listener != null) listener.addPlayer2(value);
    }

    @JavascriptInterface
    public void finishH5() {
        if (listener != null) listener.finishH5();
    }

    @JavascriptInterface
    public void sharePage2(String value) {
        if (listener != null) listener.sharePage2(value);
    }

    @JavascriptInterface
    public void openEduFoundation(String value) {
        if (listener != null) listener.openEduFoundation(value);
    }

    @JavascriptInterface
    public void openApplets(String value) {
        if (listener != null) listener.openApplets(value);
    }

    @JavascriptInterface
    public void openEduCourse(String value) {
        if (listener != null) listener.openEduCourse(value);
    }

    @JavascriptInterface
    public void openPointsDetails(String value) {
        if (listener != null) listener.openPointsDetails(value);
    }

    @JavascriptInterface
    public void openRecharge(String value) {
        if (listener != null) listener.openRecharge(value);
    }

    @JavascriptInterface
    public void openIpDetail(String value) {
        if (listener != null) listener.openIpDetail(value);
    }

    @JavascriptInterface
    public void openImmersive(String value) {
        if (listener != null) listener.openImmersive(value);
    }

    @JavascriptInterface
    public void openImmersiveUnique(String value) {
        if (listener != null) listener.openImmersiveUnique(value);
    }

    @JavascriptInterface
    public void openImmersiveTask(String value) {
        if (listener != null) listener.openImmersiveTask(value);
    }

    @JavascriptInterface
    public void openLiveRoom(String value) {
        if (listener != null) listener.openLiveRoom(value);
    }

    @JavascriptInterface
    public void openOttDetail(String value) {
        if (listener != null) listener.openOttDetail(value);
    }

    @JavascriptInterface
    public void openIpList() {
        if (listener != null) listener.openIpList();
    }

    @JavascriptInterface
    public void trackWebPageEvent(String value) {
        if (listener != null) listener.trackWebPageEvent(value);
    }

    /**
     * Like setBackState, any int the page sends reaches the listener unchanged.
     */
    @JavascriptInterface
    public void onModeChanged(int value) {
        if (listener != null) listener.onModeChanged(value);
    }

    @JavascriptInterface
    public void onPageCommand(String value) {
        if (listener != null) listener.onPageCommand(value);
    }

    @JavascriptInterface
    public void onPageSignal(String value) {
        if (listener != null) listener.onPageSignal(value);
    }

    @JavascriptInterface
    public void onWebScroll(String value) {
        // As the last listener call, this follows the same null check as the rest; calls a screen
        // doesn't override end in the interface's empty default.
        if (listener != null) listener.onWebScroll(value);
    }

    // ---- calls of the older web screen ----

    @JavascriptInterface
    public void setShareJson(String json) {
        // The JSON is handed on as text; unlike share, it isn't parsed here.
        if (callback != null) callback.setShareJson(json);
    }

    @JavascriptInterface
    public void share(String json) {
        // A bridge without a callback and empty or null input both return before any parsing.
        if (callback == null || TextUtils.isEmpty(json)) return;
        ShareBean bean = GsonUtils.fromJson(json, ShareBean.class);
        // A parse that yields null is dropped rather than passed on, so the callback never sees a
        // null bean.
        if (bean != null) callback.share(bean);
    }

    @JavascriptInterface
    public void setInterceptBack(boolean intercept) {
        if (callback != null) callback.setInterceptBack(intercept);
    }

    @JavascriptInterface
    public void setJsHandleBack(boolean handle) {
        if (callback != null) callback.setJsHandleBack(handle);
    }

    @JavascriptInterface
    public void setBackUrl(String backUrl) {
        if (callback != null) callback.setBackUrl(backUrl);
    }

    @JavascriptInterface
    public void openLive(String json) {
        // The same guards as share apply: no callback, or an empty string, means nothing is
        // called.
        if (callback == null || TextUtils.isEmpty(json)) return;
        String id = json;
        // Tries the id field first, then liveId, then the whole string. {"liveId":"42"} gives
        // "42", {"id":"7","liveId":"42"} gives "7", and {"name":"x"} gives the full JSON text,
        // since the inner optString is the fallback of the outer one.
        try {
            JSONObject object = new JSONObject(json);
            id = object.optString("id", object.optString("liveId", json));
        } catch (Exception notJson) {
            // a bare id
        }
        // A string that isn't a JSON object, such as 123, throws in the parse and reaches here
        // unchanged as the id.
        callback.openLive(id);
    }

    @JavascriptInterface
    public void jumpScene(String json) {
        // Parsing mirrors share: the JSON becomes a SceneBean through Gson, and a null result
        // skips the callback.
        if (callback == null || TextUtils.isEmpty(json)) return;
        SceneBean bean = GsonUtils.fromJson(json, SceneBean.class);
        if (bean != null) callback.jumpScene(bean);
    }

    @JavascriptInterface
    public void payDetail() {
        // payDetail and closePage carry nothing from the page, so only the null callback is
        // checked.
        if (callback != null) callback.payDetail();
    }

    @JavascriptInterface
    public void closePage() {
        // This call is simply forwarded; whatever closing the page means is up to the Callback.
        if (callback != null) callback.closePage();
    }
}
