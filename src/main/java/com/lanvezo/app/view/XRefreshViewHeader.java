package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh header of the list screens (messages, search, songs, scenes): the same
 * header as the home page's, with the mode's refresh animation.
 */
public class XRefreshViewHeader extends XRefreshViewHeaderHome {

    public XRefreshViewHeader(Context context) {
        super(context);
    }

    public XRefreshViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
