/*
 * Entry point for loading cached material: the constructor fills in the shared cache-folder path,
 * and loadMaterialInfo refuses calls made on the main thread before handing off to MCacheUtil,
 * which may block on disk and network.
 */
package cn.com.qualezo.sdk.cache;

import android.content.Context;
import android.os.Looper;

import cn.com.qualezo.sdk.base.entity.MCacheResult;
import cn.com.qualezo.sdk.base.util.MCommon;
import cn.com.qualezo.sdk.util.MLogUtil;
import cn.com.qualezo.sdk.util.MUtils;

/**
 * =============================================================================
 * mplus 缓存管理类
 * =============================================================================
 */
public class MCacheService {

    private Context mContext;

    public MCacheService(Context context) {
        mContext = context;
        // Formats the SD cache path into the static MCommon.KCachedFileDir, which MCacheUtil later
        // reads as its cache folder; the field is shared by all instances.
        MCommon.KCachedFileDir = String.format(MCommon.KCachedFileDir, MUtils.getSDCachePath(context));
    }

    /**
     * get material ：RichMedia
     *
     * @param materialUrl 素材地址
     * @return ：缓存结果，主线程中调用时为null
     */
    public MCacheResult loadMaterialInfo(String materialUrl) {
        MCacheResult cacheResult = null;

        // 主线程中调用时记录错误并返回null
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MLogUtil.addErrorLog("运行线程异常，当前线程为主线程");
            return cacheResult;
        }
        cacheResult = MCacheUtil.loadMaterialInfo(materialUrl, mContext);

        return cacheResult;
    }
}
