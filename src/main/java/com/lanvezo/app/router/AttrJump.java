/*
 * Routes an app jump, given as JSON whose "attr" code picks the destination, to the matching
 * screen or browser. jumpByAttr parses the JSON and runs pre-checks. For attr 1 or 3 with a
 * matchId, it first asks the server whether the content may be played (reqProgramDetail or
 * reqTvDetail, then authVodMatchid or authLiveMatchid). handErrorcode reads the answer and either
 * routes through jumpByAttrAfterCheck on code 0 or shows toasts and dialogs, one of which starts a
 * match purchase. That purchase creates an Ali or WX order, and the payment result comes back
 * through mHandler or PayResultReceiver. Both result paths depend on the static mContext and a
 * flag stored through InfoUtils.
 */
package com.lanvezo.app.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.AdTool;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.model.live.LiveMatchIdModel;
import com.lanvezo.app.pluginhome.model.live.VodMatchIdModel;
import com.lanvezo.app.payshare.bean.AliOrder;
import com.lanvezo.app.pluginplayer.pay.AliPayResult;
import com.lanvezo.app.pluginplayer.pay.WXOrder;
import com.lanvezo.app.pluginhome.model.personcenter.AliPayOrderModel;
import com.lanvezo.app.pluginhome.model.personcenter.WXPayOrderModel;
import com.lanvezo.app.pluginhome.net.api.ApiJump;
import com.lanvezo.app.pluginhome.net.api.ApiVipProduct;
import com.lanvezo.app.pluginhome.operation.home.HomeTabFragment;
import com.lanvezo.app.pluginhome.operation.main.MainActivity;
import com.lanvezo.app.pluginhome.operation.pay.PayUtil;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import com.lanvezo.app.pluginhome.view.dialog.MatchBuySuccessDialog;
import com.lanvezo.app.pluginhome.view.dialog.MatchPayDialog;
import com.lanvezo.app.pluginhome.view.dialog.MatchPayTypeDialog;
import bestv.commonlibs.util.AndroidTool;

import java.util.TreeMap;

import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Static-only router: every member is static, so the context, handler and receiver fields below
 * are shared by all jumps and purchases in the process.
 */
public class AttrJump {
    /**
     * Values stored under VIDEO_PLAY_FLAG: 0 for on-demand cases (1, 2, 4, 26, 29), 1 for live
     * cases (3, 10, 12), 2 for VR case 13 and 100 for text live and live chat (21, 22, 24, 28).
     */
    public static final int PLAY_FLAG_VOD = 0;
    public static final int PLAY_FLAG_TV_LIVE = 1;
    public static final int PLAY_FLAG_TV_REPLAY = 2;
    public static final int PLAY_FLAG_LIVE_CHAT = 100;

    /**
     * Keys of the TreeMap built in jumpByAttrAfterCheck, which is serialized and handed to the
     * target screen.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_ATTR = "attr";

    public static final String VIDEO_TAG_ID = "tag_id";
    public static final String VIDEO_PLAY_FLAG = "play_flag";
    public static final String VIDEO_PLAY_ID = "play_id";
    public static final String VIDEO_PLAY_FULL_SCREEN = "play_full_screen";

    /**
     * Assigned only in chooseSelfPayType, so it holds the context of the latest purchase flow, or
     * null before any. Dialog buttons in handErrorcode, WX registration, WX payment and both
     * payment-result paths read it instead of their own context.
     */
    private static Context mContext;
    public static final String EXTRA_STRING_IMAGE = "image";
    public static final String EXTRA_STRING_NAME = "name";
    public static final String EXTRA_STRING_MATCHTYPE = "matchType";

    public static final String EXTRA_STRING_MATCHID = "matchId";
    public static final String EXTRA_STRING_INDEX = "index";
    public static final String EXTRA_STRING_VOTE_URL = "vote_url";

    /**
     * Preference key read by PayResultReceiver: parseWXOrder writes ON just before registering the
     * receiver, and the receiver acts only when the stored value is neither empty nor ON, writing
     * OFF when it does.
     */
    public static final String HOME_ACTIVITY_WX_FLAG = "HOME_ACTIVITY_WX_FLAG";
    public static final String HOME_ACTIVITY_WX_FLAG_ON = "1";
    public static final String HOME_ACTIVITY_WX_FLAG_OFF = "0";

