/*
 * Loads and shows a Bigo banner and relays its events to the BaseAdAdapter callbacks. load stores
 * the slot id, picks the size, and on success keeps the BannerAd in bannerAd; when a price is
 * present it also attaches bid info to the ad-info entry from the map. show needs that BannerAd,
 * so it must follow a successful load; it wires the interaction listener and adds the ad view to
 * the given container on the main thread. destroy releases the SDK ad.
 */
package adapter.bigo;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.optimobi.ads.ad.data.OptAdInfoInner;
import com.optimobi.ads.admanager.log.AdLog;

import java.util.Map;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

import bid.AdConfig;
import executor.MainThreadExecutor;
import base.AdContext;
import base.BaseAdAdapter;

public final class BigoBannerAd extends BaseAdAdapter {

    public final String tag = BigoBannerAd.class.getSimpleName();
    /**
     * Set only by a successful load callback; show returns false while it is null.
     */
    public BannerAd bannerAd;
    public String adId = "";
    /**
     * Chosen again on each load from adType and passed into the request.
     */
    public AdSize adSize;

    public BigoBannerAd(AdContext adContext) {
        super(adContext, 0);
    }

    @Override
    public final boolean show(ViewGroup viewGroup) {
        AdLog.d("third", "[Bigo] [Banner] 开始调用show，adId：" + adId);
        if (this.bannerAd == null) {
            return false;
        }
        // Clicks map to onClick, closes to onClose, and impressions to both onImpression and
        // onShown. Show errors go to onShowFailed with -4002 first and the SDK's own code second;
        // onAdOpened reports nothing.
        this.bannerAd.setAdInteractionListener(new AdInteractionListener() {
            @Override public void onAdClicked() {
                AdLog.d("third", "[Bigo] [Banner] 点击，adId：" + adId);
                onClick();
            }

            @Override public void onAdClosed() {
                AdLog.d("third", "[Bigo] [Banner] 关闭，adId：" + adId);
                onClose();
            }

            @Override public void onAdError(@NonNull AdError adError) {
                int errorCode = adError.getCode();
                AdLog.d("third", "[Bigo] [Banner] show失败，adId：" + adId + " code：" + errorCode + " message：" + adError.getMessage());
                onShowFailed(-4002, errorCode, tag + " | " + adError.getMessage());
            }

            @Override public void onAdImpression() {
                AdLog.d("third", "[Bigo] [Banner] show成功，adId：" + adId);
                onImpression();
                onShown();
            }

            @Override public void onAdOpened() {
            }
        });
        if (this.bannerAd != null && this.bannerAd.adView() != null) {
            // The view is added on a later main-thread turn, so true means the add was queued, not
            // that the view is attached or visible yet.
            MainThreadExecutor.getInstance().post(() -> viewGroup.addView(bannerAd.adView()));
            return true;
        }
        return false;
    }

    @Override
    public final void destroy() {
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
    }

    @Override
    public final void onBidResult(String str, int i, AdConfig adConfig, Map<String, Object> map) {

    }

    @Override
    public final void load(String adId, int adType, Map<String, Object> map) {
        this.adId = adId;
        AdLog.d("third", "[Bigo] [Banner] 开始加载，adId：" + adId);

        OptAdInfoInner dataInfoInner = null;
        try {
            if (map != null) {
                // A missing key yields null, and a value of another type throws a
                // ClassCastException that is swallowed. Either way dataInfo stays null, so only
                // the price is recorded and no bid info is attached.
                dataInfoInner = (OptAdInfoInner) map.get("arg_ad_data_info");
            }
        } catch (Exception ignore) {
        }

        final OptAdInfoInner dataInfo = dataInfoInner;

        // For example, adType 1002 requests a medium rectangle; any other value, including 0,
        // requests a standard banner.
        if (adType == 1002) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else {
            adSize = AdSize.BANNER;
        }

        BannerAdRequest request = new BannerAdRequest.Builder().withSlotId(adId).withAdSizes(adSize).build();
        BannerAdLoader loader = new BannerAdLoader.Builder().withAdLoadListener(new AdLoadListener<BannerAd>() {
            @Override
            public void onAdLoaded(@NonNull BannerAd ads) {
                AdLog.d("third", "[Bigo] [Banner] 加载成功，adId：" + adId);
                // a usable bid price is reported and attached to the ad info for win/loss notification
                if (ads != null && ads.getBid() != null) {
                    double price = ads.getBid().getPrice();
                    // Prices under 1e-10 count as no bid, so a price of 0.0 is skipped. A price of
                    // 0.35 is stored via setBidPrice and, when dataInfo exists, wrapped in a USD
                    // AdConfig flagged as bidding, whose notifier holds this BannerAd.
                    if (!(price < 1e-10)) {
                        setBidPrice(price);
                        if (dataInfo != null) {
                            AdConfig bidInfo = new AdConfig(price, "USD", "", new BigoBannerBidNotifier(ads));
                            bidInfo.bidding = true;
                            dataInfo.setBidInfo(bidInfo);
                        }
                    }
                }
                // Stored before onLoaded so a show triggered from that callback finds the ad.
                bannerAd = ads;
                onLoaded();
            }

            @Override
            public void onError(@NonNull AdError error) {
                AdLog.d("third", "[Bigo] [Banner] 加载失败，adId：" + adId + " code：" + error.getCode() + " message：" + error.getMessage());
                // -1001 marks a load failure for the base class; the SDK code and message follow
                // it.
                onLoadFailed(-1001, error.getCode(), error.getMessage());
            }
        }).build();

        loader.loadAd(request);
    }

}
