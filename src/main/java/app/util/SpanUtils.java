/*
 * Sets a TextView's text either with a drawable in front of the content or as the plain content,
 * chosen by the boolean flag. Both methods prefix two spaces and lay an ImageSpan over the first,
 * so the icon takes its place and the second space keeps a gap before the text. The two methods
 * differ only in aligning the icon to the bottom or to the center of the line.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class  SpanUtils {

    public static void  setBottomIcon(String content, boolean myBottom, TextView textView, Context context, int resId) {
        String text = "  " + content;
        SpannableString spannableString = new SpannableString(text);
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // ImageSpan draws the drawable within its bounds, so they are set to its minimum size
        // here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When the flag is false the content is set alone, without the spaces or the icon.
        if (myBottom) {
            textView.setText(spannableString);
        } else {
            textView.setText(content);
        }

    }
    public static void  setCenterIcon(String content, boolean myBottom, TextView textView, Context context, int resId) {
        String text = "  " + content;
        SpannableString spannableString = new SpannableString(text);
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (myBottom) {
            textView.setText(spannableString);
        } else {
            textView.setText(content);
        }

    }
}
