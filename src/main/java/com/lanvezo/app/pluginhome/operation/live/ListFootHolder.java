package com.lanvezo.app.pluginhome.operation.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The footer row ("loading more" / "no more") at the end of a list. */
public class ListFootHolder extends RecyclerView.ViewHolder {
    public ListFootHolder(View itemView) {
        super(itemView);
    }
}
