/*
 * Connects CardAndSecretExchangeActivity's annotated view fields and its onClick handler to the
 * inflated layout, and undoes that in unbind. The constructor looks up each required view by id
 * and casts it to the field's type. The password toggle, OK button and rules link each get a
 * debouncing click listener that forwards the clicked view to target.onClick. Those three views
 * are kept so unbind can detach their listeners after clearing the target's fields.
 */
package bestv.plugin.personal.account.exchange;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class CardAndSecretExchangeActivity_ViewBinding implements Unbinder {
    private CardAndSecretExchangeActivity target;

    private View cardPwdShowClick;
    private View okBtnClick;
    private View agreementTextClick;

    @UiThread
    public CardAndSecretExchangeActivity_ViewBinding(CardAndSecretExchangeActivity target) {
        // Binds against the window's decor view, so ids anywhere in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardAndSecretExchangeActivity_ViewBinding(final CardAndSecretExchangeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the
        // view has another type.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", CustomTitleView.class);
        target.cardCodeEdit = Utils.findRequiredViewAsType(source, R.id.card_code_edit, "field 'cardCodeEdit'", EditText.class);
        target.cardPwdEdit = Utils.findRequiredViewAsType(source, R.id.card_pwd_edit, "field 'cardPwdEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.card_pwd_show, "field 'cardPwdShow' and method 'onClick'");
        target.cardPwdShow = Utils.castView(view, R.id.card_pwd_show, "field 'cardPwdShow'", ImageView.class);
        // Kept only so unbind can remove this listener later.
        cardPwdShowClick = view;
        // Each of the three listeners forwards to the same onClick, which tells them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
        target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
        okBtnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement_text, "field 'agreementText' and method 'onClick'");
        target.agreementText = Utils.castView(view, R.id.agreement_text, "field 'agreementText'", TextView.class);
        agreementTextClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CardAndSecretExchangeActivity target = this.target;
        // A second unbind call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.cardCodeEdit = null;
        target.cardPwdEdit = null;
        target.cardPwdShow = null;
        target.okBtn = null;
        target.agreementText = null;

        // Clearing the listeners drops the anonymous listeners' references to the activity.
        cardPwdShowClick.setOnClickListener(null);
        cardPwdShowClick = null;
        okBtnClick.setOnClickListener(null);
        okBtnClick = null;
        agreementTextClick.setOnClickListener(null);
        agreementTextClick = null;
    }
}
