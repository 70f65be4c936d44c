/*
 * Sets its layout and then finishes in onCreate, so the screen closes as soon as it opens.
 */
package com.lanvezo.app.ui;

import android.os.Bundle;

import com.lanvezo.app.R;

public class BlankActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        finish();
    }
}
