/*
 * Builds a dark, translucent vertical card of five centred text rows in code and fills them from a
 * LiveInfoBean.CardInfo. The constructor creates the rows in a fixed order: title, current price,
 * struck-through original price, privileges and expiry. setupCardInfo later writes each row
 * through setText, which hides any row whose text is empty, so the card shrinks to the fields that
 * are present.
 */
package com.jalletia.movi.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.model.databean.LiveInfoBean;

/**
 * The full-screen card offer of a paid live room: card title, current and original price,
 * privileges and expiry.
 */
public class LiveFullScreenVipView extends LinearLayout {
    public TextView titleText;
    public TextView priceText;
    public TextView orgPriceText;
    public TextView descText;
    public TextView expireText;
    /**
     * Holds the last card passed to setupCardInfo, even when it is null; in that case the rows
     * keep whatever text they had before.
     */
    public LiveInfoBean.CardInfo cardInfo;

    public LiveFullScreenVipView(Context context) {
        this(context, null);
    }

    public LiveFullScreenVipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveFullScreenVipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        // addView appends, so the order of these calls is the top-to-bottom order of the rows.
        titleText = addText(18, Color.WHITE);
        priceText = addText(22, 0xFFFF852D);
        orgPriceText = addText(13, 0xFF999999);
        orgPriceText.setPaintFlags(orgPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        descText = addText(13, Color.WHITE);
        expireText = addText(12, 0xFFCCCCCC);
    }

    private TextView addText(int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setupCardInfo(LiveInfoBean.CardInfo info) {
        this.cardInfo = info;
        if (info == null) {
            return;
        }
        setText(titleText, info.title);
        // A price gets the prefix character only when it is present; an empty price becomes null,
        // so setText hides the row instead of showing the prefix alone.
        setText(priceText, TextUtils.isEmpty(info.curPrice) ? null : "\u00a5" + info.curPrice);
        setText(orgPriceText, TextUtils.isEmpty(info.orgPrice) ? null : "\u00a5" + info.orgPrice);
        setText(descText, info.privilegeDescription);
        setText(expireText, info.expirationTime);
    }

    /**
     * TextUtils.isEmpty covers both null and empty text, and the row is set visible again
     * otherwise, so a card reused for new data brings back rows an earlier card hid.
     */
    private static void setText(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
