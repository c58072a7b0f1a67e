// Stand-in for the TopOn (AnyThink) ads SDK (not served): the state of a placement; nothing is ever ready here.
package com.anythink.core.api;

public class ATAdStatusInfo {
    public boolean isReady() {
        return false;
    }

    public ATAdInfo getATTopAdInfo() {
        return null;
    }
}
