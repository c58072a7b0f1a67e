package nm;

import com.optimobi.ads.ad.data.AdnData;
import com.optimobi.ads.ad.data.GlobalConfig;
import com.optimobi.ads.optBean.net.AdConfigRsp;
import com.optimobi.ads.optBean.net.AdPlacementData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The ad config in use, read from a server response (cached, remote or the bundled asset). */
public final class AdConfigData {
    public final HashMap<Integer, AdnData> adnDataMap = new HashMap<>();
    public final HashMap<Integer, Boolean> activeAdnMap = new HashMap<>();
    public GlobalConfig globalConfig;
    public final List<AdPlacementData> placements;
    public final boolean fromAsset;

    public AdConfigData(AdConfigRsp rsp, boolean fromAsset) {
        AdConfigRsp.AdConfigData data = rsp != null ? rsp.getAdConfigData() : null;
        this.placements = data != null && data.getPlacements() != null ? data.getPlacements() : Collections.<AdPlacementData>emptyList();
        this.fromAsset = fromAsset;
    }

    /** The stand-in SDK's placements carry no rules, so no placement has one. */
    public AdPlacementData.AdPlacementRule getPlacementRule(String placementId, int networkType) {
        return null;
    }
}
