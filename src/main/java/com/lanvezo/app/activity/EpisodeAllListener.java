package com.lanvezo.app.activity;

import android.view.View;

/** "All" of the episodes: shows or folds away the grid of episode buttons. */
final class EpisodeAllListener implements View.OnClickListener {
    private final FilmDetailActivity activity;

    EpisodeAllListener(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean shown = activity.episodeGrid.getVisibility() == View.VISIBLE;
        activity.episodeGrid.setVisibility(shown ? View.GONE : View.VISIBLE);
    }
}
