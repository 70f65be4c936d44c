/*
 * Turns a page request, carried as a JSON string, into an explicit Activity start. Most methods
 * build an Intent for one screen, attach the string unchanged as the json extra, call
 * startActivity and then call PageUtil.doPageAnimStartActivity on the same context. Some jumps
 * check state first: an empty user id sends the caller to login with the same json, an empty phone
 * shows a toast instead, and the VR jump checks for an Activity context and a network connection.
 * A few targets are named by package and class strings rather than by class reference. Most
 * methods are protected static, so outside this package only subclasses can reach them.
 */
package com.lanvezo.app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.net.util.NetWorkUtil;
import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.PageUtil;
import bestv.commonlibs.util.ToastUtil;
import bestv.plugin.personal.account.VipActivity;
import bestv.plugin.personal.account.VipHelperActivity;
import bestv.plugin.personal.account.exchange.VoucherListActivity;
import bestv.plugin.personal.account.orderlist.OrderListActivity;
import bestv.plugin.personal.login.LoginActivity;
import bestv.plugin.personal.prize.PrizeActivity;
import bestv.plugin.personal.setting.SettingActivity;
import bestv.plugin.personal.user.BindPhoneActivity;
import bestv.plugin.personal.user.DeliverActivity;
import bestv.plugin.personal.user.StudentMessageActivity;
import bestv.plugin.personal.user.UserInfoActivity;

import com.lanvezo.app.pluginhome.operation.column.ColumnViewActivity;
import com.lanvezo.app.pluginhome.operation.discover.WebPageActivity;
import com.lanvezo.app.pluginhome.operation.nbaList.NBAListActivity;
import com.lanvezo.app.pluginhome.operation.personcenter.BindTvBoxActivity;
import com.lanvezo.app.pluginhome.operation.personcenter.fav.FavActivity;
import com.lanvezo.app.pluginhome.operation.personcenter.history.HistoryActivity;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomWebPageActivity;
import com.lanvezo.app.pluginhome.zxing.CodeScanActivity;
import com.lanvezo.app.pluginplayer.download.activity.DownloadActivity;
import com.lanvezo.app.pluginplayer.panorama.VrPermissionActivity;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowActivity;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowVerticalActivity;
import com.lanvezo.app.pluginwebview.ui.HuodongWebviewActivity;
import com.lanvezo.app.pluginwebview.ui.OpgActivity;
import com.lanvezo.app.pluginwebview.ui.TlbWebviewActivity;
import com.lanvezo.app.search.SearchActivity;

public class PageJump {

    /**
     * Toast texts for the VR checks: canPlayVr shows the SDK and resolution messages, and
     * jump2VrPlayActivity shows the network one.
     */
    public static final String UNSUPPORT_SDK_MESSAGE = "您的SDK版本过低, 无法观看VR节目";
    public static final String UNSUPPORT_NETWORK_MESSAGE = "无网络条件下，无法观看VR节目";
    public static final String UNSUPPORT_DPI_MESSAGE = "您的手机分辨率过低, 无法观看VR节目";


