/*
 * Builds an AdMob banner view inside a given container and requests an ad for it, while pause and
 * destroy pass the host screen's lifecycle on to that view. The constructor only stores the unit
 * id and container, so load must run before pause or destroy because adView is first set there.
 */
package com.brarilia.qrcodescanner.ads;

import android.os.Bundle;
import android.view.ViewGroup;

import com.brarilia.qrcodescanner.utils.PrefsHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A banner ad in the given container. Asks for non-personalised ads when the user chose generic
 * ads.
 */
public class BannerAd {
    private final String adUnitId;
    private final ViewGroup container;
    private AdView adView;

    public BannerAd(String adUnitId, ViewGroup container) {
        this.adUnitId = adUnitId;
        this.container = container;
    }

    public void load() {
        adView = new AdView(container.getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        container.addView(adView);
        AdRequest.Builder request = new AdRequest.Builder();
        // The generic_ads preference defaults to false, so personalised ads are requested until
        // the user turns it on.
        if (PrefsHelper.getBoolean(container.getContext(), "generic_ads", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adView.loadAd(request.build());
    }

    public void pause() {
        adView.pause();
    }

    public void destroy() {
        adView.destroy();
    }
}
