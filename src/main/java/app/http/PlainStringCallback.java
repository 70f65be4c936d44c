/*
 * Delivers a response body to subclasses as plain text, with no decryption, envelope parsing or
 * task crediting. parseNetworkResponse decodes the buffered body as UTF-8 and turns any status
 * other than 200 into an empty string. onResponse then reports that empty string through onFail
 * with the network error text.
 */
package app.http;

import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.zhy.http.okhttp.callback.Callback;

import com.lanvezo.app.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class PlainStringCallback extends Callback<String> {

    @Override
    public void onError(Call call, Exception e, int i) {
        // Transport failures pass an empty string to onFail, unlike the network error text used
        // for empty bodies.
        e.printStackTrace();
        onFail("");
    }

    @Override
    public void onResponse(String respose, int i) {
        if(!TextUtils.isEmpty(respose)){
            onSuccess(respose);
        }else {
            onFail(BesApplication.getAppResources().getString(R.string.net_error));
        }
    }

    @Override
    public String parseNetworkResponse(Response response, int i) throws Exception {
        String url = response.request().url().toString();
        InputStream stream = new ByteArrayInputStream(response.body().bytes());
        String responseStr = StringUtil.streamToString(stream,"utf-8");
        Log.i(TAG, "url==>" + url);
        Log.i(TAG, "responseStr==>" + responseStr);
        if (response.code() != 200) {
            return "";
        }
        return responseStr;
    }

    /**
     * Always true, so non-2xx replies reach parseNetworkResponse instead of onError.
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

    public static final String TAG = "g.j.a.h.g";
}
