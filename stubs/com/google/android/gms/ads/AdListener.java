// Stand-in for the ad service's SDK, which no registry here serves: ad events, none of which the
// stand-in ever sends.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
