/*
 * Banner page holder for FoodVo items that shows only each item's image. createView inflates the
 * layout and stores its image view, and onBind relies on that stored view to load data.image for
 * each page.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.FoodVo;

import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class NewAdBannerHolder implements MZViewHolder<FoodVo> {
    public ImageView bannerImage;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.newadmbanner, null);
        bannerImage = (ImageView) view.findViewById(R.id.mImageView);
        return view;
    }

    @Override
    public void onBind(Context context, int position, FoodVo data) {
        ImageLoader.loadTransversalNoAnimate(context,bannerImage, data.image);

    }
}
