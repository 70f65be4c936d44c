package bestv.commonlibs.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lanvezo.app.BuildConfig;

/** Version, application id and build flavour (distribution channel) of this build. */
public class VerUtil {
    /** Flavour of the Huawei AppGallery build. */
    public static final String FLAVOR_HUAWEI = "huawei";

    public static String getVerName() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getVerCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getAPPLICATIONID() {
        return BuildConfig.APPLICATION_ID;
    }

    public static String getFLAVOR() {
        return BuildConfig.FLAVOR;
    }

    /** A readable name of a flavour, for the about page. */
    public static String getFLAVORName(String flavor) {
        if (flavor == null || flavor.isEmpty()) return "";
        if (FLAVOR_HUAWEI.equalsIgnoreCase(flavor)) return "华为";
        return flavor;
    }

    /** The Huawei build pays and upgrades through Huawei's services. */
    public static boolean isHuaweiChannel() {
        return FLAVOR_HUAWEI.equalsIgnoreCase(BuildConfig.FLAVOR);
    }

    public static boolean checkApkExist(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
