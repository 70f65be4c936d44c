/*
 * Drives casting a program from the phone to a set-top box described by a ScanDeviceBean, and also
 * stores device lists and shows two modal dialogs. The usual chain starts at addTvstbUser, which
 * calls requestToken when registration succeeds or the record already exists. The token from the
 * box's vms host then goes to castChannel for live devices or to castOtherSystem for others.
 * castOtherSystem maps the title to a program code with a remote lookup and ends in castProgram.
 * Every step reports through one CastCallback: onResult carries only the registration outcome, and
 * all later outcomes, success included, arrive as text in onFail2.
 */
package app.dlna;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.model.ScanDeviceBean;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.http.PlainStringCallback;
import app.util.AppConfig;
import app.util.DeviceInfoUtils;
import bestv.commonlibs.util.LogUtil;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投屏工具类
 */
public class CastHelper {

    /**
     * Single dialog slot shared by showClearDialog and showTipDialog; each show method dismisses
     * whatever is held here before replacing it, and the button handlers null it after dismissing.
     */
    public static AlertDialog dialog;

    /**
     * 根据频道码投屏
     * @param device 设备信息
     * @param token token
     */
    public static void castChannel(ScanDeviceBean device, String token, CastCallback castCallback) {
        // Delegates directly to castByChannelCode; requestToken takes this path for live devices.
        castByChannelCode(device, token, castCallback);
    }

    /**
     * 统一接口
     * @param device 设备信息
     * @param token token
     */
    public static void castOtherSystem(ScanDeviceBean device, String token, CastCallback castCallback) {
        // Delegates to castByTitle; requestToken takes this path when the device is not live.
        castByTitle(device, token, castCallback);
    }

    /**
     * 根据节目code投屏
     * @param device 设备信息
     * @param token token
     */
    public static void castProgramByCode(ScanDeviceBean device, String token,String programCode, CastCallback castCallback) {
        // Delegates to castProgram; castByTitle calls this once it has found a program code whose
        // type matches the device's branch.
        castProgram(device, token, programCode, castCallback);
    }

    /**
     * 获取保存的投屏设备列表
     */
    public static List<ScanDeviceBean> getScanCastDevices() {
        // Returns a fresh mutable list, empty when nothing is stored under the scanCastDevices
        // preference key; a stored value is read by parseDevices as a Gson JSON array of
        // ScanDeviceBean.
        List<ScanDeviceBean> list = new ArrayList<>();
        String value = PreferenceUtils.getInstance().getString("scanCastDevices");
        if (!TextUtils.isEmpty(value)) {
           list.addAll(parseDevices(value));
        }
        return list;
    }

    /**
     * 根据设备信息，获取access_key
     * @param device 设备信息
     * @return access_key
     */
    public static String getAccessKey(ScanDeviceBean device) {
        // The key is looked up in AppConfig.store by the device's branch, so devices of one branch
        // share a key; an unknown branch yields an empty string, which requestToken and
        // castProgram send as it is.
        return AppConfig.store.getString(device.getBranch(), "");
    }

