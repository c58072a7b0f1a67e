// Stand-in for the TopOn (AnyThink) ads SDK (not served): the unit-group info of an ad source (shrunk name).
package com.anythink.core.common.g;

public class bk_2 {
}
