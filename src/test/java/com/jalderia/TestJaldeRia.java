package com.jalderia;

import com.bumptech.glide.request.target.ViewTarget;
import com.jalderia.beans.ConfigBean;
import com.jalderia.beans.utils.AccountAccessManager;
import com.jalderia.storage.DBManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.fragments.PlayerListForCardsFragment;
import com.jalderia.ui.fragments.PlayerListForMatchSubstitutions;
import com.jalderia.ui.fragments.PlayerListForRatings;
import com.jalderia.ui.fragments.PlayerListForScorerChoice;
import com.jalderia.util.PremiumManager;
import com.parse.Parse;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The app as the tests start it: each test is a new process on Android, so the static state that Glide, Parse
 * and the app's singletons keep from an earlier test's app is cleared before JaldeRia sets them up again.
 */
public class TestJaldeRia extends JaldeRia {

    @Override
    public void onCreate() {
        try {
            reset(ViewTarget.class, "isTagUsedAtLeastOnce", false);
            reset(SettingsManager.class, "s_instance", null);
            reset(DBManager.class, "s_instance", null);
            reset(AccountAccessManager.class, "s_instance", null);
            reset(PremiumManager.class, "s_instance", null);
            reset(ConfigBean.class, "s_config", null);
            reset(ConfigBean.class, "s_refreshStarted", false);
            PlayerListForScorerChoice.strScorerData = "";
            PlayerListForMatchSubstitutions.strSubstituteData = "";
            PlayerListForRatings.strRatePlayersData = "";
            PlayerListForCardsFragment.whiteCardData = "";
            PlayerListForCardsFragment.blackCardData = "";
            // the earlier app's queue of commands is not stopped: it belonged to a process that is gone, and
            // its threads may still set one up until the plug-ins are reset
            Field queue = Parse.class.getDeclaredField("eventuallyQueue");
            queue.setAccessible(true);
            Method destroy = Parse.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            for (int attempt = 0; ; attempt++) {
                queue.set(null, null);
                try {
                    destroy.invoke(null);
                    break;
                } catch (InvocationTargetException e) {
                    if (attempt == 2) throw e;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void reset(Class<?> owner, String staticField, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, value);
    }
}
