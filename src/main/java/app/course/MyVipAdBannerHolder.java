/*
 * Supplies banner pages for SceneBean items. createView inflates the layout once and keeps its
 * image and tip views in fields. onBind then fills those fields for each page, so createView must
 * run before onBind.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.SceneBean;

import app.util.ImageLoader;
import app.util.AppUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class MyVipAdBannerHolder implements MZViewHolder<SceneBean> {
    public ImageView bannerImage;
    public TextView tipText;

    @Override
    public View createView(Context context) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.myvipadmbanner, null);
        bannerImage = (ImageView) view.findViewById(R.id.mImageView);
        tipText= view.findViewById(R.id.tv_tip);
        return view;
    }

    @Override
    public void onBind(Context context, int position, SceneBean data) {
        ImageLoader.loadTransversalNoAnimate(context,bannerImage, data.getImage());
        // Passes the tip view, the item's corner mark and the value 2f to AppUtils, which decides
        // what the tip shows.
        AppUtils.applyCornerMarkMarginB(tipText,data.getCornerMarkVo(),2f);

    }
}
