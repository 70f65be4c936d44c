// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served by any registry): up to three linked option wheels; the choice goes to OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheelsLayout.removeAllViews();
        wheel1 = newWheel();
        wheel2 = options2Items != null ? newWheel() : null;
        wheel3 = options3Items != null ? newWheel() : null;
        setWheelValues(wheel1, texts(options1Items));
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshLinked();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshLinked();
                }
            });
        }
        refreshLinked();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    /**
     * Before setPicker there are no wheels, so these indexes are dropped here; the library keeps
     * them and applies them once setPicker runs.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        if (wheel1 != null) wheel1.setValue(option1);
        refreshLinked();
        if (wheel2 != null) wheel2.setValue(option2);
        refreshLinked();
        if (wheel3 != null) wheel3.setValue(option3);
    }

    private void refreshLinked() {
        int i1 = wheel1 == null ? 0 : wheel1.getValue();
        if (wheel2 != null) {
            setWheelValues(wheel2, texts(i1 < options2Items.size() ? options2Items.get(i1) : null));
        }
        if (wheel3 != null) {
            int i2 = wheel2 == null ? 0 : wheel2.getValue();
            List<List<T>> level = i1 < options3Items.size() ? options3Items.get(i1) : null;
            setWheelValues(wheel3, texts(level != null && i2 < level.size() ? level.get(i2) : null));
        }
    }

    private String[] texts(List<T> items) {
        if (items == null) {
            return new String[0];
        }
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) {
            T item = items.get(i);
            out[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return out;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener == null || wheel1 == null) {
            return;
        }
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), clickView);
    }
}
