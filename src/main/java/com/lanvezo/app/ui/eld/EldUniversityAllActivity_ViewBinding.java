/*
 * Binds the nine view fields of EldUniversityAllActivity to views in a layout and clears them on
 * unbind. The one-argument constructor searches the window's decor view. unbind may run only once,
 * because a second call finds the activity reference cleared and throws.
 */
package com.lanvezo.app.ui.eld;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.lanvezo.app.view.EldScrollText;
import com.github.fastshape.MyLinearLayout;

public class EldUniversityAllActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeat call is detected.
     */
    public EldUniversityAllActivity activity;

    @UiThread
    public EldUniversityAllActivity_ViewBinding(EldUniversityAllActivity activity) {
        // Uses the decor view as the search root, so setContentView must already have run.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public EldUniversityAllActivity_ViewBinding(EldUniversityAllActivity activity, View source) {
        this.activity = activity;
        // Each lookup throws if the id is missing from source or the view has another type, naming
        // the field in the message. A layout that drops one of these ids therefore fails at bind
        // time.
        activity.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        activity.ivUniversityAllSearch = Utils.findRequiredViewAsType(source, R.id.iv_universityAll_search, "field 'ivUniversityAllSearch'", ImageView.class);
        activity.etUniversityAllSearch = Utils.findRequiredViewAsType(source, R.id.et_universityAll_search, "field 'etUniversityAllSearch'", EldScrollText.class);
        activity.myllUniversityAllSearch = Utils.findRequiredViewAsType(source, R.id.myll_universityAll_search, "field 'myllUniversityAllSearch'", MyLinearLayout.class);
        activity.tlUniversityAll = Utils.findRequiredViewAsType(source, R.id.tl_universityAll, "field 'tlUniversityAll'", XTabLayout.class);
        activity.vpUniversityAll = Utils.findRequiredViewAsType(source, R.id.vp_universityAll, "field 'vpUniversityAll'", ViewPager.class);
        activity.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        activity.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        activity.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EldUniversityAllActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // The fields are nulled so the activity holds no view references after unbind; any later
        // use of them sees null.
        target.ivBack = null;
        target.ivUniversityAllSearch = null;
        target.etUniversityAllSearch = null;
        target.myllUniversityAllSearch = null;
        target.tlUniversityAll = null;
        target.vpUniversityAll = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
    }
}
