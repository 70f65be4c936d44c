package com.lanvezo.app.dialogfragment;

/**
 * The VIP card sheet opened from live rooms and detail pages: the card named by the "cardId"
 * argument, its tariffs and the WeChat/Alipay order. The sheet itself is the single-card one; this
 * class adds the listener forms and the pay-result names its hosts call.
 */
public class MyVipDialogFragment extends MyVipSingleDialogFragment {

    /** Live rooms and detail pages: the sheet closed, or the card was paid. */
    public interface VipDialogListener {
        void onDismissed();

        void onPaid();
    }

    /** Detail pages that also redeem codes: the sheet closed, or the card was opened. */
    public interface OnVipListener {
        void onDismiss();

        void onExchangeSuccess();
    }

    public void setOnSelectListener(final VipDialogListener l) {
        setOnSelectListener(new SelectListener() {
            @Override
            public void onDismissed() {
                if (l != null) {
                    l.onDismissed();
                }
            }

            @Override
            public void onPaySuccess() {
                if (l != null) {
                    l.onPaid();
                }
            }
        });
    }

    public void setOnSelectListener(final OnVipListener l) {
        setOnSelectListener(new SelectListener() {
            @Override
            public void onDismissed() {
                if (l != null) {
                    l.onDismiss();
                }
            }

            @Override
            public void onPaySuccess() {
                if (l != null) {
                    l.onExchangeSuccess();
                }
            }
        });
    }

    /** A WeChat result the host received: recorded like an Alipay one. */
    public void onPayResult(String payMethod, boolean success) {
        reportPayResult(payMethod, success);
    }

    public void setPayResult(String payMethod, boolean success) {
        reportPayResult(payMethod, success);
    }

    public void showPayResult(String payMethod, boolean success) {
        reportPayResult(payMethod, success);
    }
}
