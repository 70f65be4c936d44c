// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {
    private final int dlDialogType;
    private final int dlDialogAnimStyle;

    private BDDialogParams(Builder b) {
        dlDialogType = b.dlDialogType;
        dlDialogAnimStyle = b.dlDialogAnimStyle;
    }

    public static class Builder {
        private int dlDialogType;
        private int dlDialogAnimStyle;

        public Builder setDlDialogType(int type) {
            dlDialogType = type;
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            dlDialogAnimStyle = style;
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams(this);
        }
    }
}
