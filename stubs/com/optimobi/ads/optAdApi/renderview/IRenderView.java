// Stand-in for the Optimobi ads SDK (not served): the view of a shown ad.
package com.optimobi.ads.optAdApi.renderview;

public interface IRenderView {
    void destroy();

    void forceClose();
}
