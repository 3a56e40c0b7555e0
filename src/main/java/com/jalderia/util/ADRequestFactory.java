// Builds the ad request of the Google banner.
package com.jalderia.util;

import com.google.android.gms.ads.AdRequest;

public class ADRequestFactory {

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
