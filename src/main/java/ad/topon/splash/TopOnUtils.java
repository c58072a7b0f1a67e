package ad.topon.splash;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

import ecpm.AdEcpmInfo;

/** Maps TopOn's network firm ids and ad infos onto the app's network ids and price records. */
final class TopOnUtils {
    private static final int FIRM_ADMOB = 2;
    private static final int NETWORK_ADMOB = 4;

    /** The app's network id for a TopOn firm id; -1 when it has none. */
    static int toNetworkId(int networkFirmId) {
        return networkFirmId == FIRM_ADMOB ? NETWORK_ADMOB : -1;
    }

    /** Whether the firm's price is read by reflection (AdMob) rather than taken from the SDK. */
    static boolean usesReflectedEcpm(int networkFirmId) {
        return networkFirmId == FIRM_ADMOB;
    }

    /** Whether the fill came through a custom adapter, as flagged in the ad's extra info. */
    static boolean isCustomAdapter(Map<String, Object> extInfoMap) {
        return extInfoMap != null && Boolean.parseBoolean(String.valueOf(extInfoMap.get("custom_adapter")));
    }

    static AdEcpmInfo buildEcpmInfo(ATAdInfo info, int adType) {
        return new AdEcpmInfo(adType, toNetworkId(info.getNetworkFirmId()), info.getPlacementId(), info.getEcpm());
    }
}
