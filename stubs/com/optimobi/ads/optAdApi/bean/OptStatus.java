// Stand-in for the Optimobi ads SDK (not served): a load result.
package com.optimobi.ads.optAdApi.bean;

public enum OptStatus { STATUS_SUCCESS, STATUS_FAILED }
