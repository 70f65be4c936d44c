package common.util;

import android.os.Environment;

/**
 * Shared-storage locations.
 */
public class StorageUtils {

    /** The shared (external) storage root while it is mounted, otherwise "" (callers fall back to app storage). */
    public static String getRootPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return "";
    }
}
