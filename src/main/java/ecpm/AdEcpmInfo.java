package ecpm;

/** The price of a shown ad: its ad type, network id, placement id and eCPM. */
public class AdEcpmInfo {
    public final int adType;
    public final int networkId;
    public final String adId;
    public final double ecpm;

    public AdEcpmInfo(int adType, int networkId, String adId, double ecpm) {
        this.adType = adType;
        this.networkId = networkId;
        this.adId = adId;
        this.ecpm = ecpm;
    }
}
