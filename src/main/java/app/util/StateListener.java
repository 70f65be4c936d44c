/*
 * Declares eight change callbacks. None has a default body, so every implementer must provide all
 * eight.
 */
package app.util;

public interface StateListener {

    void onStatusChanged(int status);

    void onFlagChanged(int pos, boolean checked);

    void onRangeChanged(int index, int itemCount);

    void onTextChanged(String newText);

    void onCountChanged(int count);

    void onItemToggled(int index, boolean isOpen);

    void onSelected(int position);

    void onTitleChanged(String secondTitle);


}
