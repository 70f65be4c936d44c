// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served by any registry): sets up a custom picker layout (its buttons) after it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
