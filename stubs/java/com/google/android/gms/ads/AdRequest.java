// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a banner request; no ad server is reached.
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
