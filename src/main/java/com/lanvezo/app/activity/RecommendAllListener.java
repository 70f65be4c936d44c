package com.lanvezo.app.activity;

import android.view.View;

/** "All" of the related programs: the full grid takes the place of the one-row strip. */
final class RecommendAllListener implements View.OnClickListener {
    private final FilmDetailActivity activity;

    RecommendAllListener(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recommendAdapter.setData(activity.recommendList);
        activity.recommendLayout.setVisibility(View.GONE);
        activity.recommendAllLayout.setVisibility(View.VISIBLE);
    }
}
