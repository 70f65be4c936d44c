/*
 * Finds the fragment's empty-state layout, RecyclerView and refresh layout by id in the inflated
 * view and assigns them to its fields. unbind nulls the same three fields and throws if called a
 * second time. ButterKnife.bind in onCreateView_aroundBody0 finds this class by its name.
 */
package bestv.plugin.personal.account.orderlist;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class VipProductOrderFragment_ViewBinding implements Unbinder {
  private VipProductOrderFragment target;

  @UiThread
  public VipProductOrderFragment_ViewBinding(VipProductOrderFragment target, View source) {
    this.target = target;

    // A missing id fails here with an exception naming the field, before later code can touch a
    // null view.
    target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoRecord'", LinearLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipProductOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoRecord = null;
    target.mRecyclerview = null;
    target.mRefreshLayout = null;
  }
}
