/*
 * Connects SettingActivity to its layout: the constructor finds each required view under a root,
 * assigns it to the activity's field, and gives six rows and the logout button a debouncing click
 * listener that forwards to the activity's single onClick. The views carrying listeners are also
 * kept in this object's own fields, because unbind needs them to detach the listeners after the
 * activity fields are nulled. Construction must follow setContentView, and unbind may be called
 * once; both are marked for the UI thread.
 */
package bestv.plugin.personal.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class SettingActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which uses that to reject a second call.
     */
    private SettingActivity target;

    /**
     * Views that received click listeners; kept here because the activity's own fields are nulled
     * before the listeners are removed in unbind.
     */
    private View rlSettingHelpView;
    private View rlSettingFeedbackView;
    private View rlSettingAboutView;
    private View settingServiceView;
    private View logoutBtnView;
    private View quanneiHomeEnableView;
    private View yinshiServiceView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target)
    {
        // Defaults the search root to the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can capture it; each listener keeps a
     * reference to the activity until unbind removes it.
     */
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source)
    {
        this.target = target;

        // Scratch reference reused for every view that needs both a field and a listener.
        View view;
        // Plain field bindings throw if the ID is missing or the view has another class; the
        // quoted text names the field in that error.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'",
            CustomTitleView.class);
        target.wifiIcon = Utils.findRequiredViewAsType(source, R.id.wifi_icon_state, "field 'wifiIcon'",
            ImageView.class);
        target.youngBloodState = Utils.findRequiredViewAsType(source, R.id.young_blood_state,
            "field 'youngBloodState'", ImageView.class);
        target.youngBloodView = Utils.findRequiredViewAsType(source, R.id.young_blood_v,
            "field 'youngBloodView'", RelativeLayout.class);
        target.wifiV = Utils.findRequiredViewAsType(source, R.id.wifi_v, "field 'wifiV'",
            RelativeLayout.class);
        target.notifyIcon = Utils.findRequiredViewAsType(source, R.id.notify_icon_state,
            "field 'notifyIcon'", ImageView.class);
        target.notifyV = Utils.findRequiredViewAsType(source, R.id.notify_v, "field 'notifyV'",
            RelativeLayout.class);
        target.pushIcon = Utils.findRequiredViewAsType(source, R.id.push_icon_state,
            "field 'pushIcon'", ImageView.class);
        target.pushV = Utils.findRequiredViewAsType(source, R.id.push_v, "field 'pushV'",
            RelativeLayout.class);
        target.cacheText = Utils.findRequiredViewAsType(source, R.id.cache_text, "field 'cacheText'",
            TextView.class);
        target.cleanV = Utils.findRequiredViewAsType(source, R.id.clean_v, "field 'cleanV'",
            RelativeLayout.class);
        // Views with listeners are found and cast in two steps so the uncast View can also be
        // stored and given a listener; the message names both the field and the onClick method
        // that depend on it.
        view = Utils.findRequiredView(source, R.id.rl_setting_help, "field 'rlSettingHelp' and method 'onClick'");
        target.rlSettingHelp = Utils.castView(view, R.id.rl_setting_help, "field 'rlSettingHelp'",
            RelativeLayout.class);
        rlSettingHelpView = view;
        // The debouncing listener drops further clicks until a reset posted to the main thread has
        // run, so a quick burst of taps calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                // All seven listeners call the same onClick, so the activity must tell the rows
                // apart by the clicked view's ID.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "field 'rlSettingFeedback' and method 'onClick'");
        target.rlSettingFeedback = Utils.castView(view, R.id.rl_setting_feedback, "field 'rlSettingFeedback'",
            RelativeLayout.class);
        rlSettingFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_about, "field 'rlSettingAbout' and method 'onClick'");
        target.rlSettingAbout = Utils.castView(view, R.id.rl_setting_about, "field 'rlSettingAbout'",
            RelativeLayout.class);
        rlSettingAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_service, "field 'settingService' and method 'onClick'");
        target.settingService = Utils.castView(view, R.id.setting_service, "field 'settingService'",
            RelativeLayout.class);
        settingServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.tvWoCachePhone = Utils.findRequiredViewAsType(source, R.id.tv_wo_cache_phone,
            "field 'tvWoCachePhone'", TextView.class);
        target.tvWoCacheAuth = Utils.findRequiredViewAsType(source, R.id.tv_wo_cache_auth,
            "field 'tvWoCacheAuth'", TextView.class);
        target.tvWoCacheClear = Utils.findRequiredViewAsType(source, R.id.tv_wo_cache_clear,
            "field 'tvWoCacheClear'", TextView.class);
        target.tvCsCachePhone = Utils.findRequiredViewAsType(source, R.id.tv_cs_cache_phone,
            "field 'tvCsCachePhone'", TextView.class);
        target.tvCsCacheAuth = Utils.findRequiredViewAsType(source, R.id.tv_cs_cache_auth,
            "field 'tvCsCacheAuth'", TextView.class);
        target.tvCsCacheClear = Utils.findRequiredViewAsType(source, R.id.tv_cs_cache_clear,
            "field 'tvCsCacheClear'", TextView.class);
        target.llUnicomDebug = Utils.findRequiredViewAsType(source, R.id.ll_unicom_debug,
            "field 'llUnicomDebug'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onClick'");
        // logoutBtn is cast to Button, so the layout must declare a Button or a subclass under
        // this ID, or the cast step throws.
        target.logoutBtn = Utils.castView(view, R.id.logout_btn, "field 'logoutBtn'", Button.class);
        logoutBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.llChannelDebug = Utils.findRequiredViewAsType(source, R.id.ll_channel_debug,
            "field 'llChannelDebug'", LinearLayout.class);
        target.tvChannelDebug = Utils.findRequiredViewAsType(source, R.id.tv_channel_debug,
            "field 'tvChannelDebug'", TextView.class);
        target.quanneiHomeIconState = Utils.findRequiredViewAsType(source, R.id.quannei_home_icon_state,
            "field 'quanneiHomeIconState'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.quannei_home_enable, "field 'quanneiHomeEnable' and method 'onClick'");
        target.quanneiHomeEnable = Utils.castView(view, R.id.quannei_home_enable, "field 'quanneiHomeEnable'",
            RelativeLayout.class);
        quanneiHomeEnableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.yinshi_service, "field 'yinshiService' and method 'onClick'");
        target.yinshiService = Utils.castView(view, R.id.yinshi_service, "field 'yinshiService'",
            RelativeLayout.class);
        yinshiServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every activity field first, then detaches and drops each stored listener view, so
     * afterwards neither side holds the other through this binding.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        SettingActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated call hits the exception above.
        this.target = null;

        target.topBar = null;
        target.wifiIcon = null;
        target.youngBloodState = null;
        target.youngBloodView = null;
        target.wifiV = null;
        target.notifyIcon = null;
        target.notifyV = null;
        target.pushIcon = null;
        target.pushV = null;
        target.cacheText = null;
        target.cleanV = null;
        target.rlSettingHelp = null;
        target.rlSettingFeedback = null;
        target.rlSettingAbout = null;
        target.settingService = null;
        target.tvWoCachePhone = null;
        target.tvWoCacheAuth = null;
        target.tvWoCacheClear = null;
        target.tvCsCachePhone = null;
        target.tvCsCacheAuth = null;
        target.tvCsCacheClear = null;
        target.llUnicomDebug = null;
        target.logoutBtn = null;
        target.llChannelDebug = null;
        target.tvChannelDebug = null;
        target.quanneiHomeIconState = null;
        target.quanneiHomeEnable = null;
        target.yinshiService = null;

        // Removing the listeners releases the anonymous classes that captured target, so the views
        // no longer reference the activity through them.
        rlSettingHelpView.setOnClickListener(null);
        rlSettingHelpView = null;
        rlSettingFeedbackView.setOnClickListener(null);
        rlSettingFeedbackView = null;
        rlSettingAboutView.setOnClickListener(null);
        rlSettingAboutView = null;
        settingServiceView.setOnClickListener(null);
        settingServiceView = null;
        logoutBtnView.setOnClickListener(null);
        logoutBtnView = null;
        quanneiHomeEnableView.setOnClickListener(null);
        quanneiHomeEnableView = null;
        yinshiServiceView.setOnClickListener(null);
        yinshiServiceView = null;
    }
}
