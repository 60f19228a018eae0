package com.mg.kode.kodebrowser.interstitialads;

/**
 * Tells whether an interstitial screen is showing, so no other ad is put over it.
 */
public class InterstitialAdHolder {

    private static volatile boolean adOnScreen;

    public static void setAdOnScreen(boolean onScreen) {
        adOnScreen = onScreen;
    }
}
