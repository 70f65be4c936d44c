// Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk, not served by any registry): only the members
// this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.pelvavik.fusionsdk.model;

public class AdCode {
    private final String codeId;
    private final int orientation;

    private AdCode(Builder b) {
        codeId = b.codeId;
        orientation = b.orientation;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getOrientation() {
        return orientation;
    }

    public static class Builder {
        private String codeId;
        private int orientation = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdCode build() {
            return new AdCode(this);
        }
    }
}
