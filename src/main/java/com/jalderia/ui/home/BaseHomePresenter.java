/*
 * Contract for the home-screen presenter: set a view and a PremiumManager, then call boot, and
 * report legal-document acceptance.
 */
package com.jalderia.ui.home;

import com.jalderia.util.PremiumManager;

public interface BaseHomePresenter {

    void setBaseHomeView(BaseHomeView baseHomeView);

    void setPremiumManager(PremiumManager premiumManager);

    void boot();

    void privacyAccepted();

    void termsAccepted();
}
