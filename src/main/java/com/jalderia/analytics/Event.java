package com.jalderia.analytics;

import java.util.HashMap;
import java.util.Map;

public class Event {

    public static Map<String,String> getErrorParams(Exception exception)
    {
        Map<String, String> params = new HashMap<>();
        params.put("exception",exception.getClass().getName());
        params.put("message",exception.getMessage());

        return params;
    }

    public static final String DASHBOARD_VIEWED = "dashboardView";

    public static final String ADD_TRAINING_EXERCISES_VIEW = "addTrainingExView";

    public static final String DETAIL_TRAINING_EXERCISES_VIEW = "detailTrainingExView";

    public static final String HOME_VIEW_PLAYER = "homeViewPlayer";

    public static final String ADD_TEAM_FORM_VIEW = "teamAddFormView";

    public static final String HOME_PLAYER_ADD_TEAM = "homeAddTeamPlayer";

    public static final String APP_RATING_POPUP_LIKE_APP_VIEW = "appRatingLikeAppPopupView";

    public static final String APP_RATING_POPUP_LIKE_APP_YES = "appRatingLikeAppClickYes";

    public static final String APP_RATING_POPUP_LIKE_APP_NO = "appRatingLikeAppClickNo";

    public static final String APP_RATING_POPUP_GIVE_FEEDBACK_YES = "appRatingGiveFeedbackClickYes";

    public static final String APP_RATING_POPUP_GIVE_FEEDBACK_NO = "appRatingGiveFeedbackClickNo";

    public static final String APP_RATING_POPUP_RATE_APP_YES = "appRatingRateAppClickYes";

    public static final String APP_RATING_POPUP_RATE_APP_NO = "appRatingRateAppClickNo";

    public static final String ENTER_CODE_VIEWED = "enterCodeViewed";

    public static final String TEAM_HOME_CARD_MENU_CLICK = "teamCardMenuClick";

    public static final String SIGNUP_OK = "signupOK";

    public static final String SIGNUP_ERROR = "signupError";

    public static final String LOGIN_OK_EVENT_KEY = "loginOK";

    public static final String LOGIN_ERROR = "loginError";

    /** Event key for "lineup soccer field view" */
    public static final String EDIT_LINEUP_SOCCER_FIELD_VIEW  = "lineupView";

    public static final String EDIT_LINEUP_VIEW  = "lineupEditView";

    public static final String EDIT_LINEUP_SUBSTITUTES_VIEW = "lineupEditSubstitutesView";

    /** Event key for "players list page" */
    public static final String PLAYERS_LIST_VIEW = "playersListView";
    
    /** Event key for "connect with fb" */
    public static final String FACEBOOK_DIALOG_ACTIVATION_VIEW = "fbDialogView";
    
    /** Event key for "Ok on configure fb dialog" */
    public static final String FACEBOOK_DIALOG_ACTIVATION_OK = "fbDialogOK";
    
    /** Event key for "fb message form" */
    public static final String FB_POST_MESSAGE_FORM_VIEW = "FBPostMessageFormView";

    public static final String WHATSAPP_POST_MESSAGE_FORM_VIEW = "whatsappPostMessageFormView";

    /** Event key for "fb match post form" */
    public static final String FB_POST_MATCH_FORM_VIEW = "FBPostMatchFormView";
    
    /** Event key for "msg or email dialog" */
    public static final String MSG_DIALOG_VIEW = "msgDialogView";
    
    /** Event key email view from msg dialog */
    public static final String MSG_EMAIL_CHOICE = "msgDialogEmailChosen";
    
    /** Event key sms view from msg dialog */
    public static final String MSG_SMS_CHOICE = "msgDialogSMSChosen";

    /** Event key whatsapp view from msg dialog */
    public static final String MSG_WHATSAPP_CHOICE = "msgDialogWhatsappChosen";

    /** Event key sms and email view from msg dialog */
    public static final String MSG_SMS_AND_EMAIL_CHOICE = "msgDialogSMSAndEmailChosen";
    
    /** Event key staff edit action */
    public static final String STAFF_EDIT_EVENT = "staffEdit";
    
