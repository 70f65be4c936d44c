package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where the app keeps larger files: its folder on the external storage, when mounted. */
public class StorageUtils {

    /** The app's external files folder, or null when there is no mounted external storage. */
    public static String getRootPath() {
        Context context = ActivityStack.getApplication();
        if (context == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }
}
