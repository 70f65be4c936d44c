/*
 * Maps material URLs to locally cached files. Each lookup reloads a URL-to-path index from the
 * app-private file mMraids.fc. It keeps entries whose file exists and has not timed out, and
 * deletes cache-folder files the index no longer references. On a miss the material is fetched by
 * HTTP GET, written into MCommon.KCachedFileDir and added to the static map, and the index is
 * rewritten. The lock guards reloading and saving but not the request.
 */
package cn.com.qualezo.sdk.cache;

import android.content.Context;

import cn.com.qualezo.sdk.base.entity.MCacheResult;
import cn.com.qualezo.sdk.base.entity.MResponseData;
import cn.com.qualezo.sdk.base.util.MCommon;
import cn.com.qualezo.sdk.base.util.MFileUtil;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.util.MHttpUtil;
import cn.com.qualezo.sdk.util.MLogUtil;
import cn.com.qualezo.sdk.util.MUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MCacheUtil {

    /**
     * Replaced wholesale on every lookup by the freshly loaded index, and extended by
     * saveMaterialCache before it is written back.
     */
    protected static Map<String, String> mLocalMaterialList = new HashMap<String, String>();//本地图片缓存列表
    private static final Lock lock = new ReentrantLock();

    /**
     * 加载媒体素材，媒体素材包括：图片（普通、gif动图）
     *
     * @param materialUrl 素材地址
     * @return ：媒体素材
     */
    protected static MCacheResult loadMaterialInfo(String materialUrl, Context context) {
        MCacheResult cacheResult = new MCacheResult();

        String localPath = null;
        lock.lock();
        mLocalMaterialList = MCacheUtil.loadLocalImgList(context);//加载缓存文件并列表比对
        localPath = mLocalMaterialList.get(materialUrl);
        lock.unlock();
        if (MStringUtil.isNullOrEmpty(localPath)) {//本地缓存文件不存在，通过http请求获取
            try {
                // The GET runs outside the lock so a slow download does not block other threads'
                // lookups. Any failure here, including a null response or an exception while
                // saving, is caught below and leaves localPath null, giving status false.
                MResponseData responseData = MHttpUtil.requestGet(materialUrl);//加载网络文件
                lock.lock();
                try {
                    localPath = MCacheUtil.saveMaterialCache(context, materialUrl, responseData.getData());
                } finally {
                    lock.unlock();
                }
            } catch (Exception e) {
                e.printStackTrace();
                MLogUtil.addErrorLog(e.getMessage());
            }
        }

        //本地无资源文件缓存且加载失败
        if (MStringUtil.isNullOrEmpty(localPath)) {
            cacheResult.setLocalPath(localPath);
            cacheResult.setStatus(false);
        } else { //本地有资源文件缓存或加载成功
            cacheResult.setLocalPath(localPath);
            cacheResult.setStatus(true);
        }

        return cacheResult;
    }


    /**
     * 写入素材缓存
     *
     * @param materialUrl   素材url地址
     * @param mediaMetaData 媒体原数据
     * @return 素材缓存地址
     */
    protected static String saveMaterialCache(Context context, String materialUrl, byte[] mediaMetaData) throws NullPointerException, IOException {
        MLogUtil.addLog("saveMaterial ");
        // Empty or null data is only logged; the write still proceeds.
        if (mediaMetaData == null || mediaMetaData.length == 0) {
            MLogUtil.addErrorLog("saveMaterial bytes is empty");
        }

        File file = null;
        String destFile = null;

        // Without an SD card nothing is written and null is returned, which the caller turns into
        // status false.
        if (!MUtils.isSdCardExist()) {
            return null;
        }
        File savePathFolder = new File(MCommon.KCachedFileDir);
        if (!savePathFolder.exists()) {
            savePathFolder.mkdirs();
        }

        if (savePathFolder.exists()) {
            // The name is the current time as yyyyMMddHHmmss followed by a random int, and this
            // name is what loadLocalImgList later passes to MUtils.isCachedFileTimeout.
            file = new File(savePathFolder,
                    MStringUtil.concatString(MUtils.getNowTime("yyyyMMddHHmmss"), String.valueOf(MUtils.getRandomInt())));
            try {
                if (file.exists()) {
                    file.delete();
                }
                MFileUtil.writeToDisk(mediaMetaData, file);// 物理上写磁盘
                destFile = file.getAbsolutePath();
            } catch (Exception e) {
                MLogUtil.addErrorLog("downLoadAndSaveImg error:" + e.getMessage());
                if (file.exists()) {
                    file.delete();
                }
                throw e;
            }
            // The map and index file change only after a successful write, so no entry is added
            // for a file that was not written.
            if (!MStringUtil.isNullOrEmpty(destFile)) {
                mLocalMaterialList.put(materialUrl, destFile);
                MCacheUtil.saveLocalImgList(context);
            }
            return destFile;
        } else {
            MLogUtil.addLog("SDCard is not exit or material type is error");
        }
        return null;
    }


    /**
     * 将本地图片缓存关系列表写入文件
     *
     * @param ctx : Context
     */
    private static void saveLocalImgList(Context ctx) {

        FileOutputStream outStream = null;
        OutputStreamWriter writer = null;
        try {
            // MODE_PRIVATE truncates the file, so the whole map is rewritten; each entry becomes
            // one line holding the URL, the separator |||, then the path.
            outStream = ctx.openFileOutput("mMraids.fc", Context.MODE_PRIVATE);// 先将本地缓存Img文件到物理内存。
            writer = new OutputStreamWriter(outStream);
            Iterator iter = mLocalMaterialList.keySet().iterator();

            while (iter.hasNext()) {
                String key = (String) iter.next();
                writer.write(key);
                writer.write("|||");
                writer.write(mLocalMaterialList.get(key));
                writer.write("\n");
            }
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
            }
        }
    }


    /**
     * 加载本地图片缓存关系列表
     *
     * @param ctx : Context
     * @return : HashMap<String, String>
     */
    protected static HashMap<String, String> loadLocalImgList(Context ctx) {
        HashMap<String, String> loadedMap = new HashMap<String, String>();

        FileInputStream inputStream = null;
        InputStreamReader reader = null;
        try {
            File imgListFile = ctx.getFileStreamPath("mMraids.fc");
            if (imgListFile.exists()) {
                char[] buffer = new char[(int) imgListFile.length()];
                inputStream = ctx.openFileInput("mMraids.fc");
                reader = new InputStreamReader(inputStream);
                reader.read(buffer);
                String buff = new String(buffer);

                loadedMap.clear();
                // Split drops trailing empty strings, so the final newline written by
                // saveLocalImgList adds no empty entry.
                String[] lineArr = buff.split("\n");
                for (String tmpBuf : lineArr) {
                    // Splits at the first |||: for u|||/c/f1 the key is u and the value /c/f1. A
                    // line without ||| gives index -1, so substring throws and parsing stops,
                    // keeping the entries read so far.
                    int index = tmpBuf.indexOf("|||");
                    String key = tmpBuf.substring(0, index);
                    String value = tmpBuf.substring(index + "|||".length());

                    File cacheFile = new File(value);
                    // 检测缓存文件，如果失效则不加载进map
                    if (cacheFile != null && cacheFile.exists()) {
                        if (!MUtils.isCachedFileTimeout(cacheFile.getName())) {
                            loadedMap.put(key, value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cleanup runs in finally, so even when the index is missing or unreadable it runs
            // with whatever map was built; an empty map deletes every file in the cache folder.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                // 在从本地缓存文件加载MAP之后，进行无效文件删除
                deleteUnavailImgsFile(loadedMap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return loadedMap;
    }


    /**
     * 删除无效图片文件
     *
     * @param loadedMap : Map<String, String>
     */
    private static void deleteUnavailImgsFile(Map<String, String> loadedMap) {
        try {
            File dirFile = new File(MCommon.KCachedFileDir);
            if (dirFile != null && dirFile.exists()) {
                // listFiles returns null when the folder cannot be listed; the loop then throws,
                // and the error is only logged.
                File[] Files = dirFile.listFiles();

                for (File fileTmp : Files) {
                    // Compared by absolute path, the same form saveMaterialCache stores in the
                    // index.
                    if (!loadedMap.containsValue(fileTmp.getAbsolutePath())) {
                        fileTmp.delete();
                    }
                }
            }
        } catch (Exception e) {
            MLogUtil.addErrorLog(e.getMessage());
        }
    }
}
