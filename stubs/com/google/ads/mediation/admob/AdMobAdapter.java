// Stand-in for AdMob's AdMobAdapter (ad service): keys an AdRequest's extras (npa=1).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
