// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.base.bean;

public class TPAdError {
    /** No ad to give. */
    public static final int NO_FILL = 12;

    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
