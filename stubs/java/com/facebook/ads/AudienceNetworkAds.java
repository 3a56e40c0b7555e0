// Stand-in for Facebook Audience Network (com.facebook.ads): no ads process is ever started.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
