/*
 * Feeds a Gallery cell by cell. Each cell reuses a given ImageView or creates one, stretches it to
 * fill the slot, and has BitmapHelp load the mapped URL with the long-picture placeholder. The
 * item id is simply the raw position.
 */
package com.fenvelio.knowall.appstore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenvelio.knowall.appstore.R;
import com.fenvelio.knowall.appstore.util.BitmapHelp;

import java.util.List;

/** Screenshots for the gallery, repeated endlessly (position modulo the number of pictures). */
@SuppressWarnings("deprecation")
public class ImageAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> images;

    public ImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero cells, so getItem is never asked. With 3 images,
        // position 7 shows images.get(1).
        return images == null || images.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Needs a non-empty list; the size check in getCount guarantees this for any position the
        // Gallery requests.
        return images.get(position % images.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing an ImageView avoids creating a new view for every scroll step.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        BitmapHelp.getBitmapUtils(context, R.drawable.big_long_pic_default)
                .display(view, (String) getItem(position));
        return view;
    }
}
