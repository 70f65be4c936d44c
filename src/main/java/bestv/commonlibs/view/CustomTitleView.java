package bestv.commonlibs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of the plugin-era screens: a back arrow on the left (finishes the activity set
 * with setActivity), a centred title, and on the right a text button and an image button, both
 * hidden until a screen shows one. The back arrow, title and text button carry the ids the screens
 * bind them by (image_left, title, button_right).
 */
public class CustomTitleView extends RelativeLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final Button rightButton;
    private final ImageView ivRightImageView;
    private Activity activity;

    public CustomTitleView(Context context) {
        this(context, null);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);

        leftView = new ImageView(context);
        leftView.setId(com.lanvezo.app.R.id.image_left);
        leftView.setImageResource(android.R.drawable.ic_media_previous);
        leftView.setPadding(pad, pad, pad, pad);
        leftView.setContentDescription("back");
        LayoutParams leftParams = new LayoutParams(dp(48), dp(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftView, leftParams);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        titleView = new TextView(context);
        titleView.setId(com.lanvezo.app.R.id.title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightButton = new Button(context);
        rightButton.setId(com.lanvezo.app.R.id.button_right);
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        rightButton.setTextColor(Color.BLACK);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setPadding(pad, 0, pad, 0);
        rightButton.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightButton, rightParams);

        ivRightImageView = new ImageView(context);
        ivRightImageView.setPadding(pad, pad, pad, pad);
        ivRightImageView.setVisibility(GONE);
        LayoutParams imageParams = new LayoutParams(dp(48), dp(48));
        imageParams.addRule(ALIGN_PARENT_RIGHT);
        imageParams.addRule(CENTER_VERTICAL);
        addView(ivRightImageView, imageParams);

        setMinimumHeight(dp(48));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** The back arrow finishes this activity. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Pushes the bar below the status bar (the screens draw behind it). */
    public void setTopBarMar() {
        int statusBarHeight = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    public View getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public ImageView getIvRightImageView() {
        return ivRightImageView;
    }
}
