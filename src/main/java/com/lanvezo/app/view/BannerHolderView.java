package com.lanvezo.app.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.HomeBanner;
import com.bigkoo.convenientbanner.CBPageAdapter;

/** One page of the legacy home banner: the banner's picture; a tap goes to the listener. */
public class BannerHolderView implements CBPageAdapter.Holder<HomeBanner> {

    public interface OnBannerClickListener {
        void onBannerClick(HomeBanner banner, int position);
    }

    private final OnBannerClickListener listener;
    private ImageView imageView;

    public BannerHolderView(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.banner_default);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, final HomeBanner data) {
        if (data != null && data.image != null && data.image.length() > 0) {
            com.bumptech.glide.Glide.with(context).load(data.image).placeholder(R.drawable.banner_default).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && data != null) {
                    listener.onBannerClick(data, position);
                }
            }
        });
    }
}
