/*
 * Handles a tap on a horizontal commodity card: records the product id in
 * EventTracker.resourceCode, logs a resource click and opens the product's jump URL in
 * WebWActivity. The product's source picks the branch, 1 with startWithChild and tracking values
 * "H5播麦" and 48, 2 with startWithAuth and "H5卡里司马" and 47; any other source only sets
 * resourceCode. The area's style and title are read from the outer adapter's items at the
 * adapter's area index when the click happens.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.text.TextUtils;
import android.view.View;

import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.ui.eduactivity.WebWActivity;

import app.util.EventTracker;

public class HorizontalProductClickListener implements View.OnClickListener {
    public final HorizontalCommodityAdapter adapter;
    public final AdultData data;

    public HorizontalProductClickListener(HorizontalCommodityAdapter adapter, AdultData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // A null product ends the click before resourceCode is touched.
        if (data.getProductVo() == null) {
            return;
        }
        // An empty or null id is recorded as "0"; this runs before the source check, so it changes
        // even when nothing is tracked or opened.
        EventTracker.resourceCode = TextUtils.isEmpty(data.getProductVo().getId()) ? "0" : data.getProductVo().getId();
        if (data.getProductVo().getSource() == 1) {
            // An empty jump URL stops after resourceCode is set, with no event and no page opened.
            if (TextUtils.isEmpty(data.getProductVo().getJumpUrl())) {
                return;
            }
            // The rank passed is adapter.position + 1, the one-based index of the area in the
            // outer list (area at index 2 gives 3), not the card's index.
            EventTracker.trackResourceClick(
                    MatchNbaAdapter.getContext4(adapter.outer),
                    "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment",
                    "NBA",
                    MatchNbaAdapter.getItems(adapter.outer).get(adapter.position).getStyleString(),
                    MatchNbaAdapter.getItems(adapter.outer).get(adapter.position).getTitle(),
                    data.getProductVo().getGoodsName(),
                    adapter.position + 1,
                    "",
                    "",
                    "",
                    "",
                    "H5播麦",
                    1,
                    48,
                    "",
                    "",
                    data.getProductVo().getJumpUrl());
            // The page opens with this inner adapter's context, while tracking used the outer
            // adapter's context.
            WebWActivity.startWithChild(HorizontalCommodityAdapter.getSourceOneContext(adapter), data.getProductVo().getJumpUrl(), "", 1, false, false, true);
        } else if (data.getProductVo().getSource() == 2) {

            if (TextUtils.isEmpty(data.getProductVo().getJumpUrl())) {
                return;
            }
            EventTracker.trackResourceClick(
                    MatchNbaAdapter.getContext4(adapter.outer),
                    "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment",
                    "NBA",
                    MatchNbaAdapter.getItems(adapter.outer).get(adapter.position).getStyleString(),
                    MatchNbaAdapter.getItems(adapter.outer).get(adapter.position).getTitle(),
                    data.getProductVo().getGoodsName(),
                    adapter.position + 1,
                    "",
                    "",
                    "",
                    "",
                    "H5卡里司马",
                    1,
                    47,
                    "",
                    "",
                    data.getProductVo().getJumpUrl());
            // Same steps as source 1, but the page opens through startWithAuth.
            WebWActivity.startWithAuth(HorizontalCommodityAdapter.getSourceTwoContext(adapter), data.getProductVo().getJumpUrl(), "", 1, false, false, true);
        }
    }
}
