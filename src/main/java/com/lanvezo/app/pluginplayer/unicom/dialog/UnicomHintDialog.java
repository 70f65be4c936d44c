/*
 * Shows a non-cancelable notice whose text and buttons depend on the flow state string from
 * UnicomUtil.getUnicomAuth(), which is read when the dialog is created. getInstance keeps one
 * dialog in a static slot and builds a new one when asked for a different context; the dismiss
 * listener empties the slot and drops the context. During onCreate, prepareView picks one of five
 * layouts. The button, the next and never links, the active-info link and the back key each report
 * to the optional IDialogResult and then dismiss. Each dismiss records through UnicomUtil that the
 * entry hint was shown.
 */
package com.lanvezo.app.pluginplayer.unicom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.router.PluginPlayRouter;
import com.lanvezo.app.pluginplayer.unicom.UnicomUtil;

public class UnicomHintDialog extends Dialog implements View.OnClickListener {

    /**
     * Volatile so that the unlocked read in getInstance sees a fully built dialog under
     * double-checked locking. The slot is cleared on dismiss only if it still holds the dialog
     * being dismissed.
     */
    private volatile static UnicomHintDialog instance = null;

    /**
     * getInstance compares this by identity to decide reuse. It is set to null on dismiss, so the
     * builders and the click routing that read it must run before that.
     */
    private Context mContext;
    private IDialogResult mDialogResult;
    private TextView mTvHintInfo;
    private TextView mTvActiveInfo;
    private RelativeLayout mRlNextOrNever;
    private Button mBtnHint;
    private TextView mTvHintNext;
    private TextView mTvHintNever;

