// Stand-in for the Google Mobile Ads SDK's AdSize (not served on this machine's registries):
// only the SMART_BANNER constant the app passes to AdView.setAdSize.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
