// Stand-in for skin-support (skin.support:skin-support, not served by any registry): resource lookup that prefers
// the current skin's resource. Built-in skins are resources of the app named "<name>_<skin>" (strategy 1) or
// "<skin>_<name>" (strategy 2); without a skin the app's own resource is returned.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    private static volatile SkinCompatResources sInstance;

    private Context mContext;
    private String mSkinName = "";
    private int mStrategy = -1;

    public static void init(Context context) {
        getInstance().mContext = context.getApplicationContext();
    }

    public static SkinCompatResources getInstance() {
        if (sInstance == null) {
            synchronized (SkinCompatResources.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatResources();
                }
            }
        }
        return sInstance;
    }

    public void reset() {
        mSkinName = "";
        mStrategy = -1;
    }

    public void setSkin(String skinName, int strategy) {
        mSkinName = skinName == null ? "" : skinName;
        mStrategy = strategy;
    }

    public String getSkinName() {
        return mSkinName;
    }

    public boolean isDefaultSkin() {
        return TextUtils.isEmpty(mSkinName);
    }

    /** The id of the current skin's variant of resId, or 0 when there is none. */
    public int getTargetResId(int resId) {
        if (mContext == null || isDefaultSkin() || resId == 0) {
            return 0;
        }
        try {
            Resources res = mContext.getResources();
            String name = res.getResourceEntryName(resId);
            String type = res.getResourceTypeName(resId);
            String target = mStrategy == 2 ? mSkinName + "_" + name : name + "_" + mSkinName;
            return res.getIdentifier(target, type, mContext.getPackageName());
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    private int pick(int resId) {
        int target = getTargetResId(resId);
        return target != 0 ? target : resId;
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(mContext, pick(resId));
    }

    public ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(mContext, pick(resId));
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(mContext, pick(resId));
    }
}
