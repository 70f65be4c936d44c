package bestv.commonlibs.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Small text helpers for the plugin-era screens.
 */
public class TextViewUtils {

    /** Shows the text, or hides the view when there is none. */
    public static void setText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A user name that is a phone number shows with its middle four digits hidden
     * (13812345678 becomes 138****5678); any other name shows as it is.
     */
    public static String formateUserName(String name) {
        if (name == null) {
            return "";
        }
        if (name.length() == 11 && name.matches("1\\d{10}")) {
            return name.substring(0, 3) + "****" + name.substring(7);
        }
        return name;
    }
}
