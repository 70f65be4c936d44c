package com.lanvezo.app.activity;

import android.view.View;

/** On the detail screen's web page (a vote page) a long press does nothing: no copy menu. */
final class WebViewLongClickListener implements View.OnLongClickListener {
    private final FilmDetailActivityHelper params;

    WebViewLongClickListener(FilmDetailActivityHelper params) {
        this.params = params;
    }

    @Override
    public boolean onLongClick(View v) {
        return params.voteUrl != null;
    }
}
