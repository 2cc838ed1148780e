// Stand-in for AdMob's AdMobAdapter (an ad service): only the class that keys an AdRequest's extras
// bundle (npa=1 asks for non-personalised ads).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
