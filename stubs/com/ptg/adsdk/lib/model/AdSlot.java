// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib.model;

public class AdSlot {
    private final String ptgSlotId;
    private final boolean selfRender;
    private final float expressWidthDp;
    private final float expressHeightDp;

    private AdSlot(Builder b) {
        ptgSlotId = b.ptgSlotId;
        selfRender = b.selfRender;
        expressWidthDp = b.expressWidthDp;
        expressHeightDp = b.expressHeightDp;
    }

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public boolean isSelfRender() {
        return selfRender;
    }

    public static class Builder {
        private String ptgSlotId;
        private boolean selfRender;
        private float expressWidthDp;
        private float expressHeightDp;

        public Builder setPtgSlotId(String slotId) {
            ptgSlotId = slotId;
            return this;
        }

        public Builder setSelfRender(boolean selfRender) {
            this.selfRender = selfRender;
            return this;
        }

        public Builder setExpressViewAcceptedDpSize(float width, float height) {
            expressWidthDp = width;
            expressHeightDp = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
