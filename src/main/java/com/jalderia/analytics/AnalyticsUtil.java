/*
 * Static wrapper around Firebase Analytics and Crashlytics. init must run before any logging: it
 * creates the analytics instance and starts Crashlytics, and the activated flag keeps this to one
 * run. Every logging method checks that flag and a non-empty event name, copies any parameters
 * into a Bundle and forwards it. stop clears the flag, so later calls are skipped until init runs
 * again.
 */
package com.jalderia.analytics;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalderia.util.StringUtil;

import io.fabric.sdk.android.Fabric;

import java.util.Iterator;
import java.util.Map;

public class AnalyticsUtil {

    /** analytics reference */
	private static FirebaseAnalytics m_analytics;
	
	/**
	 * Gates all logging; it is false until init runs and false again after stop.
	 */
	private static boolean activated = false;
	
	public static void init(Context context)
	{
	
		if (!activated)
		{
            m_analytics = FirebaseAnalytics.getInstance(context);
            Fabric.with(context, new Crashlytics.Builder()
                    .core(new CrashlyticsCore.Builder().disabled(false).build())
                    .build());

            activated = true;
		}

	}

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }

	public static void stop()
	{

        // When init never ran, m_analytics is null and the flag is already false, so nothing
        // changes.
        if (m_analytics != null)
		{
            activated = false;
		} 

	}

	public static void logEvent(String key, String param, String value)
	{
		
		if (activated && StringUtil.isNotEmpty(key))
		{
			Bundle bundle = new Bundle();
			// Only one parameter is attached, and param and value are not checked for emptiness.
			bundle.putString(param, value);
            m_analytics.logEvent(key,bundle);
		}

	}
	
	public static void onEvent(String eventCategory) {

        if (activated && StringUtil.isNotEmpty(eventCategory)) {
            Bundle bundle = new Bundle();
            m_analytics.logEvent(eventCategory,bundle);
        }

    }

    public static void onError(String category, String event, String eventDetail) {

    }

    public static void onError(String category, String event, Throwable th) {

    }

	public static void logEvent(String eventCategory) {

		if (activated && StringUtil.isNotEmpty(eventCategory)) {
			Bundle bundle = new Bundle();
            m_analytics.logEvent(eventCategory,bundle);
		}

	}
	
	public static void logEvent(String eventCategory, Map<String,String> params) {

		if (activated && StringUtil.isNotEmpty(eventCategory)) {			
			
			// Each map entry becomes a string parameter; an empty map sends the event with no
			// parameters.
			Iterator<String> iterator = params.keySet().iterator();
			Bundle bundle = new Bundle();
			
			while (iterator.hasNext())
			{
				String key = iterator.next();
                bundle.putString(key,params.get(key));
			}

            m_analytics.logEvent(eventCategory,bundle);
		}

	}

    public static void setUserId(String id) {

        // Ignored before init, so an id set too early is not applied later.
        if (activated) {
            m_analytics.setUserId(id);
        }

    }

}
