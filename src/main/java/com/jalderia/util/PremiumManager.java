package com.jalderia.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.BaseActivity;
import com.jalderia.R;
import com.jalderia.ui.webview.WebviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The premium subscription's pages: the subscriptions the server offers (the "premium" of its boot answer),
 * the web page where one is bought and the page of a subscription already bought. Whether the user is premium
 * is the settings' answer (SettingsManager.isUserPremium); the purchase itself is the server's business.
 */
public class PremiumManager {

    private static PremiumManager s_instance;

    private BaseActivity m_activity;
    private final ArrayList<String> m_products = new ArrayList<String>();

    /** The manager, working now with the given screen. */
    public static PremiumManager getInstance(BaseActivity activity) {
        if (s_instance == null) {
            s_instance = new PremiumManager();
        }
        s_instance.m_activity = activity;
        return s_instance;
    }

    /** Keeps the ids of the subscriptions offered: the boot answer's list. */
    public void setProductsWithBootData(Object premium) {
        m_products.clear();
        if (premium instanceof List) {
            for (Object product : (List<?>) premium) {
                m_products.add(String.valueOf(product));
            }
        }
    }

    /** The subscriptions offered: the one chosen opens its purchase page (the web page when none is known). */
    public void showPremiumScreen() {
        if (m_products.isEmpty()) {
            openWebPremiumPage();
            return;
        }
        final String[] products = m_products.toArray(new String[0]);
        new AlertDialog.Builder(m_activity)
                .setTitle(R.string.title_premium)
                .setItems(products, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPage(Uri.parse(m_activity.getString(R.string.premium_link)).buildUpon()
                                .appendQueryParameter("product", products[which]).build().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void openWebPremiumPage() {
        openPage(m_activity.getString(R.string.premium_link));
    }

    /** The page of the subscription bought, where it is managed (and restored, when that is possible). */
    public void openSettingsPremiumPage(String purchaseTime, String purchaseToken, boolean canRestoreSubscription, String purchaseUID) {
        openPage(Uri.parse(m_activity.getString(R.string.premium_subscription_link)).buildUpon()
                .appendQueryParameter("purchaseTime", purchaseTime)
                .appendQueryParameter("purchaseToken", purchaseToken)
                .appendQueryParameter("purchaseUID", purchaseUID)
                .appendQueryParameter("restore", String.valueOf(canRestoreSubscription))
                .build().toString());
    }

    private void openPage(String url) {
        Intent intent = new Intent(m_activity, WebviewActivity.class);
        intent.putExtra("url", url);
        m_activity.startActivity(intent);
    }
}
