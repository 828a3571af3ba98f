// Stand-in for the Google Mobile Ads SDK (not served here): an ad error (the blank ads never fail).
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    /**
     * This constructor takes no error domain, unlike the SDK's.
     */
    public AdError(int code, String message) {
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
