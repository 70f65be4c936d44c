/*
 * Resolves a lasting device identifier and mirrors it between shared preferences and an
 * AES-encrypted file on external storage. synchronizeImei looks in preferences first, then in the
 * file, then at the hardware IMEI or a random UUID. Whatever it finds is written to preferences
 * and the method calls itself again, so a successful pass ends in the preferences branch. That
 * branch publishes the value in the static deviceId and rewrites the encrypted file on a
 * background thread. getDeviceId returns null until a pass reaches that branch, and building a new
 * DeviceUtil clears it again.
 */
package com.lanvezo.app.token;

import android.content.Context;
import android.os.Environment;

import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.pluginhome.util.SharedData;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.pluginplayer.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.UUID;

public class DeviceUtil {
    private final String TAG = "DeviceUtil";
    
    private Context mContext = null;
    
    /**
     * Static, so every instance shares it; it is read through getDeviceId and written only through
     * setDeviceId.
     */
    private static String deviceId = null;
    
    private final String IMEI_DIRECTORY = "/android/data/cache/";
    
    /**
     * Relative to SD_CARD_PATH, so the file ends up at <external storage
     * root>/android/data/cache/bestv_session.dat.
     */
    private final String IMEI_FILE_PATH = IMEI_DIRECTORY + "bestv_session.dat";
    
    /**
     * Read when each instance is built, so it follows the external storage root at that moment.
     */
    private final String SD_CARD_PATH = Environment.getExternalStorageDirectory().getPath();
    
    public DeviceUtil(Context context) {
        this.mContext = context;
        // Clears the shared id, so getDeviceId returns null until synchronizeImei runs again.
        setDeviceId(null);
    }
    
    /**
     * 获取设备唯一标识，用户请求
     * 
     * @return
     */
    public static String getDeviceId() {
        return deviceId;
    }   
    
    private static void setDeviceId(String imei) {
        deviceId = imei;
    }
    
    /**
     * 同步IMIE
     */
    public void synchronizeImei() {
        // 1. 从SP中取
        String imei_sp = getImeiFromSp();
        
        if (StringTool.isEmpty(imei_sp)) {
            // SP中没有存储设备唯一标识，从SDCard（文件）中获取AES加密的设备唯一码
            String imei_sd = getImeiFromSdCard();
            
            if (StringTool.isEmpty(imei_sd)) {
                // sdcard和SP根本没有deviceID，重新生成一个
                String imei_dev = getImeiFromDevice();
                
                if (StringTool.isEmpty(imei_dev)) {
                    // 生成失败
                    fatal();
                    
                } else {
                    // device（SP）保存，并AES加密存入sdcard
                    saveImeiToSpAndSync(imei_dev); 
                }
            } else {
                // The file holds ciphertext; a decrypt exception is handled like an empty result
                // and leads to a freshly obtained id.
                String imei_decoded = null;
                try {
                    imei_decoded = AESUtil.decrypt("AES_KEY_16_BYTES", imei_sd);                    
                } catch (Exception e) {
                    imei_decoded = null;
                    e.printStackTrace();
                }

                if (StringTool.isEmpty(imei_decoded)) {
                    // 解密失败的情况下重新生成device（SP），并保存，同时AES加密存入sdcard
                    String imei_dev = getImeiFromDevice();

                    if (StringTool.isEmpty(imei_dev)) {
                        // 生成失败
                        fatal();
                    } else {
                        // 保存到SP，然后再重新同步一次以方便将device（SP）存入sdcard（文件）
                        saveImeiToSpAndSync(imei_dev);
                    }                
                    
                } else {
                    // 解密成功，保存到SP并重新同步
                    saveImeiToSpAndSync(imei_decoded);                    
                }
            }            
            
        } else {
            // device（SP）设置
            setDeviceId(imei_sp);
            
            // 启动线程，AES加密存入sdcard
            new Thread() {             
                @Override
                public void run() {
                    // Runs on its own thread after deviceId is already set, so synchronizeImei
                    // returns and the id is readable before the file is written.
                    String imei_sd = null;
                    
                    try {
                        imei_sd = AESUtil.encrypt("AES_KEY_16_BYTES", imei_sp);
                    } catch (Exception ex) {
                        imei_sd = null;
                        ex.printStackTrace();
                    }
                    
                    // If encryption fails, the write is skipped and any existing file stays as it
                    // was.
                    if (imei_sd != null) {
                        saveEncodedImeiToSdCard(imei_sd);
                    }
                };                
            }.start();
        }       
    }
    
    
    /**
     * 将IMEI保存到SP，然后重新调用synchronizeImei方法至sd操作成功
     * 
     * @param imei_dev
     */
    private void saveImeiToSpAndSync(String imei_dev) {
        // Calling itself again ends the chain: the next pass finds this value in preferences, sets
        // deviceId and starts the file write.
        SharedData.getInstance().set("IMEI_SP", imei_dev);
        synchronizeImei();
    }