    /**
     * Entry point: parses the jump JSON and pre-checks it. Live-chat codes 21, 22 and 28 go
     * through doLiveChatRequest. Code 23 without a logged-in user goes to login. Code 24, and any
     * jump without a matchId, is routed at once. With a matchId, attr 1 or 3 waits for a server
     * check, and any other attr is routed at once.
     */
    protected static void jumpByAttr(Context context, String json) {
        try {
            LogUtil.e("hxt","host jump："+json);
            // Any exception from here on, for example from an unparsable payload, is caught at the
            // end and only logged, so a bad jump does nothing visible.
            CommonJumpModel commonJumpModel = ModelUtil.getModel(json, CommonJumpModel.class);

            String matchId = commonJumpModel.matchId;
            String attr = commonJumpModel.attr;
            // An empty attr is treated as "1" (single video). The model is updated as well as the
            // local, because the direct routing calls below read commonJumpModel.attr.
            if (TextUtils.isEmpty(attr)) {
                commonJumpModel.attr = "1";
                attr = "1";
            }
            // needCache is cleared on the model only; it reaches the target screen through the
            // model JSON that case 14 passes on.
            if (attr.equals("14")) {
                commonJumpModel.needCache = false;
            }
            String pid = commonJumpModel.pid;

            // Live-chat codes need a pid; without one the jump is dropped with no message.
            if ("21".equals(attr) || "22".equals(attr) || "28".equals(attr)) {
                if (StringTool.isEmpty(pid)) {
                    return;
                }
                doLiveChatRequest(context, pid, commonJumpModel);
                return;
            }
            //23 是需要登录才能观看的单片视频
            if ("23".equals(attr) && TextUtils.isEmpty(UserInfo.getUserId())) {
                // Logged-out users are sent to code 1008811, which the switch in
                // jumpByAttrAfterCheck also maps to the login screen.
                JumpUtil.jumpByAttr(context, 1008811);
                return;
            }
            //24 文字直播
            if ("24".equals(attr)) {
                jumpByAttrAfterCheck(context, commonJumpModel);
                return;
            }

            // Without a matchId there is nothing to verify, so no server check is made.
            if (TextUtils.isEmpty(matchId)) {
                jumpByAttrAfterCheck(context, commonJumpModel);
            } else {
                if ("1".equals(attr)) {//单片视频
                    // The original JSON string, not the edited model, is carried through the
                    // server check, and handErrorcode re-parses it on success. The attr default
                    // and the needCache change above are therefore not part of what is routed
                    // afterwards.
                    reqProgramDetail(context, pid, matchId, json);
                } else if ("3".equals(attr)) {//电视直播
                    reqTvDetail(context, pid, matchId, json);
                } else {
                    jumpByAttrAfterCheck(context, commonJumpModel);
                }
            }
        } catch (Exception e) {
            LogUtil.e("jumpByAttr", e.getMessage());
        }


    }

