/*
 * Callbacks an ad provider uses to report banner and native ad results.
 */
package com.jalderia.adv.interfaces;

import com.jalderia.adv.model.NativeAd;

public interface AdvListener {

    void advLoaded();

    void errorOnAdv();

    void errorOnNativeAdv();

    void nativeAdvLoaded(NativeAd nativeAdView);

}
