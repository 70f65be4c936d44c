// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served by any registry): reports the chosen date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
