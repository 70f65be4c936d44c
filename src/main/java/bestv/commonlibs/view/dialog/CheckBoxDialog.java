/*
 * Shows a titled list of radio rows built from a list of strings and reports the checked row's
 * position when the user confirms. setItem rebuilds the rows and then reapplies the remembered
 * current index, so setCurrentItem may be called before or after setItem. The OK handler turns the
 * checked view id back into a position through indexOfChecked. Both buttons dismiss the dialog.
 */
package bestv.commonlibs.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvezo.app.R;

import java.util.List;

/**
 * A titled single-choice list: one radio row per item, the current item checked. Confirming
 * reports the checked position and closes the dialog.
 */
public class CheckBoxDialog extends Dialog {

    public interface ConfirmClickListener {
        void onClick(int which);
    }

    private final TextView titleView;
    private final RadioGroup itemGroup;
    private List<String> items;
    /**
     * -1 means nothing is preselected; an out-of-range index is still stored so a later setItem
     * can check it once the rows exist.
     */
    private int currentItem = -1;
    private ConfirmClickListener confirmClickListener;

    public CheckBoxDialog(Context context) {
        super(context, R.style.TRANSDIALOG);
        View view = LayoutInflater.from(context).inflate(R.layout.checkbox_dialog, null);
        titleView = view.findViewById(R.id.dlg_title);
        itemGroup = view.findViewById(R.id.dlg_radio_group);
        view.findViewById(R.id.dlg_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read before dismissing, and the listener hears nothing when no
                // row is checked (-1).
                int checked = indexOfChecked();
                dismiss();
                if (checked >= 0 && confirmClickListener != null) {
                    confirmClickListener.onClick(checked);
                }
            }
        });
        view.findViewById(R.id.dlg_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public void setItem(List<String> items) {
        this.items = items;
        itemGroup.removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            // Each row needs its own id, since RadioGroup tracks the checked row by id and
            // indexOfChecked matches on it.
            button.setId(View.generateViewId());
            button.setText(items.get(i));
            itemGroup.addView(button);
        }
        // Reapplies the stored index to the new rows; e.g. setCurrentItem(2) followed by setItem
        // of three strings checks the third row.
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        // A negative or too-large index only stores the value and checks nothing.
        if (index >= 0 && index < itemGroup.getChildCount()) {
            itemGroup.check(itemGroup.getChildAt(index).getId());
        }
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    public void setOnConfirmClick(ConfirmClickListener listener) {
        this.confirmClickListener = listener;
    }

    /**
     * Walks the children to turn the checked id into a position; with nothing checked the group
     * reports -1, which no generated id equals, so the result is -1.
     */
    private int indexOfChecked() {
        int checkedId = itemGroup.getCheckedRadioButtonId();
        for (int i = 0; i < itemGroup.getChildCount(); i++) {
            if (itemGroup.getChildAt(i).getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }
}
