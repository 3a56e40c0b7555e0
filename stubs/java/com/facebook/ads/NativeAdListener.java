// Stand-in for Facebook Audience Network (com.facebook.ads): callbacks of a native ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