    /**
     * 无法获取deviceID
     */
    public void fatal() {
        LogUtil.e(TAG, "获取deviceId失败");
        // Leaves getDeviceId returning null; this method does not try again.
        setDeviceId(null);
    }

    /**
     * 1. 从SP中获取deviceID（无需解密）
     * 
     * @return
     */
    private String getImeiFromSp() {
        String deviceid = SharedData.getInstance().getString("IMEI_SP");
        
        if (StringTool.isEmpty(deviceid)) {
            deviceid = null;
        }
        
        return deviceid; 
    }
    
    /**
     * 获取设备IMEI，无效时生成uuid
     * 
     * @return
     */
    private String getImeiFromDevice() {
        String deviceid = NetWorkUtil.getImei(mContext);
        
        // An IMEI made up only of zeros is handled like a missing one and replaced by a random id.
        if (StringTool.isEmpty(deviceid) || "000000000000000".equals(deviceid)) {
            deviceid = generateUuid();
        }
        
        return deviceid;
    }
    
    /**
     * 生成UUID
     * @return
     */
    private String generateUuid() {
        // Removes the four hyphens from the 36-character UUID text, leaving 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 2. 从SDCARD中获取deviceID（需解密）
     * 
     * @return
     */
    private String getImeiFromSdCard() {
        String imei_sd = "";
        String filePath = SD_CARD_PATH + IMEI_FILE_PATH;
        File file = new File(filePath);
        
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        
        if (file.exists() && file.isFile()) {
            try {
                inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                reader = new BufferedReader(inputStreamReader);
                String mimeTypeLine = null;
                // Lines are joined without separators, so a trailing newline in the file never
                // reaches the decryptor.
                while ((mimeTypeLine = reader.readLine()) != null) {
                    imei_sd += mimeTypeLine;
                }

            } catch (Exception e) {
                imei_sd = null;
                e.printStackTrace();
            } finally {
                if (inputStreamReader != null) {
                    try {
                        // Closing the outer reader also closes the FileInputStream it wraps.
                        inputStreamReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Because this return sits in finally, an empty file or a failed read gives null
                // rather than an empty string.
                if (StringTool.isEmpty(imei_sd)) {
                    return null;
                }
            }
        } else {
            return null;
        }
        
        return imei_sd;
    }  
    
    /**
     * 将设备唯一标识AES加密存入sdcard中
     * 
     * @param imei_sd
     * @return
     */
    private boolean saveEncodedImeiToSdCard(String imei_sd) {
        // Writes a scratch file to check that the storage root is writable; if that check fails,
        // nothing is written.
        boolean isSdcardExist = isSdcardExist(SD_CARD_PATH); 
        
        if (!isSdcardExist) {
            return false;
        }
        try {
            String filePath = SD_CARD_PATH + IMEI_FILE_PATH;
            File file = new File(filePath);
            
            // mkdirs and createNewFile run only on the first write; later calls truncate and
            // replace the existing file.
            if (!file.exists()) {
                File dir_file = new File(file.getParent());
                dir_file.mkdirs();      // 创建文件所在的目录
                file.createNewFile();   // 创建文件
            }

            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(imei_sd.getBytes());
            outStream.flush();
            outStream.close();
            
            LogUtil.e(TAG, "将deviceId写入文件成功");
            
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 检测SDCard是否被挂载
     * @param filePath filePath 被检测的目录
     * @return 若被挂载，则返回ture
     */
    private boolean isSdcardExist(String filePath) {
        try {
            Date date = new Date();
            long curr = date.getTime();
            // The millisecond timestamp gives the probe a name of the form <millis>.test, distinct
            // from other files in the same cache directory as the id file.
            String testPath = filePath + IMEI_DIRECTORY + curr + ".test";
            File testFile = new File(testPath);

            FileUtil.createParentDir(testFile);

            testFile.createNewFile();

            // Counts as mounted whenever creating the parent directory and the file throws
            // nothing, whether or not createNewFile reported a new file.
            if (testFile.exists()) {
                testFile.delete();
            }
            
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
