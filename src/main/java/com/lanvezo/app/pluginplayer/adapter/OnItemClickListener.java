package com.lanvezo.app.pluginplayer.adapter;

/**
 * Click on one row of the player's lists (episodes, recommendations, downloads): the row's adapter
 * position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
