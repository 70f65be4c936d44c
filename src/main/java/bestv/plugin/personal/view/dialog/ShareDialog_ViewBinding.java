/*
 * Binds ShareDialog's four share rows into its fields and routes their clicks to
 * ShareDialog.onClick, and undoes this on unbind. Each row is looked up as a required view and
 * cast to LinearLayout. It is then kept in a view field so unbind can detach its listener, and
 * given a listener that forwards to the dialog.
 */
package bestv.plugin.personal.view.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View view2131231266;

  private View view2131231267;

  private View view2131231273;

  private View view2131231274;

  /**
   * Searches the dialog window's decor view, so the content view must already be set, as
   * ShareDialog.onCreate does before binding.
   */
  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source layout, and castView throws if
    // the view is not a LinearLayout, so any layout change must keep these ids and types.
    view = Utils.findRequiredView(source, R.id.ll_qq_share_friends, "field 'llQqShareFriends' and method 'onClick'");
    target.llQqShareFriends = Utils.castView(view, R.id.ll_qq_share_friends, "field 'llQqShareFriends'", LinearLayout.class);
    view2131231266 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reports one share type
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_share_zone, "field 'llQqShareZone' and method 'onClick'");
    target.llQqShareZone = Utils.castView(view, R.id.ll_qq_share_zone, "field 'llQqShareZone'", LinearLayout.class);
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_share_friends, "field 'llWxShareFriends' and method 'onClick'");
    target.llWxShareFriends = Utils.castView(view, R.id.ll_wx_share_friends, "field 'llWxShareFriends'", LinearLayout.class);
    view2131231273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_share_zone, "field 'llWxShareZone' and method 'onClick'");
    target.llWxShareZone = Utils.castView(view, R.id.ll_wx_share_zone, "field 'llWxShareZone'", LinearLayout.class);
    view2131231274 = view;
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
    ShareDialog target = this.target;
    // Clearing target first makes a second unbind throw rather than release the views again. The
    // dialog's fields and the row listeners are then released, so the rows no longer call into the
    // dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llQqShareFriends = null;
    target.llQqShareZone = null;
    target.llWxShareFriends = null;
    target.llWxShareZone = null;

    view2131231266.setOnClickListener(null);
    view2131231266 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231273.setOnClickListener(null);
    view2131231273 = null;
    view2131231274.setOnClickListener(null);
    view2131231274 = null;
  }
}
