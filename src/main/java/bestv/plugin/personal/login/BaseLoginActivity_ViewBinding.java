/*
 * Connects a BaseLoginActivity to the views of its layout. The constructor looks up each required
 * view by resource id and stores it in the activity's fields. It also attaches debounced click
 * listeners to the four show-password icons, and these forward to the activity's onClick(View).
 * The four icon views are kept in this object's own fields so that unbind() can detach their
 * listeners. Construct it on the UI thread once the layout exists, and call unbind() exactly once,
 * because a second call throws.
 */
package bestv.plugin.personal.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class BaseLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, and that is how a repeated unbind() is
   * detected.
   */
  private BaseLoginActivity target;

  /**
   * Kept only so unbind() can remove the listener from this view; the same object is also stored
   * in the activity's mIvShowpwdNew.
   */
  private View ivShowpwdNewView;

  private View ivShowpwdOldView;

  private View ivShowpwdView;

  private View ivShowpwd1View;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public BaseLoginActivity_ViewBinding(BaseLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. If the source tree lacks one of the ids, ButterKnife's Utils
   * throws an IllegalStateException whose message names the field. A layout change that drops any
   * of these ids therefore breaks the screen at bind time rather than later with a null.
   */
  @UiThread
  public BaseLoginActivity_ViewBinding(final BaseLoginActivity target, View source) {
    this.target = target;

    // Scratch reference, reused for each view that needs both a field and a click listener.
    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", CustomTitleView.class);
    target.mIvRegisterPhoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_register_phone_icon, "field 'mIvRegisterPhoneIcon'", ImageView.class);
    target.mPhonenumberEdit = Utils.findRequiredViewAsType(source, R.id.phonenumber_edit, "field 'mPhonenumberEdit'", EditText.class);
    target.mIvRegisterSecretIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_register_secret_icon2, "field 'mIvRegisterSecretIcon2'", ImageView.class);
    target.mNewPwdEdit = Utils.findRequiredViewAsType(source, R.id.new_pwd_edit, "field 'mNewPwdEdit'", EditText.class);
    // Found once as a plain View and then cast, so the same object both fills the typed field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_showpwd_new, "field 'mIvShowpwdNew' and method 'onClick'");
    target.mIvShowpwdNew = Utils.castView(view, R.id.iv_showpwd_new, "field 'mIvShowpwdNew'", ImageView.class);
    ivShowpwdNewView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap runs onClick once. The clicked view is passed through so
    // onClick can tell the four icons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvRegisterSecretIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_register_secret_icon3, "field 'mIvRegisterSecretIcon3'", ImageView.class);
    target.mPwdEditOld = Utils.findRequiredViewAsType(source, R.id.pwd_edit_old, "field 'mPwdEditOld'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_showpwd_old, "field 'mIvShowpwdOld' and method 'onClick'");
    target.mIvShowpwdOld = Utils.castView(view, R.id.iv_showpwd_old, "field 'mIvShowpwdOld'", ImageView.class);
    ivShowpwdOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvRegisterSecretIcon = Utils.findRequiredViewAsType(source, R.id.iv_register_secret_icon, "field 'mIvRegisterSecretIcon'", ImageView.class);
    target.mPwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'mPwdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_showpwd, "field 'mIvShowpwd' and method 'onClick'");
    target.mIvShowpwd = Utils.castView(view, R.id.iv_showpwd, "field 'mIvShowpwd'", ImageView.class);
    ivShowpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvBindCodeIcon = Utils.findRequiredViewAsType(source, R.id.iv_bind_code_icon, "field 'mIvBindCodeIcon'", ImageView.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    target.mTvGetcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'mTvGetcode'", TextView.class);
    target.mIvRegisterSecretIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_register_secret_icon1, "field 'mIvRegisterSecretIcon1'", ImageView.class);
    target.mNew1PwdEdit = Utils.findRequiredViewAsType(source, R.id.new1_pwd_edit, "field 'mNew1PwdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_showpwd1, "field 'mIvShowpwd1' and method 'onClick'");
    target.mIvShowpwd1 = Utils.castView(view, R.id.iv_showpwd1, "field 'mIvShowpwd1'", ImageView.class);
    ivShowpwd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views get no listener here; for example, ForgetPasswordActivity.iniViews sets
    // mBaseBtn's click handling itself.
    target.mBaseBtn = Utils.findRequiredViewAsType(source, R.id.base_login_btn, "field 'mBaseBtn'", Button.class);
    // These FrameLayout rows are the containers a subclass hides or leaves visible to choose which
    // inputs its page offers.
    target.mBaseLoginPhoneRl = Utils.findRequiredViewAsType(source, R.id.base_login_phone_rl, "field 'mBaseLoginPhoneRl'", FrameLayout.class);
    target.mBaseLoginNewpwRl = Utils.findRequiredViewAsType(source, R.id.base_login_newpw_rl, "field 'mBaseLoginNewpwRl'", FrameLayout.class);
    target.mBaseLoginOldpwRl = Utils.findRequiredViewAsType(source, R.id.base_login_oldpw_rl, "field 'mBaseLoginOldpwRl'", FrameLayout.class);
    target.mBaseLoginPwRl = Utils.findRequiredViewAsType(source, R.id.base_login_pw_rl, "field 'mBaseLoginPwRl'", FrameLayout.class);
    target.mBaseLoginCodeRl = Utils.findRequiredViewAsType(source, R.id.base_login_code_rl, "field 'mBaseLoginCodeRl'", FrameLayout.class);
    target.mBaseLoginNewpw1Rl = Utils.findRequiredViewAsType(source, R.id.base_login_newpw1_rl, "field 'mBaseLoginNewpw1Rl'", FrameLayout.class);
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'agreementText'", TextView.class);
    target.bindphoneDescText = Utils.findRequiredViewAsType(source, R.id.bindphone_desc_text, "field 'bindphoneDescText'", TextView.class);
    target.bindphoneClose = Utils.findRequiredViewAsType(source, R.id.bindphone_close, "field 'bindphoneClose'", TextView.class);
  }

  /**
   * Clears the target first, so a second call fails fast with the exception instead of
   * dereferencing the already-nulled listener views below.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even if the activity
    // object outlives its layout. Any code that reads these fields after unbind() sees null.
    target.mTopBar = null;
    target.mIvRegisterPhoneIcon = null;
    target.mPhonenumberEdit = null;
    target.mIvRegisterSecretIcon2 = null;
    target.mNewPwdEdit = null;
    target.mIvShowpwdNew = null;
    target.mIvRegisterSecretIcon3 = null;
    target.mPwdEditOld = null;
    target.mIvShowpwdOld = null;
    target.mIvRegisterSecretIcon = null;
    target.mPwdEdit = null;
    target.mIvShowpwd = null;
    target.mIvBindCodeIcon = null;
    target.mCodeEdit = null;
    target.mTvGetcode = null;
    target.mIvRegisterSecretIcon1 = null;
    target.mNew1PwdEdit = null;
    target.mIvShowpwd1 = null;
    target.mBaseBtn = null;
    target.mBaseLoginPhoneRl = null;
    target.mBaseLoginNewpwRl = null;
    target.mBaseLoginOldpwRl = null;
    target.mBaseLoginPwRl = null;
    target.mBaseLoginCodeRl = null;
    target.mBaseLoginNewpw1Rl = null;
    target.agreementText = null;
    target.bindphoneDescText = null;
    target.bindphoneClose = null;

    // Each anonymous listener holds the activity as its target, so leaving it attached would keep
    // the activity reachable through the views.
    ivShowpwdNewView.setOnClickListener(null);
    ivShowpwdNewView = null;
    ivShowpwdOldView.setOnClickListener(null);
    ivShowpwdOldView = null;
    ivShowpwdView.setOnClickListener(null);
    ivShowpwdView = null;
    ivShowpwd1View.setOnClickListener(null);
    ivShowpwd1View = null;
  }
}
