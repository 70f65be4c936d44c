/*
 * Base RxJava subscriber that routes a server result to onResponse or onErrorResponse, optionally
 * backed by a JSON cache keyed by cacheKey. A CommonModel with code 0 goes to onResponse and, with
 * caching on, is then saved. A nonzero code or a failed request instead replays the cached JSON
 * parsed as modelClass. Only when nothing is cached does it report an error.
 */
package bestv.commonlibs.net;

import androidx.annotation.NonNull;

import bestv.commonlibs.cache.local.ResposeCache;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.R;

import rx.Subscriber;

/**
 * 网络请求基类
 */
public abstract class CommonSubsciber<T> extends Subscriber<T> {
    public String TAG = "CommonSubsciber";
    private boolean isNeedCache = false;
    private String cacheKey;
    private Class modelClass;

    public CommonSubsciber() {
    }

    /**
     * cacheKey and modelClass are read only when isNeedCache is true; modelClass must match the
     * type T the cached JSON is replayed as.
     */
    public CommonSubsciber(boolean isNeedCache, @NonNull String cacheKey, Class modelClass) {
        this.isNeedCache = isNeedCache;
        this.cacheKey = cacheKey;
        this.modelClass = modelClass;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(TAG, e.getMessage());
        if (isNeedCache) {
            useCache(null);
        } else {
            // Without caching, the throwable is passed on together with a code -1 model holding
            // the network error text.
            onErrorResponse(e, getNetErrorModel());
        }
    }

    private void useCache(Throwable e) {
        Object o;
        // stays empty when the cache read fails, which leads to the network error
        String json_string = "";
        try {
            json_string = ResposeCache.getJson(cacheKey);
        } catch (Exception e1) {
            LogUtil.e("hxt", "useCache-->" + e1.getMessage());
        }
        // An empty cache reports the generic network error, so a server error model that led here
        // is not passed on.
        if (StringTool.isEmpty(json_string)) {
            onErrorResponse(null, getNetErrorModel());
        } else {
            o = ApiManager.gson.fromJson(json_string, modelClass);
            onResponse((T) o);
        }
    }

    private CommonModel getNetErrorModel() {
        return new CommonModel(-1, UiUtil.getString(R.string.network_error));
    }

    /**
     * Success means code 0. onResponse runs before the cache write, so an exception thrown there
     * leaves the cache unchanged.
     */
    @Override
    public void onNext(T o) {
        if (o instanceof CommonModel) {
            LogUtil.e("jun", "true");
            CommonModel obj = (CommonModel) o;
            LogUtil

                    .e("jun", obj.code + ">>>");
            if (obj.code == 0) {
                onResponse(o);
                if (isNeedCache) {
                    String json = ApiManager.gson.toJson(o);
                    try {
                        json = new String(json.getBytes("utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.e("hxt", "json:-->" + json);
                    ResposeCache.putJson(cacheKey, json);
                }
            } else {
                if (isNeedCache) {
                    useCache(null);
                } else {
                    onErrorResponse(null, obj);
                }
            }


        }

    }

    /**
     * 对错误返回进行统一的逻辑处理
     *
     * @param e
     * @param model
     */
    public abstract void onErrorResponse(Throwable e, CommonModel model);

    /**
     * 对正确返回进行统一的逻辑处理
     *
     * @param model
     */
    public abstract void onResponse(T model);

}
