/*
 * Banner page holder for SceneBean items. It loads the scene image into the cached image view and
 * draws the item's corner mark on the tip view. createView has to run first, since onBind uses the
 * fields it sets.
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

/**
 * 场景
 */
public class PublicBannerHolder implements MZViewHolder<SceneBean> {
    private ImageView image;
    private TextView tip;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.publicbanneritem, null);
        image = (ImageView)view.findViewById(R.id.mImageView);
        tip = (TextView)view.findViewById(R.id.tv_tip);
        return view;
    }

    @Override
    public void onBind(Context context, int position, SceneBean data) {
        ImageLoader.loadTransversalNoAnimate(context,image,data.getImage());
        // AppUtils.applyCornerMarkMarginB styles the tip from the item's corner mark data, with 2f
        // as its numeric argument.
        AppUtils.applyCornerMarkMarginB(tip, data.getCornerMarkVo(), 2f);
    }
}