    private UnicomHintDialog(Context context, IDialogResult dialogResult) {
        super(context, R.style.USER_TRANSDIALOG);

        mContext = context;
        mDialogResult = dialogResult;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dropping the context means the closed dialog no longer holds it. The identity
                // check keeps a newer dialog, made for another context, in the slot when an older
                // one is dismissed.
                mContext = null;
                if (instance == UnicomHintDialog.this) {
                    instance = null;
                }
            }
        });
    }

    /**
     * The arguments are used only when no dialog of this context exists. While one is live, later
     * calls get it back with its original callback.
     */
    public static UnicomHintDialog getInstance(Context context, IDialogResult dialogResult) {
        // The outer check skips the lock when the live dialog is reused. The inner check repeats
        // the test because another thread may have filled the slot between the two checks.
        if (instance == null || instance.mContext != context) {
            synchronized (UnicomHintDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new UnicomHintDialog(context, dialogResult);
                }
            }
        }
        return instance;
    }

    @Override
    public void dismiss() {
        // Whichever path closes the dialog (button, link, back key), the hint is marked as shown
        // before the window goes away.
        UnicomUtil.getInstance().hintedOnEnterApp();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unicom_hint_dialog);
        // Back presses and outside touches do not cancel. The back key is handled in onKeyDown
        // instead, so it still reports onOk.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // initView must come first because every builder writes into the views it looks up.
        initView();
        prepareView();
    }

    private void initView() {
        mTvHintInfo = (TextView) findViewById(R.id.textview_hint_info);
        mTvActiveInfo = (TextView) findViewById(R.id.textview_active_info);
        mRlNextOrNever = (RelativeLayout) findViewById(R.id.rl_hint_next_or_never);
        mBtnHint = (Button) findViewById(R.id.btn_hint);
        mTvHintNever = (TextView) findViewById(R.id.textview_hint_never);
        mTvHintNext = (TextView) findViewById(R.id.textview_hint_next);
    }

    private void buildDefault() {
        mTvHintInfo.setText(mContext.getResources().getString(R.string.unicom_hint_info_default));
        String raw = mContext.getResources().getString(R.string.unicom_hint_active_info);
        String link = mContext.getResources().getString(R.string.unicom_hint_active_link);
        // The link text is put into the format and then found again to place the spans. For
        // example, raw "Tap %s to activate" with link "here" gives start 4 and end 8. indexOf
        // takes the first match, so the span goes wherever the link text first appears in the
        // formatted string.
        String rawText = String.format(raw, link);
        int start = rawText.indexOf(link);
        int end = start + link.length();
        SpannableString spannableString = new SpannableString(rawText);
        // A click on the link is routed to this dialog's onClick with the active-info view
        spannableString.setSpan(new ClickSpannable(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.product_color)),
                start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mTvActiveInfo.setMovementMethod(LinkMovementMethod.getInstance());
        mTvActiveInfo.setText(spannableString);
        mTvActiveInfo.setVisibility(View.VISIBLE);

        mBtnHint.setText(mContext.getResources().getString(R.string.unicom_hint_btn_order));
        // The order button and the active-info link do the same thing: open the flow store, then
        // report onOrderOrActive.
        mBtnHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PluginPlayRouter.invokeFlowStore(mContext);
                onOrderOrActiveThenDismiss();
            }
        });
        // Only this default layout shows the next and never links, and both go to this dialog's
        // onClick.
        mRlNextOrNever.setVisibility(View.VISIBLE);
        mTvHintNext.setOnClickListener(this);
        mTvHintNever.setOnClickListener(this);
    }

    /**
     * The ordered, ordering, refunded and refunding layouts differ only in the info string. Each
     * hides the active-info text and the next/never row, and maps the button to onOk.
     */
    private void buildOrdered() {
        mTvHintInfo.setText(mContext.getResources().getString(R.string.unicom_hint_info_ordered));
        mTvActiveInfo.setVisibility(View.GONE);

        mBtnHint.setText(mContext.getResources().getString(R.string.unicom_hint_btn_ok));
        mBtnHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkThenDismiss();
            }
        });
        mRlNextOrNever.setVisibility(View.GONE);
    }

    private void buildOrdering() {
        mTvHintInfo.setText(mContext.getResources().getString(R.string.unicom_hint_info_ordering));
        mTvActiveInfo.setVisibility(View.GONE);

        mBtnHint.setText(mContext.getResources().getString(R.string.unicom_hint_btn_ok));
        mBtnHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkThenDismiss();
            }
        });
        mRlNextOrNever.setVisibility(View.GONE);
    }

    private void buildRefunded() {
        mTvHintInfo.setText(mContext.getResources().getString(R.string.unicom_hint_info_refunded));
        mTvActiveInfo.setVisibility(View.GONE);

        mBtnHint.setText(mContext.getResources().getString(R.string.unicom_hint_btn_ok));
        mBtnHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkThenDismiss();
            }
        });
        mRlNextOrNever.setVisibility(View.GONE);
    }

    private void buildRefunding() {
        mTvHintInfo.setText(mContext.getResources().getString(R.string.unicom_hint_info_refunding));
        mTvActiveInfo.setVisibility(View.GONE);

        mBtnHint.setText(mContext.getResources().getString(R.string.unicom_hint_btn_ok));
        mBtnHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkThenDismiss();
            }
        });
        mRlNextOrNever.setVisibility(View.GONE);
    }

    private void prepareView() {
        String flowState = UnicomUtil.getInstance().getUnicomAuth();
        // The constant is compared first and the match ignores case, so a null or unknown state
        // falls through to the default ordering offer.
        if ("CHINA_UNICOM_FLOW_FREE".equalsIgnoreCase(flowState)) {
            buildOrdered();
        } else if ("CHINA_UNICOM_FLOW_FREEING".equalsIgnoreCase(flowState)) {
            buildOrdering();
        } else if ("CHINA_UNICOM_FLOW_REFUND".equalsIgnoreCase(flowState)) {
            buildRefunded();
        } else if ("CHINA_UNICOM_FLOW_REFUNDING".equalsIgnoreCase(flowState)) {
            buildRefunding();
        } else {
            buildDefault();
        }
    }

    @Override
    public void onClick(View v) {
        // The ids come from the next and never links and from ClickSpannable, which passes the
        // active-info TextView as the widget. Any other id does nothing.
        switch (v.getId()) {
            case R.id.textview_hint_next:
                onOkThenDismiss();
                break;
            case R.id.textview_hint_never:
                // The never choice is saved before onOk is reported and the dialog closes.
                UnicomUtil.getInstance().hintNever();
                onOkThenDismiss();
                break;
            case R.id.textview_active_info:
                PluginPlayRouter.invokeFlowStore(mContext);
                onOrderOrActiveThenDismiss();
                break;
        }
    }

    private void onOkThenDismiss() {
        // The callback is optional and runs before dismiss, so callers see the result before the
        // hint is marked as shown.
        if (mDialogResult != null) {
            mDialogResult.onOk();
        }
        dismiss();
    }

    private void onOrderOrActiveThenDismiss() {
        if (mDialogResult != null) {
            mDialogResult.onOrderOrActive();
        }
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is treated like "next": it reports onOk and consumes the key. Other keys return
        // false without going to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onOkThenDismiss();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * onOk covers the ok, next, never and back paths. onOrderOrActive covers the order button and
     * the active-info link.
     */
    public interface IDialogResult {
        void onOk();

        void onOrderOrActive();
    }

    /**
     * Adapts a View.OnClickListener to a text span. The widget it forwards is the TextView holding
     * the span, here mTvActiveInfo, which matches the textview_active_info case in onClick.
     */
    private class ClickSpannable extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener onClickListener;

        public ClickSpannable(View.OnClickListener listener) {
            this.onClickListener = listener;
        }

        @Override
        public void onClick(View widget) {
            onClickListener.onClick(widget);
        }
    }
}
