/*
 * Sizes the list to exactly the height of its first item, with the width taken straight from the
 * width spec; with no items it uses normal linear measuring.
 */
package com.lanvezo.app.pluginplayer.live.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SelfAdaptationLinearLayoutManager extends LinearLayoutManager {

    public SelfAdaptationLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state,
                          int widthSpec,
                          int heightSpec) {
        if (getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        } else {
            // 以第一项的高度作为整体高度
            View itemView = recycler.getViewForPosition(0);
            if (itemView != null) {
                // Zero extra used space measures the item against the whole parent spec; e.g. a
                // 1080 px width spec and a 120 px item give a 1080 by 120 list.
                measureChild(itemView, 0, 0);
                int width = View.MeasureSpec.getSize(widthSpec);
                int height = itemView.getMeasuredHeight();
                setMeasuredDimension(width, height);
            }
        }
    }
}
