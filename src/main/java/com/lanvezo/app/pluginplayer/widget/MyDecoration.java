package com.lanvezo.app.pluginplayer.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a list or grid: a gap of the given size in dp on the right and
 * bottom of every cell.
 */
public class MyDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public MyDecoration(Context context, int spaceDp) {
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, space, space);
    }
}
