/*
 * Banner page holder for pages whose data is a drawable resource id. onBind sets that Integer
 * directly on the image view cached in createView, so each value must be a valid drawable resource
 * id.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;

import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * banner
 */
public class WelcomeBannerHolder implements MZViewHolder<Integer> {
    private ImageView image;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.welcomebanner_item, null);
        image = (ImageView)view.findViewById(R.id.mImageView);
        return view;
    }

    @Override
    public void onBind(Context context, int position, Integer data) {
        image.setImageResource(data);
    }
}
