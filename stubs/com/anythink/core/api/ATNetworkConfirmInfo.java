// Stand-in for the TopOn (AnyThink) ads SDK (not served): the download-confirm info of a network.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
