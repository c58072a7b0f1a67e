// Stand-in for the Optimobi ads SDK (not served): its error codes.
package com.optimobi.ads.optAdApi.bean;

public enum OptAdErrorEnum {
    ERROR_LOAD_WF_NO_AD(-2001, "waterfall no ad");

    private final int code;
    private final String msg;

    OptAdErrorEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
