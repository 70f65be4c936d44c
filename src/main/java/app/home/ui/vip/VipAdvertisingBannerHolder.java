/*
 * Banner page holder for the ads inside a card VIP model. createView inflates the banner layout
 * and keeps its image view, and onBind loads each ad's cover into that view, so createView must
 * have run before any bind.
 */
package app.home.ui.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.jalletia.movi.model.CardVipModel;

import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class VipAdvertisingBannerHolder implements MZViewHolder<CardVipModel.CardAd> {
    public ImageView bannerImage;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.myvipadvertisingbanner, null);
        bannerImage = (ImageView) view.findViewById(R.id.mImageView);
        return view;
    }

    @Override
    public void onBind(Context context, int position, CardVipModel.CardAd data) {
        ImageLoader.loadTransversalNoAnimate(context,bannerImage, data.getCover());
    }
}
