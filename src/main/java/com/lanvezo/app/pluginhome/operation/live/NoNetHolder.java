/*
 * Wraps a row view whose layout params are replaced with FrameLayout params matching the parent in
 * width and height, so the row fills the list.
 */
package com.lanvezo.app.pluginhome.operation.live;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NoNetHolder extends RecyclerView.ViewHolder{
    public NoNetHolder(View itemView) {
        super(itemView);
        itemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
