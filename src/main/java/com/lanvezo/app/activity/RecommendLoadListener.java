/*
 * The result of the related-programs request on the film detail screen is passed to the screen's
 * helper, or the strip is hidden when the request fails.
 */
package com.lanvezo.app.activity;

import android.view.View;

import com.lanvezo.app.loader.CategoryLoader;
import com.lanvezo.app.util.Logger;
import com.fasterxml.jackson.databind.JsonNode;

/** The related programs fill the strip below the film; without them the strip stays hidden. */
final class RecommendLoadListener implements CategoryLoader.ResultListener {
    private final FilmDetailActivity activity;

    RecommendLoadListener(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonNode root) {
        // findValue searches the whole tree and returns the first "data" field at any depth, so a
        // nested match would also be passed on.
        activity.launchParams.parseVideoRecommend(root.findValue("data"));
    }

    @Override
    public void onFailure(int errorCode, String message) {
        Logger.log("FilmDetailActivity", "recommend failed " + errorCode + ": " + message);
        // The failure is logged with its code before the strip is hidden.
        activity.recommendLayout.setVisibility(View.GONE);
    }
}
