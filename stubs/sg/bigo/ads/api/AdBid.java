// Stand-in for the Bigo ads SDK (not served): the bid of a loaded ad.
package sg.bigo.ads.api;

public interface AdBid {
    double getPrice();

    void notifyWin(double secondPrice, String secondBidder);

    void notifyLoss(double firstPrice, String firstBidder, int lossReason);
}