    /**
     * Registers the box id under the branch's site key, then starts the token-and-cast chain. The
     * callback gets onResult(true) before requestToken begins, so a caller sees registration
     * success even if casting later reports a failure through onFail2. Any other failure ends with
     * onResult(false) and no cast attempt.
     */
    public static void addTvstbUser(ScanDeviceBean device, CastCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteKey", device.getBranch());
        params.put("tvstbId", device.getStbid());
        ApiRequest.postJsonFiltered(false,"https://api.tvcast.example/cms/api/poc/getAndAddTVstbUserPhone", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.log(response);
                callback.onResult(true);
                requestToken(device, callback);
            }

            @Override
            public void onFail(String error) {
                LogUtil.log(error);
                // An existing registration comes back as a failure with this exact text, compared
                // ignoring case; it is handled like success, so casting still goes ahead.
                if (error.equalsIgnoreCase("数据已存在")) {
                    callback.onResult(true);
                    requestToken(device, callback);
                } else {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * 根据频道码投屏
     * @param device 设备信息
     * @param token token
     */
    public static void castByChannelCode(ScanDeviceBean device, String token, CastCallback callback) {

        // The same three parameters are appended to the URL's query and also handed to
        // getWithParams.
        Map<String, String> params = new HashMap<>();
        params.put("stbid", device.getStbid());
        params.put("token", token);
        params.put("channelcode", device.getBestvCode());
        String url = device.getVms() + "/vms2/v2/channelcode" + "?"
                + buildQueryString(params);
        ApiRequest.getWithParams(url, params, new PlainStringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // A positive ret means the box accepted the channel. Both outcomes go through
                    // onFail2, success as the fixed success text and failure as the server's
                    // message, so callers must tell them apart by content.
                    if (obj.getInt("ret") > 0) {
                        //投屏成功
                        callback.onFail2("投屏成功");
                    } else {
                        //投屏失败不成功.
                        callback.onFail2(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a missing ret or message field (getString throws), lands
                    // here and is forwarded as the exception message.
                    e.printStackTrace();
                    callback.onFail2(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                callback.onFail2(error);
            }
        });
    }

    /**
     * 统一接口 - 投屏
     *
     * @param device 设备信息
     * @param token  token
     */
    public static void castByTitle(ScanDeviceBean device, String token, CastCallback callback) {
        // Fixed source platform sent as sourceType; the lookup maps this platform's program code
        // to codes on other platforms.
        String platForm = "BESTVPLUS";

        String sourceCode = device.getTitleId();
        Map<String, String> brandParam = new HashMap<>();
        brandParam.put("sourceProgramCode", sourceCode);
        brandParam.put("sourceType", platForm);
        // groupCode is turned into text by concatenation, so a numeric group is sent as its
        // decimal text.
        brandParam.put("groupCode", device.getGroup() + "");
        // branch
        String targetType = device.getBranch();
        // With an empty branch the targetType parameter is left out; with a null branch no entry
        // can match at the comparison below, because equalsIgnoreCase(null) is false, so the
        // request ends in the not-found message.
        if (!TextUtils.isEmpty(targetType)) {
            brandParam.put("targetType", targetType);
        }
        ApiRequest.postWithAppKey("https://label.mediagroup.example/tenancy/v1/videos/getOtherSysProgram", brandParam, new PlainStringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Here a positive code signals an error, the opposite of the ret convention
                    // used by the vms endpoints.
                    if (obj.getInt("code") > 0) {
                        callback.onFail2(obj.getString("message"));
                    } else {
                        JSONArray array = obj.getJSONArray("data");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsb = array.getJSONObject(i);
                                // programCode and type are read with getString before the
                                // comparison, so an entry lacking either field aborts the whole
                                // scan through the JSONException handler, even if a later entry
                                // would match.
                                String programCode = jsb.getString("programCode");
                                String type = jsb.getString("type");
                                // Only the first entry whose type equals the branch, ignoring
                                // case, is cast, and the return makes exactly one castProgram
                                // request. Example: data [{type:"A"},{type:"b",programCode:"p2"}]
                                // with branch "B" casts p2.
                                if (type.equalsIgnoreCase(targetType)) {
                                    castProgramByCode(device, token, programCode, callback);
                                    return;
                                }
                            }
                            // 没有找到对应的平台
                            callback.onFail2("没有找到对应平台");
                        } else {
                            callback.onFail2("关联视频为空");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail2(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                callback.onFail2(error);
            }
        });
    }

    /**
     * 将参数值转换成xxx=yyy&zzz=ddd格式
     */
    public static String buildQueryString(Map<String, String> params) {
        // Values are URI-encoded but keys are appended raw; pair order follows the map's iteration
        // order, which HashMap does not fix. Example: {token:"a b"} gives "token=a%20b". Null and
        // empty maps both give an empty string.
        if (params == null) {
            return "";
        }
        StringBuffer strBuf = new StringBuffer();
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            strBuf.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue()))
                    .append("&");
        }
        String temp = strBuf.toString();
        // Drops the one separator added after the last pair.
        if (temp.endsWith("&"))
            temp = temp.substring(0, temp.length() - 1);
        return temp;
    }

    /**
     * 获取token，成功后根据设备类型投屏
     */
    public static void requestToken(ScanDeviceBean scanDeviceBean, CastCallback callback) {
        // The phone's Android id identifies this device to the token service.
        String uuid = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());
        Map<String, String> map = new HashMap<>();
        map.put("branchcode", scanDeviceBean.getBranch());
        map.put("stbid", scanDeviceBean.getStbid());
        map.put("deviceid", uuid);
        map.put("access_key", getAccessKey(scanDeviceBean));
        // The token comes from the box's own vms host, the same host that later receives the cast
        // request.
        String url = scanDeviceBean.getVms() + "/vms2/v2/token";
        ApiRequest.postWithAppKey(url, map, new PlainStringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // On ret > 0 the token is not stored; it is passed straight into the cast call
                    // chosen by isLive.
                    if (obj.getInt("ret") > 0) {
                        String token = obj.getString("token");
                        if (scanDeviceBean.isLive()) {
                            // 直播：根据频道码投屏
                            castChannel(scanDeviceBean, token, callback);
                        } else {
                            // 点播：统一接口投屏
                            castOtherSystem(scanDeviceBean, token, callback);
                        }
                    } else {
                        // optString gives an empty string when message is absent, unlike the
                        // getString calls in the cast handlers, which throw.
                        callback.onFail2(obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail2(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                callback.onFail2(error);
            }
        });
    }

