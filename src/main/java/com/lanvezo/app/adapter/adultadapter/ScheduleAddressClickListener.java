/*
 * Opens a schedule entry's address in WebWActivity through startWithChasing, using the schedule
 * adapter's own context; an empty or null address makes the tap do nothing.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.text.TextUtils;
import android.view.View;

import com.lanvezo.app.model.ScheduleBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;

public class ScheduleAddressClickListener implements View.OnClickListener {
    public final ScheduleAdapter adapter;
    public final ScheduleBean bean;

    public ScheduleAddressClickListener(ScheduleAdapter adapter, ScheduleBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(bean.getAddress())) {
            WebWActivity.startWithChasing(ScheduleAdapter.getAdapterContext(adapter), bean.getAddress(), "", 1, false, true);
        }
    }
}
