// Stand-in for Google Mobile Ads (com.google.android.gms.ads): banner sizes.
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER
}
