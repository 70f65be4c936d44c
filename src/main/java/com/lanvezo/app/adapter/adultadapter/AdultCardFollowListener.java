/*
 * When the user is logged in, a tap follows the card's IpVo by its id. Otherwise it opens the
 * login flow with an AdultCardLoginCallback, which repeats the same followIp call after a
 * successful login.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.AdultData;

import app.util.AppUtils;

public class AdultCardFollowListener implements View.OnClickListener {
    public final AdultCardAdapter adultCardAdapter;
    public final AdultData data;
    public final ImageView followView;

    public AdultCardFollowListener(AdultCardAdapter adultCardAdapter, AdultData data, ImageView followView) {
        this.adultCardAdapter = adultCardAdapter;
        this.data = data;
        this.followView = followView;
    }

    @Override
    public void onClick(View v) {
        if (BesApplication.getInstance().isUserLogin()) {
            // followView is passed on so that followIp gets the same icon that was tapped.
            adultCardAdapter.adultHomeAdapter.followIp(data.getIpVo().getId(), followView, data);
        } else {
            AppUtils.checkLoginOrShow(adultCardAdapter.adultHomeAdapter.fragmentManager, new AdultCardLoginCallback(this));
        }
    }
}
