// Stand-in for the Bigo ads SDK (not served): a splash ad request.
package sg.bigo.ads.api;

/**
 * Builds a splash request that keeps only the slot id; withAppLogo and withAppName ignore their
 * values.
 */
public class SplashAdRequest extends AdRequest {
    SplashAdRequest(String slotId) {
        super(slotId);
    }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder withAppLogo(int appLogo) {
            return this;
        }

        public Builder withAppName(String appName) {
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(slotId);
        }
    }
}
