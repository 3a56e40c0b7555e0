/*
 * Runs the home screen's startup check through ParseObjectManager and passes the results to the
 * view: update popups, legal-document acceptance prompts and premium product data. setBaseHomeView
 * and setPremiumManager must be called before boot, because the boot callback uses both fields.
 * privacyAccepted and termsAccepted each show a waiting screen, post the acceptance, hide the
 * screen when the callback returns, and show the matching prompt again if the post fails. Document
 * type 0 means terms and 1 means privacy throughout.
 */
package com.jalderia.ui.home;

import android.content.Context;

import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.util.PremiumManager;
import com.jalderia.util.VersionUtil;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

public class BaseHomePresenterImpl implements BaseHomePresenter {

    private ParseObjectManager m_parseObjectManager;
    private Context m_context;
    private PremiumManager m_premiumManager;
    private BaseHomeView m_baseHomeView;

    public BaseHomePresenterImpl(Context context, ParseObjectManager parseObjectManager) {
        m_context = context;
        m_parseObjectManager = parseObjectManager;
    }

    @Override
    public void setBaseHomeView(BaseHomeView baseHomeView){
        m_baseHomeView = baseHomeView;
    }

    @Override
    public void setPremiumManager(PremiumManager premiumManager){
        m_premiumManager = premiumManager;
    }

    @Override
    public void boot() {
        // The installed version, formatted by VersionUtil, is the argument of the boot request.
        String versionName = VersionUtil.getVersionFormatXXYYZZ(m_context);
        m_parseObjectManager.boot(versionName, new FunctionCallback<HashMap<String, Object>>() {
            @Override
            public void done(HashMap<String, Object> response, ParseException e) {
                // On error nothing is shown and no premium data is set.
                if (e == null) {
                    int versionMustUpdate = ((Integer) response.get("update")).intValue();
                    String newestVersion = (String) response.get("newestVersion");
                    // Level 2 shows the popup on every boot. Level 1 shows it only when
                    // newestVersion differs from the stored last-checked version. Any other value
                    // shows nothing.
                    if (versionMustUpdate == 2){
                        m_baseHomeView.showDownloadNewVersionPopup(versionMustUpdate);
                    }else if (versionMustUpdate == 1 && !SettingsManager.getInstance(m_context).getLastCheckedVersion().equals(newestVersion)){
                        m_baseHomeView.showDownloadNewVersionPopup(versionMustUpdate);
                        // Storing newestVersion after the popup keeps a level-1 popup from coming
                        // back until the response names a different version.
                        SettingsManager.getInstance(m_context).setLastCheckedVersion(newestVersion);
                    }
                    boolean acceptTerms = (boolean) response.get("acceptTermsRequired");
                    boolean acceptPrivacy = (boolean) response.get("acceptPrivacyRequired");
                    // Both prompts can appear in one boot, terms (0) before privacy (1).
                    if (acceptTerms){
                        m_baseHomeView.showLegalDocAcceptanceRequired(0);
                    }
                    if (acceptPrivacy){
                        m_baseHomeView.showLegalDocAcceptanceRequired(1);
                    }

                    // Passed to PremiumManager as a plain Object, with no cast.
                    Object premium = response.get("premium");
                    m_premiumManager.setProductsWithBootData(premium);
                }
            }
        });
    }

    @Override
    public void privacyAccepted() {
        m_baseHomeView.showWaitingScreenSendingData();

        // termsAccepted sets the first flag and this method sets the second, so only the privacy
        // document is posted.
        m_parseObjectManager.postAcceptLegalDoc(false, true, new FunctionCallback<String>() {
            @Override
            public void done(String s, ParseException e) {
                // The loading screen is hidden on success and on error, before any prompt is shown
                // again.
                m_baseHomeView.hideLoadingScreen();
                if (e != null) {
                    // On failure the privacy prompt comes back so the user can accept again.
                    m_baseHomeView.showLegalDocAcceptanceRequired(1);
                }
            }
        });
   }

    @Override
    public void termsAccepted() {
        m_baseHomeView.showWaitingScreenSendingData();

        m_parseObjectManager.postAcceptLegalDoc(true, false, new FunctionCallback<String>() {
            @Override
            public void done(String s, ParseException e) {
                m_baseHomeView.hideLoadingScreen();
                if (e != null) {
                    // On failure the terms prompt comes back so the user can accept again.
                    m_baseHomeView.showLegalDocAcceptanceRequired(0);
                }
            }
        });
    }
}
