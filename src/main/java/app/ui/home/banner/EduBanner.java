/*
 * Banner page holder for education home area items that inflates a single-image layout and loads
 * the item's landscape poster with ImageLoader's adult-error variant.
 */
package app.ui.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.HomeAreaItemVosItemBean;
import com.github.fastshape.MyImageView;

import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class EduBanner implements MZViewHolder<HomeAreaItemVosItemBean> {
    public MyImageView imageView;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.edubanner_item, null);
        // Kept for onBind, which loads into it, so createView must have run on this holder before
        // binding.
        imageView = (MyImageView) view.findViewById(R.id.mImageView);
        return view;
    }

    @Override
    public void onBind(Context context, int i, HomeAreaItemVosItemBean o) {
        ImageLoader.loadWithAdultError(context, imageView,o.getLandscapePost());
    }
}
