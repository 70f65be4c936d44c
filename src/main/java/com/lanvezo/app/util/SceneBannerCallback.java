/*
 * Network callback that fills the scene banner of a BottomDialog. On success it replaces the
 * dialog's scene list with the parsed SceneBean items and sizes the banner from the first item's
 * height and width. It then sets the page click handler, indicators, looping and delay, passes the
 * list to setPages and starts the banner. On failure the banner is hidden. BannerPageClickListener
 * and BannerItemFactory receive this callback, and clicks index into the same list that setPages
 * received.
 */
package com.lanvezo.app.util;

import android.content.Context;
import android.view.View;

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.SceneBean;
import com.zhouwei.mzbanner.MZBannerView;

import app.http.ApiCallback;
import app.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

/**
 * 场景广告条ApiCallback
 */
public class SceneBannerCallback extends ApiCallback {
    public final BottomDialog dialog;
    public final MZBannerView bannerView;
    public final Context context;
    public final BottomDialog.OnRechargePayListener listener;

    public SceneBannerCallback(BottomDialog dialog, MZBannerView bannerView, Context context, BottomDialog.OnRechargePayListener listener) {
        this.dialog = dialog;
        this.bannerView = bannerView;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFail(String msg) {
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String json) {
        try {
            // Clearing first makes a repeated load replace the earlier scenes instead of adding to
            // them.
            BottomDialog.getSceneList(dialog).clear();
            Entity<List<SceneBean>> entity = SceneBean.parse(json);
            // With no entity, or when ObjectUtils.isEmpty rejects the data, the banner is hidden
            // and the list stays empty.
            if (entity == null || ObjectUtils.isEmpty(entity.dt)) {
                bannerView.setVisibility(View.GONE);
                return;
            }
            BottomDialog.getSceneList(dialog).addAll(entity.dt);

            AppUtils.setAspectRatioHeight(bannerView, ((SceneBean) BottomDialog.getSceneList(dialog).get(0)).getHeight(), ((SceneBean) BottomDialog.getSceneList(dialog).get(0)).getWidth(), context.getResources().getDimensionPixelSize(R.dimen.dp_30));
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setIndicatorRes(R.drawable.matchselectunindicator, R.drawable.matchselectindicator);
            bannerView.setBannerPageClickListener(new BannerPageClickListener(this));
            // Indicators and looping are turned on only for two or more scenes; a single scene
            // shows as a static page.
            if (BottomDialog.getSceneList(dialog).size() > 1) {
                bannerView.setIndicatorVisible(true);
                bannerView.setCanLoop(true);
            } else {
                bannerView.setIndicatorVisible(false);
                bannerView.setCanLoop(false);
            }
            // 4000 ms between page changes.
            bannerView.setDelayedTime(4000);

            bannerView.setPages(BottomDialog.getSceneList(dialog), new BannerItemFactory(this));
            bannerView.start();
        } catch (Exception e) {
            // Any exception during parsing or setup is only printed, which leaves the banner in
            // whatever state it had reached.
            e.printStackTrace();
        }
    }
}
