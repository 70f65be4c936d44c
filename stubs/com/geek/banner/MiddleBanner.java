// Stand-in for the geek banner library's MiddleBanner (com.geek.banner, not served by any registry): the app's variant of
// Banner, used by its own layout; it shows and plays pages as Banner does.
package com.geek.banner;

import android.content.Context;
import android.util.AttributeSet;

public class MiddleBanner extends Banner {
    public MiddleBanner(Context context) {
        super(context);
    }

    public MiddleBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiddleBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
