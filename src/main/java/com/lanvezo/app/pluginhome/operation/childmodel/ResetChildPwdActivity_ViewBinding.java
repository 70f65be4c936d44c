/*
 * Binds the views of ResetChildPwdActivity. The constructor finds each required view in the source
 * view and assigns it to the matching activity field. For the back arrow, the eye icon and the
 * submit button it also attaches a debouncing click listener that forwards to onViewClicked. Those
 * three clicked views are kept so that unbind can detach their listeners. unbind clears every
 * bound field and works only once; a second call throws.
 */
package com.lanvezo.app.pluginhome.operation.childmodel;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class ResetChildPwdActivity_ViewBinding implements Unbinder {
    private ResetChildPwdActivity target;

    private View imageLeftClickView;
    private View ivShowpwdClickView;
    private View loginBtnClickView;

    @UiThread
    public ResetChildPwdActivity_ViewBinding(ResetChildPwdActivity target) {
        // With no source given, lookups run against the window's decor view, which holds the
        // content set by setContentView; that call must come first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetChildPwdActivity_ViewBinding(final ResetChildPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is missing from the layout, so
        // the layout and the fields must match.
        view = Utils.findRequiredView(source, R.id.image_left, "field 'imageLeft' and method 'onViewClicked'");
        target.imageLeft = Utils.castView(view, R.id.image_left, "field 'imageLeft'", ImageView.class);
        imageLeftClickView = view;
        // The debouncing listener ignores rapid repeat clicks before handing the view to
        // onViewClicked, so the id switch there decides the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", FrameLayout.class);
        target.ivLoginSecretIcon = Utils.findRequiredViewAsType(source, R.id.iv_login_secret_icon, "field 'ivLoginSecretIcon'", ImageView.class);
        target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_showpwd, "field 'ivShowpwd' and method 'onViewClicked'");
        target.ivShowpwd = Utils.castView(view, R.id.iv_showpwd, "field 'ivShowpwd'", ImageView.class);
        ivShowpwdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
        loginBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetChildPwdActivity target = this.target;
        // target also serves as the bound marker: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageLeft = null;
        target.title = null;
        target.topBar = null;
        target.ivLoginSecretIcon = null;
        target.pwdEdit = null;
        target.ivShowpwd = null;
        target.loginBtn = null;

        // Detaching the listeners removes the references that lead from the views back to the
        // activity.
        imageLeftClickView.setOnClickListener(null);
        imageLeftClickView = null;
        ivShowpwdClickView.setOnClickListener(null);
        ivShowpwdClickView = null;
        loginBtnClickView.setOnClickListener(null);
        loginBtnClickView = null;
    }
}
