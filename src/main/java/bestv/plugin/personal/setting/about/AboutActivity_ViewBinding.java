/*
 * Connects AboutActivity's annotated fields to views found under a root view, and routes
 * check-update clicks to target.onClick through a debouncing listener. The Utils.findRequired*
 * calls throw if a view id is missing. unbind clears the fields and the listener, and it must be
 * called only once.
 */
package bestv.plugin.personal.setting.about;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target fields are cleared.
   */
  private View btnCheckUpdateView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With only an activity given, its window decor view is used as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", CustomTitleView.class);
    View view;
    // The description names both the field and the click method, so a missing view is reported for
    // both.
    view = Utils.findRequiredView(source, R.id.btnCheckUpdate, "field 'btnCheckUpdate' and method 'onClick'");
    target.btnCheckUpdate = Utils.castView(view, R.id.btnCheckUpdate, "field 'btnCheckUpdate'", Button.class);
    btnCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.rightsTxt = Utils.findRequiredViewAsType(source, R.id.rightsTxt, "field 'rightsTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.btnCheckUpdate = null;
    target.version = null;
    target.rightsTxt = null;

    btnCheckUpdateView.setOnClickListener(null);
    btnCheckUpdateView = null;
  }
}
