package app.ui.eld.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldHomeAreaItemVos;

import app.util.ImageLoader;
import g.w0.a.b.b;

/**
 * Banner item showing a home area item's landscape poster.
 */
public class EldHomeBanner implements b<EldHomeAreaItemVos> {
    public ImageView imageView;
    @Override
    public View b(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.eldbanner_item, null);
        // Each b call replaces imageView, so binding targets only the last inflated view.
        imageView = (ImageView) view.findViewById(R.id.mImageView);
        return view;
    }

    @Override
    public void a(Context context, int i, EldHomeAreaItemVos o) {
        ImageLoader.loadTransversalImage(context, imageView,o.landscapePost);
    }
}
