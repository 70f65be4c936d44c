/*
 * Looks up the six order-row text views by id in an inflated row and stores them on a
 * SportsOrderListAdapter.ViewHolder. unbind clears the same six fields. ButterKnife.bind in the
 * holder's constructor finds this class by its name. The constructor fills every field in one
 * pass.
 */
package bestv.plugin.personal.account.orderlist;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class SportsOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SportsOrderListAdapter.ViewHolder target;

  @UiThread
  public SportsOrderListAdapter$ViewHolder_ViewBinding(SportsOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout. A
    // layout change that drops one of these ids therefore breaks as soon as a row is created.
    target.subject = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'subject'", TextView.class);
    target.total_fee = Utils.findRequiredViewAsType(source, R.id.total_fee, "field 'total_fee'", TextView.class);
    target.order_id = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'order_id'", TextView.class);
    target.create_time = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", TextView.class);
    target.pay_status = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'pay_status'", TextView.class);
    target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportsOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subject = null;
    target.total_fee = null;
    target.order_id = null;
    target.create_time = null;
    target.pay_status = null;
    target.pay_type = null;
  }
}
