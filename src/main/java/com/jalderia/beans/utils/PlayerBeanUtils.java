package com.jalderia.beans.utils;

import android.content.Context;

import com.jalderia.R;
import com.jalderia.beans.PlayerBean;
import com.jalderia.storage.SettingsManager;
import com.jalderia.storage.util.SettingsUtil;
import com.jalderia.util.RoleUtilKt;
import com.jalderia.util.StringUtil;

import java.util.Locale;

/**
 * Texts shown for the values of a player.
 */
public class PlayerBeanUtils {

    /** The height label with the unit of the device locale. */
    public static String getHeightLabel(Context context) {
        String unit = context.getString(SettingsUtil.getHeightStringId(Locale.getDefault().toString(), context));
        return context.getString(R.string.label_height, unit);
    }

    /** The weight label with the unit of the device locale. */
    public static String getWeightLabel(Context context) {
        String unit = context.getString(SettingsUtil.getWeightStringId(Locale.getDefault().toString(), context));
        return context.getString(R.string.label_weight, unit);
    }

    /** The height, or noValue when it is not set. */
    public static String getHeightValue(PlayerBean player, String noValue) {
        return StringUtil.getStringForIntOnlyPositive(player.getHeight(), noValue);
    }

    /** The weight, or noValue when it is not set. */
    public static String getWeightValue(PlayerBean player, String noValue) {
        return StringUtil.getStringForIntOnlyPositive(player.getWeight(), noValue);
    }

    /** The name of the preferred foot, "-" when it is not set. */
    public static String getFootValue(PlayerBean player, Context context) {
        String[] foots = context.getResources().getStringArray(R.array.foot_options);
        int foot = player.getFoot();
        return foot >= 0 && foot < foots.length ? foots[foot] : "-";
    }

    public static String getHeadValue(PlayerBean player) {
        return getScaleValue(player.getHead());
    }

    public static String getSpeedValue(PlayerBean player) {
        return getScaleValue(player.getSpeed());
    }

    public static String getStaminaValue(PlayerBean player) {
        return getScaleValue(player.getStamina());
    }

    /** A value of the 0 to 10 scale, "-" when it is not set (-1). */
    private static String getScaleValue(int value) {
        return value >= 0 ? String.valueOf(value) : "-";
    }

    public static String getRoleString(Context context, int role, SettingsManager settingsManager) {
        return RoleUtilKt.getRoleLabel(role, settingsManager, context.getResources());
    }
}
