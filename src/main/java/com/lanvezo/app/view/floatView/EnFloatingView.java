/*
 * Inflates a layout, by default en_floating_view, into the draggable FloatingMagnetView and keeps
 * its icon for setIconImage; dragging and edge snapping come from the parent class.
 */
package com.lanvezo.app.view.floatView;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.lanvezo.app.R;

public class EnFloatingView extends FloatingMagnetView {
    public final ImageView iconView;

    public EnFloatingView(@NonNull Context context) {
        this(context, R.layout.en_floating_view);
    }

    public EnFloatingView(@NonNull Context context,
                             @LayoutRes
                                     int layoutId) {
        super(context, null);
        FrameLayout.inflate(context, layoutId, this);
        // Any layout passed in needs an ImageView with id icon for iconView to be usable.
        iconView = findViewById(R.id.icon);
    }

    public void setIconImage(@DrawableRes int id) {
        iconView.setImageResource(id);
    }
}
