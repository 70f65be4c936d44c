/*
 * Loads a web page into a WebView and uses that WebView as a bottom sheet driven by two buttons.
 * The sheet starts hidden: btn collapses it to its peek height and btn1 hides it again. The state
 * callback is registered but reacts to nothing.
 */
package com.lanvezo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class TestActivity extends BaseActivity {

    @BindView(R.id.web_view)
    public WebView web_view;
    @BindView(R.id.btn)
    public Button btn;
    @BindView(R.id.btn1)
    public Button btn1;
    public BottomSheetBehavior bottomSheetBehavior;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        web_view.loadUrl("http://cdn-test.example/activity/html/atm/GY_TEST.html");
        // BottomSheetBehavior.from needs web_view to be a CoordinatorLayout child whose layout
        // params carry a BottomSheetBehavior; otherwise it throws IllegalArgumentException.
        bottomSheetBehavior = BottomSheetBehavior.from(web_view);
        // Hidden at once, so the page loads out of sight until btn is pressed.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
    }
}
