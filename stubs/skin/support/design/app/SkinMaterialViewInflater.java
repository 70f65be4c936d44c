// Stand-in for skin-support-design (skin.support:skin-support-design, not served by any registry): the Material
// view inflater; turns AppBarLayout tags into the skinnable AppBarLayout.
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;
import skin.support.design.widget.SkinMaterialAppBarLayout;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        if ("com.google.android.material.appbar.AppBarLayout".equals(name)
                || "android.support.design.widget.AppBarLayout".equals(name)) {
            return new SkinMaterialAppBarLayout(context, attrs);
        }
        return null;
    }
}
