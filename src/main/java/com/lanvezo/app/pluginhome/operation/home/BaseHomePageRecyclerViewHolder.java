/*
 * Holds one RecyclerView row view, plus an optional ImageView that callers store through the
 * setter and then read back from the public field.
 */
package com.lanvezo.app.pluginhome.operation.home;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class BaseHomePageRecyclerViewHolder extends RecyclerView.ViewHolder {

    public ImageView mGlideLoadimageView;

    public BaseHomePageRecyclerViewHolder(View itemView) {
        super(itemView);

    }

    public void setGlideLoadimageView(ImageView glideLoadimageView){
        mGlideLoadimageView=glideLoadimageView;
    }
}
