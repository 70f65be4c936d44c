/*
 * Activity that shows the activity_search_more_telepaly layout; onCreate does nothing beyond
 * calling the base class and setting that content view.
 */
package com.lanvezo.app.ui.search;

import android.os.Bundle;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SearchteleplaySelectionsAdapter;
import com.lanvezo.app.ui.BaseActivity;

public class SearchMoreTelepalyActivity extends BaseActivity {
    public SearchteleplaySelectionsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more_telepaly);
    }
}
