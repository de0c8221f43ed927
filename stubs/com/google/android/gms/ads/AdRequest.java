// Stand-in for the Google Mobile Ads SDK's AdRequest (not served on this machine's registries):
// an empty request built by AdRequest.Builder and ignored by the stand-in AdView.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
