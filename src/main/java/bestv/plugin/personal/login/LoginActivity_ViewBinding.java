/*
 * Connects a LoginActivity to its layout. The constructor looks up each required view by id,
 * assigns it to the activity's field and attaches a debounced click listener to eight of them. The
 * show-password icon, register and forget links and login button all go to onClick(View). The qq,
 * wx, cmcc and huaweiID controls call loginQQ(), loginWx(), the no-argument onClick() and
 * loginHW() instead. Each view with a listener is also held here so unbind() can detach it, and
 * unbind() may run only once.
 */
package bestv.plugin.personal.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() is detected.
   */
  private LoginActivity target;

  private View ivShowpwdView;

  private View tvLoginRegisterView;

  private View tvLoginForgetView;

  private View loginBtnView;

  private View loginThirdQqView;

  private View loginThirdWxView;

  private View loginThirdCmccView;

  private View loginThirdHwidView;

  /**
   * Uses the decor view as the search root, so call it only after the activity's content view is
   * set.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A layout missing any of these ids makes the lookup throw an IllegalStateException that names
   * the field, so every id below must exist in the layout.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.ivLoginSecretIcon = Utils.findRequiredViewAsType(source, R.id.iv_login_secret_icon, "field 'ivLoginSecretIcon'", ImageView.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
    // Four views share the handler onClick(View). The view passed in is what lets that handler
    // tell the show-password icon, register link, forget link and login button apart.
    view = Utils.findRequiredView(source, R.id.iv_showpwd, "field 'ivShowpwd' and method 'onClick'");
    target.ivShowpwd = Utils.castView(view, R.id.iv_showpwd, "field 'ivShowpwd'", ImageView.class);
    ivShowpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'tvLoginRegister' and method 'onClick'");
    target.tvLoginRegister = Utils.castView(view, R.id.tv_login_register, "field 'tvLoginRegister'", TextView.class);
    tvLoginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'tvLoginForget' and method 'onClick'");
    target.tvLoginForget = Utils.castView(view, R.id.tv_login_forget, "field 'tvLoginForget'", TextView.class);
    tvLoginForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLoginThird = Utils.findRequiredViewAsType(source, R.id.tv_login_third, "field 'tvLoginThird'", TextView.class);
    // The third-party controls call dedicated no-argument methods, so their handlers never receive
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.login_third_qq, "field 'loginThirdQq' and method 'loginQQ'");
    target.loginThirdQq = Utils.castView(view, R.id.login_third_qq, "field 'loginThirdQq'", ImageView.class);
    loginThirdQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_third_wx, "field 'loginThirdWx' and method 'loginWx'");
    target.loginThirdWx = Utils.castView(view, R.id.login_third_wx, "field 'loginThirdWx'", ImageView.class);
    loginThirdWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWx();
      }
    });
    // Unlike the four views above, this one calls the activity's no-argument onClick() overload
    // rather than onClick(View).
    view = Utils.findRequiredView(source, R.id.login_third_cmcc, "field 'loginThirdCmcc' and method 'onClick'");
    target.loginThirdCmcc = Utils.castView(view, R.id.login_third_cmcc, "field 'loginThirdCmcc'", TextView.class);
    loginThirdCmccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_third_huaweiID, "field 'loginThirdHwid' and method 'loginHW'");
    target.loginThirdHwid = Utils.castView(view, R.id.login_third_huaweiID, "field 'loginThirdHwid'", ImageView.class);
    loginThirdHwidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginHW();
      }
    });
    // Bound as a plain View, with no cast and no listener.
    target.huaweiDivierView = Utils.findRequiredView(source, R.id.huawei_divier, "field 'huaweiDivierView'");
  }

  /**
   * The target is cleared before anything else, so a repeated call throws rather than reaching the
   * already-null listener views.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.ivLoginSecretIcon = null;
    target.pwdEdit = null;
    target.ivShowpwd = null;
    target.tvLoginRegister = null;
    target.tvLoginForget = null;
    target.loginBtn = null;
    target.tvLoginThird = null;
    target.loginThirdQq = null;
    target.loginThirdWx = null;
    target.loginThirdCmcc = null;
    target.loginThirdHwid = null;
    target.huaweiDivierView = null;

    // Each listener captures the activity, so detaching them stops the views from holding the
    // activity after unbind.
    ivShowpwdView.setOnClickListener(null);
    ivShowpwdView = null;
    tvLoginRegisterView.setOnClickListener(null);
    tvLoginRegisterView = null;
    tvLoginForgetView.setOnClickListener(null);
    tvLoginForgetView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    loginThirdQqView.setOnClickListener(null);
    loginThirdQqView = null;
    loginThirdWxView.setOnClickListener(null);
    loginThirdWxView = null;
    loginThirdCmccView.setOnClickListener(null);
    loginThirdCmccView = null;
    loginThirdHwidView.setOnClickListener(null);
    loginThirdHwidView = null;
  }
}
