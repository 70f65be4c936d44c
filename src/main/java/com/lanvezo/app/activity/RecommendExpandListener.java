package com.lanvezo.app.activity;

import android.view.View;

/** Folds the full grid of related programs back to the one-row strip. */
final class RecommendExpandListener implements View.OnClickListener {
    private final FilmDetailActivity activity;

    RecommendExpandListener(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recommendAllLayout.setVisibility(View.GONE);
        activity.recommendLayout.setVisibility(View.VISIBLE);
    }
}
