/*
 * Tests the cloud calls the app makes at start-up and for its settings. These are boot with the
 * encoded app version, acceptance of the legal documents, the shared configuration, articles by
 * language, affiliation offers by locale and purchase checks. Each call goes through the shared
 * ParseObjectManager and blocks on an Answer or Told helper until its callback arrives.
 */
package com.jalderia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalderia.BuildConfig;
import com.jalderia.beans.ArticleBean;
import com.jalderia.beans.BaseBean;
import com.jalderia.util.VersionUtil;
import com.parse.ParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest extends BackendTestBase {

    private final ParseObjectManager m_manager = ParseObjectManager.getInstance();

    /**
     * Sends the encoded version to boot and waits for its answer map.
     */
    private HashMap<String, Object> boot(String version) throws Exception {
        Answer<HashMap<String, Object>> answer = new Answer<HashMap<String, Object>>();
        m_manager.boot(version, answer);
        return answer.get();
    }

    @Test
    public void bootAnswersTheAppsVersion() throws Exception {
        signUpCoach();
        // as BaseHomePresenterImpl sends it: 5.3.2 is "050302"
        String version = VersionUtil.getVersionFormatXXYYZZ(context);
        // The version name is fixed here, so the expected encoded string stays in step with the
        // build.
        assertEquals("5.3.2", BuildConfig.VERSION_NAME);
        assertEquals("050302", version);

        HashMap<String, Object> answer = boot(version);
        // When the current version is sent, boot answers with update 0 and gives the same string
        // back as the newest version.
        assertEquals(0, answer.get("update"));
        assertEquals(version, answer.get("newestVersion"));
        assertTrue(answer.get("premium") instanceof java.util.List);
        // Version 5.1.0 (one minor behind) gets update 1, and 4.9.0 (one major behind) gets update
        // 2.
        assertEquals(1, boot("050100").get("update"));
        assertEquals(2, boot("040900").get("update"));
    }

    @Test
    public void legalDocumentsAreAskedUntilAccepted() throws Exception {
        signUpCoach();
        HashMap<String, Object> answer = boot(VersionUtil.getVersionFormatXXYYZZ(context));
        // A newly signed-up coach must accept both the terms and the privacy document.
        assertEquals(true, answer.get("acceptTermsRequired"));
        assertEquals(true, answer.get("acceptPrivacyRequired"));

        Answer<String> accepted = new Answer<String>();
        // The flags (true, false) accept only the terms. After this, the next boot still asks for
        // privacy but no longer for the terms.
        m_manager.postAcceptLegalDoc(true, false, accepted);
        assertEquals("terms", accepted.get());
        answer = boot(VersionUtil.getVersionFormatXXYYZZ(context));
        assertEquals(false, answer.get("acceptTermsRequired"));
        assertEquals(true, answer.get("acceptPrivacyRequired"));
    }

    @Test
    public void getConfigGivesAdvertisingAndStaffRoles() throws Exception {
        Answer<HashMap<String, HashMap<String, Object>>> answer = new Answer<HashMap<String, HashMap<String, Object>>>();
        // This test signs nobody up, so getConfig must work without a signed-in user.
        m_manager.callGetConfig(answer);
        HashMap<String, HashMap<String, Object>> config = answer.get();
        assertEquals("Google", config.get("adv").get("network"));
        assertEquals("Facebook", config.get("adv").get("nativeNetwork"));
        // Staff roles are keyed by the role number as a string, and "0" is the coach.
        assertEquals("Coach", config.get("staffRoles").get("0"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void articlesInTheUsersLanguage() throws Exception {
        Told told = new Told();
        // "it" yields two articles, each with an https link and a non-empty title, while "en"
        // yields three.
        m_manager.loadArticles("it", told);
        ArrayList<BaseBean> articles = (ArrayList<BaseBean>) told.get();
        assertEquals(2, articles.size());
        for (BaseBean article : articles) {
            assertTrue(((ArticleBean) article).getUrl().startsWith("https://"));
            assertFalse(((ArticleBean) article).getTitle().isEmpty());
        }
        Told english = new Told();
        m_manager.loadArticles("en", english);
        assertEquals(3, ((ArrayList<BaseBean>) english.get()).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void affiliationOfferForTheLocale() throws Exception {
        Told italian = new Told();
        // The locale is sent with its country part. Italy gets an offer with button text and an
        // https link; Germany gets an empty map rather than an error.
        m_manager.getAffiliationData("it_IT", italian);
        HashMap<String, String> offer = (HashMap<String, String>) italian.get();
        assertEquals("Vedi l'offerta", offer.get("buttonText"));
        assertTrue(offer.get("link").startsWith("https://"));

        Told german = new Told();
        m_manager.getAffiliationData("de_DE", german);
        assertTrue(((HashMap<String, String>) german.get()).isEmpty());
    }

    @Test
    public void purchasesAreNeverPaid() throws Exception {
        signUpCoach();
        Answer<String> validated = new Answer<String>();
        // Validating this purchase fails with VALIDATION_ERROR, and afterwards neither the user's
        // last purchase nor the team's staff check reports premium.
        m_manager.validatePurchase("premium_yearly", "token", validated);
        assertEquals(ParseException.VALIDATION_ERROR, ((ParseException) validated.error()).getCode());

        Answer<HashMap<String, Object>> last = new Answer<HashMap<String, Object>>();
        m_manager.lastPurchase(last);
        assertEquals(false, last.get().get("premium"));

        Answer<HashMap<String, Object>> staff = new Answer<HashMap<String, Object>>();
        m_manager.lastPurchaseForStaff(createTeam("Lions").getObjectId(), staff);
        assertEquals(false, staff.get().get("premium"));
    }
}
