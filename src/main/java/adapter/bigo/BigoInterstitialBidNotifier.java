/*
 * Passes auction outcomes for one loaded Bigo interstitial to its bid object. A win sends the
 * winner's real eCPM and platform name, and a loss sends the same plus a Bigo loss code derived
 * from the reason. BigoInterstitialAd.load creates it only for an ad whose getBid() was non-null.
 */
package adapter.bigo;

import com.optimobi.ads.ad.data.OptAdInfoInner;

import platform.PlatformNames;
import bid.BidLossReason;
import bid.BidNotifier;
import sg.bigo.ads.api.InterstitialAd;

public final class BigoInterstitialBidNotifier implements BidNotifier {

    public final InterstitialAd interstitialAd;

    public BigoInterstitialBidNotifier(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void notifyLoss(OptAdInfoInner failedInfo, OptAdInfoInner winInfo, BidLossReason lossReason) {
        // map the loss reason to Bigo's loss code
        int reason;
        // BID_WIN_NOT_SHOW maps to 2, AD_LOAD_FAIL and TIMEOUT map to 1, and any other reason,
        // null included, maps to 102.
        if (lossReason == BidLossReason.BID_WIN_NOT_SHOW) {
            reason = 2;
        } else if (lossReason == BidLossReason.AD_LOAD_FAIL || lossReason == BidLossReason.TIMEOUT) {
            reason = 1;
        } else {
            reason = 102;
        }
        if (winInfo != null) {
            interstitialAd.getBid().notifyLoss(winInfo.getRealEcpm(), PlatformNames.nameOf(winInfo.getPlatformId()), reason);
        } else {
            // With no winner known, price 0 and an empty platform name are sent.
            interstitialAd.getBid().notifyLoss(0, "", reason);
        }
    }

    @Override
    public final void notifyWin(OptAdInfoInner failedInfo, OptAdInfoInner winInfo) {
        if (winInfo != null) {
            interstitialAd.getBid().notifyWin(winInfo.getRealEcpm(), PlatformNames.nameOf(winInfo.getPlatformId()));
        } else {
            interstitialAd.getBid().notifyWin(0, "");
        }
    }
}
