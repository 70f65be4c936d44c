package app.ui.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.HomeAreaItemVosItemBean;
import com.github.fastshape.MyImageView;

import app.util.ImageLoader;
import g.w0.a.b.b;

/**
 * Banner item showing a landscape poster through the adult loader.
 */
public class EduBanner implements b<HomeAreaItemVosItemBean> {
    public MyImageView imageView;
    @Override
    public View b(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.edubanner_item, null);
        // Each b call replaces imageView, so binding targets only the last inflated view.
        imageView = (MyImageView) view.findViewById(R.id.mImageView);
        return view;
    }

    @Override
    public void a(Context context, int i, HomeAreaItemVosItemBean o) {
        ImageLoader.loadWithAdultError(context, imageView,o.getLandscapePost());
    }
}
