/*
 * Loads the asset file named after a build type (for example "debug" gives debug.properties) and
 * returns its BaseUrl, WsUrl and WsPath values in that order. If opening or loading the file
 * throws, all three slots are overwritten with fixed defaults.
 */
package com.lanvezo.app.properties;

import android.content.Context;
import android.content.res.AssetManager;

import com.lanvezo.app.BesApplication;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

    public static String type_debug = "debug";
    public static String type_beta = "beta";
    public static String type_release = "release";

    /**
     *  根据类型获取RootURL
     *  type 为三种类型 debug  beta  release
     */

    public static String[] getRootUrls(String type){
        // A key absent from the file leaves its slot null, because only an exception switches to
        // the defaults.
        String[] urls = new String[3];
        Properties prop = new Properties();
        InputStream is = null;
        try {
            String filename = type + ".properties";

            Context cx = BesApplication.getInstance();

            AssetManager assetManager = cx.getAssets();
            is = assetManager.open(filename);
            prop.load(is);

            urls[0] = prop.getProperty("BaseUrl");
            urls[1] = prop.getProperty("WsUrl");
            urls[2] = prop.getProperty("WsPath");

            is.close();
        } catch (Exception e) {
            urls[0] = "https://api.example";
            urls[1] = "http://socket.example/";
            urls[2] = "/socket.io";
        }
        return urls;
    }

}
