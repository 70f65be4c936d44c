/*
 * Activity whose onCreate only calls the superclass; it holds an empty fileName field for the
 * install file.
 */
package com.lanvezo.upgrade;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;

/**
 * Description : 安装apk
 */
public class APkInstallActivity extends Activity {

    //安装文件名
    private String fileName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
