/*
 * Builds the fixed header map for web views (version, platform, channel and release flag) and the
 * device and user id parameters for statistics.
 */
package bestv.commonlibs.net;

import com.lanvezo.app.pluginplayer.cache.info.DeviceInfo;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;

import java.util.HashMap;
import java.util.Map;

public class NetHeaders {

    public static Map<String, String> getWebviewHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("version", NetProperties.APP_VERSION);
        headers.put("app", "android");
        headers.put("channel", "standard");
        headers.put("release", NetProperties.UPDATE_RELEASE);
        return headers;
    }

    public static HashMap<String, String> getStatisticsTdParams() {
        HashMap<String, String> params = new HashMap<>();
        String deviceId = DeviceInfo.getDeviceId();
        String userId = TokenInfo.getToken();
        // Null ids become empty strings, so the map always has both keys and never holds a null
        // value.
        params.put("deviceId", deviceId == null ? "" : deviceId);
        params.put("userId", userId == null ? "" : userId);
        return params;
    }
}
