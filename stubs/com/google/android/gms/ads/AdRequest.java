// Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads).
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    /** No-fill error code, as the SDK's ERROR_CODE_NO_FILL. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Only tests set this: every AdMob load then fails with ERROR_CODE_NO_FILL. */
    public static boolean failLoads;

    public final boolean childDirected;
    public final Bundle networkExtras;

    AdRequest(Builder builder) {
        childDirected = builder.childDirected;
        networkExtras = builder.networkExtras;
    }

    /** Answers a load on the main thread, the way the SDK calls back: loaded, or no fill. */
    static void answer(Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(failLoads ? failed : loaded);
    }

    public static final class Builder {
        boolean childDirected;
        Bundle networkExtras;

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            // The adapter class is ignored and a later bundle replaces an earlier one, unlike the
            // SDK, which keeps extras per adapter class.
            networkExtras = extras;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
