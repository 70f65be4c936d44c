// Stand-in for RecyclerViewExposureHelper (com.wp.exposure, JitPack only, not served by any registry):
// a LinearLayout that carries exposure data.
package com.wp.exposure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.wp.exposure.IProvideExposureData;

public class ExposureLinearLayout extends LinearLayout implements IProvideExposureData {
    private Object exposureBindData;

    public ExposureLinearLayout(Context context) {
        super(context);
    }

    public ExposureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposureLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExposureBindData(Object data) {
        exposureBindData = data;
    }

    public Object getExposureBindData() {
        return exposureBindData;
    }

    @Override
    public Object provideData() {
        return exposureBindData;
    }
}
