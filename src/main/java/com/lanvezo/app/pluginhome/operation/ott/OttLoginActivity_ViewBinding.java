/*
 * Connects OttLoginActivity's view fields and its onClick handler to the inflated layout, the work
 * ButterKnife.bind triggers. The constructor looks up each id and stores the cast view in the
 * matching field. For the five clickable views it also attaches a debouncing listener that
 * forwards to onClick, while login_status only gets its field. References to the clickable views
 * are kept so unbind can detach their listeners and clear every field; a second unbind throws.
 */
package com.lanvezo.app.pluginhome.operation.ott;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class OttLoginActivity_ViewBinding implements Unbinder {
    private OttLoginActivity target;

    /**
     * Kept only so unbind can remove the listeners; each is set once in the constructor.
     */
    private View closeClickView;
    private View avatarClickView;
    private View nameClickView;
    private View loginClickView;
    private View agreementClickView;

    @UiThread
    public OttLoginActivity_ViewBinding(OttLoginActivity activity) {
        // Binds against the window's decor view, so every id is searched for across the whole
        // activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public OttLoginActivity_ViewBinding(final OttLoginActivity target, View view) {
        this.target = target;

        View view1;
        // findRequiredView fails with this description if the id is missing from the layout, so
        // every bound id must exist.
        view1 = Utils.findRequiredView(view, R.id.close, "field 'close' and method 'onClick'");
        target.close = Utils.castView(view1, R.id.close, "field 'close'", ImageView.class);
        closeClickView = view1;
        // The debouncing listener drops a click that comes right after another, so a double tap
        // triggers onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.avatar, "field 'avatarView' and method 'onClick'");
        target.avatarView = Utils.castView(view1, R.id.avatar, "field 'avatarView'", ImageView.class);
        avatarClickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.name, "field 'nameView' and method 'onClick'");
        target.nameView = Utils.castView(view1, R.id.name, "field 'nameView'", TextView.class);
        nameClickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.login, "field 'loginView' and method 'onClick'");
        target.loginView = Utils.castView(view1, R.id.login, "field 'loginView'", TextView.class);
        loginClickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.agreement, "field 'agreementView' and method 'onClick'");
        target.agreementView = Utils.castView(view1, R.id.agreement, "field 'agreementView'", TextView.class);
        agreementClickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // No click listener here, since login_status is not in the onClick id list.
        target.loginStatusView = Utils.findRequiredViewAsType(view, R.id.login_status, "field 'loginStatusView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OttLoginActivity target = this.target;
        // target is nulled on the first call, so this guards against unbinding twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.close = null;
        target.avatarView = null;
        target.nameView = null;
        target.loginView = null;
        target.agreementView = null;
        target.loginStatusView = null;

        // Removing the listeners stops later clicks from reaching the released activity.
        closeClickView.setOnClickListener(null);
        closeClickView = null;
        avatarClickView.setOnClickListener(null);
        avatarClickView = null;
        nameClickView.setOnClickListener(null);
        nameClickView = null;
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        agreementClickView.setOnClickListener(null);
        agreementClickView = null;
    }
}