    /** Event key staff add action */
    public static final String STAFF_ADD_EVENT = "staffAdd";
    
    /** Event key staff edit action error */
    public static final String STAFF_EDIT_ERROR_EVENT = "staffEditError";
    
    /** Event key staff add action error */
    public static final String STAFF_ADD_ERROR_EVENT = "staffAddError";

    /** Event key for "Help page" */
    public static final String HELP_PAGE_VIEW = "helpPageView";

    /** Event key for "Settings page" */
    public static final String SETTINGS_PAGE_VIEW = "settingsPageView";
    
    /** Event key for "Staff list page" */
    public static final String STAFF_LIST_VIEW = "staffListView";
    
    /** Event key for "staff edit form" */
    public static final String EDIT_STAFF_FORM_VIEW = "staffEditFormView";
    
    /** Event key for "staff add form" */
    public static final String STAFF_ADD_VIEW = "staffAddView";
    
    /** Event key for "massive contact import form" */
    public static final String MASSIVE_CONTACTS_LIST_VIEWED = "massiveImportContactView";

    /** Event key for "massive contact import form" opened from the roster */
    public static final String MASSIVE_CONTACTS_LIST_VIEWED_FROM_ROSTER = "massiveImportContactViewFromRoster";

    /** Event key when a massive import is refused */
    public static final String MASSIVE_CONTACTS_TURNED_DOWN = "massiveImportContactRefused";
    
    /** Event key when import starts */
    public static final String MASSIVE_CONTACTS_IMPORT_START = "massiveImportContactStart";

    /** Event key when import come to an end with success */
    public static final String MASSIVE_CONTACTS_IMPORT_OK = "massiveImportContactOK";

    /** Event key when import come to an end with error */
    public static final String MASSIVE_CONTACTS_IMPORT_ERROR = "massiveImportContactError";

    /** Event key when the "I'm a player" button is clicked */
    public static final String CLICK_BUTTON_IMPLAYER = "buttonImPlayer";

    /** Event key when the player "already have an account" button is clicked */
    public static final String CLICK_BUTTON_PLAYER_HAVE_ACCOUNT = "buttonPlayerWithAccount";

    /** Event key when the player "no account" button is clicked */
    public static final String CLICK_BUTTON_PLAYER_NO_ACCOUNT = "buttonPlayerNoAccount";

    /** Event key for "single add contact from player form" */
    public static final String CHOOSE_SINGLE_PLAYER_FROM_CONTACT_VIEW = "playerImportSingleFromContact";

    /** Event key for "player edit cards form" */
    public static final String PLAYER_LIST_FOR_EDIT_CARDS = "cardsEditView";
    
    /** Event key for "player edit substitution form" */
    public static final String PLAYER_LIST_FOR_EDIT_SUB = "substitutionsEditView";
    
    /** Event key for "player edit minutes played form" */
    public static final String PLAYER_LIST_FOR_MINUTES_PLAYED = "minutesPlayedEditView";
    
    /** Event key for "player list for assist" */
    public static final String PLAYER_LIST_FOR_ASSIST = "assistEditView";
    
    /** Event key for "player list for scorers" */
    public static final String PLAYER_LIST_FOR_SCORERS = "scorersEditView";
    
    /** Event key for "player list for rating" */
    public static final String PLAYER_LIST_FOR_RATING = "ratingsEditView";
    
    /** Event key for "player edit form" */
    public static final String EDIT_PLAYER_FORM_VIEW = "playerEditFormView";

    /** Event key for "edit player ko" */
    public static final String EDIT_PLAYER_KO = "playerEditPlayerKo";

    /** Event key for "edit player ok" */
    public static final String EDIT_PLAYER_OK = "playerEditPlayerOk";

    /** Event key for "player detail page" */
    public static final String PLAYER_DETAIL_PAGE_VIEW = "playerDetailView";
    
    /** Event key for "revoke invite from player page" */
    public static final String PLAYER_DETAIL_REVOKE_INVITE = "revokeInvite";
    
    /** Event key for "invite from player page" */
    public static final String PLAYER_DETAIL_INVITE = "invitePlayer";
    
