package bestv.commonlibs.net.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import bestv.commonlibs.net.info.TokenInfo;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.BuildConfig;

/**
 * The distribution channel the app was built for (the manifest's UMENG_CHANNEL meta-data, else
 * the build flavor), and the session token sent with it on app init.
 */
public class ChannUtil {
    private static final ChannUtil INSTANCE = new ChannUtil();
    private String channel;

    public static ChannUtil getInstance() {
        return INSTANCE;
    }

    public String getCha() {
        if (channel == null) {
            String value = null;
            try {
                BesApplication app = BesApplication.getInstance();
                ApplicationInfo info = app.getPackageManager()
                        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object meta = info.metaData.get("UMENG_CHANNEL");
                    value = meta == null ? null : String.valueOf(meta);
                }
            } catch (Exception e) {
                value = null;
            }
            channel = TextUtils.isEmpty(value) ? BuildConfig.FLAVOR : value;
        }
        return channel;
    }

    /** The stored session token, "" before the first init. */
    public String gety() {
        return TokenInfo.getToken();
    }
}
