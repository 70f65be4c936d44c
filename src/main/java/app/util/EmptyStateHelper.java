/*
 * Fills an empty-state placeholder, an ImageView and a TextView, with a message, a text color and
 * a mipmap icon chosen by an int: 0 gives a screen-specific empty message, 1 gives the page-lost
 * message, and any other value gives a network error. Each apply method checks the AppConfig mode
 * flags in a fixed order (one, two, three, four), and the first flag that is true picks the color
 * and the icon family. In mode one, most branches also switch the text to white when
 * BesApplication reports isFeatureDisabled. For a network error, the method first makes every
 * TextView beside the image visible through showSiblingTextViews. It then writes the message
 * through showNetworkError, which may build a colored, underlined span through
 * showNetworkErrorLink. The class keeps no state, and every change lands on the views passed in,
 * so calls belong on the thread that owns those views.
 */
package app.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

/**
 * Utility class for common empty state scenarios throughout the app
 */
public class EmptyStateHelper {

    /**
     * Show network error with an underlined, colored retry hint
     */
    public static void showNetworkErrorLink(TextView emptyTelTitle) {
        // The message is 14 characters long. The spans below cover the half-open range 6 to 10,
        // which is the four characters at indices 6, 7, 8 and 9 (点击页面). Rewording this string
        // means moving those indices in every branch. A string shorter than 10 characters makes
        // setSpan throw IndexOutOfBoundsException.
        String telText = "网络异常,请点击页面刷新重试";
        // A SpannableStringBuilder is used instead of a plain String so that styling spans can be
        // attached to part of the text before it reaches the view.
        SpannableStringBuilder spannBuilder = new SpannableStringBuilder(telText);
        
        // At most one branch runs. Each branch puts an underline and a foreground color on the
        // same range and differs only in the color. If no mode flag is true, no span is added and
        // the whole sentence appears in the view's own text color.
        if (AppConfig.isModeOne()) {
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // SPAN_EXCLUSIVE_INCLUSIVE means text inserted later at index 6 falls outside the
            // span, while text inserted at index 10 is absorbed into it. The builder is not edited
            // after this point, so the flag only matters if edits are added.
            spannBuilder.setSpan(underlineSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Characters outside the span keep whatever color setTextColor gave the TextView.
            // Callers that set a color beforehand therefore still control the rest of the
            // sentence.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F05056"));
            spannBuilder.setSpan(foregroundColorSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } else if (AppConfig.isModeTwo()) {
            // Same range as the mode-one branch with a different color. The two span objects are
            // built in the opposite order, which changes nothing because both cover identical
            // characters.
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF852D"));
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannBuilder.setSpan(underlineSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannBuilder.setSpan(span, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } else if (AppConfig.isModeThree()) {
            // Mode three follows the same pattern as mode one, with only the foreground color
            // changed.
            UnderlineSpan underlineSpan3 = new UnderlineSpan();
            spannBuilder.setSpan(underlineSpan3, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#759FE1"));
            spannBuilder.setSpan(foregroundColorSpan3, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } else if (AppConfig.isModeFour()) {
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannBuilder.setSpan(underlineSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Color.parseColor reads an eight-digit value as alpha, red, green, blue, so the
            // leading FF makes this color fully opaque. The six-digit colors in the other branches
            // are opaque as well, because parseColor adds full alpha to them.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFC63123"));
            spannBuilder.setSpan(foregroundColorSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // The builder is a Spanned, so setText keeps its spans, and the view shows the sentence
        // with the styled part.
        emptyTelTitle.setText(spannBuilder);
    }

    /**
     * Show network error as plain text in mode one, otherwise with the retry hint
     */
    public static void showNetworkError(TextView emptyTelTitle) {
        // Mode one gets a plain message without any span. The mode-one branch of
        // showNetworkErrorLink is therefore reached only when that method is called directly.
        // Every other case goes through the spanned text, including the case where none of the
        // four flags is set.
        if (AppConfig.isModeOne()) {
            // Only the text is replaced. The text color stays as the caller last set it, which is
            // how the apply methods pass their mode-one grey or white through to this message.
            emptyTelTitle.setText("网络连接出错");
        } else {
            showNetworkErrorLink(emptyTelTitle);
        }
    }

    /**
     * Apply live video empty state based on type
     * @param emptyTelImg ImageView to set icon
     * @param emptyTelTitle TextView to set text
     * @param type 0=no video, 1=page lost, other=network error
     */
    public static void applyLiveVideoState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call does nothing. Callers can hand over views from a layout
        // that lacks the placeholder without checking first.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        // Type 0 sets the empty message once, before the mode check, so it appears even when no
        // mode flag is true. In that case the color and icon keep their previous values.
        if (type == 0) {
            emptyTelTitle.setText("暂无直播视频");
            // In mode one the text is white (#FFFFFF) when isFeatureDisabled returns true and grey
            // (#999999) otherwise. The flag is read on every call, so a change takes effect the
            // next time a state is applied.
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }

        } else if (type == 1) {
            // Type 1 shares its text and icon family with every other apply method. Only the
            // sibling TextViews are left as they were here, unlike the network-error path below.
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // Only the network-error outcome reveals the sibling TextViews in this method. For
            // types 0 and 1, their visibility stays as the layout or an earlier call left it, so
            // switching from an error back to type 0 does not hide them again.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                // The color is set first and the message second, and both persist together. In the
                // spanned text, the color from the line above applies to the characters outside
                // the colored span.
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Same three-way structure as applyLiveVideoState, with its own type-0 message. Unlike that
     * method, it also reveals the sibling TextViews for type 1. Any extra text or button placed
     * beside the image therefore appears in the page-lost state as well as on a network error,
     * since Button is a subclass of TextView.
     */
    public static void applyConsumeRecordState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // The null guard comes before any sibling lookup, because showSiblingTextViews would
        // otherwise dereference the image's parent.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        if (type == 0) {
            emptyTelTitle.setText("暂无消费记录");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }

        } else if (type == 1) {
            // The siblings are revealed before the title text is set. The title is itself made
            // visible if it sits in the same parent as the image.
            showSiblingTextViews(emptyTelImg);
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // Any type other than 0 or 1 lands here, including negative values. The icon is the
            // mode's network-error image and the message comes from showNetworkError.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Same structure as applyConsumeRecordState: the sibling TextViews are revealed for both type
     * 1 and the network error, and only type 0 leaves them as they were. The mode-one color
     * follows isFeatureDisabled in all three outcomes.
     */
    public static void applyRelatedContentState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early and nothing is changed.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        if (type == 0) {
            emptyTelTitle.setText("暂无相关内容");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }

        } else if (type == 1) {
            // The siblings are made visible here for type 1, and this method has no matching step
            // that hides them. A later type 0 call leaves them showing.
            showSiblingTextViews(emptyTelImg);
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // The network-error branch sets the color and then calls showNetworkError. In every
            // mode except one, the text becomes the spanned sentence whose four-character range
            // carries its own color.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Apply no related content empty state based on type
     * @param emptyTelImg ImageView to set icon
     * @param emptyTelTitle TextView to set text
     * @param type 0=no related, 1=page lost, other=network error
     */
    public static void applyNoRelatedState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        if (type == 0) {
            // This method differs from most of the others: mode one always uses grey #999999 and
            // does not consult isFeatureDisabled, in all three outcomes.
            emptyTelTitle.setText("暂时没有相关内容");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(Color.parseColor("#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }
        } else if (type == 1) {
            // The page-lost outcome does not reveal the sibling TextViews in this method.
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(Color.parseColor("#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // The sibling TextViews are revealed first, so the title and any neighbouring text or
            // button are visible before the message is written.
            showSiblingTextViews(emptyTelImg);
            // In each of the four mode branches, showNetworkError replaces this text. It stays on
            // screen only when no mode flag is true.
            emptyTelTitle.setText("网络连接出错");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(Color.parseColor("#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * The type-0 message starts a new, empty list. Only the network-error outcome reveals the
     * sibling TextViews. The mode-one color follows isFeatureDisabled in all three outcomes, and
     * the icon families match the other apply methods.
     */
    public static void applyNewStartState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the method returns without touching the other view.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }
        
        // 设置提示文字
        if (type == 0) {
            emptyTelTitle.setText("这是一个新的开始哦～");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }
        } else if (type == 1) {
            // Type 1 leaves sibling visibility alone here, unlike applyNewStartAltState, which
            // shares this type-0 message but reveals siblings for type 1.
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // The network-error path is the only one in this method that changes the visibility of
            // the views around the image.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);
            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);
            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);
            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Type 0 shows the no-benefit message, type 1 the page-lost message, and anything else the
     * network error. Sibling TextViews are revealed only for the network error, and mode one
     * follows isFeatureDisabled for its text color.
     */
    public static void applyNoBenefitState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        // 设置提示文字
        if (type == 0) {
            emptyTelTitle.setText("当前暂无权益");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }
        } else if (type == 1) {
            // The page-lost text and icon are the same ones used by every apply method in this
            // class, so a change to them has to be repeated in each method.
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }
        } else {
            // Any type other than 0 or 1 reaches this branch, so callers can pass any error code
            // they use other than those two.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);
            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);
            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);
            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Type 0 shows the no-device message. Like applyConsumeRecordState, this method reveals the
     * sibling TextViews for both type 1 and the network error, so neighbouring text or buttons
     * appear in both failure states.
     */
    public static void applyNoDeviceState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        if (type == 0) {
            emptyTelTitle.setText("暂无设备");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }

        } else if (type == 1) {
            // The siblings are made visible before the text and icon are set. The order does not
            // change the result, since no step reads visibility.
            showSiblingTextViews(emptyTelImg);
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // The network-error branch uses the mode's network-error icon. Its message comes from
            // showNetworkError, which in mode one is plain text and in the other modes is spanned.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Type 0 shows the no-recharge-record message. The sibling TextViews are revealed for type 1
     * and for the network error. The mode-one color tracks isFeatureDisabled throughout.
     */
    public static void applyRechargeRecordState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the method leaves both views untouched.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        if (type == 0) {
            emptyTelTitle.setText("暂无充值记录");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }

        } else if (type == 1) {
            // As in applyNoDeviceState, the page-lost state here also reveals the sibling views.
            // Calling this after a type-0 call can therefore make a previously hidden neighbour
            // appear.
            showSiblingTextViews(emptyTelImg);
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // Mode one's color is white or grey, following the flag. The unspanned mode-one
            // message then shows entirely in that color.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Type 0 shows the no-trade-record message. The sibling TextViews are revealed only for the
     * network error. Mode-one text color follows isFeatureDisabled in all three outcomes.
     */
    public static void applyTradeRecordState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        if (type == 0) {
            emptyTelTitle.setText("当前暂无交易记录");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }

        } else if (type == 1) {
            // The page-lost outcome here changes only the text, color and icon.
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // If no mode flag is true, the siblings still become visible, but the title text and
            // icon keep their previous values, because both are set only inside the mode branches.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Type 0 reports that no casting device was found. The rest follows the common pattern: type 1
     * is page lost, any other value is a network error, and only that last outcome reveals the
     * sibling TextViews.
     */
    public static void applyNoCastDeviceState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        if (type == 0) {
            emptyTelTitle.setText("未发现可用投屏设备");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }

        } else if (type == 1) {
            // The page-lost branch does not reveal the siblings in this method.
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // The siblings are revealed before the mode check, so this happens even when no mode
            // flag is set.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * In mode one the text color is always #999999, whatever the outcome. Other than that, the
     * structure matches the common pattern: type 0 empty message, type 1 page lost, any other
     * value a network error, with sibling TextViews revealed only in the last case.
     */
    public static void applyNoInteractionState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        if (type == 0) {
            // The empty message is set before the mode check and therefore appears in every mode.
            emptyTelTitle.setText("暂无互动");
            if (AppConfig.isModeOne()) {
                BesApplication.getInstance().isFeatureDisabled();
                emptyTelTitle.setTextColor(Color.parseColor("#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }

        } else if (type == 1) {
            // The page-lost text is set before the mode check and appears even when no mode flag
            // is true.
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                BesApplication.getInstance().isFeatureDisabled();
                emptyTelTitle.setTextColor(Color.parseColor("#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // Only this branch changes the visibility of the views around the image.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                BesApplication.getInstance().isFeatureDisabled();
                emptyTelTitle.setTextColor(Color.parseColor("#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Type 0 invites the user to try another search term. Type 1 and other values behave as in the
     * common pattern, with sibling TextViews revealed only for the network error and the mode-one
     * color following isFeatureDisabled.
     */
    public static void applySearchEmptyState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        if (type == 0) {
            emptyTelTitle.setText("暂无相关结果，换个词试试吧");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }

        } else if (type == 1) {
            // The page-lost outcome keeps sibling visibility as it was.
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // The title ends with the network-error message chosen by showNetworkError for the
            // active mode.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * This is the general placeholder: every alias at the end of the class forwards here
     * unchanged. A change to this method's texts, colors or icons therefore reaches every screen
     * that uses those names.
     */
    public static void applyEmptyLandState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early. The same guard covers every alias.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        if (type == 0) {
            // The empty-land message is what the aliases show for type 0, including showNoNetwork
            // and showError.
            emptyTelTitle.setText("这里是一片空地…");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }

        } else if (type == 1) {
            // Type 1 shows page lost without touching sibling visibility.
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // Any type other than 0 or 1 reaches this branch, so an alias called with, for
            // example, 2 or -1 shows the network error.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Same texts and behaviour as applyEmptyLandState. The only difference is the mode-one icon
     * for type 0, which is spotbczy instead of bczy; the other modes and outcomes use the same
     * images.
     */
    public static void applyEmptyLandSpotState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        if (type == 0) {
            emptyTelTitle.setText("这里是一片空地…");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                // This is the one place in this method that differs from applyEmptyLandState. Keep
                // the rest of the two methods in step when changing either.
                emptyTelImg.setImageResource(R.mipmap.spotbczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }

        } else if (type == 1) {
            // The page-lost branch uses the shared page-lost icons.
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // Only the network-error outcome reveals the siblings here.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Shares its type-0 message with applyNewStartState but differs in two ways. Mode one always
     * uses grey #999999, and the sibling TextViews are revealed for type 1 as well as for the
     * network error.
     */
    public static void applyNewStartAltState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }
        
        // 设置提示文字
        if (type == 0) {
            // The message is set before the mode check, so it shows even if no mode flag is true.
            emptyTelTitle.setText("这是一个新的开始哦～");
            if (AppConfig.isModeOne()) {
                BesApplication.getInstance().isFeatureDisabled();
                emptyTelTitle.setTextColor(Color.parseColor("#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }
        } else if (type == 1) {
            // Revealing the siblings here makes any neighbouring text or button visible in the
            // page-lost state, as in applyConsumeRecordState.
            showSiblingTextViews(emptyTelImg);
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                BesApplication.getInstance().isFeatureDisabled();
                emptyTelTitle.setTextColor(Color.parseColor("#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);
            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);
            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);
            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }
        } else {
            // The network-error branch reveals the siblings and then writes the message through
            // showNetworkError in each mode.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                BesApplication.getInstance().isFeatureDisabled();
                emptyTelTitle.setTextColor(Color.parseColor("#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);
            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);
            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);
            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Type 0 and type 1 both show the no-match-today message. They differ only in the icon: type 0
     * uses the empty-content image and type 1 the page-lost image. Any other value is a network
     * error, which also reveals the sibling TextViews.
     */
    public static void applyNoMatchTodayState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        // 设置提示文字
        if (type == 0) {
            emptyTelTitle.setText("当日暂无比赛");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }

        } else if (type == 1) {
            // Type 1 in this method sets the same text as type 0 rather than the page-lost
            // message, so only the icon tells the two apart.
            emptyTelTitle.setText("当日暂无比赛");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // As elsewhere, only this outcome changes the visibility of the views beside the
            // image.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);
            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);
            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);
            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Type 0 invites the user to leave a comment and, in mode one, uses the spotbczy icon. In mode
     * one the color is fixed grey for type 0 and the network error, while type 1 follows
     * isFeatureDisabled.
     */
    public static void applyNoCommentState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }
        
        // 设置提示文字
        if (type == 0) {
            emptyTelTitle.setText("不留言鼓励一下TA吗？");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(Color.parseColor("#999999"));
                emptyTelImg.setImageResource(R.mipmap.spotbczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }
        } else if (type == 1) {
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                // Color.WHITE is the same opaque white that the other methods obtain by parsing
                // "#FFFFFF", so this branch gives the usual mode-one page-lost color in a
                // different form.
                emptyTelTitle.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.WHITE : Color.parseColor("#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);
            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);
            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);
            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }
        } else {
            // The sibling TextViews are revealed only for the network error in this method.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(Color.parseColor("#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);
            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);
            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);
            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }
    /**
     * Type 0 reports an empty live list. Type 1 is page lost, and any other value is a network
     * error, which is the only outcome that reveals the sibling TextViews. Mode-one color follows
     * isFeatureDisabled in all three outcomes.
     */
    public static void applyLiveListState(ImageView emptyTelImg, TextView emptyTelTitle, int type) {
        // If either view is null, the call returns early.
        if (emptyTelTitle == null || emptyTelImg == null) {
            return;
        }

        if (type == 0) {
            emptyTelTitle.setText("暂无直播单");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.bczy);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childbczy);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.edubczy);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldbczy);
            }

        } else if (type == 1) {
            // The page-lost outcome changes only the text, color and icon.
            emptyTelTitle.setText("页面走丢了");
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                emptyTelImg.setImageResource(R.mipmap.ymcw);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                emptyTelImg.setImageResource(R.mipmap.childymcw);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                emptyTelImg.setImageResource(R.mipmap.eduymcw);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                emptyTelImg.setImageResource(R.mipmap.eldymcw);
            }

        } else {
            // The siblings are revealed before the mode check, so this happens even when no mode
            // flag is true.
            showSiblingTextViews(emptyTelImg);
            if (AppConfig.isModeOne()) {
                emptyTelTitle.setTextColor(
                    Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#999999"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.wlyc);

            } else if (AppConfig.isModeTwo()) {
                emptyTelTitle.setTextColor(Color.parseColor("#8C8C8C"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.childwlyc);

            } else if (AppConfig.isModeThree()) {
                emptyTelTitle.setTextColor(Color.parseColor("#606060"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eduwlyc);

            } else if (AppConfig.isModeFour()) {
                emptyTelTitle.setTextColor(Color.parseColor("#FF666666"));
                showNetworkError(emptyTelTitle);
                emptyTelImg.setImageResource(R.mipmap.eldwlyc);
            }
        }
    }

    /**
     * Make every TextView next to the image visible
     */
    public static void showSiblingTextViews(ImageView emptyImg) {
        // The parent is cast to ViewGroup without a check, so the image must already sit inside a
        // ViewGroup. A detached image returns a null parent and fails with NullPointerException in
        // the loop condition. The apply methods call this only after their own null checks on the
        // views.
        ViewGroup parent = (ViewGroup) emptyImg.getParent();
        // The loop visits every direct child of the parent, including the image itself, which is
        // skipped because an ImageView is not a TextView. Grandchildren inside nested layouts are
        // not reached.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childAt = parent.getChildAt(i);
            // The instanceof test also matches TextView subclasses such as Button, EditText and
            // CheckBox, so those siblings are shown too. The title view is among them when it
            // shares the image's parent. Nothing is ever hidden here, and views that are not
            // TextViews keep their visibility.
            if (childAt instanceof TextView) {
                childAt.setVisibility(View.VISIBLE);
            }
        }
    }

    /* ---- the general empty state under the names the screens call it: type 0 empty, 1 page lost, other network error ---- */

    public static void show(ImageView emptyImg, TextView emptyTitle, int type) {
        // Forwards the arguments unchanged, so type 0 gives the empty-land message, 1 page lost,
        // and any other value the network error with the siblings revealed.
        applyEmptyLandState(emptyImg, emptyTitle, type);
    }

    /**
     * Identical to show. A null image or title makes the call do nothing.
     */
    public static void showState(ImageView emptyImg, TextView emptyTitle, int type) {
        applyEmptyLandState(emptyImg, emptyTitle, type);
    }

    /**
     * Identical to show. Type 0 gives the empty-land placeholder.
     */
    public static void showEmptyState(ImageView emptyImg, TextView emptyTitle, int type) {
        applyEmptyLandState(emptyImg, emptyTitle, type);
    }

    /**
     * Despite the name, the outcome depends entirely on type. Passing 0 shows the empty-land
     * message and 1 the page-lost message; only another value reaches showNetworkError.
     */
    public static void showError(ImageView emptyImg, TextView emptyTitle, int type) {
        applyEmptyLandState(emptyImg, emptyTitle, type);
    }

    /**
     * Identical to show, so the result follows the active AppConfig mode and, in mode one, the
     * isFeatureDisabled flag.
     */
    public static void setEmptyState(ImageView emptyImg, TextView emptyTitle, int type) {
        applyEmptyLandState(emptyImg, emptyTitle, type);
    }

    /**
     * Identical to showError. A failure only appears as a network error when type is neither 0 nor
     * 1.
     */
    public static void showFailure(ImageView emptyImg, TextView emptyTitle, int type) {
        applyEmptyLandState(emptyImg, emptyTitle, type);
    }

    /**
     * Identical to show, with the same null guard and the same type mapping.
     */
    public static void apply(ImageView emptyImg, TextView emptyTitle, int type) {
        applyEmptyLandState(emptyImg, emptyTitle, type);
    }

    /**
     * The type is passed through unchanged: 0 shows the empty-land message rather than a network
     * error, and a value such as 2 or -1 shows the network error.
     */
    public static void showNoNetwork(ImageView emptyImg, TextView emptyTitle, int type) {
        applyEmptyLandState(emptyImg, emptyTitle, type);
    }

    /**
     * Identical to showNoNetwork. The network-error outcome needs a type other than 0 or 1, and it
     * also makes every TextView beside the image visible.
     */
    public static void showNetworkState(ImageView emptyImg, TextView emptyTitle, int type) {
        applyEmptyLandState(emptyImg, emptyTitle, type);
    }
}
