/*
 * Prepares the launch ad image, and must run on its own thread because the Glide download below
 * blocks. It reads the cached app-init JSON, takes the ad configuration from it and stores that
 * under adMpluskey. Then, when external storage is mounted, it clears the image folder, downloads
 * the first material's picture and copies it there. Only after the copy does it write the local
 * path into that material and store the configuration again, so localImgPath appears only for a
 * finished copy; any exception ends the run and deletes the partly written file.
 */
package com.lanvezo.app.pluginhome.operation.main;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import bestv.commonlibs.model.ad.AdMplusBean;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginhome.model.login.AppInitModel;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class AdThread extends Thread {
    /***广告信息缓存键*/
    public static String adMpluskey = "adMplus";
    /***图片保存父路径*/
    public static final String imagePath = "/sdcard/bestvImg/";
    /**
     * Kept in a field so the catch block can delete a copy that did not finish.
     */
    private File imageFile ;

    AdMplusBean adMplus =null;
    /***接入方Activity*/
    private Activity mActivity;

    public AdThread(Activity ctx) {
        mActivity = ctx;
    }

    @Override
    public void run() {
        try {
        String jsonInitUrl = InfoUtils.getString("App_init_model");
        if (TextUtils.isEmpty(jsonInitUrl)) {
            return;
        }
        AppInitModel appInitModel = ModelUtil.getModel(jsonInitUrl, AppInitModel.class);
        if (appInitModel == null) {
            return;
        }
        adMplus = appInitModel.init.ad_mplus;
        List<AdMplusBean.MtrBean> mtr= adMplus.mtr;
            // Stops when there is no first material or it has no URL, before anything is stored or
            // deleted.
            if(mtr==null||mtr.size() < 1) return;
            AdMplusBean.MtrBean bean=mtr.get(0);
            if(StringTool.isEmpty(bean.url))return;
        InfoUtils.putString(adMpluskey, ModelUtil.getjson(adMplus));
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(imagePath);
            // The whole folder is removed and recreated, so only the newest ad image stays on
            // disk.
            deleteFile(file);
            LogUtil.e("hxt", "删除广告图片文件成功::"+imagePath);
            file.mkdirs();
            LogUtil.e("hxt", "创建文件成功");
            // 下载图片并复制到本地目录
            File imageF= Glide.with(mActivity).load(bean.url)
                    .downloadOnly(DensityUtil.getScreenWith(), DensityUtil.getScreenHeight()).get();
            // After the blocking download above, the local name is the last path segment of the
            // URL, e.g. a URL ending in ads/splash.jpg gives splash.jpg inside the image folder.
            String imagFilePath= imagePath + bean.url.substring(bean.url.lastIndexOf("/") + 1);
            imageFile= new File(imagFilePath);
            if(imageFile.exists()){
                imageFile.delete();
            }
            copyFile(imageF, imageFile);
            adMplus.mtr.get(0).localImgPath = imagFilePath;
            InfoUtils.putString(adMpluskey, ModelUtil.getjson(adMplus));
        }
        }catch (Exception e){
            if(imageFile!=null) {
                imageFile.delete();
            }
        }
    }

    public static void copyFile(File sourceFile, File targetFile) throws Exception {
        // Copies in 1 MiB chunks; the nested finally blocks close the output and then the input
        // even when reading or writing throws, and the exception still reaches the caller.
        FileInputStream input = new FileInputStream(sourceFile);
        try {
            FileOutputStream output = new FileOutputStream(targetFile);
            try {
                byte[] b = new byte[1024 * 1024];
                int len;
                while ((len = input.read(b)) != -1) {
                    output.write(b, 0, len);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
    }

    /**
     * 递归删除 文件夹
     *
     * @param file File or directory
     */
    public static void deleteFile(File file) {
        // A file is deleted directly; a folder has its contents deleted recursively first, and a
        // path that lists as null gets only a delete attempt.
        if (file.isFile()) {
            file.delete();
        } else {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
            } else {
                for (File f : childFile) {
                    deleteFile(f);
                }
            }
            file.delete();
        }
    }
}
