/*
 * Wraps a ChangeBanner and CircleIndicator that show AdultData items as image or video pages.
 * setModel converts each item into a BannerResourceBean, type 2 when it has a non-empty quality
 * URL and type 1 otherwise. It then builds a new MediaVideoBannerAdapter and a
 * VideoBannerController over that same list. startBanner and stopBanner forward to the controller,
 * so setModel must run before either.
 */
package com.lanvezo.app.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.BannerResourceBean;
import com.lanvezo.app.view.banner.changebanner.ChangeBanner;
import com.lanvezo.app.view.banner.changebanner.MediaVideoBannerAdapter;
import com.lanvezo.app.view.banner.popular.AdultCustomerSmallVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.youth.banner.indicator.CircleIndicator;

import app.ui.videobanner.VideoBannerController;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AdultBannerPopularView extends RelativeLayout {
    public AdultCustomerSmallVideoView smallVideoView;
    public List<AdultCustomerSmallVideoView> smallVideoViews = new ArrayList<>();
    public ChangeBanner banner;
    public CircleIndicator indicator;
    public MediaVideoBannerAdapter adapter;
    public String title;
    public Context context;
    public boolean needsReset = true;
    /**
     * Cleared and refilled by each setModel call; the same list object is passed to both the
     * adapter and the controller.
     */
    public List<BannerResourceBean> beans = new ArrayList<>();
    public VideoBannerController bannerController;

    public PopularSelectListener selectListener;

    public AdultBannerPopularView(Context context) {
        this(context, null);
    }

    public AdultBannerPopularView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdultBannerPopularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RelativeLayout.inflate(context, R.layout.merge_adult_popular_banner, this);
        initViews();
    }

    /**
     * Looping is switched off here and again in setModel after the adapter is replaced.
     */
    private void initViews() {
        this.context = getContext();

        indicator = findViewById(R.id.indicator);
        banner = findViewById(R.id.custom_banner);
        banner.setPageSpacing(15, 5);
        banner.setAutoLoop(false);
    }

    /**
     * bannerController is created only in setModel, so calling this earlier throws a
     * NullPointerException.
     */
    public void startBanner() {
        this.bannerController.resume();
    }

    public void stopBanner() {
        this.bannerController.pause();
    }

    public void setModel(List<AdultData> dataList, String title) {
        // 转换数据类型
        needsReset = true;
        beans.clear();
        for (AdultData data : dataList) {
            BannerResourceBean bean = new BannerResourceBean();
            // An item counts as video only if its title URL object exists and has a non-empty
            // quality URL; a null object or an empty URL both give type 1.
            if (data.getTitleUrlVo() != null && !TextUtils.isEmpty(data.getTitleUrlVo().getQualityUrl())) {
                bean.setType(2);
                bean.setBannerData(data);
            } else {
                bean.setType(1);
                bean.setBannerData(data);
            }
            beans.add(bean);
        }
        // A new adapter is built on every setModel call, replacing the previous adapter and its
        // click listener.
        adapter = new MediaVideoBannerAdapter(context, beans, 5);
        adapter.setOnBannerClickListener(new MediaVideoBannerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int pos) {
                // Clicks beyond the list are ignored. Selection is forwarded only when
                // NetworkUtils.isConnected() returns true; otherwise a toast is shown. setOnSelectListener
                // must have been called before the first click.
                if (pos > beans.size() - 1)
                    return;
                if (NetworkUtils.isConnected())
                    selectListener.onItemSelected(beans.get(pos).getBannerData(), pos);
                else
                    ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        });
        banner.setAutoLoop(false);
        // The indicator is attached through the banner, then configured centred with fixed normal
        // and selected colours.
        banner.setAdapter(adapter).setIndicator(indicator, false);
        indicator.getIndicatorConfig().setGravity(Gravity.CENTER_HORIZONTAL);
        indicator.getIndicatorConfig().setNormalColor(0xffe1e1e1);
        indicator.getIndicatorConfig().setSelectedColor(0xffc9c9c9);
        // The controller gets the same beans list as the adapter, so both see identical positions;
        // 5000 is passed as the auto-play interval and 1000 as the video delay.
        bannerController = new VideoBannerController(context, banner, adapter, beans, title);
        bannerController.setAutoPlayInterval(5000L);
        bannerController.setVideoDelay(1000L);
        this.title = title;
    }

    public void setOnSelectListener(PopularSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Receives the clicked item and its position, called only when a network connection is
     * reported.
     */
    public interface PopularSelectListener {
        void onItemSelected(AdultData model, int position);
    }

}
