/*
 * Applies a delayed follow-state event. run copies the event's focus flag onto the first spot in
 * the fragment's spotList with the same ipId, then posts a FocusDelayTask that sets the control's
 * follow state 200 ms later.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.os.Handler;
import android.text.TextUtils;

import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.SpotBean;

/**
 * Copies the follow state of an event onto the first spot with the same ipId.
 */
public class FocusUpdateTask implements Runnable {

    public final AlbumTiktokSpotFragment fragment;
    public final WebdialogBean bean;

    public FocusUpdateTask(AlbumTiktokSpotFragment fragment, WebdialogBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void run() {
        for (SpotBean spotBean : fragment.spotList) {
            // If the event has no ipId or no spot matches, nothing changes and nothing is posted.
            if (!TextUtils.isEmpty(bean.getIpId()) && spotBean.getIpId().equalsIgnoreCase(bean.getIpId())) {
                spotBean.setFocus(bean.isFocus());
                new Handler().postDelayed(new FocusDelayTask(this), 200);
                break;
            }
        }
    }
}
