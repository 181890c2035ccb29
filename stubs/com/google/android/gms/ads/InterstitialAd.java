// Stand-in for the mobile ads SDK, which no registry here serves: a full-screen ad that loads when
// the device is online and whose show() plays nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private Context context;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = MobileAds.isOnline(context);
        if (loaded && adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
