// Stand-in for the JVerification SDK (cn.jiguang.sdk:jverification, not served by any registry): only the members this app calls.
// Carries the look of the one-tap sign-in page; the page itself is never shown because sign-in is unavailable.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {
    private final Builder builder;

    private JVerifyUIConfig(Builder builder) {
        this.builder = builder;
    }

    public List<View> getCustomViews() {
        return builder.customViews;
    }

    public List<PrivacyBean> getPrivacyBeans() {
        return builder.privacyBeans;
    }

    public static class Builder {
        private final List<View> customViews = new ArrayList<>();
        private final List<JVerifyUIClickCallback> customViewCallbacks = new ArrayList<>();
        private List<PrivacyBean> privacyBeans = new ArrayList<>();
        private int dialogWidth;
        private int dialogHeight;
        private int dialogOffsetX;
        private int dialogOffsetY;
        private boolean dialogBottom;
        private String logBtnText;
        private int logBtnTextSize;
        private int logBtnTextColor;
        private int logBtnWidth;
        private int logBtnHeight;
        private int logBtnOffsetY;
        private String logBtnImgPath;
        private String authBGImgPath;
        private int numberColor;
        private int numFieldOffsetY;
        private int numberSize;
        private int privacyMarginB;
        private boolean privacyState;
        private boolean logoHidden;
        private boolean sloganHidden;
        private int privacyBaseColor;
        private int privacyProtocolColor;
        private boolean privacyCheckboxHidden;
        private boolean privacyTextCenterGravity;
        private int privacyTextSize;
        private String privacyTextBefore;
        private String privacyTextAfter;
        private int privacyCheckboxSize;
        private String checkedImgPath;
        private String uncheckedImgPath;
        private boolean hintToastEnabled;
        private Toast hintToast;

        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) {
            dialogWidth = width;
            dialogHeight = height;
            dialogOffsetX = offsetX;
            dialogOffsetY = offsetY;
            dialogBottom = isBottom;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            logBtnTextSize = size;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            logBtnTextColor = color;
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            logBtnWidth = width;
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            logBtnHeight = height;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnImgPath(String path) {
            logBtnImgPath = path;
            return this;
        }

        public Builder setAuthBGImgPath(String path) {
            authBGImgPath = path;
            return this;
        }

        public Builder setNumberColor(int color) {
            numberColor = color;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setNumberSize(int size) {
            numberSize = size;
            return this;
        }

        public Builder setPrivacyMarginB(int margin) {
            privacyMarginB = margin;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            logoHidden = hidden;
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            sloganHidden = hidden;
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> beans) {
            privacyBeans = beans != null ? beans : new ArrayList<PrivacyBean>();
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            privacyBaseColor = baseColor;
            privacyProtocolColor = protocolColor;
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean hidden) {
            privacyCheckboxHidden = hidden;
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean center) {
            privacyTextCenterGravity = center;
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            privacyTextSize = size;
            return this;
        }

        public Builder setPrivacyText(String before, String after) {
            privacyTextBefore = before;
            privacyTextAfter = after;
            return this;
        }

        public Builder setPrivacyCheckboxSize(int size) {
            privacyCheckboxSize = size;
            return this;
        }

        public Builder setCheckedImgPath(String path) {
            checkedImgPath = path;
            return this;
        }

        public Builder setUncheckedImgPath(String path) {
            uncheckedImgPath = path;
            return this;
        }

        public Builder enableHintToast(boolean enable, Toast toast) {
            hintToastEnabled = enable;
            hintToast = toast;
            return this;
        }

        /**
         * This stub ignores finishFlag and only stores callback without ever calling it. In the
         * real SDK, finishFlag decides whether a tap on the custom view closes the sign-in page,
         * and callback is called on that tap.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(view);
            customViewCallbacks.add(callback);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
