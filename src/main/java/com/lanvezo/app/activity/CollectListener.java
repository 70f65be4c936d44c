package com.lanvezo.app.activity;

import android.view.View;

/** Adds the program to the favourites, or takes it out when it is there. */
final class CollectListener implements View.OnClickListener {
    private final FilmDetailActivity activity;

    CollectListener(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchParams.onFavClick();
    }
}
