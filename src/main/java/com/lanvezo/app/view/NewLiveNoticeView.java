/*
 * Builds a horizontal card entirely in code: a 48 dp picture, a column with the title and a price
 * line, and a close mark. Clicks on the card go to onConfirm and clicks on the close mark go to
 * onClose, both through a listener that may be unset. setData fills in the texts and hands the
 * image address to Glide.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvezo.app.model.livebean.LiveMessage;

/**
 * The pushed-message card of the sports chat tab: the message's picture and title with its price. Tapping the card confirms (opens the product); the close mark
 * dismisses it.
 */
public class NewLiveNoticeView extends LinearLayout {

    public interface OnSelectListener {
        void onConfirm();

        void onClose();
    }

    private final ImageView picture;
    private final TextView title;
    private final TextView price;
    /**
     * May stay null; both click handlers check it before calling.
     */
    private OnSelectListener listener;

    public NewLiveNoticeView(Context context) {
        this(context, null);
    }

    public NewLiveNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLiveNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
        setBackground(new ColorDrawable(Color.parseColor("#CC222222")));

        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(picture, new LayoutParams(dp(48), dp(48)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Zero width with weight 1 makes the text column take all the space left between the
        // picture and the close mark, so long titles wrap instead of pushing the mark off the
        // card.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textParams.leftMargin = pad;
        addView(texts, textParams);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setMaxLines(2);
        texts.addView(title);
        price = new TextView(context);
        price.setTextColor(Color.parseColor("#FFC940"));
        texts.addView(price);

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        close.setPadding(pad, 0, 0, 0);
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onConfirm();
            }
        });
        // The close mark has its own click handler, so a tap on it gives only onClose, not the
        // card's onConfirm.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClose();
            }
        });
    }

    /** Shows the message; without a picture of its own, the room's background picture is shown. */
    public void setData(LiveMessage message, String backgroundImage) {
        // A null message leaves the card as it was.
        if (message == null) return;
        title.setText(TextUtils.isEmpty(message.getTitle()) ? "" : message.getTitle());
        // The price gets a yuan sign prefix and is hidden when the message has no price.
        price.setText(TextUtils.isEmpty(message.getCurPrice()) ? "" : "¥" + message.getCurPrice());
        price.setVisibility(TextUtils.isEmpty(message.getCurPrice()) ? GONE : VISIBLE);
        String image = !TextUtils.isEmpty(message.getPicAddress()) ? message.getPicAddress() : backgroundImage;
        // When there is neither a picture nor a background address, the picture view keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(image)) {
            Glide.with(getContext()).load(image).into(picture);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Converts density-independent pixels to whole pixels, dropping any fraction: 8 dp is 20 px at
     * density 2.5 and 14 px at density 1.75.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
