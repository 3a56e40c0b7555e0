package com.jalderia.util;

import android.content.res.Resources;

import com.jalderia.R;
import com.jalderia.storage.SettingsManager;

/**
 * Player role names. Five-a-side teams (football type 0) use the futsal roles.
 */
public class RoleUtilKt {

    public static String[] getRoles(SettingsManager settingsManager, Resources resources) {
        return resources.getStringArray(settingsManager.getFootballType() == 0
                ? R.array.player_roles_futsal : R.array.player_roles);
    }

    /** The name of the role, "" when the role is not set or unknown. */
    public static String getRoleLabel(int role, SettingsManager settingsManager, Resources resources) {
        String[] roles = getRoles(settingsManager, resources);
        return role >= 0 && role < roles.length ? roles[role] : "";
    }
}
