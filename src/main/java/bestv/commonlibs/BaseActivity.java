package bestv.commonlibs;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import bestv.commonlibs.net.info.StatisticsInfo;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

/**
 * Base of the plugin-era screens: each names its page for statistics, which is recorded as the
 * current page (the previous one becomes the source page) whenever the screen comes to the front.
 * While alive it hears skin changes (updateSkin).
 */
public abstract class BaseActivity extends FragmentActivity implements SkinObserver {
    /** Log tag: the screen's class name. */
    public final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SkinCompatManager.getInstance() != null) {
            SkinCompatManager.getInstance().addObserver(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            StatisticsInfo.setPageName(pageName);
        }
    }

    @Override
    protected void onDestroy() {
        if (SkinCompatManager.getInstance() != null) {
            SkinCompatManager.getInstance().deleteObserver(this);
        }
        super.onDestroy();
    }

    /** The skin changed; screens with skinned parts repaint them. */
    @Override
    public void updateSkin(SkinObservable observable, Object o) {
    }

    /**
     * Get page name for statistics; "" when the screen is not counted.
     *
     * @return page name
     */
    public abstract String getPageName();
}
