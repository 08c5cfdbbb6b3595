// Stand-in for the interstitial ad of the ads library. There is no ad service here: every load
// reports failure to the listener on the main thread, and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    static final int ERROR_CODE_NETWORK_ERROR = 2;

    private a listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(a listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library, this load never throws when no ad unit is set.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    // Shows the ad.
    public void b() {
    }
}
