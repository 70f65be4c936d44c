/*
 * Produces a device identifier that stays the same across calls. getDeviceId returns the value
 * kept in InfoUtil and, only when none is stored, derives one with getTrueDeviceId and stores it.
 * The derivation prefers a name-based UUID from ANDROID_ID, then one from the telephony device id,
 * and otherwise uses a random UUID. Storing the first result is what keeps the random case from
 * changing on every call.
 */
package bestv.commonlibs.net.info;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lanvezo.app.pluginplayer.util.StringTool;

import com.lanvezo.app.BesApplication;

import java.util.UUID;

/**
 * 类描述：设备信息
 *
 */
public class DeviceInfo {

    private final String TAG = "DeviceInfo";

    //设备唯一标识
    public static String getDeviceId() {
        String id = InfoUtil.getString(InfoKeyHelper.Device_Id);
        // Both null and empty stored values lead to a new derivation. Any non-empty value is
        // returned unchanged.
        if (StringTool.isEmpty(id)) {
            id= getTrueDeviceId(BesApplication.getInstance());
            setDeviceId(id);
        }

        return id;
    }

    private static void setDeviceId(String id) {
        InfoUtil.putString(InfoKeyHelper.Device_Id,id);
    }

    public static String getTrueDeviceId(Context context) {
        try {
            UUID deviceuuid = null;
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An ANDROID_ID equal to this fixed value is handled like a missing one and falls
            // through to the telephony id.
            if (!StringTool.isEmpty(androidId)&&!"9774d56d682e549c".equals(androidId)) {
                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always yields the
                // same UUID string.
                deviceuuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            } else {
                //获取设备标识IEMI
                final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                if (!StringTool.isEmpty(deviceId)) {
                    deviceuuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                }
            }
            UUID uuid = deviceuuid != null ? deviceuuid : UUID.randomUUID();
            return uuid.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
            // 出错时回退到随机标识
        }
        UUID xuuid = UUID.randomUUID();
        return xuuid.toString();
    }

}
