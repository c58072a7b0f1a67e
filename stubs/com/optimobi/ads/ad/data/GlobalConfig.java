// Stand-in for the Optimobi ads SDK (not served): the global part of the ad config.
package com.optimobi.ads.ad.data;

import java.util.List;

public class GlobalConfig {
    private List<Integer> testModeAdnId;

    public List<Integer> getTestModeAdnId() {
        return testModeAdnId;
    }
}
