// Stand-in for the TopOn (AnyThink) ads SDK (not served): a load or show error.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    static AdError noFill() {
        return new AdError("4001", "No fill");
    }
}