    /**
     * 根据节目code投屏
     * @param device 设备信息
     * @param token token
     * @param programCode 节目code
     */
    public static void castProgram(ScanDeviceBean device, String token, String programCode, CastCallback castCallback) {

        Map<String, String> params = new HashMap<>();
        params.put("stbid", device.getStbid());
        params.put("access_key", getAccessKey(device));
        params.put("token", token);
        params.put("code", programCode);
        params.put("name", device.getProgramName());
        // Besides the token, the branch's access key is sent again here, and type is always the
        // fixed value "umai".
        params.put("type", "umai");
        // startTime takes the device's play duration when it is positive; zero or negative
        // durations are sent as "0". Example: a duration of 125 gives startTime=125.
        if (device.getPlayDuration() > 0) {
            params.put("startTime", device.getPlayDuration() + "");
        } else {
            params.put("startTime", "0");
        }
        String url = device.getVms() + "/vms2/v2/program" + "?"
                + buildQueryString(params);
        ApiRequest.getWithParams(url, params, new PlainStringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Same convention as castByChannelCode: success and failure both arrive
                    // through onFail2 as text.
                    if (obj.getInt("ret") > 0) {
                        // 投屏成功
                        castCallback.onFail2("投屏成功");
                    } else {
                        //投屏失败不成功.
                        castCallback.onFail2(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    castCallback.onFail2(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                castCallback.onFail2(error);
            }
        });
    }

    /**
     * The TypeToken makes Gson build a list of ScanDeviceBean rather than raw maps; malformed JSON
     * makes Gson throw, and the JSON literal null yields null.
     */
    public static List<ScanDeviceBean> parseDevices(String content) {
        Gson gson = new Gson();
        return gson.fromJson(content, new TypeToken<List<ScanDeviceBean>>(){}.getType());
    }

    /**
     * Counterpart of parseDevices; its output is a JSON array that parseDevices can read back.
     */
    public static String serializeDevices(List<ScanDeviceBean> devices) {
        Gson gson = new Gson();
        return gson.toJson(devices);
    }

    public static ScanDeviceBean parseDeviceUri(String arg) {
        Gson gson = new Gson();
        Uri uri = Uri.parse(arg);
        Map<String, String> map = new HashMap<>();
        for (String key : uri.getQueryParameterNames()) {
            map.put(key, uri.getQueryParameter(key));
        }

        map.put("host", uri.getHost());
        map.put("scheme", uri.getScheme());
        map.put("port", uri.getPort() + "");
        return gson.fromJson(gson.toJson(map), ScanDeviceBean.class);
    }

    /**
     * 清除弹框
     */
    public static void showClearDialog(Context context, ClearCallback callback) {
        // Builds a non-cancelable dialog from a custom layout; only the OK button runs
        // callback.onConfirm, and it does so before dismissing.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 获取布局
        View view = View.inflate(context, R.layout.dialog_clear_device, null);
        TextView title = view.findViewById(R.id.title);
        title.setText("是否要清空绑定设备");
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView ok = view.findViewById(R.id.tv_ok);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
        });

        ok.setOnClickListener(v -> {
            callback.onConfirm();
            dialog.dismiss();
            dialog = null;

        });
        // Dismisses any dialog already held before the field is replaced, so these two methods
        // keep at most one of their dialogs open.
        if (dialog != null) dialog.dismiss();
        dialog = builder.create();
        dialog.setCancelable(false);
        // A transparent ColorDrawable replaces the default window background so only the inflated
        // layout shows; requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
        // Zero spacing on every side lets the layout fill the dialog edge to edge.
        dialog.setView(view, 0, 0, 0, 0);

        dialog.show();
    }

    /**
     * 提示弹框
     */
    public static void showTipDialog(Context context, String message) {
        // Same single-dialog pattern as showClearDialog, with one OK button that only dismisses
        // and shows the given message as the title.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 获取布局
        View view = View.inflate(context, R.layout.dialog_scan_toast_tip, null);
        TextView title = view.findViewById(R.id.title);
        title.setText(message);
        TextView ok = view.findViewById(R.id.tv_ok);

        ok.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;

        });
        if (dialog != null) dialog.dismiss();
        dialog = builder.create();
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
        dialog.setView(view, 0, 0, 0, 0);

        dialog.show();
    }

    /**
     * Called once when the user confirms in showClearDialog, before that dialog is dismissed.
     */
    public interface ClearCallback {
        void onConfirm();
    }

    /**
     * onResult reports only addTvstbUser's registration outcome; every later result of the cast
     * chain, success included, arrives as text in onFail2.
     */
    public interface CastCallback {

        void onResult(boolean ret);

        void onFail2(String msg);
    }

}
