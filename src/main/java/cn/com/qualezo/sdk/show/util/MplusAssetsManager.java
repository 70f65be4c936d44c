/*
 * Loads the SDK's bundled images by file name. A resource ID registered by the host for that name
 * is tried first, and the same-named file in the app's assets is the fallback. setImageSource
 * installs the name-to-resource table. loadAssetsBitmap and loadAssetsInputStream consult that
 * table before loadLocalAssets opens the asset, and loadAssetsDrawable wraps loadAssetsBitmap's
 * result. A lookup that fails gives null rather than an exception.
 */
package cn.com.qualezo.sdk.show.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.com.qualezo.sdk.util.MUtils;

import java.io.InputStream;
import java.util.Hashtable;

public class MplusAssetsManager {

    /**
     * Asset file names; lookups also use the same strings as keys into the resource override
     * table.
     */
    public static final String file_btnclose_name = "mplus_mraid_close.png";
    public static final String file_back_name = "mplus_back.png";
    public static final String file_handleclose_name = "mplus_handleclose.png";
    public static final String file_handleopen_name = "mplus_handleopen.png";
    public static final String file_loadingImg_name = "mplus_loading.gif";
    public static final String file_play_name = "mplus_play.png";
    public static final String file_go_name = "mplus_go.png";
    public static final String file_bg_name = "mplus_bg.png";
    public static final String file_finish_name = "mplus_finish.png";
    public static final String file_star_golden_name = "mplus_star_golden.png";
    public static final String file_star_grey_name = "mplus_star_grey.png";
    public static final String file_btnconfirm_name = "mplus_btnconfirm.png";

    /**
     * 用户可自定义icon 使用高清图 清晰度&优化
     */
    private static Hashtable<String, Integer> imageSourceIds = new Hashtable<String, Integer>();

    /**
     * A null or empty table is ignored and the current one kept; otherwise the given table object
     * itself is stored, so later changes the caller makes to it show up in lookups.
     */
    public static void setImageSource(Hashtable<String, Integer> mImageSourceIds) {
        if ((mImageSourceIds != null) && (mImageSourceIds.size() > 0)) {
            MplusAssetsManager.imageSourceIds = mImageSourceIds;
        }
    }

    public static Hashtable<String, Integer> getImageSource() {
        return imageSourceIds;
    }

    /**
     * 优先读取自定义资源图片，缺失时读取assets
     *
     * @param context
     * @param fileName
     */
    public static Bitmap loadAssetsBitmap(Context context, String fileName) {
        InputStream is = null;
        Bitmap bitmap = null;
        try {

            try {
                // The override applies only when the name is registered and MUtils.isExists
                // reports the resource; otherwise, or if decoding gives null, the asset file is
                // tried.
                if (getImageSource().containsKey(fileName)) {
                    int resID = getImageSource().get(fileName);
                    if (MUtils.isExists(context.getResources(), resID)) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
                    }
                }

                if (bitmap == null) {
                    is = loadLocalAssets(context, fileName);
                    // Any exception from either source is swallowed and leaves bitmap null; the
                    // finally block closes the asset stream.
                    bitmap = MUtils.convertStreamToBitmap(is);
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        } finally {
            MUtils.closeStream(is);
        }

        return bitmap;
    }

    /**
     * Returns null when no bitmap could be loaded; the drawable takes its density from the
     * context's resources.
     */
    public static Drawable loadAssetsDrawable(Context context, String fileName) {
        Drawable drawable = null;
        Bitmap bitmap = loadAssetsBitmap(context, fileName);
        if (bitmap != null) {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        return drawable;
    }

    /**
     * 优先读取自定义资源图片，缺失时读取assets
     *
     * @param context
     * @param fileName
     */
    public static InputStream loadAssetsInputStream(Context context, String fileName) {
        // The returned stream belongs to the caller, who must close it; null means neither source
        // could be opened.
        InputStream is = null;

        try {
            if (getImageSource().containsKey(fileName)) {
                int resID = getImageSource().get(fileName);
                if (MUtils.isExists(context.getResources(), resID)) {
                    is = context.getResources().openRawResource(resID);
                }
            }

            if (is == null) {
                is = loadLocalAssets(context, fileName);
            }

        } catch (Exception e) {
        }
        return is;
    }

    /**
     * Returns null instead of throwing when the asset is missing or cannot be opened.
     */
    private static InputStream loadLocalAssets(Context context, String image) {
        InputStream is = null;
        try {
            is = context.getAssets().open(image);
        } catch (Exception e) {
            is = null;
        }
        return is;
    }
}
