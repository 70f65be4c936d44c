/*
 * Reads and changes the music-stream volume and the screen brightness, both the system setting and
 * the current window's override. disableAutoBrightness, getBrightness, getWindowBrightness,
 * enableAutoBrightness, setBrightness and setWindowBrightness cast the Context to Activity and
 * throw ClassCastException for any other context. isAutoBrightness and the volume methods accept
 * any Context. Writing through Settings.System.putInt needs the platform's write-settings
 * permission.
 */
package app.dlna;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class DisplayAudioUtil {
    // 禁用自动亮度调节
    public static void disableAutoBrightness(Context context) {
        // Writes 0, the manual value, to the system brightness-mode setting.
        Settings.System.putInt(((Activity) context).getContentResolver(), "screen_brightness_mode", 0);
    }

    /**
     * 获取音量
     */
    public  static int getVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The result lies between 0 and getMaxVolume for the same stream.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取最大音量
     */
    public static int getMaxVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取系统屏幕亮度，获取失败时返回0。
     */
    public static int getBrightness(Context context) {
        // Stays 0 when the setting cannot be found; otherwise it is the system brightness,
        // normally 0 to 255.
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(((Activity) context).getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    // 获取窗口亮度（不同于整机亮度）
    public static float getWindowBrightness(Context context) {
        // A negative value, BRIGHTNESS_OVERRIDE_NONE (-1), means the window follows the system
        // brightness.
        return ((Activity) context).getWindow().getAttributes().screenBrightness;
    }

    // 是否自动亮度调节
    public static boolean isAutoBrightness(Context context) {
        boolean isAuto = false;
        try {
            isAuto = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return isAuto;
    }

    // 启用自动亮度调节
    public static void enableAutoBrightness(Context context) {
        // Clears the window override first so the window follows the system value, then switches
        // the system setting to automatic (1).
        setBrightness(context, -1);
        Settings.System.putInt(((Activity) context).getContentResolver(), "screen_brightness_mode", 1);
    }

    // 调节屏幕亮度，数值范围：10-255，-1 表示取消窗口亮度覆盖
    public static void setBrightness(Context context, int screenBrightness) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 removes the window override and leaves the system setting alone.
        if (screenBrightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Any other value is raised to at least 10, with no upper bound, and applied twice: as
            // a window fraction and as the system setting. Example: 51 gives 51/255 = 0.2 for the
            // window; 3 becomes 10, about 0.039.
            screenBrightness = screenBrightness < 10 ? 10 : screenBrightness;
            float bright = (float) screenBrightness / 255.0f;
            lp.screenBrightness = Float.valueOf(bright);
            Settings.System.putInt(((Activity) context).getContentResolver(), "screen_brightness", screenBrightness);
        }

        window.setAttributes(lp);
    }

    // 设置音量
    public static void setVolume(Context context, int value) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // FLAG_REMOVE_SOUND_AND_VIBRATE drops any queued sound or vibration, and since
        // FLAG_SHOW_UI is absent no system volume panel appears.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    // 设置窗口亮度，范围：0.0f-1.0f。
    public static void setWindowBrightness(Context context, float value) {
        Window win = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // The value is assigned with no clamping; a negative value returns the window to system
        // brightness.
        lp.screenBrightness = value;
        win.setAttributes(lp);
    }
}
