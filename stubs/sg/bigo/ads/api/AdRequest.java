// Stand-in for the Bigo ads SDK (not served): an ad request for one slot.
package sg.bigo.ads.api;

public class AdRequest {
    public final String slotId;

    AdRequest(String slotId) {
        this.slotId = slotId;
    }
}
