/*
 * Turns HTTP replies into success or failure callbacks for subclasses that implement onSuccess and
 * onFail. parseNetworkResponse runs first: it reads the body as UTF-8 text and returns an empty
 * string for any status other than 200. On a 200 reply it also inspects the sent request to credit
 * daily tasks. onResponse then optionally decrypts that text, parses its envelope and routes the
 * result to success, a toast plus failure, a session reset that reopens AdultActivity, or failure
 * with a message.
 */
package app.http;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.BaseBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.zhy.http.okhttp.callback.Callback;

import app.util.AppConfig;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.JsonUtil;
import com.lanvezo.app.util.StringUtil;
import app.util.TaskManager;
import app.util.ToastUtil;
import app.util.ActivityStack;
import bestv.commonlibs.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public abstract class ApiCallback extends Callback<String> {

    @Override
    public void onError(Call call, Exception e, int i) {
        // Any transport failure ends in onFail with the localized network error text.
        e.printStackTrace();
        onFail(BesApplication.getAppResources().getString(R.string.net_error));
    }

    @Override
    public void onResponse(String respose, int i) {
        // An empty string here also covers non-200 replies, because parseNetworkResponse returns
        // "" for them, so they end in the network error text below.
        if(!TextUtils.isEmpty(respose)){
            try {
                // A body is treated as ciphertext only when the flag is on and the body is not
                // already a JSON object; plain JSON passes through unchanged.
                if (AppConfig.isNotifyEnabled) {
                    if (!JsonUtil.isJsonObject(respose)) {
                        respose = AesUtil2.decrypt(respose);
                        LogUtil.log("response==>" + respose);
                    }
                }
                Entity entity = BaseBean.parse(respose);
                // ss marks a successful envelope, but code 502 with a common message is still a
                // failure: the message is shown as a toast and onFail gets an empty string.
                if (entity.ss) {
                    if (entity.code == 502 && !TextUtils.isEmpty(entity.commonMsg)) {
                        ToastUtil.showSmallToast(entity.commonMsg);
                        onFail("");
                    } else {
                        // onSuccess receives the decrypted text, not the raw body.
                        onSuccess(respose);
                    }
                } else if (!TextUtils.isEmpty(entity.ec)) {
                    // Error code 000 clears the stored user, login and profile keys and the
                    // tracker's module property, then finishes every activity and opens
                    // AdultActivity; neither onSuccess nor onFail is called on this path.
                    if (entity.ec.equals("000")) {
                        AppConfig.store.remove("user_info");
                        AppConfig.store.remove("user_login");
                        AppConfig.store.remove("exit_mode");
                        AppConfig.store.remove("exit_role");
                        AppConfig.store.remove("kid_guide");
                        AppConfig.store.remove("NICKNAME");
                        AppConfig.store.remove("PPURL");
                        EventTracker.resetModuleTypeProperty(CastManager.getInstance().getContext());
                        // A non-empty wm is forwarded under the remotelogin extra; otherwise the
                        // isToken flag is set instead.
                        if (!TextUtils.isEmpty(entity.wm)) {
                            ActivityStack.finishAll();
                            Intent intent = new Intent(CastManager.getInstance().getContext(), AdultActivity.class);
                            intent.putExtra("remotelogin", entity.wm);
                            ActivityStack.startActivity(intent, R.anim.activity_in_enter, R.anim.activity_in_exit);
                        } else {
                            ActivityStack.finishAll();
                            Intent intent = new Intent(CastManager.getInstance().getContext(), AdultActivity.class);
                            intent.putExtra("isToken", true);
                            ActivityStack.startActivity(intent, R.anim.activity_in_enter, R.anim.activity_in_exit);
                        }
                    } else {
                        // C0072 reaches onFail as the code itself, letting subclasses compare
                        // against it; other codes pass the em message.
                        if (entity.ec.equals("C0072")) {
                            onFail(entity.ec);
                        } else {
                            onFail(entity.em);
                        }
                    }
                } else {
                    onFail(entity.em);
                }
            }catch (Exception exception){
                // Decryption and parse errors are caught here and reported as onFail with an empty
                // string.
                Log.e("eeee",exception.toString()+"");
                exception.printStackTrace();
                onFail("");
            }
        }else {
            onFail(BesApplication.getAppResources().getString(R.string.net_error));
        }
    }

    /**
     * Because validateReponse returns true, non-2xx replies also arrive here and are mapped to an
     * empty string. The body is buffered into a byte array and decoded as UTF-8, whatever charset
     * the response declares.
     */
    @Override
    public String parseNetworkResponse(Response response, int i) throws Exception {
        String url = response.request().url().toString();
        InputStream stream = new ByteArrayInputStream(response.body().bytes());
        String responseStr = StringUtil.streamToString(stream,"utf-8");
        Log.i(TAG, "url==>" + url);
        Log.i(TAG, "responseStr==>" + responseStr);
        // Task crediting reads the request body, so it happens only for 200 replies.
        if (response.code() == 200) {
            getRequestBody(response.request(), url);
        } else {
            return "";
        }
        return responseStr;
    }

    /**
     * Returning true keeps the library from turning a non-2xx status into onError; the status is
     * checked in parseNetworkResponse instead.
     */
    @Override
    public boolean validateReponse(Response response, int i) {
        return true;
    }

    /**
     * 数据请求成功后
     *
     * @param data
     */
    public abstract void onSuccess(String data);

    /**
     * 数据请求失败后
     *
     * @param errorMsg
     */
    public abstract void onFail(String errorMsg);

    /**
     * Writes the request body into a buffer. When the URL equals one of three fixed endpoints, it
     * reads an id field from the JSON body and completes a daily task: ipId for
     * DAILY_LIKE_CREATOR, and titleId or mixDataId for DAILY_LIKE_CONTENT. Any failure, such as a
     * missing id field or a non-JSON body, is caught and printed and does not reach the caller.
     */
    public static void getRequestBody(Request request, String url) {
        try {
            RequestBody requestBody = request.body();
            // Bodiless requests such as GET have nothing to inspect.
            if (requestBody == null) {
                return;
            }
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            // The body is read as UTF-8 unless the content type names a charset; for example,
            // application/json; charset=GBK decodes as GBK.
            Charset requestCharset = StandardCharsets.UTF_8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                requestCharset = contentType.charset(StandardCharsets.UTF_8);
            }
            if (!TextUtils.isEmpty(url)) {
                if(url.equals("https://api.media.example/cms/api/pgc/addIpUserRel")) {
                    TaskManager.completeTaskWithFollow("DAILY_LIKE_CREATOR",JSON.parseObject(buffer.readString(requestCharset)).get("ipId").toString());
                }else if(url.equals("https://api.media.example/cms/api/c/praise")) {
                    TaskManager.completeTaskWithFollow("DAILY_LIKE_CONTENT",JSON.parseObject(buffer.readString(requestCharset)).get("titleId").toString());
                }else if(url.equals("https://api.media.example/cms/api/auth/materialUserPraise/userPraise")) {
                    TaskManager.completeTaskWithFollow("DAILY_LIKE_CONTENT",JSON.parseObject(buffer.readString(requestCharset)).get("mixDataId").toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String TAG = "g.j.a.h.d";
}