    /**
     * Shared by every user-id check in this class; the json passed in is the page being requested,
     * not login data.
     */
    protected static void showLogin(Context context,String jsonObject) {
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("json", jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

    /**
     * 绑定手机号
     * @param context
     * @param jsonObject
     */
    protected static void bindPhone(Context context,String jsonObject) {
        // Unlike the other jumps, the json argument is not attached, so BindPhoneActivity starts
        // with no extra.
        Intent i = new Intent();
        i.setClass(context,BindPhoneActivity.class);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);


    }
    protected static void jump2VerticalPlayActivity(Context context,String jsonObject){
        Intent i = new Intent();
        // Always opens the vertical player without looking at the json, unlike jump2PlayActivity,
        // which picks the player by attr.
        i.setClass(context, VideoShowVerticalActivity.class);
        i.putExtra("json", jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }


    protected static void jump2PlayActivity(Context context,String jsonObject){
        Intent i = new Intent();
        // This is a plain substring match: the json must contain "attr":"29" exactly, with no
        // spaces and the value quoted. Example: {"attr":"29"} opens the vertical player, but
        // {"attr": "29"} or {"attr":29} opens VideoShowActivity.
        if(jsonObject.contains("\"attr\":\"29\"")){
            i.setClass(context, VideoShowVerticalActivity.class);
        }else {
            i.setClass(context, VideoShowActivity.class);
        }
        i.putExtra("json", jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

    protected static void jump2Category(Context context,String jsonObject){
        Intent i =new Intent();
        i.setClass(context, ColumnViewActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

    protected static void jump2WebView(Context context,String jsonObject){
        Intent i =new Intent();
        // Opens WebPageActivity inside the app, in contrast to jumpToBrowser below, which leaves
        // the handling to AndroidTool.
        i.setClass(context, WebPageActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

    protected static void jumpToBrowser(Context context,String jsonObject) {
        // Passes the raw json to AndroidTool, which decides what to open; no page animation call
        // follows here.
        AndroidTool.jumpToBrowser(context,jsonObject);
    }
    /**
     * 打开VR播放页面
     * @param jsonObject
     */
    protected static void jump2VrPlayActivity(Context context,String jsonObject) {
        // A null or non-Activity context shows the generic failure toast and starts nothing,
        // before any VR or network check runs.
        if(context!=null && context instanceof Activity){
            // 结果不影响跳转，仅在不满足条件时提示
            canPlayVr(context);
            // Network is the only check that blocks the start; without a connection the user gets
            // the network toast instead.
            if(NetWorkUtil.isNetWorkConnected(context)) {
                Intent i = new Intent();
                // Opens VrPermissionActivity rather than a player directly, with the json
                // forwarded unchanged.
                i.setClass(context, VrPermissionActivity.class);
                i.putExtra("json", jsonObject);
                context.startActivity(i);
                PageUtil.doPageAnimStartActivity(context);
            } else {
                ToastUtil.showToast(context, UNSUPPORT_NETWORK_MESSAGE);
            }
        } else {
            ToastUtil.showToast(context, "无法打开VR播发器");
        }
    }
    /**
     * 判断是否符合播放VR视频的条件
     *
     * @param context
     * @return
     */
    protected static boolean canPlayVr(Context context) {
        // Requires API 17 or higher. Each failed check shows its own toast and returns at once, so
        // only the first failing reason is reported.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ToastUtil.showToast(context, UNSUPPORT_SDK_MESSAGE);
            return false;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Both pixel dimensions must be at least 1080 and both densities at least 360 dpi.
        // Example: a 1080x1920 screen at 400 dpi passes, while a 720x1280 screen, or 1080x1920 at
        // 320 xdpi, fails with the resolution toast.
        if(dm.heightPixels < 1080 || dm.widthPixels < 1080 || dm.xdpi < 360 || dm.ydpi < 360) {
            ToastUtil.showToast(context, UNSUPPORT_DPI_MESSAGE);
            return false;
        }

        // Returns true only when the SDK check and the display check both pass.
        return true;
    }
    /**
     * 打开文字直播
     * @param context
     * @param jsonObject
     */
    protected static void jump2TextLiveActivity(Context context,String jsonObject) {
        Intent i =new Intent();
        // The target is named by package and class strings, so a moved or renamed activity is
        // found only at runtime, when startActivity throws ActivityNotFoundException.
        i.setClassName("com.lanvezo.app","com.lanvezo.app.pluginplayer.textlive.TextLiveActivity");
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

    /**
     * 打开赛果专题
     * @param context
     * @param jsonObject
     */
    protected static void jump2MatcListwActivity(Context context,String jsonObject) {
        Intent i =new Intent();
        // Uses the same string-named start as the text live jump; the class must exist under
        // exactly this name.
        i.setClassName("com.lanvezo.app","com.lanvezo.app.pluginhome.operation.match.MatchListActivity");
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

    /**
     * 打开NBA列表
     * @param context
     * @param jsonObject
     */
    protected static void jump2NBAListActivity(Context context,String jsonObject) {
        Intent i =new Intent();
        // Unlike the match list, the NBA list uses a class reference, so a missing class fails at
        // build time.
        i.setClass(context, NBAListActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }


    /**
     * 打开订购vip
     * @param context
     * @param jsonObject
     */
    protected static void jump2OrderVipActivity(Context context,String jsonObject) {
        // Any exception from building or starting the intent is caught and dropped, so a failure
        // leaves the user where they were, with no message and no animation call.
        try {
            Intent i = new Intent();
            // Opens VipHelperActivity rather than VipActivity, and with no login check, so this
            // path differs from jump2VipActivity.
            i.setClass(context, VipHelperActivity.class);
            i.putExtra("json", jsonObject);
            context.startActivity(i);
            PageUtil.doPageAnimStartActivity(context);
        } catch (Exception e) {

        }
    }

    /**
     * 活动webview页面
     * @param context
     * @param jsonObject
     */
    protected static void  jump2HuodongWebviewActivity(Context context,String jsonObject){
        Intent i =new Intent();
        // The Huodong page opens without any login check, unlike the Tlb webview below.
        i.setClass(context, HuodongWebviewActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

    /**
     * 天亮包webview页面
     * @param context
     * @param jsonObject
     */
    protected static void  jump2TlbActivity(Context context,String jsonObject){
        // With no user id, login opens with the original json, so the jump can resume after
        // login.
        if(TextUtils.isEmpty(UserInfo.getUserId())){
            //弹出登陆
            PageJump.showLogin(context,jsonObject);
        } else {
            Intent i =new Intent();
            i.setClass(context, TlbWebviewActivity.class);
            i.putExtra("json",jsonObject);
            context.startActivity(i);
            PageUtil.doPageAnimStartActivity(context);
        }
    }

    /**
     * 原声行动页面
     * @param context
     * @param jsonObject
     */
    protected static void  jump2OpgActivity(Context context,String jsonObject){
        // The gate here is the phone rather than the user id, so a non-empty user id alone does
        // not pass. With no phone, a toast is shown through the context-free ToastUtil overload,
        // and neither this page nor login opens.
        if(TextUtils.isEmpty(UserInfo.getPhone())){
            ToastUtil.showToast("请登录或绑定手机号");
        } else {
            Intent i =new Intent();
            i.setClass(context, OpgActivity.class);
            i.putExtra("json",jsonObject);
            context.startActivity(i);
            PageUtil.doPageAnimStartActivity(context);
        }
    }


    /**
     * 打开收藏
     * @param context
     * @param jsonObject
     */
    protected static void jump2FavActivity(Context context,String jsonObject) {
        Intent i =new Intent();
        i.setClass(context, FavActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);


    }

    /**
     * 打开历史记录
     * @param context
     * @param jsonObject
     */
    protected static void jump2HistoryListActivity(Context context,String jsonObject) {
        Intent i =new Intent();
        i.setClass(context, HistoryActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }
    /**
     *跳转到开通会员页面
     * @param context
     * @param jsonObject
     */
    public static void jump2VipActivity(Context context,String jsonObject) {
        // As in jump2TlbActivity, the json is forwarded to login when no user id is set.
        if(TextUtils.isEmpty(UserInfo.getUserId())){
            //未登录 需要跳转到登陆页
            PageJump.showLogin(context,jsonObject);
        } else {
            // Unlike most jumps here, this method is public, so callers outside this package can
            // open the VIP page with the same login gate.
            Intent i =new Intent();
            i.setClass(context, VipActivity.class);
            i.putExtra("json",jsonObject);
            context.startActivity(i);
            PageUtil.doPageAnimStartActivity(context);
        }
    }

    /**
     *跳转到设置页面
     * @param context
     * @param jsonObject
     */
    protected static void jump2SettingActivity(Context context,String jsonObject) {
        // The settings, profile, prize, delivery, search, scan, download, unicom and tv-box jumps
        // check no login state; each starts its page unconditionally.
        Intent i =new Intent();
        i.setClass(context, SettingActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

    /**
     *跳转到个人信息页面
     * @param context
     * @param jsonObject
     */
    protected static void jump2UserInfoActivity(Context context,String jsonObject) {
        Intent i =new Intent();
        i.setClass(context, UserInfoActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

    /**
     *跳转到中奖列表
     * @param context
     * @param jsonObject
     */
    protected static void jump2PrizeListActivity(Context context,String jsonObject) {
        Intent i =new Intent();
        i.setClass(context, PrizeActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

    /**
     *跳转到收货地址填写页面
     * @param context
     * @param jsonObject
     */
    protected static void jump2DeliverAddressActivity(Context context,String jsonObject) {
        Intent i =new Intent();
        i.setClass(context, DeliverActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

    /**
     *跳转到搜索页面
     * @param context
     * @param jsonObject
     */
    protected static void jump2SearchActivity(Context context,String jsonObject) {
        Intent i=new Intent();
        i.setClass(context,SearchActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);

    }

    /**
     *跳转到扫码页面
     * @param context
     * @param jsonObject
     */
    protected static void jump2CodescanActivity(Context context,String jsonObject) {
        Intent i=new Intent();
        i.setClass(context,CodeScanActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

    /**
     *跳转到下载列表
     * @param context
     * @param jsonObject
     */
    protected static void jump2DownloadlistActivity(Context context,String jsonObject) {
        Intent i =new Intent();
        i.setClass(context, DownloadActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }


    /**
     * 跳转到免流页面
     */
    protected static void jump2MianliuActivity(Context context,String jsonObject) {
        Intent i =new Intent();
        i.setClass(context, UnicomWebPageActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);

    }

    /**
     * 跳转到绑定tvbox页面
     */
    protected static void jump2BindTvBoxActivity(Context context,String jsonObject) {
        Intent i =new Intent();
        i.setClass(context, BindTvBoxActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);

    }

    /**
     * 跳转到我的订单
     */
    protected static void jump2OrderList(Context context,String jsonObject) {
        // Uses the same user-id gate as the VIP jump: an empty id opens login carrying this json
        // instead of the order list.
        if (TextUtils.isEmpty(UserInfo.getUserId())){
            showLogin(context, jsonObject);
        } else {
            Intent i =new Intent();
            i.setClass(context, OrderListActivity.class);
            i.putExtra("json",jsonObject);
            context.startActivity(i);
            PageUtil.doPageAnimStartActivity(context);
        }


    }


    /**
     * 跳转到优惠券
     */
    protected static void jump2VoucherList(Context context,String jsonObject) {
        // The voucher list uses the identical gate, so both account pages need a user id before
        // they open.
        if (TextUtils.isEmpty(UserInfo.getUserId())){
            showLogin(context, jsonObject);
        } else {
            Intent i =new Intent();
            i.setClass(context, VoucherListActivity.class);
            i.putExtra("json",jsonObject);
            context.startActivity(i);
            PageUtil.doPageAnimStartActivity(context);
        }
    }

    /**
     * 跳转到选集下载
     */
    protected static void jump2DwonloadSelelct(Context context,String jsonObject) {
        Intent i =new Intent();
        // Another string-named target, checked only at runtime like the text live and match list
        // jumps.
        i.setClassName("com.lanvezo.app","com.lanvezo.app.pluginplayer.download.activity.DownloadSelectActivity");
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

    /**
     * 学生认证页面
     */
    public static void jump2StudentMessageActivity(Context context,String jsonObject) {
        // Public and ungated: the student page opens regardless of login state.
        Intent i =new Intent();
        i.setClass(context, StudentMessageActivity.class);
        i.putExtra("json",jsonObject);
        context.startActivity(i);
        PageUtil.doPageAnimStartActivity(context);
    }

}
