/*
 * Finds the voucher list screen's views under a root, checks their types and stores them in the
 * activity's fields. unbind clears those fields and can run only once.
 */
package bestv.plugin.personal.account.exchange;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import bestv.commonlibs.view.CustomTitleView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

/**
 * Binds the VoucherListActivity views that its @BindView fields and @OnClick methods name (ButterKnife
 * finds this class by name when the screen calls ButterKnife.bind).
 */
public class VoucherListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; null here means the binding is already released.
   */
  private VoucherListActivity target;

  @UiThread
  public VoucherListActivity_ViewBinding(VoucherListActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherListActivity_ViewBinding(final VoucherListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the named class; the quoted
    // text names the field in that message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", CustomTitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.prizeNoContent = Utils.findRequiredViewAsType(source, R.id.prize_no_content, "field 'prizeNoContent'", LinearLayout.class);
    target.btnVip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'btnVip'", ImageView.class);
    target.vipHintLayout = Utils.findRequiredViewAsType(source, R.id.vip_hint_layout, "field 'vipHintLayout'", LinearLayout.class);
    target.tvVipTip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'tvVipTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherListActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling lets the views be freed while the activity object still exists.
    target.mTopBar = null;
    target.recyclerview = null;
    target.prizeNoContent = null;
    target.btnVip = null;
    target.vipHintLayout = null;
    target.tvVipTip = null;
  }
}
