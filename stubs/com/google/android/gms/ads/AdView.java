// Stand-in for AdMob's banner AdView (ad service; nothing is fetched or shown): an empty view that
// records its unit id and last loaded request (getLastRequest).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    private String adUnitId;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is dropped here, while the real AdView sizes the banner by it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }

    /** Nothing is shown: nothing to pause or free. */
    public void pause() {
    }

    public void destroy() {
    }
}
