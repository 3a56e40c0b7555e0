/*
 * Screen actions the home presenter drives; docType 0 means terms, 1 privacy.
 */
package com.jalderia.ui.home;

public interface BaseHomeView {

    void showDownloadNewVersionPopup(int updateVersion);

    void showLegalDocAcceptanceRequired(int docType);

    void hideLoadingScreen();

    void showWaitingScreenSendingData();
}
