// Stand-in for the Optimobi ads SDK (not served): the ad config request to its server.
package com.optimobi.ads.optBean.net;

import java.util.List;
import java.util.Map;

public class AdConfigReq {
    private Dimensions dimensions;
    private List<String> tags;

    public void setDimensions(Dimensions dimensions) {
        this.dimensions = dimensions;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public static class Dimensions {
        private Map<String, String> customs;
        private int network;
        private int installInterval;
        private int lmt;
        private String channel;
        private String subChannel;
        private int businessLevel;
        private double businessConsumeAmount;

        public void setCustoms(Map<String, String> customs) {
            this.customs = customs;
        }

        public void setNetwork(int network) {
            this.network = network;
        }

        public void setInstallInterval(int installInterval) {
            this.installInterval = installInterval;
        }

        public void setLmt(int lmt) {
            this.lmt = lmt;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setSubChannel(String subChannel) {
            this.subChannel = subChannel;
        }

        public void setBusinessLevel(int businessLevel) {
            this.businessLevel = businessLevel;
        }

        public void setBusinessConsumeAmount(double businessConsumeAmount) {
            this.businessConsumeAmount = businessConsumeAmount;
        }
    }
}
