/*
 * Supplies one banner page for the carousel: createView inflates the page layout and stores its
 * image and corner-label views in fields, and onBind then fills those fields from a SceneBean, so
 * createView must run before onBind.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.SceneBean;

import app.util.AppUtils;
import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerHolder implements MZViewHolder<SceneBean> {

    public ImageView image;

    public TextView cornerText;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.matchadmbanner, null);
        image = (ImageView) view.findViewById(R.id.mImageView);
        cornerText = (TextView) view.findViewById(R.id.tv_tip);
        return view;
    }

    @Override
    public void onBind(Context context, int position, SceneBean data) {
        // Loads the scene image with no animation, then styles the corner label from the scene's
        // corner-mark data using a factor of 2.0f, where MiddleAdHolder passes 2.5f.
        ImageLoader.loadTransversalNoAnimate(context, image, data.getImage());
        AppUtils.applyCornerMarkMarginB(cornerText, data.getCornerMarkVo(), 2.0f);
    }
}
