package app.download.m3u8;

import android.content.Context;

import java.io.File;

/** Where earlier versions kept their m3u8 downloads: the app's own external files folder. */
public class DownloadPathUtils {
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }
}
