// Stand-in for skin-support (skin.support:skin-support, not served by any registry): the AppCompat view inflater.
// This stand-in has no skinnable AppCompat widgets, so it leaves every tag to the default inflation.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
