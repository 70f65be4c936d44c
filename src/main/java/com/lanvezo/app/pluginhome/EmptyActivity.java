/*
 * Acts as a pass-through screen: the static starter wraps a given Intent as the "pushIntent" extra
 * and launches this activity, whose onCreate copies that extra onto a new Intent for MainActivity,
 * starts it and finishes itself, so only MainActivity stays on the back stack.
 */
package com.lanvezo.app.pluginhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.main.MainActivity;

public class EmptyActivity extends AppCompatActivity {
    public static void startActivity(Context context, Intent intent) {
        Intent intentActivity = new Intent(context, EmptyActivity.class);
        intentActivity.putExtra("pushIntent", intent);
        context.startActivity(intentActivity);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // 转发到 MainActivity，并带上推送的 Intent
        Intent intent = new Intent(this, MainActivity.class);
        Intent intentTemp = getIntent();
        // When this activity was started some other way, there is no extra and MainActivity opens
        // without one.
        if (intentTemp.hasExtra("pushIntent")) {
            intent.putExtra("pushIntent", (Parcelable) intentTemp.getParcelableExtra("pushIntent"));
        }
        startActivity(intent);
        finish();
    }
}
