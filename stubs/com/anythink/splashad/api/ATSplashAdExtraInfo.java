// Stand-in for the TopOn (AnyThink) ads SDK (not served): the extra info of a closed splash ad.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
