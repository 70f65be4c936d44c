/*
 * Shows the "json" string extra from the launching Intent in a TextView bound by ButterKnife; an
 * empty or missing extra leaves the view's text as the layout set it.
 */
package com.lanvezo.app.pluginhome;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.TextView;

import com.lanvezo.app.pluginplayer.util.StringTool;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;

public class PlayActivity extends BaseActivity {

    @BindView(R.id.msg)
    TextView msg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_play);
        // Binding has to follow setContentView, since the msg view is looked up in the layout just
        // set.
        ButterKnife.bind(this);

        String json = getIntent().getStringExtra("json");
        if (!StringTool.isEmpty(json)) {
            msg.setText(json);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
