package app.util;

import com.jalletia.movi.model.PaymentBean;

/**
 * Holds the payment option the user picked for the title being bought, so the dialogs and checks
 * that follow the choice read the same option.
 */
public class PaymentManager {

    private static final PaymentManager INSTANCE = new PaymentManager();

    private PaymentBean currentPayment;

    public static PaymentManager getInstance() {
        return INSTANCE;
    }

    public void setSelectedPayment(PaymentBean payment) {
        this.currentPayment = payment;
    }

    /**
     * The picked option, or an empty one before anything was picked, so the checks read no flags.
     */
    public PaymentBean getCurrentPayment() {
        if (currentPayment == null) {
            currentPayment = new PaymentBean();
        }
        return currentPayment;
    }
}
