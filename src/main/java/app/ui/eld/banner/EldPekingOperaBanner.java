/*
 * Banner page holder for topic content items that inflates a single-image layout and loads the
 * item's cover into it with rounded corners.
 */
package app.ui.eld.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldPekingOperaBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalletia.movi.utils.GlideRoundTransform;

import com.zhouwei.mzbanner.holder.MZViewHolder;

public class EldPekingOperaBanner implements MZViewHolder<EldPekingOperaBean.DtBean.ContentVosBean> {
    public ImageView imageView;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.eld_item_banner, null);
        // The view is cached in a field for onBind, so createView has to run on this holder before
        // any onBind call.
        imageView = (ImageView) view.findViewById(R.id.mImageView);
        return view;
    }

    @Override
    public void onBind(Context context, int i, EldPekingOperaBean.DtBean.ContentVosBean o) {
        // The cover URL from the bean goes through Glide with a GlideRoundTransform built with 8
        // as its corner argument, so each page shows the cover with rounded corners.
        Glide.with(context)
                .load(o.getTopicContentCover())
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 8)))
                .into(imageView);

    }
}
