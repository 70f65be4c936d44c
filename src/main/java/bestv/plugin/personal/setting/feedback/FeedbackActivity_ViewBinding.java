/*
 * Connects FeedbackActivity's four annotated fields to views found under a root view, and throws
 * if any id is missing. No click listeners are set here. unbind nulls the fields and throws if it
 * is called twice.
 */
package bestv.plugin.personal.setting.feedback;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the activity's window decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", CustomTitleView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.content, "field 'editText'", EditText.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", EditText.class);
    target.leftNum = Utils.findRequiredViewAsType(source, R.id.leftnum, "field 'leftNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is cleared on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.editText = null;
    target.contact = null;
    target.leftNum = null;
  }
}
