// Stand-in for the geek banner library's NewsAdultBanner (com.geek.banner, not served by any registry): the app's variant of
// Banner, used by its own layout; it shows and plays pages as Banner does.
package com.geek.banner;

import android.content.Context;
import android.util.AttributeSet;

public class NewsAdultBanner extends Banner {
    public NewsAdultBanner(Context context) {
        super(context);
    }

    public NewsAdultBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsAdultBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
