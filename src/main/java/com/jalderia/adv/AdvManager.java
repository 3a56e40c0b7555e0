/*
 * Defines the common contract for banner and native ad providers and picks one by the network name
 * stored in the app configuration. Both static factories fill a shared name-to-class map on first
 * use, look up the configured name and build a new instance through its no-argument constructor.
 * Callers then set an AdvListener before asking for a view or native ad, so that load results
 * reach them.
 */
package com.jalderia.adv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalderia.adv.interfaces.AdvListener;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.ConfigBean;

import java.util.HashMap;

public abstract class AdvManager {

    /**
     * Shared by every caller; built once by buildManagersArray and only read after that.
     */
    private static HashMap<String,Class<? extends AdvManager>> m_managers;

    protected AdvListener m_advListener;

    public void setAdvListener(AdvListener advListener) {
        this.m_advListener = advListener;
    }

    public abstract void destroy();

    public abstract ViewGroup.LayoutParams getLayoutParams();

    public abstract View getAdvView(Context context);

    public abstract void pause();

    public abstract void resume();

    public abstract void loadNativeAd(Context context, View view);

    public static AdvManager getAdvManagerForBanner(Context context) {

        try {

            buildManagersArray();

            ConfigBean config = ConfigBean.getConfigBean(context);

            // A name missing from the map gives a null class, and calling it throws; that, like a
            // failing newInstance, ends in the catch and falls through to the Google default.
            if (config.getAdvNetwork() != null) {
                return m_managers.get(config.getAdvNetwork()).newInstance();
            }

        } catch (Throwable th) {
            th.printStackTrace();
            AnalyticsUtil.onError("AdvManager", "Error retrieving banner manager", th);
        }

        return new GoogleAdvManager();
    }

    public static AdvManager getNativeManagerForBanner(Context context) {

        try {

            buildManagersArray();

            ConfigBean config = ConfigBean.getConfigBean(context);

            // Same lookup as the banner factory, but reads the native network setting and falls
            // back to the Facebook manager.
            if (config.getNativeNetwork() != null) {
                return m_managers.get(config.getNativeNetwork()).newInstance();
            }

        } catch (Throwable th) {
            th.printStackTrace();
            AnalyticsUtil.onError("AdvManager", "Error retrieving banner manager", th);
        }

        return new FacebookAdvManager();
    }

    public static void buildManagersArray() {

        // The null check means the map is created only on the first call; later calls return at
        // once.
        if (m_managers == null) {
            m_managers = new HashMap<>();
            m_managers.put("Google", GoogleAdvManager.class);
            m_managers.put("Facebook", FacebookAdvManager.class);
        }

    }

}
