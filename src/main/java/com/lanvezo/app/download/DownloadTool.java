/*
 * Static helpers for the download module: they set up the shared FileDownloader engine and its
 * background service, and they locate downloaded videos and images under one fixed root directory.
 * Files follow a fixed layout: root/vid/filmName.mp4 for a film and root/vid/num/episodeName.mp4
 * for an episode, with ".temp" appended for the temporary file. The lookup methods rebuild these
 * paths and return them only when the file or folder exists. getVidPathByFilePath and
 * getNumByFilePath walk the same layout upward to recover the vid folder and the episode number.
 */
package com.lanvezo.app.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Environment;

import com.lanvezo.app.MainApplication;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;

/**
 * A Tool which includes common functions for download module .
 */
public class DownloadTool {

    private static final String TAG = "DownloadTool";

    public static final String IMAGE_SUFF = ".png";
    /**
     * Appended after VIDEO_SUFF, so a temporary episode file is named like "e.mp4.temp".
     */
    public static final String TEMP_VIDEO_SUFF = ".temp";
    public static final String VIDEO_SUFF = ".mp4";

    /**
     * Computed once at class load from the external storage path. The upward walks compare paths
     * against this exact string, so a path with a trailing separator, or another spelling of the
     * same folder, does not match.
     */
    public static final String DOWNLOAD_ROOT_DIR = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
            .append(File.separator)
            .append("BestvFileDownload")
            .toString();

    /**
     * Configures the download engine and initializes it. When Wi-Fi is not available, all tasks
     * are paused right after init.
     */
    public static void initFileDownloader(Context context) {
        FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(context);
        // 初始化下载路径
        builder.configFileDownloadDir(DOWNLOAD_ROOT_DIR);
        // 配置下载线程的数量
        builder.configDownloadTaskSize(3);
        // Zero retries, so the engine does not retry a failed task by itself.
        builder.configRetryDownloadTimes(0);
        builder.configDebugMode(MainApplication.getInstance().IsDebug());
        // 设置连接超时时间
        builder.configConnectTimeout(25000);

        FileDownloadConfiguration configuration = builder.build();
        // init must come before pauseAll, because pauseAll acts on the engine configured here.
        FileDownloader.init(configuration);
        if (!NetWorkUtil.isWifiAvailable(context)) {
            FileDownloader.pauseAll();
        }
    }

    public static void releaseFileDownloader() {
        FileDownloader.release();
    }

    /**
     * Starts DownloadService. A repeated call delivers the intent again to the running service
     * rather than creating a second one.
     */
    public static void registerDownloadService(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
    }

    public static void unRegisterDownloadService(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        context.stopService(intent);
    }

    /**
     * 根据dir和num判断 对应的vid剧集源文件已经存在
     *
     * @return 返回已经存在的剧集文件的绝对路径  如果对应的vid剧集源文件不存在 则返回null
     */
    public static String isExistEpisodeFile(String vidDirPath, String num, String episodeName) {

        // String.valueOf turns a null vidDirPath into the text "null", which is then checked like
        // any other relative path instead of throwing.
        String numPath = new StringBuilder(String.valueOf(vidDirPath)).append(File.separator).append(num).toString();
        File numFile = new File(numPath);

        // The num folder must exist as a directory; a plain file with that name also gives null.
        if (!numFile.exists() || !numFile.isDirectory()) {
            return null;
        }
        // Built from the absolute form of the num folder. Example: vidDirPath "/r/v1", num "3" and
        // episodeName "e" give "/r/v1/3/e.mp4".
        String episodePath = new StringBuilder(numFile.getAbsolutePath()).append(File.separator)
                .append(episodeName)
                .append(VIDEO_SUFF)
                .toString();

        File episodeFile = new File(episodePath);

        if (!episodeFile.exists() || !episodeFile.isFile()) {
            return null;
        }

        return episodePath;
    }


    /**
     * 根据dir和num判断 对应的vid剧集源文件已经存在
     *
     * @return 返回已经存在的剧集Tmp文件的绝对路径  如果对应的vid剧集源文件不存在 则返回null
     */
    public static String isExistEpisodeTmpFile(String vidDirPath, String num, String episodeName) {

        String numPath = new StringBuilder(String.valueOf(vidDirPath)).append(File.separator).append(num).toString();
        File numFile = new File(numPath);

        if (!numFile.exists() || !numFile.isDirectory()) {
            return null;
        }
        // Same path as isExistEpisodeFile with ".temp" after ".mp4", e.g. "/r/v1/3/e.mp4.temp".
        String episodePath = new StringBuilder(numFile.getAbsolutePath()).append(File.separator)
                .append(episodeName)
                .append(VIDEO_SUFF)
                .append(TEMP_VIDEO_SUFF)
                .toString();

        File episodePathFile = new File(episodePath);

        if (!episodePathFile.exists() || !episodePathFile.isFile()) {
            return null;
        }

        return episodePath;
    }

