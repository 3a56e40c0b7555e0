// Stand-in for Facebook Audience Network (com.facebook.ads): a native ad whose load always ends in "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad {

    private NativeAdListener m_listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        m_listener = listener;
    }

    /** Loads nothing; the listener hears "no fill" on the main thread. */
    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (m_listener != null) {
                m_listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    // No ad is ever loaded, so it has no texts.
    public String getAdvertiserName() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView) {
    }

    public void destroy() {
        m_listener = null;
    }
}