    /** Event key for "staff detail page" */
    public static final String STAFF_DETAIL_PAGE_VIEW = "staffDetailView";
    
    /** Event key for "revoke invite from staff page" */
    public static final String STAFF_DETAIL_REVOKE_INVITE = "staffRevokeInvite";
    
    /** Event key for "invite from staff page" */
    public static final String STAFF_DETAIL_INVITE = "inviteStaff";
    
    /** Event key for "player photo deleted" */
    public static final String PLAYER_PHOTO_DELETED = "playerPhotoDeleted";
    
    /** Event key for "player photo added or changed" */
    public static final String PLAYER_PHOTO_ADDED_CHANGED = "playerPhotoAddedOrChanged";
    
    /** Event key for "share match dialog view" */
    public static final String SHARE_MATCH_DIALOG_VIEW = "shareMatchDialogView";
    
    /** Event key for "post on facebook click" */
    public static final String SHARE_MATCH_ON_FB = "shareMatchFB";
    
    /** Event key for "post on whatsapp click" */
    public static final String SHARE_MATCH_ON_WHATSAPP = "shareMatchWhatsApp";
    
    /** Event key for "share call up dialog view" */
    public static final String SHARE_CALLUP_DIALOG_VIEW = "shareCallsUpDialogView";
    
    /** Event key for "post on facebook click" */
    public static final String SHARE_CALLUP_ON_FB = "shareCallsUpFB";
    
    /** Event key for "post on whatsapp click" */
    public static final String SHARE_CALLUP_ON_WHATSAPP = "shareCallsUpWhatsApp";
    
    /** Event key for "print call up" */
    public static final String SHARE_CALLUP_PRINT = "printCallUp";

    /** Event key for "share call up via email or SMS" */
    public static final String SHARE_CALLUP_VIA_EMAIL_SMS = "shareCallsUpViaEmailSMS";

    /** Event key for "whatsapp not installed" */
    public static final String WHATSAPP_NOT_INSTALLED = "whatsappNotInstalled";

    /** Event key for "article view" */
    public static final String ARTICLE_VIEW = "articleView";

    /** Event key for "article view without premium" */
    public static final String ARTICLE_VIEW_NO_PREMIUM = "articleViewNoPremium";
    
    /** Event key for "article list" */
    public static final String ARTICLE_LIST_OPEN_PAGE = "articleListOpenPage";

    /** Event key for "team cfg wizard form view" */
    public static final String TEAM_CFG_VIEW_WIZARD = "teamCfgWizardView";
    
    /** Event key for "ok press on team cfg wizard view" */
    public static final String TEAM_CFG_WIZARD_OK = "teamCfgWizardActionOk";
    
    /** Event key for "error on team cfg wizard form view" */
    public static final String TEAM_CFG_WIZARD_ERROR = "teamCfgWizardActionError";
    
    /** Event key for "player form view" through wizard */
    public static final String ADD_PLAYER_VIEW_WIZARD = "wizardAddPlayerFormView";
    
    /** Event key for "player add action through wizard view" */
    public static final String ADD_PLAYER_OK_WIZARD = "wizardAddPlayerActionOk";
    
    /** Event key for "error on player add action through wizard view" */
    public static final String ADD_PLAYER_ERROR_WIZARD = "wizardAddPlayerActionError";

    /** Event key for "player form view" through roster */
    public static final String ADD_PLAYER_ROSTER_VIEW = "playerAddActionFromRosterView";

    /** Event key for "player add action through roster view" */
    public static final String ADD_PLAYER_OK_ROSTER = "playerAddActionFromRosterOk";

    /** Event key for "error on player add action through roster view" */
    public static final String ADD_PLAYER_KO_ROSTER = "playerAddActionFromRosterKo";
    
    /** Event key for "list of events" page */
    public static final String EVENTS_LIST_VIEW = "eventsListView";

    /** Event key for "event add form view" */
    public static final String ADD_EVENT_FORM_VIEW = "eventAddFormView";
    
    /** Event key for "event edit form view" */
    public static final String EDIT_EVENT_FORM_VIEW = "eventEditFormView";
    
