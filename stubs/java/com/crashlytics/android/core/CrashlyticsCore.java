// Stand-in for Crashlytics (com.crashlytics.android.core): crash reporting is not rebuilt; records nothing.
package com.crashlytics.android.core;

public final class CrashlyticsCore {

    public static final class Builder {

        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
