// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.applovin.mediation;

public class MaxError {
    /** No ad to give. */
    public static final int NO_FILL = 204;

    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
