/*
 * Banner page holder for education course items that shows the item's landscape poster with a
 * title line below it.
 */
package app.ui.home.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.HomeAreaItemVosItemBean;
import com.github.fastshape.MyImageView;

import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class EduCourseTitleBanner implements MZViewHolder<HomeAreaItemVosItemBean> {
    public MyImageView imageView;
    public TextView titleView;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.edu_course_banner_item, null);
        imageView = (MyImageView) view.findViewById(R.id.mImageView);
        // Both views are cached for onBind, so createView must run first on this holder.
        titleView = (TextView) view.findViewById(R.id.tv_title);
        return view;
    }

    @Override
    public void onBind(Context context, int i, HomeAreaItemVosItemBean o) {
        ImageLoader.loadWithAdultError(context,imageView,o.getLandscapePost());
        // An empty or null title becomes an empty string, so text from a previously bound page
        // never stays on a reused view.
        titleView.setText(TextUtils.isEmpty(o.getTitle())?"":o.getTitle());
    }
}
