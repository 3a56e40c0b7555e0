// Stand-in for Facebook Audience Network (com.facebook.ads): an empty banner whose load always ends in "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private AdListener m_listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        m_listener = listener;
    }

    /** Loads nothing; the listener hears "no fill" on the main thread, as a real load would answer. */
    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (m_listener != null) {
                m_listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void destroy() {
        m_listener = null;
    }
}
