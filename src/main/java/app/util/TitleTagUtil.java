package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Titles that may start with a small tag picture (e.g. a "recommended" badge). */
public class TitleTagUtil {

    /**
     * Shows title in textView; with showTag, the drawable tagRes comes first, scaled to the text
     * height and followed by a space. A null title shows as empty.
     */
    public static void setTitleWithTag(String title, boolean showTag, TextView textView, Context context, int tagRes) {
        if (textView == null) {
            return;
        }
        String text = title == null ? "" : title;
        Drawable tag = showTag && context != null ? ContextCompat.getDrawable(context, tagRes) : null;
        if (tag == null) {
            textView.setText(text);
            return;
        }
        int height = Math.max(1, Math.round(textView.getTextSize()));
        int width = tag.getIntrinsicHeight() > 0
                ? Math.max(1, tag.getIntrinsicWidth() * height / tag.getIntrinsicHeight())
                : height;
        tag.setBounds(0, 0, width, height);
        SpannableString spannable = new SpannableString("  " + text);
        spannable.setSpan(new ImageSpan(tag, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
