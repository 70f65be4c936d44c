// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served by any registry): wheels for the date/time fields chosen by setType, within the range; the choice goes to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.startDate == null) {
            options.startDate = Calendar.getInstance();
            options.startDate.set(1900, 0, 1, 0, 0, 0);
        }
        if (options.endDate == null) {
            options.endDate = Calendar.getInstance();
            options.endDate.set(2100, 11, 31, 23, 59, 59);
        }
        for (int i = 0; i < 6; i++) {
            if (options.type.length > i && options.type[i]) {
                wheels[i] = newWheel();
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        readWheels();
                        updateWheels();
                    }
                });
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clamp();
        updateWheels();
    }

    private void clamp() {
        if (current.before(mPickerOptions.startDate)) current.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        if (current.after(mPickerOptions.endDate)) current.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
    }

    private void readWheels() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                int value = wheels[i].getValue();
                if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                    current.set(Calendar.DAY_OF_MONTH, 1);
                    int max = current.getActualMaximum(Calendar.DAY_OF_MONTH);
                    current.set(Calendar.DAY_OF_MONTH, Math.min(value, max));
                } else {
                    if (FIELDS[i] == Calendar.YEAR || FIELDS[i] == Calendar.MONTH) {
                        int day = current.get(Calendar.DAY_OF_MONTH);
                        current.set(Calendar.DAY_OF_MONTH, 1);
                        current.set(FIELDS[i], value);
                        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    } else {
                        current.set(FIELDS[i], value);
                    }
                }
            }
        }
        clamp();
    }

    private void updateWheels() {
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) continue;
            int min;
            int max;
            switch (FIELDS[i]) {
                case Calendar.YEAR:
                    min = mPickerOptions.startDate.get(Calendar.YEAR);
                    max = mPickerOptions.endDate.get(Calendar.YEAR);
                    break;
                // Months always run 0 to 11 here, even in the first and last years of the range,
                // and clamp() pulls an out-of-range pick back afterwards; the library's wheels
                // offer only the months inside the range in those years.
                case Calendar.MONTH:
                    min = 0;
                    max = 11;
                    break;
                case Calendar.DAY_OF_MONTH:
                    min = 1;
                    max = current.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case Calendar.HOUR_OF_DAY:
                    min = 0;
                    max = 23;
                    break;
                default:
                    min = 0;
                    max = 59;
                    break;
            }
            String label = mPickerOptions.labels.length > i && mPickerOptions.labels[i] != null ? mPickerOptions.labels[i] : "";
            String[] texts = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                texts[v - min] = (FIELDS[i] == Calendar.MONTH ? v + 1 : v) + label;
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setDisplayedValues(texts);
            wheel.setValue(current.get(FIELDS[i]));
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            readWheels();
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), clickView);
        }
    }
}
