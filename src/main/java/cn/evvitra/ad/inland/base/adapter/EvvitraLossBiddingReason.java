/*
 * Value bean for the loss notice passed to notifyFailPrice: the winning price, the winner's bidder
 * source, and show and click flags held as ints. The two-argument constructor leaves both flags at
 * 0.
 */
package cn.evvitra.ad.inland.base.adapter;

/** Why an ad lost a bidding round: the winning price, and whether the winner was shown/clicked. */
public class EvvitraLossBiddingReason {

    private int biddingPrice;
    private int isShow;
    private int isClick;
    /**
     * Defaults to OtherReason, so it is non-null unless a caller passes null.
     */
    private EvvitraBidderSource bidderSource = EvvitraBidderSource.OtherReason;

    public EvvitraLossBiddingReason() {
    }

    /**
     * No checks are made; a null bidderSource replaces the OtherReason default.
     */
    public EvvitraLossBiddingReason(int biddingPrice, EvvitraBidderSource bidderSource) {
        this.biddingPrice = biddingPrice;
        this.bidderSource = bidderSource;
    }

    public int getBiddingPrice() {
        return biddingPrice;
    }

    public void setBiddingPrice(int biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public EvvitraBidderSource getBidderSource() {
        return bidderSource;
    }

    public void setBidderSource(EvvitraBidderSource bidderSource) {
        this.bidderSource = bidderSource;
    }
}
