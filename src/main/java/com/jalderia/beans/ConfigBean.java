/*
 * Keeps the app configuration in one static instance shared by all callers. getConfigBean loads
 * the last saved JSON from private shared preferences on first use. It then asks the server
 * through ParseObjectManager.callGetConfig, once per run unless a request fails. On success the
 * result is saved as JSON and the static instance is replaced. fromJson turns a JSON string into a
 * bean with the advertising network names and the staff roles sorted by id. s_config and
 * s_refreshStarted are only touched while holding the ConfigBean class lock, both in getConfigBean
 * and in the server callback.
 */
package com.jalderia.beans;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.data.ParseObjectManager;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The configuration the server gives with the "getConfig" cloud function:
 * "adv" {"network", "nativeNetwork"} names the advertising networks, "staffRoles" maps each staff
 * role id to its name. The last configuration received is kept on the device.
 */
public class ConfigBean {

    private static final String PREFS = "config";
    private static final String KEY_CONFIG = "config";

    private static ConfigBean s_config;
    /**
     * True while a request is outstanding or after one succeeded; it goes back to false when the
     * call throws or the callback reports an error or a null result, so a later getConfigBean asks
     * again.
     */
    private static boolean s_refreshStarted;

    private String m_advNetwork;
    private String m_nativeNetwork;
    private ArrayList<StaffRole> m_staffRoles = new ArrayList<StaffRole>();

    /**
     * The configuration last received; the first call of each app run also asks the server for the
     * current one, which the next calls get.
     */
    public static synchronized ConfigBean getConfigBean(Context context) {
        // prefs is final because the callback created below writes the received configuration
        // through it after this method has returned.
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (s_config == null) {
            // With nothing saved yet, "{}" yields a bean with null network names and no staff
            // roles rather than a null instance.
            s_config = fromJson(prefs.getString(KEY_CONFIG, "{}"));
        }
        if (!s_refreshStarted) {
            s_refreshStarted = true;
            try {
                ParseObjectManager.getInstance().callGetConfig(new FunctionCallback<HashMap<String, HashMap<String, Object>>>() {
                    @Override
                    public void done(HashMap<String, HashMap<String, Object>> result, ParseException e) {
                        // The callback runs outside getConfigBean, so it takes the same monitor
                        // the static synchronized method uses, the ConfigBean class object.
                        synchronized (ConfigBean.class) {
                            if (e == null && result != null) {
                                // The nested maps become one JSON string that is both saved and
                                // parsed, so the stored and the in-memory configuration stay the
                                // same.
                                String json = new JSONObject(result).toString();
                                prefs.edit().putString(KEY_CONFIG, json).apply();
                                s_config = fromJson(json);
                            } else {
                                s_refreshStarted = false;
                            }
                        }
                    }
                });
            } catch (Throwable e) {
                // no server at hand: the next call tries again
                s_refreshStarted = false;
                // The failure is reported, and the bean already loaded from preferences is still
                // returned below.
                AnalyticsUtil.onError("ConfigBean", "Error calling getConfig", e);
            }
        }
        // This may be the saved configuration while a refresh is still running; the callback later
        // swaps in a new instance, and callers keeping this one keep the old values.
        return s_config;
    }

    private static ConfigBean fromJson(String json) {
        ConfigBean config = new ConfigBean();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject adv = object.optJSONObject("adv");
            if (adv != null) {
                // The null fallback leaves a network null when its key is absent.
                config.m_advNetwork = adv.optString("network", null);
                config.m_nativeNetwork = adv.optString("nativeNetwork", null);
            }
            JSONObject roles = object.optJSONObject("staffRoles");
            if (roles != null) {
                Iterator<String> ids = roles.keys();
                while (ids.hasNext()) {
                    String id = ids.next();
                    config.m_staffRoles.add(new StaffRole(Integer.parseInt(id), roles.getString(id)));
                }
                // Roles are sorted by id because JSONObject gives no defined key order; keys "3"
                // and "1" end up as roles 1, then 3.
                Collections.sort(config.m_staffRoles, new Comparator<StaffRole>() {
                    @Override
                    public int compare(StaffRole lhs, StaffRole rhs) {
                        return lhs.getRoleId() - rhs.getRoleId();
                    }
                });
            }
        } catch (JSONException e) {
            // A malformed string still yields a bean, holding whatever was read before the error.
            e.printStackTrace();
        }
        return config;
    }

    public String getAdvNetwork() {
        return m_advNetwork;
    }

    public String getNativeNetwork() {
        return m_nativeNetwork;
    }

    public ArrayList<StaffRole> getStaffRoles() {
        // The internal list itself is returned, so changes made by a caller reach the shared
        // configuration.
        return m_staffRoles;
    }
}
