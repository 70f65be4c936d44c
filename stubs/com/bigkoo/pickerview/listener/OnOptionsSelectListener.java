// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served by any registry): reports the chosen option indexes.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
