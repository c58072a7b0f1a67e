/*
 * Sends win and loss results for one loaded Bigo splash ad to its bid object. It uses the winner's
 * real eCPM and platform name when a winner is known. BigoSplashAd.load creates it only when the
 * ad's getBid() was non-null.
 */
package adapter.bigo;

import com.optimobi.ads.ad.data.OptAdInfoInner;

import platform.PlatformNames;
import bid.BidLossReason;
import bid.BidNotifier;
import sg.bigo.ads.api.SplashAd;

public final class BigoSplashBidNotifier implements BidNotifier {

    public final SplashAd splashAd;

    public BigoSplashBidNotifier(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public final void notifyLoss(OptAdInfoInner failedInfo, OptAdInfoInner winInfo, BidLossReason lossReason) {
        // map the loss reason to Bigo's loss code
        int reason;
        // For example, BID_WIN_NOT_SHOW sends 2, AD_LOAD_FAIL or TIMEOUT send 1, and any other
        // reason sends 102.
        if (lossReason == BidLossReason.BID_WIN_NOT_SHOW) {
            reason = 2;
        } else if (lossReason == BidLossReason.AD_LOAD_FAIL || lossReason == BidLossReason.TIMEOUT) {
            reason = 1;
        } else {
            reason = 102;
        }
        if (winInfo != null) {
            splashAd.getBid().notifyLoss(winInfo.getRealEcpm(), PlatformNames.nameOf(winInfo.getPlatformId()), reason);
        } else {
            splashAd.getBid().notifyLoss(0, "", reason);
        }
    }

    @Override
    public final void notifyWin(OptAdInfoInner failedInfo, OptAdInfoInner winInfo) {
        if (winInfo != null) {
            // When winInfo is null, price 0 and an empty platform name are sent instead.
            splashAd.getBid().notifyWin(winInfo.getRealEcpm(), PlatformNames.nameOf(winInfo.getPlatformId()));
        } else {
            splashAd.getBid().notifyWin(0, "");
        }
    }
}
