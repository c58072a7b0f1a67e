// Stand-in for the Bigo ads SDK (not served): a loaded ad; none is ever loaded here.
package sg.bigo.ads.api;

public abstract class Ad {
    public AdBid getBid() {
        return null;
    }

    public void destroy() {
    }
}
