/*
 * Serves banner and native ads from the Facebook Audience Network SDK. getAdvView builds a 50dp
 * banner and starts loading it. loadNativeAd requests a native ad and, once it loads, binds the
 * caller's view to it and passes the ad's texts and media view on as the app's own NativeAd model.
 * Both paths report success or failure through the inherited m_advListener, and only when one is
 * set. destroy releases whichever SDK objects were created.
 */
package com.jalderia.adv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.jalderia.util.Log;

public class FacebookAdvManager extends AdvManager {

    /**
     * Kept so destroy can release the banner; each getAdvView call replaces it.
     */
    private AdView m_adView;

    /**
     * Latest native request. onAdLoaded compares against it, and destroy releases it.
     */
    private NativeAd m_nativeAd;

    private static final String PLACEMENT_ID_HOME_PAGE = "YOUR_FB_BANNER_PLACEMENT_ID";

    private static final String PACEMENT_ID_NATIVE_HOME_PAGE = "YOUR_FB_NATIVE_PLACEMENT_ID";

    public FacebookAdvManager() {
    }

    @Override
    public View getAdvView(Context context) {
        // Load results are forwarded to m_advListener; clicks and impressions are left unhandled.
        m_adView = new AdView(context, PLACEMENT_ID_HOME_PAGE, AdSize.BANNER_HEIGHT_50);
        m_adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (m_advListener != null) {
                    m_advListener.errorOnAdv();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (m_advListener != null) {
                    m_advListener.advLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Loading starts before the view is returned, so the caller can attach it while the
        // request is still running.
        m_adView.loadAd();

        return m_adView;
    }

    @Override
    public void loadNativeAd(final Context context, final View adView) {

        // Each call replaces m_nativeAd, which turns any request still pending into a stale one.
        m_nativeAd = new NativeAd(context, PACEMENT_ID_NATIVE_HOME_PAGE);
        m_nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.d("FacebookAdNetwork", "onMediaDownloaded");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors are logged and reported as a native failure, and nothing is retried.
                Log.d("FacebookAdNetwork", "onError: " + adError.getErrorMessage());
                if (m_advListener != null) {
                    m_advListener.errorOnNativeAdv();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d("FacebookAdNetwork", "onAdLoaded-1");

                // ignore callbacks for a native ad that has since been replaced
                if (ad != m_nativeAd) {
                    return;
                }

                Log.d("FacebookAdNetwork", "onAdLoaded-2");

                // The advertiser name becomes the title and the call to action becomes the button
                // text in the app's NativeAd model.
                String title = m_nativeAd.getAdvertiserName();
                String actionText = m_nativeAd.getAdCallToAction();
                String text = m_nativeAd.getAdBodyText();
                MediaView adMedia = new MediaView(context);

                // Registers the caller's view and the new MediaView with the SDK so it handles
                // interaction on them; the same MediaView goes to the listener to be shown.
                m_nativeAd.registerViewForInteraction(adView, adMedia);

                if (m_advListener != null) {
                    m_advListener.nativeAdvLoaded(new com.jalderia.adv.model.NativeAd(adMedia, text, title, actionText));
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        m_nativeAd.loadAd();

    }

    @Override
    public void destroy() {
        // The null checks cover instances on which getAdvView or loadNativeAd was never called.
        if (this.m_adView != null) {
            m_adView.destroy();
        }
        if (this.m_nativeAd != null) {
            m_nativeAd.destroy();
        }
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

}