    /**
     * Builds a sorted map of common extras, adds matchType and live_id from the nested json field,
     * converts attr to an int and switches on it. Player-type cases pass the serialized map.
     * Page-type cases pass modelJson, the whole model serialized.
     */
    private static void jumpByAttrAfterCheck(Context context, CommonJumpModel commonJumpModel) {
        try {
            TreeMap treeMap = new TreeMap();
            treeMap.put(AttrJump.EXTRA_STRING_IMAGE, commonJumpModel.imgUrl);
            treeMap.put(AttrJump.EXTRA_STRING_NAME, commonJumpModel.name);
            treeMap.put(AttrJump.EXTRA_STRING_MATCHID, commonJumpModel.matchId);
            treeMap.put(AttrJump.EXTRA_STRING_INDEX, commonJumpModel.index);
            treeMap.put(AttrJump.EXTRA_URL, commonJumpModel.url);
            treeMap.put(AttrJump.EXTRA_ATTR, commonJumpModel.attr);
            // commonJumpModel.json is an embedded JSON string. Only matchType and live_id are
            // lifted from it, and a parse failure just skips both.
            if (!TextUtils.isEmpty(commonJumpModel.json)) {
                try {
                    JSONObject jsonObject = new JSONObject(commonJumpModel.json);
                    if (jsonObject.has("matchType")) {
                        treeMap.put(AttrJump.EXTRA_STRING_MATCHTYPE, jsonObject.getString("matchType"));
                    }
                    if (jsonObject.has("live_id")) {
                        treeMap.put("live_id", jsonObject.getString("live_id"));
                    }
                } catch (Exception e) {
                    //不用管
                }
            }
            // Serialized before the attr rewrite below, so modelJson keeps the original attr. Only
            // the map-based cases see the rewritten value.
            final String modelJson = ModelUtil.getjson(commonJumpModel);
            //单片视频横竖屏的判断
            if (!TextUtils.isEmpty(commonJumpModel.screen_direction) && "1".equals(commonJumpModel.screen_direction) && "1".equals(commonJumpModel.attr)) {
                commonJumpModel.attr = "29";
            }
            // A null or non-numeric attr leaves 0, which no case matches, so the user gets the
            // outdated-client toast in default.
            int attr = 0;
            try {
                attr = Integer.parseInt(commonJumpModel.attr);
            } catch (Exception e) {
            }
            String pid = commonJumpModel.pid;
            String url = commonJumpModel.url;
            switch (attr) {
                // Cases 1 and 26 share the on-demand player. The attr is written again, so the
                // player can tell 1 from 26.
                case 1:
                case 26:
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(pid)) {
                        ToastUtil.showDebugToast("attr==1->单片->pid是空");
                        return;
                    }
                    treeMap.put(AttrJump.EXTRA_ATTR, commonJumpModel.attr);
                    treeMap.put(AttrJump.VIDEO_PLAY_FLAG, PLAY_FLAG_VOD);
                    treeMap.put(AttrJump.VIDEO_PLAY_ID, pid);

                    // Only vote content keeps its url in the extras; everything else sends an
                    // empty url to the player.
                    if (!commonJumpModel.isVote) {
                        treeMap.put(AttrJump.EXTRA_URL, "");
                    }
                    PageJump.jump2PlayActivity(context, ModelUtil.getjson(treeMap));
                    break;
                // Same as case 1, except that attr is not rewritten; the value put at the top of
                // the method already holds "2".
                case 2:
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(pid)) {
                        ToastUtil.showDebugToast("attr==2->剧集->pid是空");
                        return;
                    }
                    treeMap.put(AttrJump.VIDEO_PLAY_FLAG, PLAY_FLAG_VOD);
                    treeMap.put(AttrJump.VIDEO_PLAY_ID, pid);
                    if (!commonJumpModel.isVote) {
                        treeMap.put(AttrJump.EXTRA_URL, "");
                    }
                    PageJump.jump2PlayActivity(context, ModelUtil.getjson(treeMap));
                    break;
                // The VR cases pass the url through unchanged and differ only in play flag: live
                // (1) here, replay (2) in case 13.
                case 12://跳转到vr页面的直播
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(pid)) {
                        ToastUtil.showDebugToast("attr==12->VR直播->pid是空");
                        return;
                    }
                    treeMap.put(AttrJump.VIDEO_PLAY_ID, pid);
                    treeMap.put(AttrJump.VIDEO_PLAY_FLAG, PLAY_FLAG_TV_LIVE);
                    PageJump.jump2VrPlayActivity(context, ModelUtil.getjson(treeMap));
                    break;
                case 13://跳转到vr页面的点播
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(pid)) {
                        ToastUtil.showDebugToast("attr==13->VR点播->pid是空");
                        return;
                    }
                    treeMap.put(AttrJump.VIDEO_PLAY_ID, pid);
                    treeMap.put(AttrJump.VIDEO_PLAY_FLAG, PLAY_FLAG_TV_REPLAY);
                    PageJump.jump2VrPlayActivity(context, ModelUtil.getjson(treeMap));
                    break;
                case 3://电视直播
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(pid)) {
                        ToastUtil.showDebugToast("attr==3->电视直播->pid是空");
                        return;
                    }
                    treeMap.put(AttrJump.VIDEO_PLAY_ID, pid);
                    treeMap.put(AttrJump.VIDEO_PLAY_FLAG, PLAY_FLAG_TV_LIVE);
                    if (!commonJumpModel.isVote) {
                        treeMap.put(AttrJump.EXTRA_URL, "");
                    }
                    PageJump.jump2PlayActivity(context, ModelUtil.getjson(treeMap));
                    break;
                // Like case 2, plus VIDEO_PLAY_FULL_SCREEN "1" to open the player in full screen.
                case 4:
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(pid)) {
                        ToastUtil.showDebugToast("attr==4->点播播放器->pid是空");
                        return;
                    }
                    treeMap.put(AttrJump.VIDEO_PLAY_FLAG, PLAY_FLAG_VOD);
                    treeMap.put(AttrJump.VIDEO_PLAY_ID, pid);
                    treeMap.put(AttrJump.VIDEO_PLAY_FULL_SCREEN, "1");
                    if (!commonJumpModel.isVote) {
                        treeMap.put(AttrJump.EXTRA_URL, "");
                    }
                    PageJump.jump2PlayActivity(context, ModelUtil.getjson(treeMap));
                    break;
                case 5://分类
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(pid)) {
                        ToastUtil.showDebugToast("attr==5->分类->pid是空");
                        return;
                    }
                    // The category screen reads the id under the plain key "pid" rather than
                    // VIDEO_PLAY_ID.
                    treeMap.put("pid", pid);
                    PageJump.jump2Category(context, ModelUtil.getjson(treeMap));
                    break;
                case 6:
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(url)) {
                        ToastUtil.showDebugToast(context, "attr==6->内跳webview->url是空");
                        return;
                    }
                    // Web views get the whole model JSON, so every model field, not just the url,
                    // reaches the page.
                    PageJump.jump2WebView(context, modelJson);
                    break;
                case 7:
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(url)) {
                        ToastUtil.showDebugToast(context, "attr==7->外跳浏览器->url是空");
                        return;
                    }
                    // Code 7 opens the url through PageJump, while codes 8 and 9 below use
                    // AndroidTool and fail silently on an empty url, with no debug toast.
                    PageJump.jumpToBrowser(context, url);
                    break;
                case 9:
                case 8:
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(url)) return;
                    AndroidTool.jumpToBrowser(context, url);
                    break;
                case 10://跳转到直播播放器
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(pid)) {
                        ToastUtil.showDebugToast("attr==10->直播播放器->pid是空");
                        return;
                    }
                    treeMap.put(AttrJump.VIDEO_PLAY_FLAG, PLAY_FLAG_TV_LIVE);
                    treeMap.put(AttrJump.VIDEO_PLAY_ID, pid);
                    // Live counterpart of case 4: live flag plus full screen.
                    treeMap.put(AttrJump.VIDEO_PLAY_FULL_SCREEN, "1");
                    if (!commonJumpModel.isVote) {
                        treeMap.put(AttrJump.EXTRA_URL, "");
                    }
                    PageJump.jump2PlayActivity(context, ModelUtil.getjson(treeMap));
                    break;
                case 14:
                    // Unlike case 6, no url check is made here; jumpByAttr has already cleared
                    // needCache for this code.
                    PageJump.jump2WebView(context, modelJson);
                    break;
                // Codes 100 and 1008816 (and 27 further down) all open the activity web view with
                // the model JSON.
                case 100:
                case 1008816:
                    PageJump.jump2HuodongWebviewActivity(context, modelJson);
                    break;
                case 10086:
                    PageJump.showLogin(context, modelJson);
                    break;
                case 100881://会员购买页
                    PageJump.jump2VipActivity(context, modelJson);
                    break;
                case 100882:
                    PageJump.jump2FavActivity(context, modelJson);
                    break;
                case 100883://历史浏览
                    PageJump.jump2HistoryListActivity(context, modelJson);
                    break;
                case 100884:
                    PageJump.jump2SettingActivity(context, modelJson);
                    break;
                case 100885:
                    PageJump.jump2MianliuActivity(context, modelJson);
                    break;
                case 100886:
                    PageJump.jump2BindTvBoxActivity(context, modelJson);
                    break;
                case 100887:
                    PageJump.jump2UserInfoActivity(context, modelJson);
                    break;
                case 100888:
                    PageJump.jump2PrizeListActivity(context, modelJson);
                    break;
                case 100889:
                    PageJump.jump2DeliverAddressActivity(context, modelJson);
                    break;
                case 20:
                    PageJump.jump2WebView(context, modelJson);
                    break;
                case 1008819:
                    PageJump.jump2VoucherList(context, modelJson);
                    break;
                case 10030:
                    PageJump.jump2MatcListwActivity(context, modelJson);
                    break;
                case 100996:
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(url)) {
                        ToastUtil.showDebugToast(context, "attr==6->内跳webview->url是空");
                        return;
                    }
                    PageJump.jump2WebView(context, modelJson);
                    break;
                // Code 23 falls through to 1008817. Both need a url, and both require a logged-in
                // user before the web view opens.
                case 23:
                    //需要登录才能观看
                case 1008817:
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(url)) {
                        ToastUtil.showDebugToast(context, "attr==6->内跳webview->url是空");
                        return;
                    }
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(UserInfo.getUserId())){
                        // The login screen gets an empty payload, so the requested page is not
                        // reopened by this code after login.
                        PageJump.showLogin(context, "");
                    } else {
                        PageJump.jump2WebView(context, modelJson);
                    }
                    break;
                case 1008810:
                    PageJump.jump2SearchActivity(context, modelJson);
                    break;
                case 1008811:
                    //登录
                    PageJump.showLogin(context, modelJson);
                    break;
                case 1008812:
                    //下载列表
                    PageJump.jump2DownloadlistActivity(context, modelJson);
                    break;
                case 1008813:
                    //奥运会
                    PageJump.jump2OpgActivity(context, modelJson);
                    break;
                case 1008814:
                    PageJump.jump2TlbActivity(context, modelJson);
                    break;
                case 1008815:
                    //扫码
                    PageJump.jump2CodescanActivity(context, modelJson);
                    break;
                case 1008822:
                    // NBA 列表
                    PageJump.jump2NBAListActivity(context, modelJson);
                    break;
                case 1008818:
                    //订单
                    PageJump.jump2OrderList(context, modelJson);
                    break;
                case 1008820:
                    //绑定手机号
                    PageJump.bindPhone(context, modelJson);
                    break;
                case 1008823:
                    PageJump.jump2StudentMessageActivity(context, modelJson);
                    break;
                case 1008821:
                    // 下载集合选择
                    PageJump.jump2DwonloadSelelct(context, modelJson);
                    break;
                // Codes 25 and 1008814 open the same activity.
                case 25:
                    PageJump.jump2TlbActivity(context, modelJson);
                    break;
                case 27:
                    //活动页面
                    PageJump.jump2HuodongWebviewActivity(context, modelJson);
                    break;
                // Reached either by the screen_direction rewrite at the top of this method or by a
                // payload that already says "29". The map's attr is overwritten with "29" because
                // the map was filled before the rewrite.
                case 29:
                    //竖屏单片
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(pid)) {
                        ToastUtil.showDebugToast("attr==1->单片->pid是空");
                        return;
                    }
                    treeMap.put(AttrJump.EXTRA_ATTR, commonJumpModel.attr);
                    treeMap.put(AttrJump.VIDEO_PLAY_FLAG, PLAY_FLAG_VOD);
                    treeMap.put(AttrJump.VIDEO_PLAY_ID, pid);
                    if (!commonJumpModel.isVote) {
                        treeMap.put(AttrJump.EXTRA_URL, "");
                    }
                    PageJump.jump2VerticalPlayActivity(context, ModelUtil.getjson(treeMap));
                    break;
                // Text live adds the tag id and uses play flag 100 but opens its own activity, not
                // the player.
                case 24:
                    //文字直播
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(pid)) {
                        ToastUtil.showDebugToast("文字直播 pid 为空");
                        return;
                    }
                    treeMap.put(AttrJump.VIDEO_TAG_ID, commonJumpModel.tagId);
                    treeMap.put(AttrJump.VIDEO_PLAY_FLAG, PLAY_FLAG_LIVE_CHAT);
                    treeMap.put(AttrJump.VIDEO_PLAY_ID, pid);
                    if (!commonJumpModel.isVote) {
                        treeMap.put(AttrJump.EXTRA_URL, "");
                    }
                    PageJump.jump2TextLiveActivity(context, ModelUtil.getjson(treeMap));
                    break;
                // Live chat: tagId is normally filled by doLiveChatRequest from the current home
                // tab. attr is kept so the player can tell 21, 22 and 28 apart.
                case 22:
                case 21:
                case 28:
                    //直播聊天
                    if (com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(pid)) {
                        return;
                    }
                    treeMap.put(AttrJump.VIDEO_TAG_ID, commonJumpModel.tagId);
                    treeMap.put(AttrJump.VIDEO_PLAY_FLAG, PLAY_FLAG_LIVE_CHAT);
                    treeMap.put(AttrJump.VIDEO_PLAY_ID, pid);
                    treeMap.put(AttrJump.EXTRA_ATTR, commonJumpModel.attr);
                    if (!commonJumpModel.isVote) {
                        treeMap.put(AttrJump.EXTRA_URL, "");
                    }
                    PageJump.jump2PlayActivity(context, ModelUtil.getjson(treeMap));
                    break;
                // Catches unknown codes and the 0 left by an unparsable attr.
                default:
                    ToastUtil.showToast("很抱歉，您的客户端版本过旧，暂时无法播放该内容，请升级最新版");
                    break;
            }
        } catch (Exception e) {
            LogUtil.e("jumpByAttrAfterCheck", String.valueOf(e));
        }
    }

    /**
     * Fills a missing tagId with the id of the home tab currently shown, then routes the jump. The
     * finally block makes the jump happen even if the tab lookup throws. In that case, or when the
     * context is not a MainActivity showing a HomeTabFragment, tagId becomes "0".
     */
    private static void doLiveChatRequest(Context context, String pid, CommonJumpModel commonJumpModel) {
        int currentTabId = 0;
        try {
            // 从首页当前标签取 tagId
            if (context instanceof MainActivity) {
                Fragment fragment = ((MainActivity) context).getmFragment();
                if (fragment instanceof HomeTabFragment) {
                    // If this throws, for example on a non-numeric id, currentTabId stays 0.
                    currentTabId = Integer.valueOf(((HomeTabFragment) fragment).getCurrentTabId());
                }
            }
        } catch (Exception e) {
        } finally {
            // A tagId already present in the payload wins over the current tab.
            if (TextUtils.isEmpty(commonJumpModel.tagId)) {
                commonJumpModel.tagId = currentTabId + "";
            }
            AttrJump.jumpByAttrAfterCheck(context, commonJumpModel);
        }
    }

    /**
     * Builds the relative tv_detail request path; values are appended without URL encoding.
     * Example: pid "42", token "t", matchId "7" gives
     * "video/tv_detail?app=android&tid=42&token=t&matchId=7".
     */
    private static void reqTvDetail(Context context, String pid, final String matchId, final String jsononmodel) {
        StringBuilder url = new StringBuilder("video/tv_detail?app=android");
        url.append("&tid=");
        url.append(pid);
        url.append("&token=");
        url.append(TokenInfo.getToken());

        if (!StringTool.isEmpty(matchId)) {
            url.append("&matchId=");
            url.append(matchId);
        }
        // When free-data info is present, element 0 is sent as phone and element 1 as type.
        if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
            url.append("&phone=");
            url.append(UnicomUtil.getInstance().getFinalMianLiuInfo()[0]);
            url.append("&type=");
            url.append(UnicomUtil.getInstance().getFinalMianLiuInfo()[1]);
        }
        authLiveMatchid(url.toString(), context,jsononmodel);
    }

    /**
     * Runs the live check on an IO thread and handles the result on the main thread, where
     * handErrorcode can show dialogs. The response model is serialized back to JSON because
     * handErrorcode parses both the code and the raw "data" node from a string.
     */
    private static void authLiveMatchid(String url, final Context context, final String jsononmodel) {
        ApiManager.retrofit
                .create(ApiJump.class)
                .getLiveMatchDetail(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveMatchIdModel>() {
                    @Override
                    public void call(LiveMatchIdModel liveMatchIdModel) {
                        handErrorcode(context,ModelUtil.getjson(liveMatchIdModel),jsononmodel);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parse failure becomes "", which handErrorcode turns into
                        // code -1 and a generic error toast.
                        handErrorcode(context,"",jsononmodel);
                    }
                });
    }

    //校验片源
    private static void reqProgramDetail(Context context, String pid, final String matchId, final String jsononmodel) {
        // Same layout as reqTvDetail, but the id goes under vid and the ad parameters are appended
        // last, after an "&".
        StringBuilder url = new StringBuilder("video/program_detail?app=android");
        url.append("&vid=");
        url.append(pid);
        url.append("&token=");
        url.append(TokenInfo.getToken());

        if (!StringTool.isEmpty(matchId)) {
            url.append("&matchId=");
            url.append(matchId);
        }
        if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
            url.append("&phone=");
            url.append(UnicomUtil.getInstance().getFinalMianLiuInfo()[0]);
            url.append("&type=");
            url.append(UnicomUtil.getInstance().getFinalMianLiuInfo()[1]);
        }
        String adParams = AdTool.getAdParams(context);
        url.append("&").append(adParams);
        authVodMatchid(url.toString(),context,jsononmodel);
    }


    /**
     * On-demand twin of authLiveMatchid: same threading and same hand-off to handErrorcode.
     */
    private static void authVodMatchid(String url, final Context context, final String jsononmodel) {
        ApiManager.retrofit
                .create(ApiJump.class)
                .getVodMatchDetail(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VodMatchIdModel>() {
                    @Override
                    public void call(VodMatchIdModel vodMatchIdModel) {
                        handErrorcode(context,ModelUtil.getjson(vodMatchIdModel),jsononmodel);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handErrorcode(context,"",jsononmodel);
                    }
                });
    }

    /**
     * Maps the server's check result to UI: toasts for not started or not on sale, dialogs for
     * finished, team package or login, a purchase dialog for not bought, and the deferred jump on
     * code 0. Any other code shows the server's error text.
     */
    private static void handErrorcode(final Context context, String json,final String jsononmodel) {
        CommonModel model;
        if (TextUtils.isEmpty(json)) {
            // An empty response stands for a failed request; code -1 matches no case and lands in
            // default.
            model = new CommonModel(-1, "接口错误");
        } else {
            model = ModelUtil.getModel(json, CommonModel.class);
        }

        if (!TextUtils.isEmpty(model.error)) {
            // The server marks line breaks with the literal token "LINE", which is turned into
            // real newlines before the text is shown.
            model.error = model.error.replace("LINE", "\n");
        }
        switch (model.code) {
            case 20076://未开始
                ToastUtil.showToast(context, "比赛还未开始");
                break;
            case 20077://结束
                // The dismiss button only closes the dialog. The member button jumps with
                // mContext, the context stored by the last purchase flow, not with the context
                // passed in.
                final ConfirmDialog zhiboFinishDialog = new ConfirmDialog(context);
                zhiboFinishDialog.setContent(model.error);
                zhiboFinishDialog.setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zhiboFinishDialog.dismiss();
                    }
                });
                zhiboFinishDialog.setPositiveButton("购买会员", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转会员购买页面
                        zhiboFinishDialog.dismiss();
                        JumpUtil.jumpByAttr(mContext, 100881);
                    }
                });
                zhiboFinishDialog.show();
                break;
            case 20078://未购买
                try {
                    // The purchase dialog is built from the raw "data" node of the response. If
                    // the node is missing, the exception is printed and nothing is shown.
                    final JSONObject dataNode = new JSONObject(json).getJSONObject("data");
                    MatchPayDialog matchPayDialog = new MatchPayDialog(context, dataNode, new MatchPayDialog.OnClickPay() {
                        @Override
                        public void getPayType(int type) {
                            // Type 1 buys this match alone through chooseSelfPayType; type 2 goes
                            // to the member purchase code using mContext.
                            if (type == 1) {
                                //跳转支付类型选择页面
                                chooseSelfPayType(context, dataNode);
                            }
                            if (type == 2) {
                                //跳转会员购买页面
                                JumpUtil.jumpByAttr(mContext, 100881);
                            }
                        }
                    });
                    matchPayDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 20079://本场比赛未开始售卖
                ToastUtil.showToast(context, "本场比赛还未开始售卖，请稍后");
                break;
            case 20080:
                final ConfirmDialog packageDialog = new ConfirmDialog(context);
                packageDialog.setContent(model.error);
                packageDialog.setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        packageDialog.dismiss();
                    }
                });
                packageDialog.setPositiveButton("购买球队包", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转会员购买页面
                        packageDialog.dismiss();
                        JumpUtil.jumpByAttr(mContext, 100881);
                    }
                });
                packageDialog.show();
                break;
            case 20013:
            case 20030:
                // The confirm button sends the user to the login code with this call's own
                // context.
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setContent(model.error);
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
                        JumpUtil.jumpByAttr(context, 1008811);
                    }
                });
                dialog.show();
                break;
            case 0:
                // Success: the original jump JSON is parsed again and routed directly, without
                // repeating the checks in jumpByAttr.
                CommonJumpModel model1 = ModelUtil.getModel(jsononmodel, CommonJumpModel.class);
                jumpByAttrAfterCheck(context, model1);
                break;
            default:
                ToastUtil.showToast(context, model.error);
                break;
        }
    }

    /**
     * Shows the pay-type dialog for one match and creates an order with the chosen type. mContext
     * is stored first because order creation, WX registration and both payment-result paths read
     * it later.
     */
    private static void chooseSelfPayType(final Context context, final JSONObject dataNode) {
        mContext = context;
        MatchPayTypeDialog.IgetPayType iGetPayType = new MatchPayTypeDialog.IgetPayType() {
            @Override
            public void getPayType(int type) {
                String matchId = "";
                String matchType;
                try {
                    // Fallback: if match_id is missing, the order is sent with an empty matchId.
                    // If only match_type is missing, the matchId just read is kept and matchType
                    // is sent as "".
                    matchId = dataNode.getString("match_id");
                    matchType = dataNode.getString("match_type");
                } catch (Exception e) {
                    //容错
                    reqMatchCreateOrder(context, matchId, type, "");
                    return;
                }
                //调用创建订单的接口
                reqMatchCreateOrder(context, matchId, type, matchType);
            }
        };
        MatchPayTypeDialog dialog = new MatchPayTypeDialog(context, dataNode, iGetPayType);
        dialog.show();
    }


    /**
     * Shows the loading dialog, builds the order body and sends it to "sport/createOrder". payType
     * 1 takes the Ali path and 2 the WX path; no other value sends a request. The loading dialog
     * is dismissed by the request's completion or error callback.
     */
    private static void reqMatchCreateOrder(Context context, String matchId, int payType, String matchType) {

        LoadingDialog.show(context);
        TreeMap treeMap = new TreeMap();
        treeMap.put("token", TokenInfo.getToken());
        // package is always "1" for match orders, with the match id sent as productId.
        treeMap.put("package", String.valueOf(1));
        treeMap.put("productId", matchId);
        treeMap.put("payType", String.valueOf(payType));
        treeMap.put("matchType", matchType);

        RequestBody rawRequesrBody = ApiManager.getRawRequesrBody(treeMap);
        switch (payType) {
            case 1:
                requestAliCreateOrder(context, "sport/createOrder", rawRequesrBody);
                break;
            case 2:
                // The WX API is registered with the stored mContext before the order request is
                // sent.
                PayUtil.registerWXApi(mContext);
                requestWXCreateOrder(context, "sport/createOrder", rawRequesrBody);
                break;
        }
    }


    /**
     * Dismisses the loading dialog on completion or error. Only a response with code 0 goes on to
     * payment; any other code ends silently.
     */
    private static void requestAliCreateOrder(final Context context, String path, RequestBody requesrBody) {
        ApiManager.retrofit.create(ApiVipProduct.class)
                .createAliOrder(path, requesrBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AliPayOrderModel>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(AliPayOrderModel aliPayOrderModel) {
                        if (aliPayOrderModel.code == 0) {
                            parseAliOrder(context, aliPayOrderModel.data);
                        }
                    }
                });
    }

    /**
     * Copies the server's order fields into an AliOrder, serializes it with the shared Gson and
     * starts the Ali payment. The result comes back to mHandler.
     */
    private static void parseAliOrder(Context context, AliPayOrderModel.DataBean aliPayOrderModel) {
        AliOrder order = new AliOrder();
        order.setOutTradeNo(aliPayOrderModel.out_trade_no);
        order.setPayType(aliPayOrderModel.payType);
        order.setTotalFee(aliPayOrderModel.total_fee);
        order.setSubject(aliPayOrderModel.subject);
        order.setBody(aliPayOrderModel.body);
        order.setPartner(aliPayOrderModel.partner);
        order.setSeller(aliPayOrderModel.seller);
        order.setPrivatePem(aliPayOrderModel.private_pem);
        order.setPublicPem(aliPayOrderModel.public_pem);
        order.setReturnUrl(aliPayOrderModel.return_url);
        order.setNotifyUrl(aliPayOrderModel.notify_url);

        PayUtil.payAli(context, mHandler, ApiManager.gson.toJson(order));
    }

    /**
     * Same flow as the Ali request; a code-0 response with null data also ends silently.
     */
    private static void requestWXCreateOrder(final Context context, String path, RequestBody requesrBody) {
        ApiManager.retrofit.create(ApiVipProduct.class)
                .createWXOrder(path, requesrBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WXPayOrderModel>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(WXPayOrderModel data) {
                        if (data.code == 0) {
                            if (data.data == null) {
                                return;
                            }
                            parseWXOrder(data.data);
                        }
                    }
                });
    }

    /**
     * Copies the server's fields into a WXOrder and starts the WX payment with mContext. It then
     * writes the ON flag and registers a new PayResultReceiver for "PayResultBroadcastAction",
     * storing it in the static field so the receiver can unregister itself.
     */
    private static void parseWXOrder(WXPayOrderModel.DataBean wxPayOrderModel) {
        WXOrder order = new WXOrder();
        order.setAppid(wxPayOrderModel.appid);
        order.setPartnerid(wxPayOrderModel.partnerid);
        order.setPrepayid(wxPayOrderModel.prepayid);
        order.setNoncestr(wxPayOrderModel.noncestr);
        order.setTimestamp(wxPayOrderModel.timestamp);
        order.setPkg(wxPayOrderModel.pkg);
        order.setSign(wxPayOrderModel.sign);

        PayUtil.payWX(mContext, ApiManager.gson.toJson(order));

        //注册广播
        InfoUtils.putString(HOME_ACTIVITY_WX_FLAG, HOME_ACTIVITY_WX_FLAG_ON);
        // Without a stored context no receiver is registered, so no WX result dialog will follow.
        if (mContext == null) {
            return;
        }
        // A fresh instance replaces the field, so the later unregister targets the receiver
        // registered here.
        wxPayResultReceiver = new PayResultReceiver();
        IntentFilter wxPayResultReceiverintentFilter = new IntentFilter();
        wxPayResultReceiverintentFilter.addAction("PayResultBroadcastAction");
        mContext.registerReceiver(wxPayResultReceiver, wxPayResultReceiverintentFilter);
    }

    /**
     * Receives the Ali payment result as a String in msg.obj under what 9990; other messages are
     * ignored. The no-argument Handler constructor binds it to the Looper of the thread that loads
     * this class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9990:
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (mContext == null) {
                            return;
                        }
                        // On success a dialog is shown on mContext; choosing type 2 there opens
                        // the order list code 1008818.
                        new MatchBuySuccessDialog(mContext, new MatchBuySuccessDialog.OnClickResult() {
                            @Override
                            public void getResult(int type) {
                                if (type == 2) {
                                    JumpUtil.jumpByAttr(mContext, 1008818);
                                }
                            }
                        }).show();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showToast("支付取消");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtil.showToast("网络连接出错");
                        } else {
                            ToastUtil.showToast("支付失败");
                        }

                    }
                    break;
            }
        }
    };


    /**
     * Starts as an unregistered instance; parseWXOrder replaces it before each registration.
     */
    public static PayResultReceiver wxPayResultReceiver = new PayResultReceiver();

    /**
     * Handles the WX payment-result broadcast. It checks the preference flag, writes OFF and
     * unregisters itself before reading the extras, so each registration handles at most one
     * result. Only pay_type 2 is acted on.
     */
    public static class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String homeActivityOnResumeFlag = InfoUtils.getString(HOME_ACTIVITY_WX_FLAG);
            // An empty flag or ON means the broadcast is ignored and the receiver stays
            // registered.
            if (TextUtils.isEmpty(homeActivityOnResumeFlag) || HOME_ACTIVITY_WX_FLAG_ON.equals(homeActivityOnResumeFlag)) {
                return;
            }
            InfoUtils.putString(HOME_ACTIVITY_WX_FLAG, HOME_ACTIVITY_WX_FLAG_OFF);
            if (wxPayResultReceiver != null && mContext != null) {
                // Unregisters from mContext, the context it was registered on in parseWXOrder, not
                // the context passed to onReceive.
                mContext.unregisterReceiver(wxPayResultReceiver);
            }
            int payResultCode;
            int payType;
            try {
                // A missing extras bundle throws and is swallowed. A missing key reads as 0, so a
                // missing pay_type is dropped by the check below.
                payResultCode = intent.getExtras().getInt("pay_result_code");
                payType = intent.getExtras().getInt("pay_type");

            } catch (Exception e) {//容错
                return;
            }
            if (payType == 0) {
                return;
            }else if (payType==2) {//微信支付
                // Result codes: 0 shows the success dialog, whose type 2 choice opens order list
                // code 1008818; -1 and -2 show their own toasts; any other value shows a generic
                // failure toast.
                switch (payResultCode) {
                    case 0://成功
                        if (mContext == null) {
                            return;
                        }
                        new MatchBuySuccessDialog(mContext, new MatchBuySuccessDialog.OnClickResult() {
                            @Override
                            public void getResult(int type) {
                                if (type == 2) {
                                    JumpUtil.jumpByAttr(mContext, 1008818);
                                }
                            }
                        }).show();

                        break;
                    case -1://错误
                        ToastUtil.showToast("系统繁忙,请稍后再试");
                        break;
                    case -2://取消
                        ToastUtil.showToast("支付取消");
                        break;
                    default:
                        ToastUtil.showToast("支付失败");
                        break;
                }
            }

        }
    }

}
