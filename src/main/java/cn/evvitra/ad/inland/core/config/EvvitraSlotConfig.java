/*
 * Immutable request settings made through Builder. The loader reads the slot ID and uses the size
 * only for sources whose own size is zero or less. It copies the close time onto every source
 * config it loads.
 */
package cn.evvitra.ad.inland.core.config;

/** What the app asks for: a slot and the size of the ad in pixels. */
public class EvvitraSlotConfig {

    private final String slotID;
    private final int width;
    private final int height;
    private final int interstitialCloseTime;

    private EvvitraSlotConfig(Builder builder) {
        this.slotID = builder.slotID;
        this.width = builder.width;
        this.height = builder.height;
        this.interstitialCloseTime = builder.interstitialCloseTime;
    }

    public String getSlotID() {
        return slotID;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getInterstitialCloseTime() {
        return interstitialCloseTime;
    }

    public static class Builder {
        /**
         * Starts empty, and setSlotID maps null to empty, so getSlotID never returns null. An
         * unset ID makes the load fail as an empty slot.
         */
        private String slotID = "";
        /**
         * Left at 0, a source's own size stays unless that size is also 0 or less.
         */
        private int width;
        private int height;
        /**
         * Defaults to 0, and that 0 still overwrites each source config's close time.
         */
        private int interstitialCloseTime;

        public Builder setSlotID(String slotID) {
            this.slotID = slotID == null ? "" : slotID;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setInterstitialCloseTime(int seconds) {
            this.interstitialCloseTime = seconds;
            return this;
        }

        public EvvitraSlotConfig build() {
            return new EvvitraSlotConfig(this);
        }
    }
}
