/*
 * Banner page holder whose items are drawable resource ids rather than images loaded by URL.
 * createView keeps the image view from the inflated layout for onBind to use.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;

import com.zhouwei.mzbanner.holder.MZViewHolder;

public class NewsBannerHolder implements MZViewHolder<Integer> {
    public ImageView bannerImage;

    @Override
    public View createView(Context context) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.newsbanner, null);
        bannerImage = (ImageView) view.findViewById(R.id.mImageView);

        return view;
    }

    @Override
    public void onBind(Context context, int position, Integer data) {
        // data is used directly as a resource id. It must be a valid drawable id and not null,
        // because unboxing null throws.
        bannerImage.setImageResource(data);
    }
}
