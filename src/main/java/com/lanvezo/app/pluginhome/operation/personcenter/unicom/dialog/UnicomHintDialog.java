/*
 * Shows a prompt about the Unicom traffic package, picking one of five layouts from the auth
 * string that UnicomUtil reports. getInstance keeps a single dialog while its host screen is
 * alive. onCreate inflates the layout, initView looks up the views, and prepareView picks a build
 * method that sets the texts, visibility and click handlers. Every exit path (OK, next time,
 * never, order/activate and Back) reports to IDialogResult first and then calls dismiss. dismiss
 * records the hint in UnicomUtil, and the dismiss listener then clears the context and the
 * singleton slot.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import bestv.commonlibs.util.PageUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.woplus.UnicomWoPlusActivity;

public class UnicomHintDialog extends Dialog implements View.OnClickListener {

    /**
     * Shared slot for the current dialog. It is volatile so that the unlocked first read in
     * getInstance sees a fully built object. The dismiss listener clears it.
     */
    private static volatile UnicomHintDialog instance;

    private TextView mTvHintInfo;
    private TextView mTvActiveInfo;
    private RelativeLayout mRlNextOrNever;
    private Button mBtnHint;
    private TextView mTvHintNever;
    private TextView mTvHintNext;
    /**
     * Host context, set to null on dismiss. That is why gotoUnicomActivity checks it before use.
     */
    private Context mContext;
    private IDialogResult mDialogResult;

    private UnicomHintDialog(Context context, IDialogResult dialogResult) {
        super(context, R.style.USER_TRANSDIALOG);
        this.mContext = context;
        this.mDialogResult = dialogResult;

        setOnDismissListener(new OnDismissListener() {  //dialog关闭时同步单例对象为null
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dropping the context frees the dialog's hold on the host once it is gone. A null
                // context is handled by both isHostGone (counts as alive) and gotoUnicomActivity
                // (does nothing).
                mContext = null;
                // Clears the slot only if it still points to this dialog, so dismissing an older
                // dialog after getInstance has replaced it does not drop the newer one.
                if (instance == UnicomHintDialog.this) {
                    instance = null;
                }
            }
        });
    }

    /**
     * Double-checked locking on the volatile field. If an instance already exists and its host
     * screen is still alive, the context and callback passed in are ignored.
     */
    public static UnicomHintDialog getInstance(Context context, IDialogResult dialogResult) {
        // Reads the volatile field once, so the unlocked check works on a single snapshot.
        UnicomHintDialog current = instance;
        if (current == null || isHostGone(current.mContext)) {
            synchronized (UnicomHintDialog.class) {
                // Rechecked under the lock so that two threads which both saw a missing or dead
                // instance create only one.
                if (instance == null || isHostGone(instance.mContext)) {
                    instance = new UnicomHintDialog(context, dialogResult);
                }
            }
        }
        return instance;
    }

    /**
     * Only an Activity can be judged; any other context, null included, counts as alive.
     * isDestroyed exists from API 17, so older devices rely on isFinishing alone.
     */
    private static boolean isHostGone(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed());
    }

    @Override
    public void dismiss() {
        // Runs on every close path, Back and the order button included, so the enter-app hint is
        // recorded however the dialog closes.
        UnicomUtil.getInstance().hintedOnEnterApp();

        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unicom_hint_dialog);
        // With cancelling turned off, Back goes through onKeyDown below and reports onOk instead
        // of just closing.
        setCancelable(false);
        setCanceledOnTouchOutside(false);   //点击外部不释放dialog

        initView();
        // prepareView fills the views that initView looks up, so this order is required.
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

    /**
     * Used for any auth value prepareView does not match, null included. It shows the default
     * text, an active-info line with a clickable coloured link, an order button and the next/never
     * row.
     */
    private void buildDefault() {
        mTvHintInfo.setText(mContext.getResources().getString(R.string.unicom_hint_info_default));

        String template = mContext.getResources().getString(R.string.unicom_hint_active_info);
        String link = mContext.getResources().getString(R.string.unicom_hint_active_link);
        // The template's format slot receives the link text, and the span range is found by
        // searching for that text. For example, a 4-character link starting at index 10 gives
        // spans over 10 to 14. indexOf takes the first match.
        String replaced = String.format(template, link);
        int indexStart = replaced.indexOf(link);
        int indexEnd = indexStart + link.length();
        SpannableString spannableString = new SpannableString(replaced);
        // The span forwards to this dialog's onClick with the TextView as the view. Its id,
        // textview_active_info, leads to the order/activate branch there.
        spannableString.setSpan(new ClickSpannable(this), indexStart, indexEnd,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(
                        mContext.getResources().getColor(R.color.product_color)),
                indexStart, indexEnd, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive touches.
        mTvActiveInfo.setMovementMethod(LinkMovementMethod.getInstance());
        mTvActiveInfo.setText(spannableString);
        mTvActiveInfo.setVisibility(View.VISIBLE);

        mBtnHint.setText(mContext.getResources().getString(R.string.unicom_hint_btn_order));
        mBtnHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the Unicom screen first, while mContext is still set; the dismiss
                // listener clears it afterwards.
                gotoUnicomActivity();
                onOrderOrActiveThenDismiss();
            }
        });

        mRlNextOrNever.setVisibility(View.VISIBLE);
        mTvHintNext.setOnClickListener(this);
        mTvHintNever.setOnClickListener(this);
    }

    /**
     * The four matched states share one shape: a state message, a single OK button that reports
     * onOk, and no active line or next/never row.
     */
    private void buildOrdered() {
        mTvHintInfo.setText(mContext.getResources().getString(R.string.unicom_hint_info_ordered));

        mTvActiveInfo.setVisibility(View.GONE);

        mBtnHint.setText(mContext.getResources().getString(R.string.unicom_hint_btn_ok));
        mBtnHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
                onOkThenDismiss();
            }
        });

        mRlNextOrNever.setVisibility(View.GONE);
    }

    /**
     * Matching ignores case; a null or unrecognised value falls through to buildDefault.
     */
    private void prepareView() {
        String unicomAuth = UnicomUtil.getInstance().getUnicomAuth();
        if ("CHINA_UNICOM_FLOW_FREE".equalsIgnoreCase(unicomAuth)) {
            buildOrdered();
        } else if ("CHINA_UNICOM_FLOW_FREEING".equalsIgnoreCase(unicomAuth)) {
            buildOrdering();
        } else if ("CHINA_UNICOM_FLOW_REFUND".equalsIgnoreCase(unicomAuth)) {
            buildRefunded();
        } else if ("CHINA_UNICOM_FLOW_REFUNDING".equalsIgnoreCase(unicomAuth)) {
            buildRefunding();
        } else {
            buildDefault();
        }
    }

    /**
     * Receives clicks from the next/never texts and clicks forwarded from the link span; the order
     * button has its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_active_info:
                gotoUnicomActivity();
                onOrderOrActiveThenDismiss();
                break;
            case R.id.textview_hint_never:
                // Stores the never-again choice, then dismiss also records the hint through
                // hintedOnEnterApp.
                UnicomUtil.getInstance().hintNever();
                onOkThenDismiss();
                break;
            case R.id.textview_hint_next:
                onOkThenDismiss();
                break;
            default:
                break;
        }
    }

    private void gotoUnicomActivity() {
        if (mContext == null) {
            return;
        }

        Intent intent = new Intent(mContext, UnicomWoPlusActivity.class);
        // With an Activity host the screen is started for result with code 9999, so the host can
        // react in onActivityResult. Any other context uses plain startActivity.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, 9999);
            PageUtil.doPageAnimStartActivity(mContext);
        } else {
            mContext.startActivity(intent);
            PageUtil.doPageAnimStartActivity(mContext);
        }
    }

    private void onOkThenDismiss() {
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
        // Back acts like OK/next time: it reports onOk, dismisses and consumes the event. Other
        // keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onOkThenDismiss();

            return true;
        }

        return false;
    }

    /**
     * Adapts a View.OnClickListener to a ClickableSpan; buildDefault constructs it with this
     * dialog as the listener.
     */
    private class ClickSpannable extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener onClickListener;

        public ClickSpannable(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public void onClick(View widget) {
            this.onClickListener.onClick(widget);
        }
    }

    /**
     * Both callbacks run just before dismiss is called.
     */
    public interface IDialogResult {
        void onOk();        //都是直接dismiss的场景

        void onOrderOrActive(); //去办理或激活流量包后dismiss
    }
}
