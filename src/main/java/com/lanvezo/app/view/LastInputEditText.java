/*
 * Edit text that holds the cursor at the end of its text: whenever the selection collapses to a
 * single caret, the caret is moved back after the last character.
 */
package com.lanvezo.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class LastInputEditText extends EditText {
    public LastInputEditText(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public LastInputEditText(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LastInputEditText(final Context context) {
        super(context);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed caret is moved, so a dragged range stays selected; tapping at position
        // 3 of a 10-character text moves the caret to 10.
        if(selStart == selEnd){
            setSelection(getText().length());
        }
    }
}
