/*
 * Runnable that copies praise and follow state from a WebdialogBean onto the fragment's shared
 * spots list. For each spot, a titleId found in the bean's praise map sets its praise value, and a
 * case-insensitive ipId match sets its focus flag from the bean. It reads the fragment's public
 * spots and tiktokControl fields directly.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.text.TextUtils;

import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.SpotBean;

public class PraiseFocusTask implements Runnable {
    public final SteepTiktokSpotFragment fragment;
    public final WebdialogBean webBean;
    public PraiseFocusTask(SteepTiktokSpotFragment fragment,WebdialogBean webBean) {
        this.fragment = fragment;
        this.webBean=webBean;
    }

    @Override
    public void run() {
        boolean posted = false;
        for (SpotBean spotBean : fragment.spots) {
            // Spots whose titleId is not a key of the praise map keep their current praise value.
            if (webBean.getPraiseMap().containsKey(spotBean.getTitleId())) {
                spotBean.setPraise(webBean.getPraiseMap().get(spotBean.getTitleId()));
                if (fragment.tiktokControl != null) {
                }
            }
            // The delayed task is posted once, at the first spot of the IP, and only when the
            // control exists.
            if (!TextUtils.isEmpty(webBean.getIpId()) && webBean.getIpId().equalsIgnoreCase(spotBean.getIpId())) {
                spotBean.setFocus(webBean.isFocus());
                if (fragment.tiktokControl != null && !posted) {
                    new android.os.Handler().postDelayed(new PraiseFocusDelayTask(this), 200);
                    posted = true;
                }
            }
        }
    }
}
