/*
 * Row of dot indicators for a pager. The constructor adds num ImageViews, all unselected, and
 * setIndicatorImage marks one index as selected and the rest as unselected. A num of zero or less
 * creates no dots.
 */
package com.lanvezo.app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;

import app.util.CastManager;
import com.blankj.utilcode.util.SizeUtils;
import app.dlna.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomIndicator extends LinearLayout {
    public List<ImageView> indicators = new ArrayList<>();

    public CustomIndicator(Context context, int num) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        ImageView childIndicator;
        LinearLayout.LayoutParams childParams;
        for (int i = 0; i < num; i++) {
            childIndicator = new ImageView(context);
            // Each dot is 6 dp square with 5 dp of margin on each side, so dots sit 16 dp apart
            // from centre to centre.
            childParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(6.0F), SizeUtils.dp2px(6.0F));
            childParams.setMargins(SizeUtils.dp2px(5.0F), 0, SizeUtils.dp2px(5.0F), 0);
            childIndicator.setLayoutParams(childParams);
            childIndicator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_star_indicator_unselect));
            indicators.add(childIndicator);
            this.addView(childIndicator);
        }
    }

    public void setIndicatorImage(int num) {
        for (int i = 0; i < indicators.size(); i++) {
            // An index outside 0..size-1 leaves every dot unselected. The drawables here come from
            // CastManager's context, not the context passed to the constructor.
            if (i == num) {
                indicators.get(i).setImageDrawable(ContextCompat.getDrawable(CastManager.getInstance().getContext(), R.drawable.shape_star_indicator_select));
            } else {
                indicators.get(i).setImageDrawable(ContextCompat.getDrawable(CastManager.getInstance().getContext(), R.drawable.shape_star_indicator_unselect));
            }
        }

    }
}