    /**
     * 根据dir和num判断 对应的电影源文件已经存在
     *
     * @return 返回已经存在的电影文件的绝对路径  如果对应的vid电影源文件不存在 则返回null
     */
    public static String isExistFilmFile(String vidDirPath, String filmName) {

        // Films sit directly in the vid folder with no num level, e.g. "/r/v1/f.mp4". The path is
        // returned as built, not made absolute.
        String filmPath = new StringBuilder(String.valueOf(vidDirPath)).append(File.separator)
                .append(filmName)
                .append(VIDEO_SUFF)
                .toString();

        File filmFile = new File(filmPath);

        if (!filmFile.exists() || !filmFile.isFile()) {
            return null;
        }

        return filmPath;
    }


    /**
     * 根据dir和num判断 对应的电影源Tmp文件已经存在
     *
     * @return 返回已经存在的电影Tmp文件的绝对路径  如果对应的vid电影源文件不存在 则返回null
     */
    public static String isExistFilmTmpFile(String vidDirPath, String filmName) {

        // Example: "/r/v1/f.mp4.temp".
        String filmTmpPath = new StringBuilder(String.valueOf(vidDirPath)).append(File.separator)
                .append(filmName)
                .append(VIDEO_SUFF)
                .append(TEMP_VIDEO_SUFF)
                .toString();

        File filmTmpFile = new File(filmTmpPath);

        if (!filmTmpFile.exists() || !filmTmpFile.isFile()) {
            return null;
        }
        return filmTmpPath;
    }

    /**
     * 判断 Vid目录是否存在 如果存在则返回其绝对路径  否则返回null
     */
    public static String isExistVidDir(String vid) {

        // The root is checked first, so a missing root gives null before any vid path is built.
        File rootFile = new File(DOWNLOAD_ROOT_DIR);

        if (!rootFile.exists() || !rootFile.isDirectory()) {
            return null;
        }

        String vidDirPath = new StringBuilder(DOWNLOAD_ROOT_DIR).append(File.separator)
                .append(vid)
                .toString();
        File vidFile = new File(vidDirPath);

        if (!vidFile.exists() || !vidFile.isDirectory()) {
            return null;
        }

        return vidDirPath;
    }


    /**
     * @return boolean 如果传入参数为null 或者空白字符 则返回false 否则 尝试创建文件夹 返回创建结果
     */
    public static boolean makeDir(String folderPath) {

        if (StringTool.isEmpty(folderPath)) {
            return false;
        }

        File folder = new File(folderPath);

        // An existing directory counts as success. An existing plain file falls through to mkdirs,
        // which returns false for it.
        if (folder.exists() && folder.isDirectory()) {
            return true;
        }

        // mkdirs also creates any missing parent folders.
        return folder.mkdirs();
    }

