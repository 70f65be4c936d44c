package com.lanvezo.app.pluginhome.operation.huodong.chunjie2018;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the 2018 New Year and Lantern Festival activity screens: full screen, no title, and
 * the sizes their layouts are scaled by (a 1242-px-wide design, see Chunjie2018Helper).
 */
public class BaseNewYear2018Activity extends FragmentActivity {
    protected int screenWith = Chunjie2018Helper.screenWith;
    protected int screenHeight = Chunjie2018Helper.screenHeight;
    protected double scalFactor = Chunjie2018Helper.scalFactor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
