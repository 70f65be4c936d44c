/*
 * Fills one ad page in a carousel: createView inflates the layout and stores the ad image and
 * marker views, and onBind fills them from the data's poi entry. createView must therefore run
 * first.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;

import app.util.AppUtils;
import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class MiddleAdHolder implements MZViewHolder<AdultData> {

    public ImageView adImage;

    public TextView marker;

    public Context context;

    /**
     * Only stored and returned here; nothing in this holder reads it.
     */
    public String label;

    @Override
    public View createView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.adult_home_middle_ad_item, null);
        adImage = (ImageView) view.findViewById(R.id.iv_ad);
        marker = (TextView) view.findViewById(R.id.tv_marker);
        return view;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void onBind(Context context, int position, AdultData data) {

        // When the data has no poi entry, the page is left as it was, so a reused page keeps its
        // previous image and marker.
        if (data.getPoiVo() != null) {
            ImageLoader.loadTransversalNoAnimate(context, adImage, data.getPoiVo().getImage());
            // Passes 2.5f to the corner-mark styling, where BannerHolder passes 2.0f.
            AppUtils.applyCornerMarkMarginB(marker, data.getPoiVo().getCornerMarkVo(), 2.5f);
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
