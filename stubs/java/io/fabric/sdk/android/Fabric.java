// Stand-in for Fabric (io.fabric.sdk.android): starts no kit; Crashlytics records nothing.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class Fabric {

    public static void with(Context context, Crashlytics... kits) {
    }
}
