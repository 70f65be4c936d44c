/*
 * Opens NbaGameDetailActivity for the tapped schedule entry's id, using the context held by the
 * outer MatchNbaAdapter rather than the schedule adapter's own.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.view.View;

import com.lanvezo.app.model.ScheduleBean;
import com.lanvezo.app.ui.NbaGameDetailActivity;

public class ScheduleDetailClickListener implements View.OnClickListener {
    public final ScheduleAdapter adapter;
    public final ScheduleBean bean;

    public ScheduleDetailClickListener(ScheduleAdapter adapter, ScheduleBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NbaGameDetailActivity.start(MatchNbaAdapter.getContext4(adapter.outer), bean.getHupuScheduleId());
    }
}
