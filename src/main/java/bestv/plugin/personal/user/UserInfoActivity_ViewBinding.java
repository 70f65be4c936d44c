/*
 * Finds each view of the user-info screen in the given root, stores it in the screen's fields, and
 * wires the clickable ones to the screen's single onClick(View) handler. The clickable views are
 * also kept in this object's own fields so that unbind can remove their listeners after clearing
 * the screen's fields. Binding must happen after the screen's layout is set, since every lookup is
 * required and fails if the id is absent, and unbind may run only once per binding.
 */
package bestv.plugin.personal.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import bestv.commonlibs.view.CustomTitleView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

/**
 * Binds the UserInfoActivity views that its @BindView fields and @OnClick methods name (ButterKnife
 * finds this class by name when the screen calls ButterKnife.bind).
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks a binding already released,
   * which unbind treats as an error.
   */
  private UserInfoActivity target;

  /**
   * Each of these holds one view that received a click listener, kept so unbind can detach the
   * listener even though the screen's own field for that view has already been nulled.
   */
  private View viewUserinfoHead;
  private View viewUserinfoSexRl;
  private View viewUserinfoBirthdayRl;
  private View viewUserinfoAddressRl;
  private View viewUserinfoPhone;
  private View viewUserinfoPasswordRl;
  private View viewUserinfoVipRl;
  private View viewSaveBtn;
  private View viewStudentMessageRl;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // With no root given, lookups search the activity window's decor view, which contains the
    // content view set by the screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;
    View view;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing, and fails with that name when the view has a different class, so a layout change
    // shows up at bind time rather than as a later null.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", CustomTitleView.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field and kept for the listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.userinfo_head, "field 'mUserinfoHead' and method 'onClick'");
    target.mUserinfoHead = Utils.castView(view, R.id.userinfo_head, "field 'mUserinfoHead'", ImageView.class);
    viewUserinfoHead = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // current one, so a fast double tap calls onClick once; onClick receives the tapped view and
    // must tell the targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserinfoName = Utils.findRequiredViewAsType(source, R.id.userinfo_name, "field 'mUserinfoName'", EditText.class);
    target.mUserinfoNameRl = Utils.findRequiredViewAsType(source, R.id.userinfo_name_rl, "field 'mUserinfoNameRl'", RelativeLayout.class);
    target.mUserinfoSex = Utils.findRequiredViewAsType(source, R.id.userinfo_sex, "field 'mUserinfoSex'", TextView.class);
    target.mUserinfoVipTag = Utils.findRequiredViewAsType(source, R.id.userinfo_vip_tag, "field 'mUserinfoVipTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.userinfo_sex_rl, "field 'mUserinfoSexRl' and method 'onClick'");
    target.mUserinfoSexRl = Utils.castView(view, R.id.userinfo_sex_rl, "field 'mUserinfoSexRl'", RelativeLayout.class);
    viewUserinfoSexRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserinfoBirthday = Utils.findRequiredViewAsType(source, R.id.userinfo_birthday, "field 'mUserinfoBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userinfo_birthday_rl, "field 'mUserinfoBirthdayRl' and method 'onClick'");
    target.mUserinfoBirthdayRl = Utils.castView(view, R.id.userinfo_birthday_rl, "field 'mUserinfoBirthdayRl'", RelativeLayout.class);
    viewUserinfoBirthdayRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_address_rl, "field 'mUserinfoAddressRl' and method 'onClick'");
    target.mUserinfoAddressRl = Utils.castView(view, R.id.userinfo_address_rl, "field 'mUserinfoAddressRl'", RelativeLayout.class);
    viewUserinfoAddressRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_phone, "field 'mUserinfoPhone' and method 'onClick'");
    target.mUserinfoPhone = Utils.castView(view, R.id.userinfo_phone, "field 'mUserinfoPhone'", TextView.class);
    viewUserinfoPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone row is bound without a click listener; taps are handled through the phone text
    // view bound above.
    target.mUserinfoPhoneRl = Utils.findRequiredViewAsType(source, R.id.userinfo_phone_rl, "field 'mUserinfoPhoneRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.userinfo_password_rl, "field 'mUserinfoPasswordRl' and method 'onClick'");
    target.mUserinfoPasswordRl = Utils.castView(view, R.id.userinfo_password_rl, "field 'mUserinfoPasswordRl'", RelativeLayout.class);
    viewUserinfoPasswordRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_vip_rl, "field 'mUserinfoVipRl' and method 'onClick'");
    target.mUserinfoVipRl = Utils.castView(view, R.id.userinfo_vip_rl, "field 'mUserinfoVipRl'", RelativeLayout.class);
    viewUserinfoVipRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Typed as a plain View, so the layout may use any view class for this id.
    target.mStudentMessageParentView = Utils.findRequiredViewAsType(source, R.id.student_message_parent, "field 'mStudentMessageParentView'", View.class);
    // The save button and the student-message row have no field on the screen; they are found only
    // to attach the click handler, and their description strings name only the method.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_message_rl, "method 'onClick'");
    viewStudentMessageRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind, or one after the target was released, fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer references the activity once
    // unbinding starts.
    this.target = null;

    target.mTopBar = null;
    target.mUserinfoHead = null;
    target.mUserinfoName = null;
    target.mUserinfoNameRl = null;
    target.mUserinfoSex = null;
    target.mUserinfoVipTag = null;
    target.mUserinfoSexRl = null;
    target.mUserinfoBirthday = null;
    target.mUserinfoBirthdayRl = null;
    target.mUserinfoAddressRl = null;
    target.mUserinfoPhone = null;
    target.mUserinfoPhoneRl = null;
    target.mUserinfoPasswordRl = null;
    target.mUserinfoVipRl = null;
    target.mStudentMessageParentView = null;

    // Listeners are removed because each anonymous listener captures the target; leaving them on
    // views that outlive this call would keep the activity reachable.
    viewUserinfoHead.setOnClickListener(null);
    viewUserinfoHead = null;
    viewUserinfoSexRl.setOnClickListener(null);
    viewUserinfoSexRl = null;
    viewUserinfoBirthdayRl.setOnClickListener(null);
    viewUserinfoBirthdayRl = null;
    viewUserinfoAddressRl.setOnClickListener(null);
    viewUserinfoAddressRl = null;
    viewUserinfoPhone.setOnClickListener(null);
    viewUserinfoPhone = null;
    viewUserinfoPasswordRl.setOnClickListener(null);
    viewUserinfoPasswordRl = null;
    viewUserinfoVipRl.setOnClickListener(null);
    viewUserinfoVipRl = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewStudentMessageRl.setOnClickListener(null);
    viewStudentMessageRl = null;
  }
}
