package com.lanvezo.app.activity;

import com.lanvezo.app.adapter.RecommendAdapter;
import com.lanvezo.app.bean.RecommendBean;

/** A related program of the detail screen's grid opens in a new detail screen. */
final class RecommendClickListener implements RecommendAdapter.OnItemClickListener {
    private final FilmDetailActivity activity;

    RecommendClickListener(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecommendBean bean) {
        activity.launchParams.playRecommendVideo(bean);
    }
}
