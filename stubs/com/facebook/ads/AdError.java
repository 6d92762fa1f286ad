// Stand-in for com.facebook.ads.AdError (Facebook Audience Network).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdError {
    /** No-fill error code, as the SDK's NO_FILL. */
    public static final AdError NO_FILL = new AdError(1001);

    /** Only tests set this: every Audience Network load then fails with NO_FILL. */
    public static boolean failLoads;

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Answers a load on the main thread, the way the SDK calls back: loaded, or no fill. */
    static void answer(Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(failLoads ? failed : loaded);
    }
}