    /**
     * 仅当文件不存在时写入PNG图片 已经存在的文件不会被覆盖
     */
    public static boolean saveBitmap(String imagePath, Bitmap mBitmap) {

        // Stays true. An existing file, whatever it holds, is reported as saved without being read
        // or rewritten.
        boolean isExistOrCreat = true;

        File file = new File(imagePath);
        if (!file.exists()) {
            try {
                // The parent folder must already exist, for example through makeDir; otherwise
                // this throws and the method returns false.
                file.createNewFile();
            } catch (IOException e) {
                LogUtil.e(TAG, "saveBitmap catch exception:" + e.getMessage());
                return false;
            }

            FileOutputStream fOut;
            try {
                fOut = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                LogUtil.e(TAG, "saveBitmap catch exception:" + e.getMessage());
                return false;
            }

            boolean compressed = false;
            try {
                // Quality 100. A false return from compress is handled the same way as an
                // exception.
                compressed = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } catch (Exception e) {
                LogUtil.e(TAG, "saveBitmap catch exception:" + e.getMessage());
                compressed = false;
            }

            try {
                // The stream is closed whether or not compression succeeded, and before any delete
                // below.
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A file that was not fully written is removed, so a later call writes it again.
            if (!compressed) {
                file.delete();
                return false;
            }

        }


        return isExistOrCreat;
    }

    /**
     * Walks up at most three levels looking for DOWNLOAD_ROOT_DIR and returns the path one level
     * below it, i.e. the vid folder. Example: "/r/v1/3/e.mp4" yields "/r/v1" at the third level,
     * "/r/v1/f.mp4" at the second, and "/r/v1" itself at the first. Deeper paths give null.
     */
    public static String getVidPathByFilePath(String filePath) {

        if (filePath == null) {
            return null;
        }

        if (filePath.equals(DOWNLOAD_ROOT_DIR)) {
            return filePath;
        }
        File file = new File(filePath);
        // Only the given path itself must exist; each ancestor is checked as the walk reaches it.
        if (!file.exists()) {
            return null;
        }

        File parentFile1 = file.getParentFile();
        String parentFilePath1 = file.getParent();
        if (!parentFile1.exists() || StringTool.isEmpty(parentFilePath1)) {
            return null;
        }

        // The parent is the root, so filePath is the vid folder itself.
        if (parentFilePath1.equals(DOWNLOAD_ROOT_DIR)) {
            return filePath;
        }

        File parentFile2 = parentFile1.getParentFile();
        String parentFilePath2 = parentFile1.getParent();


        if (!parentFile2.exists() || StringTool.isEmpty(parentFilePath2)) {
            return null;
        }

        // The grandparent is the root, so filePath is a film file or num folder inside a vid
        // folder.
        if (parentFilePath2.equals(DOWNLOAD_ROOT_DIR)) {
            return parentFilePath1;
        }

        File parentFile3 = parentFile2.getParentFile();
        String parentFilePath3 = parentFile2.getParent();
        if (!parentFile3.exists() || StringTool.isEmpty(parentFilePath3)) {
            return null;
        }

        // The great-grandparent is the root, so filePath is an episode file inside a num folder.
        if (parentFilePath3.equals(DOWNLOAD_ROOT_DIR)) {
            return parentFilePath2;
        } else {
            return null;
        }

    }

    /**
     * 如果 参数是一个Episode path 文件  则返回其num  =0 表示是电影文件  =-1 表示无法解析
     */
    public static int getNumByFilePath(String filePath) {

        // Unlike getVidPathByFilePath, filePath itself need not exist; only its ancestors are
        // checked. Example: "/r/v1/f.mp4" gives 0 and "/r/v1/3/e.mp4" gives 3.
        if (filePath == null) {
            return -1;
        }

        if (filePath.equals(DOWNLOAD_ROOT_DIR)) {
            return -1;
        }
        File file = new File(filePath);

        File parentFile1 = file.getParentFile();
        String parentFilePath1 = file.getParent();
        if (!parentFile1.exists() || StringTool.isEmpty(parentFilePath1)) {
            return -1;
        }

        File parentFile2 = parentFile1.getParentFile();
        String parentFilePath2 = parentFile1.getParent();


        if (!parentFile2.exists() || StringTool.isEmpty(parentFilePath2)) {
            return -1;
        }

        // The grandparent is the root, so the file sits directly in a vid folder, i.e. a film.
        if (parentFilePath2.equals(DOWNLOAD_ROOT_DIR)) {
            return 0;
        }

        File parentFile3 = parentFile2.getParentFile();
        String parentFilePath3 = parentFile2.getParent();
        if (!parentFile3.exists() || StringTool.isEmpty(parentFilePath3)) {
            return -1;
        }

        if (parentFilePath3.equals(DOWNLOAD_ROOT_DIR)) {
            try {
                // The num folder name must parse as an int: "03" gives 3 and "ep3" gives -1.
                int num = Integer.parseInt(parentFile1.getName());
                return num;
            } catch (NumberFormatException e) {
                return -1;
            }
        } else {
            return -1;
        }
    }


    public static boolean isImageFile(String imagePath) {

        if (imagePath == null) {
            return false;
        }
        File imageFile = new File(imagePath);
        if (!imageFile.exists() || !imageFile.isFile()) {
            return false;
        }

        // Decodes the whole file to test it, so a file that exists but cannot be decoded as an
        // image gives false.
        Drawable drawable = Drawable.createFromPath(imagePath);
        return drawable != null;
    }

    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = null;
        try {
            // 获取视频的缩略图
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
            // Scales the frame to width x height, and OPTIONS_RECYCLE_INPUT recycles the full-size
            // frame afterwards. Any exception gives null.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }


}
