// Stand-in for skin-support (skin.support:skin-support, not served by any registry): a FrameLayout whose
// android:background follows the skin.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatFrameLayout extends FrameLayout implements SkinCompatSupportable {
    private int backgroundResId = SkinCompatHelper.INVALID_ID;

    public SkinCompatFrameLayout(Context context) {
        this(context, null);
    }

    public SkinCompatFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructor only stores the background id and does not apply the current skin until
     * applySkin runs, unlike skin-support, which applies the skin right after reading the
     * attributes.
     */
    public SkinCompatFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        try {
            backgroundResId = SkinCompatHelper.checkResourceId(a.getResourceId(0, SkinCompatHelper.INVALID_ID));
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        backgroundResId = SkinCompatHelper.checkResourceId(resId);
        applySkin();
    }

    @Override
    public void applySkin() {
        if (backgroundResId != SkinCompatHelper.INVALID_ID) {
            setBackground(SkinCompatResources.getInstance().getDrawable(backgroundResId));
        }
    }
}
