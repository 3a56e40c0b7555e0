/*
 * Serves banner ads through Google Mobile Ads. getAdvView builds a smart-size banner from the ad
 * unit id in string resources and a request from ADRequestFactory, then starts loading it. The
 * held view then gets pause, resume and destroy from the lifecycle methods. Native ads are not
 * handled here.
 */
package com.jalderia.adv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalderia.R;
import com.jalderia.util.ADRequestFactory;

public class GoogleAdvManager extends AdvManager {

    private AdView m_adView;

    public GoogleAdvManager() {
    }

    @Override
    public View getAdvView(Context context) {

        this.m_adView = new AdView(context);
        this.m_adView.setAdSize(AdSize.SMART_BANNER);
        this.m_adView.setAdUnitId(context.getString(R.string.banner_ad_unit_id));

        AdRequest adRequest =
                ADRequestFactory.getAdRequest();

        // Start loading the ad in the background.
        m_adView.loadAd(adRequest);



        return m_adView;
    }

    @Override
    public void pause() {

        // The view exists only after getAdvView, so lifecycle calls made before that are skipped.
        if (this.m_adView != null) {
            m_adView.pause();
        }

    }

    @Override
    public void destroy() {
        if (this.m_adView != null) {
            m_adView.destroy();
        }
    }

    @Override
    public void resume() {

        if (this.m_adView != null) {
            m_adView.resume();
        }

    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public void loadNativeAd(Context context, View view) {

    }

}
