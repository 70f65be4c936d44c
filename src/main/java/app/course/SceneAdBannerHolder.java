/*
 * Banner page holder for SceneBean items that shows only the scene image, reusing the newadmbanner
 * layout. createView stores the image view, and onBind loads data.getImage() into it, so
 * createView must run first.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.SceneBean;

import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class SceneAdBannerHolder implements MZViewHolder<SceneBean> {
    public ImageView bannerImage;

    @Override
    public View createView(Context context) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.newadmbanner, null);
        bannerImage = (ImageView) view.findViewById(R.id.mImageView);
        return view;
    }

    @Override
    public void onBind(Context context, int position, SceneBean data) {
        ImageLoader.loadTransversalNoAnimate(context,bannerImage, data.getImage());
    }
}
