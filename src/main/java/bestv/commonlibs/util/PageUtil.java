/*
 * Applies the open_in/open_out transition for a just-started activity, but only when the given
 * context is an Activity; any other context is ignored.
 */
package bestv.commonlibs.util;

import android.app.Activity;
import android.content.Context;

import com.lanvezo.app.R;

/**
 * 页面动画
 */

public class PageUtil {

    /**
     * startActivity的页面动画，如果是从Activity开启
     */
    public static void doPageAnimStartActivity(Context context) {
        if (context instanceof Activity) {
            Activity fromActivity = (Activity) context;
            fromActivity.overridePendingTransition(R.anim.open_in, R.anim.open_out);
        }
    }

}
