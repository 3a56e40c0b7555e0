/*
 * Picks the string resource id of the height or weight unit, imperial or metric, as
 * LocaleUtils.useImperialSystem decides for the given locale.
 */
package com.jalderia.storage.util;

import android.content.Context;

import com.jalderia.R;
import com.jalderia.util.LocaleUtils;

/**
 * Units of the player's physical values for the given locale.
 */
public class SettingsUtil {

    /**
     * Returns an R.string id, not text; the caller resolves it.
     */
    public static int getHeightStringId(String locale, Context context) {
        return LocaleUtils.useImperialSystem(locale) ? R.string.unit_height_imperial : R.string.unit_height_metric;
    }

    public static int getWeightStringId(String locale, Context context) {
        return LocaleUtils.useImperialSystem(locale) ? R.string.unit_weight_imperial : R.string.unit_weight_metric;
    }
}
