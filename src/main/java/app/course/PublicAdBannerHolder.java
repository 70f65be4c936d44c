/*
 * Banner page holder for FoodVo items that shows an image plus a corner-mark tip. createView
 * inflates the layout and keeps both views in fields, and onBind fills them per page from the
 * item, so createView must have run first.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.FoodVo;

import app.util.ImageLoader;
import app.util.AppUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class PublicAdBannerHolder implements MZViewHolder<FoodVo> {
    public ImageView bannerImage;
    public TextView tipText;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.publicadmbanner, null);
        bannerImage = (ImageView) view.findViewById(R.id.mImageView);
        tipText= view.findViewById(R.id.tv_tip);

        return view;
    }

    @Override
    public void onBind(Context context, int position, FoodVo data) {
        ImageLoader.loadTransversalNoAnimate(context,bannerImage, data.image);
        // The corner mark comes from the item itself, and 2f is passed unchanged to AppUtils.
        AppUtils.applyCornerMarkMarginB(tipText,data.getCornerMarkVo(),2f);
    }
}
