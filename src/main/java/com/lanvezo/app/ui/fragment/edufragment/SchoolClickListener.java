/*
 * Handles a tap on one school cell: logs a search-result click with the fragment's current
 * keyword, then opens MxmsdetailsActivity for that school.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.view.View;

import com.lanvezo.app.model.eduBean.SchoolBean;
import com.lanvezo.app.ui.eduactivity.MxmsdetailsActivity;

import app.util.EventTracker;

public class SchoolClickListener implements View.OnClickListener {
    public final SchoolAdapter adapter;
    public final SchoolBean bean;

    public SchoolClickListener(SchoolAdapter adapter, SchoolBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackSearchResultClickDefault(adapter.getAdapterContext(), "", "", "", adapter.fragment.keyword, "校师佳课搜索", "", "", "", true);
        // bean.id is passed as text by string concatenation, together with the school name.
        MxmsdetailsActivity.startBySchool(adapter.fragment.activity, bean.id + "", bean.name);
    }
}
