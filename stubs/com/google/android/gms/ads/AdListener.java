// Stand-in for Google Mobile Ads, which no registry here serves: as no ad is ever shown, no
// callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
