// Stand-in for Google Mobile Ads (not served here): ad events. No ad ever loads, so none is ever closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
