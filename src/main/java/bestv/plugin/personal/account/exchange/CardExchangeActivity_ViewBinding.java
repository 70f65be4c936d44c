/*
 * Holds the four view fields of a card exchange activity. The constructor looks each view up by id
 * under a root view and stores it into the activity, and unbind sets the fields back to null. The
 * binding keeps the activity only until unbind, which also clears its own reference.
 */
package bestv.plugin.personal.account.exchange;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class CardExchangeActivity_ViewBinding implements Unbinder {
  private CardExchangeActivity target;

  @UiThread
  public CardExchangeActivity_ViewBinding(CardExchangeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardExchangeActivity_ViewBinding(CardExchangeActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", CustomTitleView.class);
    target.cardCodeEdit = Utils.findRequiredViewAsType(source, R.id.card_code_edit, "field 'cardCodeEdit'", EditText.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'agreementText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.cardCodeEdit = null;
    target.okBtn = null;
    target.agreementText = null;
  }
}