    /** Event key for "event detail view" */
    public static final String EVENT_DETAIL_VIEW = "eventDetailView";
    
    /** Event key for "event attendance form view" */
    public static final String PLAYER_LIST_VIEW_FOR_EVENT_ATTENDANCE = "eventAttendanceEditView";
    
    /** Event key for "event unavailabilities form view" */
    public static final String PLAYER_LIST_VIEW_FOR_EVENT_UNAVAILABILITIES = "eventUnavailabilitiesEditView";
    
    /** Event key for "match unavailabilities form view" */
    public static final String PLAYER_LIST_VIEW_FOR_MATCH_UNAVAILABILITIES = "matchUnavailabilitiesEditView";
    
    /** Event key for "list of app matches" page */
    public static final String MATCHES_LIST_VIEW = "matchesListView";
    
    /** Event key for "add match form view" */
    public static final String ADD_MATCH_FORM_VIEW = "matchAddFormView";
    
    /** Event key for "edit match form view" */
    public static final String EDIT_MATCH_FORM_VIEW = "matchEditView";
    
    /** Event key for "call ups view"*/
    public static final String EDIT_CALLSUP_VIEW = "editCallsUpView";
    
    /** Event key for "match detail view" */
    public static final String MATCH_DETAIL_PAGE_VIEW = "matchDetailView";
    
    /** Event key existent email form view */
    public static final String EXISTENT_EMAIL_FORM_VIEWED = "existentEmailFormView";
    
    /** Event key email form view */
    public static final String EMAIL_FORM_VIEWED = "emailFormView";
    
    /** Event key login form view */
    public static final String LOGIN_FORM_VIEWED = "loginFormView";
    
    /** Event key signup form view */
    public static final String SIGNUP_FORM_VIEWED = "signupFormView";

    /** Event key when print call up succeeds */
    public static final String PRINT_CALLUP_OK = "printCallUpOk";

    /** Event key when print call up fails */
    public static final String PRINT_CALLUP_ERROR = "printCallUpError";

    /** Event key when print not allowed on non-premium */
    public static final String PRINT_CALLUP_NO_PREMIUM = "printCallUpNoPremium";
    
    /** Event key for enter pwd page */
    public static final String ENTER_ENTER_PWD_PAGE_VIEW = "EnterPwdPageView";
    
    /** Event key for enter invite code */
    public static final String ENTER_INVITE_CODE_PAGE_VIEW = "inviteCodePageView";
    
    /** Event key for stats player data page */
    public static final String STATS_PLAYER_DATA_VIEW = "statsPlayerDataView";
    
    /** Event key for stats player specific data page */
    public static final String STATS_PLAYER_SPECIFIC_DATA_VIEW = "statsPlayerSpecificDataView";
    
    /** Event key for stats team data page */
    public static final String STATS_TEAM_DATA_VIEW = "statsTeamDataView";

    /** Event key for affiliation click */
    public static final String AFFILIATION_CLICK = "affiliationClick";

    /** Event key for affiliation impression */
    public final static String AFFILIATION_IMPRESSION = "affiliationImpression";

    /** Event key for tutorial view */
    public final static String TUTORIAL_VIEWED = "tutorialView";

    public final static String PREMIUM_OPEN_SUBSCRIPTION_PAGE = "premiumOpenSubsPage";

    public final static String PREMIUM_OPEN_SUBSCRIPTION_PAGE_ERROR = "premiumOpenSubsError";

    public final static String PREMIUM_OPEN_SUBSCRIPTION_WISH_TO_BUY = "premiumWishToBuy";

    public final static String PREMIUM_OPEN_SUBSCRIPTION_USER_CANCELED = "premiumUserCanceled";

    public final static String PREMIUM_OPEN_SUBSCRIPTION_PURCHASE_VALIDATED = "premiumPurchaseValidated";

    public final static String PREMIUM_OPEN_SUBSCRIPTION_PURCHASE_VALIDATION_ERROR = "premiumPurchaseValidError";

    public final static String PREMIUM_OPEN_SUBSCRIPTION_BILLING_UNAVAILABLE = "premiumBillingUnavailable";
}
