/*
 * Handles a tap on one search result. It records the cast title, logs the click with the
 * activity's keyword, then opens the full-screen player for the item's title and subject ids. The
 * keyword is read when the row is tapped, not when it was bound, so a row reports the latest
 * search text.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;

import com.lanvezo.app.model.eduBean.EdusearchBean;
import com.lanvezo.app.video.EduFullScreenActivity;

import app.util.CastManager;
import app.util.EventTracker;

public class ItemClickListener implements View.OnClickListener {
    private final SearchResultAdapter adapter;
    private final EdusearchBean bean;

    public ItemClickListener(SearchResultAdapter adapter, EdusearchBean item) {
        this.adapter = adapter;
        this.bean = item;
    }

    @Override
    public void onClick(View v) {
        CastManager.getInstance().setLastTitle("空课首页");

        EventTracker.trackSearchResultClickDefault(adapter.getAdapterContext(), "", "", "",
                adapter.activity.keyword,
                "课程搜索", "", "", "课程", true);

        EduFullScreenActivity.launchEdu(adapter.activity, bean.titleId + "", bean.subjectId + "", bean.entryType, "");
    }
}
