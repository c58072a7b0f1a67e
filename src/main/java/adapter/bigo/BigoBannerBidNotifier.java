/*
 * Reports auction results for one loaded Bigo banner back to that ad's bid object. It turns the
 * framework's loss reasons into Bigo loss codes and names the winning platform and its eCPM when
 * they are known. BigoBannerAd.load creates it only when the ad had a non-null bid, and the calls
 * on getBid() rely on that.
 */
package adapter.bigo;

import com.optimobi.ads.ad.data.OptAdInfoInner;

import platform.PlatformNames;
import bid.BidLossReason;
import bid.BidNotifier;
import sg.bigo.ads.api.BannerAd;

public final class BigoBannerBidNotifier implements BidNotifier {

    public final BannerAd bannerAd;

    public BigoBannerBidNotifier(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public final void notifyLoss(OptAdInfoInner failedInfo, OptAdInfoInner winInfo, BidLossReason lossReason) {
        // map the loss reason to Bigo's loss code
        int reason;
        if (lossReason == BidLossReason.BID_WIN_NOT_SHOW) {
            reason = 2;
        } else if (lossReason == BidLossReason.AD_LOAD_FAIL || lossReason == BidLossReason.TIMEOUT) {
            reason = 1;
        } else {
            reason = 102;
        }
        if (winInfo != null) {
            // Example: a TIMEOUT loss with a winner sends the winner's real eCPM, its platform
            // name and code 1. With no winner, price 0, an empty name and the same code are sent.
            bannerAd.getBid().notifyLoss(winInfo.getRealEcpm(), PlatformNames.nameOf(winInfo.getPlatformId()), reason);
        } else {
            bannerAd.getBid().notifyLoss(0, "", reason);
        }
    }

    @Override
    public final void notifyWin(OptAdInfoInner failedInfo, OptAdInfoInner winInfo) {
        if (winInfo != null) {
            bannerAd.getBid().notifyWin(winInfo.getRealEcpm(), PlatformNames.nameOf(winInfo.getPlatformId()));
        } else {
            bannerAd.getBid().notifyWin(0, "");
        }
    }
}
