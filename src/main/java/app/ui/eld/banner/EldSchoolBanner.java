/*
 * Banner page holder for school area items that inflates a single-image layout and fills it with
 * the item's landscape poster through ImageLoader.
 */
package app.ui.eld.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldSchoolHomeAreaItemVos;

import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class EldSchoolBanner implements MZViewHolder<EldSchoolHomeAreaItemVos> {
    public ImageView imageView;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.eldbanner_item, null);
        // Stored in a field so onBind can load into it; onBind depends on createView having run
        // first on this holder.
        imageView = (ImageView) view.findViewById(R.id.mImageView);
        return view;
    }

    @Override
    public void onBind(Context context, int i, EldSchoolHomeAreaItemVos o) {
        ImageLoader.loadTransversalImage(context, imageView,o.landscapePost);
    }
}
