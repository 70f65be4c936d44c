/*
 * Toggles a text view between a line-limited, end-ellipsized view and an unlimited one. Each tap
 * flips the stored state, reapplies the line limit and then reports the new state to the listener,
 * if one is set. setContent and setCollapsedLines both reapply the rules, and setContent always
 * returns to collapsed.
 */
package com.lanvezo.app.util.expand;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines and expands to the whole text when tapped (a second tap
 * collapses it again). The listener hears each change with the new state.
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface OnExpandOrContractClickListener {
        void onExpandOrContractClick(StatusType type);
    }

    /** Lines shown while collapsed. */
    private int collapsedLines = 2;
    private StatusType status = StatusType.STATUS_CONTRACT;
    private OnExpandOrContractClickListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers have run once super returns, so this sees the limit of 2 and the view
        // starts collapsed.
        applyStatus();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = status == StatusType.STATUS_CONTRACT ? StatusType.STATUS_EXPAND : StatusType.STATUS_CONTRACT;
                applyStatus();
                if (listener != null) {
                    listener.onExpandOrContractClick(status);
                }
            }
        });
    }

    private void applyStatus() {
        if (status == StatusType.STATUS_CONTRACT) {
            setMaxLines(collapsedLines);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // Integer.MAX_VALUE lifts the line cap entirely.
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
    }

    /** Sets the text; it starts collapsed. */
    public void setContent(String content) {
        // Resetting before setText means new text never inherits an expanded state from an earlier
        // tap.
        status = StatusType.STATUS_CONTRACT;
        applyStatus();
        setText(content);
    }

    public void setCollapsedLines(int lines) {
        // Values below 1 are raised to 1, so 0 or -3 still show one line.
        collapsedLines = Math.max(1, lines);
        applyStatus();
    }

    public StatusType getStatus() {
        return status;
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        this.listener = listener;
    }
}
