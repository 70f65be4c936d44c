/*
 * Binds the views of the StudentMessageActivity layout into the activity's fields and sends clicks
 * on the location row, the grade row and the save button to the activity's onViewClicked. unbind
 * later undoes both. The constructor must run on the UI thread after the layout is in place,
 * because each lookup throws if its id is missing or the view has the wrong type. unbind may be
 * called once: it nulls the fields and detaches the three listeners kept in the view fields, so
 * the views no longer hold the activity.
 */
package bestv.plugin.personal.user;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class StudentMessageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where null marks the bindings as already cleared.
   */
  private StudentMessageActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; each is set in the
   * two-argument constructor.
   */
  private View view2131231280;

  private View view2131231061;

  private View view2131231493;

  @UiThread
  public StudentMessageActivity_ViewBinding(StudentMessageActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentMessageActivity_ViewBinding(final StudentMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
    // another class; the quoted text only names the field in that message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", CustomTitleView.class);
    target.studentNoTitleText = Utils.findRequiredViewAsType(source, R.id.student_no_title, "field 'studentNoTitleText'", TextView.class);
    target.studentNoEditText = Utils.findRequiredViewAsType(source, R.id.student_no, "field 'studentNoEditText'", EditText.class);
    target.studentSelect = Utils.findRequiredViewAsType(source, R.id.student_select, "field 'studentSelect'", RadioButton.class);
    target.tectherSelect = Utils.findRequiredViewAsType(source, R.id.tecther_select, "field 'tectherSelect'", RadioButton.class);
    target.studentNameEditText = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentNameEditText'", EditText.class);
    target.boySel = Utils.findRequiredViewAsType(source, R.id.boy_sel, "field 'boySel'", RadioButton.class);
    target.girlSel = Utils.findRequiredViewAsType(source, R.id.girl_sel, "field 'girlSel'", RadioButton.class);
    target.schoolNameEditText = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolNameEditText'", EditText.class);
    target.locText = Utils.findRequiredViewAsType(source, R.id.loc_text, "field 'locText'", TextView.class);
    // A clickable view is looked up once as a plain View, then cast for its field, stored for
    // unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.loc_parent, "field 'locParent' and method 'onViewClicked'");
    target.locParent = Utils.castView(view, R.id.loc_parent, "field 'locParent'", LinearLayout.class);
    view2131231280 = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs the re-enable it
    // posts, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same method with the clicked view, so the activity must
        // tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.gradeText = Utils.findRequiredViewAsType(source, R.id.grade_text, "field 'gradeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.grade_parent, "field 'gradeParent' and method 'onViewClicked'");
    target.gradeParent = Utils.castView(view, R.id.grade_parent, "field 'gradeParent'", LinearLayout.class);
    view2131231061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.studentClassNameEditText = Utils.findRequiredViewAsType(source, R.id.student_class_name, "field 'studentClassNameEditText'", EditText.class);
    target.studentPhoneEditText = Utils.findRequiredViewAsType(source, R.id.student_phone, "field 'studentPhoneEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    view2131231493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.roleRadioGroup = Utils.findRequiredViewAsType(source, R.id.role_radioGroup, "field 'roleRadioGroup'", RadioGroup.class);
    target.sexRadioGroup = Utils.findRequiredViewAsType(source, R.id.sex_radioGroup, "field 'sexRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentMessageActivity target = this.target;
    // A second unbind call fails here instead of hitting the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.studentNoTitleText = null;
    target.studentNoEditText = null;
    target.studentSelect = null;
    target.tectherSelect = null;
    target.studentNameEditText = null;
    target.boySel = null;
    target.girlSel = null;
    target.schoolNameEditText = null;
    target.locText = null;
    target.locParent = null;
    target.gradeText = null;
    target.gradeParent = null;
    target.studentClassNameEditText = null;
    target.studentPhoneEditText = null;
    target.saveBtn = null;
    target.roleRadioGroup = null;
    target.sexRadioGroup = null;

    // Each anonymous listener captures the final target, so clearing the listeners is what lets
    // these views stop referencing the activity.
    view2131231280.setOnClickListener(null);
    view2131231280 = null;
    view2131231061.setOnClickListener(null);
    view2131231061 = null;
    view2131231493.setOnClickListener(null);
    view2131231493 = null;
  }
}
