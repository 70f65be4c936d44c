/*
 * A SmartTable subclass with the same type parameter T, whose three constructors only forward
 * their arguments to the matching SmartTable constructors.
 */
package com.lanvezo.app.pluginplayer.widget.textlive;

import android.content.Context;
import android.util.AttributeSet;

import com.david.form.core.SmartTable;

public class NBATable<T> extends SmartTable<T> {
    public NBATable(Context context) {
        super(context);
    }

    public NBATable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NBATable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
