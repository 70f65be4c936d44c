/*
 * Handles taps inside one interest section whose bean sits at itemPosition in the parent's
 * homeItems. Taps are either passed to the parent's listener, each guarded against null, or
 * handled here. Product items open a web page and are tracked, and praise taps toggle through the
 * parent, going through login first when needed. The static EventTracker fields set on an item tap
 * are shared state that later tracking calls read.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.text.TextUtils;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.HomeInterestItemAdapter;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.databean.XingquBean;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;

import app.util.AppUtils;
import app.util.EventTracker;

public class InterestCardListener implements HomeInterestItemAdapter.OnInterestItemListener {
    public final AdultHomeAdapter adultHomeAdapter;
    /**
     * Index into the parent's homeItems of this section's bean, used for the title and style
     * reported on clicks.
     */
    public final int itemPosition;
    /**
     * The adapter showing this section's items, passed to togglePraise along with the bean and
     * position.
     */
    public final HomeInterestItemAdapter interestAdapter;

    public InterestCardListener(AdultHomeAdapter adultHomeAdapter, int itemPosition, HomeInterestItemAdapter interestAdapter) {
        this.adultHomeAdapter = adultHomeAdapter;
        this.itemPosition = itemPosition;
        this.interestAdapter = interestAdapter;
    }

    @Override
    public void onIpClick(XingquBean bean, int pos) {
        if (adultHomeAdapter.listener != null) {
            adultHomeAdapter.listener.onXingquClick(bean, pos, ((AdultHomeBean) adultHomeAdapter.homeItems.get(itemPosition)).getTitle());
        }
    }

    @Override
    public void onItemClick(XingquBean bean, int pos, int poivosPosition) {
        // Empty or null algo and request ids become "0", so the tracker fields never hold a blank
        // value from this tap.
        EventTracker.algoId = TextUtils.isEmpty(bean.getAlgo()) ? "0" : bean.getAlgo();
        EventTracker.requestId = TextUtils.isEmpty(bean.getRequestId()) ? "0" : bean.getRequestId();
        // Jump type 30 forwards the entry of getPoiVos at poivosPosition. The cast assumes that
        // list holds XingquPoivosBean.
        if (bean.getJumpType() == 30) {
            if (adultHomeAdapter.listener != null) {
                adultHomeAdapter.listener.onPoivosMoreClick((XingquPoivosBean) bean.getPoiVos().get(poivosPosition), pos, "", "");
            }
        } else {
            // An item with a product opens its jump URL. If that URL is empty, the tap only sets
            // resourceCode. Items without a product go to onXingquMoreClick.
            if (bean.getProductVo() != null) {
                EventTracker.resourceCode = TextUtils.isEmpty(bean.getProductVo().getId()) ? "0" : bean.getProductVo().getId();
                if (!TextUtils.isEmpty(bean.getProductVo().getJumpUrl())) {
                    WebWActivity.startWithChild(adultHomeAdapter.context, bean.getProductVo().getJumpUrl(), "", 1, false, false, true);
                    // pos is reported as pos + 1, so the first item is tracked as 1.
                    EventTracker.trackResourceClick(adultHomeAdapter.context, "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment", ((AdultHomeBean) adultHomeAdapter.homeItems.get(itemPosition)).getTitle(),
                            ((AdultHomeBean) adultHomeAdapter.homeItems.get(itemPosition)).getStyleString(), ((AdultHomeBean) adultHomeAdapter.homeItems.get(itemPosition)).getTitle(), bean.getProductVo().getGoodsName(), pos + 1, "", "",
                            "", "", "H5", 1, 26, "", "", bean.getProductVo().getJumpUrl());
                }
            } else {
                if (adultHomeAdapter.listener != null) {
                    adultHomeAdapter.listener.onXingquMoreClick(bean, pos);
                }
            }
        }
    }

    @Override
    public void onPraiseClick(XingquBean bean, int pos) {
        if (BesApplication.getInstance().isUserLogin()) {
            adultHomeAdapter.togglePraise(bean, pos, interestAdapter);
        } else {
            // After a successful login, InterestLoginCallback repeats togglePraise with the same
            // bean and position.
            AppUtils.checkLoginOrShow(adultHomeAdapter.fragmentManager, new InterestLoginCallback(this, bean, pos));
        }
    }

    @Override
    public void onPageExposed(XingquBean xingquBean, int pos, int poivosPosition) {
        if (adultHomeAdapter.listener != null) {
            // Reports the entry at poivosPosition with the parent's currentLivePosition, not the
            // pos passed to this method.
            adultHomeAdapter.listener.onPoivosClick((XingquPoivosBean) xingquBean.getPoiVos().get(poivosPosition), adultHomeAdapter.currentLivePosition, "", "");
        }
    }
}
