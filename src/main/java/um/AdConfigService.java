package um;

import com.optimobi.ads.optBean.net.AdConfigReq;
import com.optimobi.ads.optBean.net.AdConfigRsp;

import java.util.concurrent.Callable;

/** The ad SDK's config request: the returned call fetches the config when run. */
public interface AdConfigService {
    Callable<AdConfigRsp> getAdConfig(AdConfigReq request);
}
