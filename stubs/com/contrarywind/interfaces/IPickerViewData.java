// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served by any registry): an item that names itself on a wheel.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
