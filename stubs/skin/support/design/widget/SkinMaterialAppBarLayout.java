// Stand-in for skin-support-design (skin.support:skin-support-design, not served by any registry): an AppBarLayout
// whose android:background follows the skin.
package skin.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinMaterialAppBarLayout extends AppBarLayout implements SkinCompatSupportable {
    private int backgroundResId = SkinCompatHelper.INVALID_ID;

    public SkinMaterialAppBarLayout(Context context) {
        this(context, null);
    }

    /**
     * The constructor only records the background id and does not apply the current skin, whereas
     * skin-support applies the skin once the attributes are read.
     */
    public SkinMaterialAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
        try {
            backgroundResId = SkinCompatHelper.checkResourceId(a.getResourceId(0, SkinCompatHelper.INVALID_ID));
        } finally {
            a.recycle();
        }
    }

    @Override
    public void applySkin() {
        if (backgroundResId != SkinCompatHelper.INVALID_ID) {
            setBackground(SkinCompatResources.getInstance().getDrawable(backgroundResId));
        }
    }
}
