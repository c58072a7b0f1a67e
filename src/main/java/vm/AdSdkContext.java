/*
 * Process-wide holder of the ad SDK's init settings: one eagerly built instance carries one
 * InitConfig and the manual platform flag.
 */
package vm;

import java.util.List;
import java.util.Map;

/** The ad SDK's init settings. */
public final class AdSdkContext {
    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static final AdSdkContext INSTANCE = new AdSdkContext();

    public static AdSdkContext getInstance() {
        return INSTANCE;
    }

    /**
     * Final, so every caller shares this same InitConfig object for the life of the process.
     */
    public final InitConfig initConfig = new InitConfig();
    /** When set, platforms are registered by the app, not after each config load. */
    public boolean manualPlatformInit;

    /** Dimensions and switches sent with the config request. */
    public static final class InitConfig {
        /**
         * Each field starts at the Java default (null for references, 0 for numbers, false for the
         * flag), so callers of these getters must handle null maps, lists and strings.
         */
        private Map<String, String> customDimensions;
        private List<String> tags;
        private String channel;
        private String subChannel;
        private int businessLevel;
        private double businessConsumeAmount;
        private boolean loadHourlyControl;

        public Map<String, String> getCustomDimensions() {
            return customDimensions;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getChannel() {
            return channel;
        }

        public String getSubChannel() {
            return subChannel;
        }

        public int getBusinessLevel() {
            return businessLevel;
        }

        public double getBusinessConsumeAmount() {
            return businessConsumeAmount;
        }

        public boolean isLoadHourlyControl() {
            return loadHourlyControl;
        }
    }
}
