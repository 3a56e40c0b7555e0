/*
 * Drives the coach home screen. It binds the dashboard views and fills four cards: the next match,
 * the next training, the last five results and the league stats. Banner, native and affiliation
 * promotions are shown unless the user is premium. Data arrives asynchronously from Parse queries,
 * cloud functions and the injected HomePresenter, which answers through the HomeFragmentView
 * methods; each callback writes shared fields such as m_nextMatch or m_nextTraining and then the
 * matching views. Otto bus events for match, event, team, season and premium changes re-run these
 * loaders. onCreateView must run before onActivityCreated, because the latter uses the views and
 * presenter prepared there.
 */
package com.jalderia.ui.home.coach;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.AudienceNetworkAds;
import com.github.mikephil.charting.charts.PieChart;
import com.jalderia.BaseActivity;
import com.jalderia.JaldeRia;
import com.jalderia.R;
import com.jalderia.adv.AdvManager;
import com.jalderia.adv.interfaces.AdvListener;
import com.jalderia.adv.model.NativeAd;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.EventBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.EventOrMatchChanged;
import com.jalderia.events.EventTeamOrSeasonChange;
import com.jalderia.events.EventsListChanged;
import com.jalderia.events.LogoutEvent;
import com.jalderia.events.MatchListChanged;
import com.jalderia.events.OpenConfigureTeam;
import com.jalderia.events.OpenFacebookEvent;
import com.jalderia.events.OpenMessageEvent;
import com.jalderia.events.OpenPremiumEvent;
import com.jalderia.events.PremiumStatus;
import com.jalderia.events.PremiumValidated;
import com.jalderia.events.SubstitutionsStoredEvent;
import com.jalderia.events.UpdateStatsEvent;
import com.jalderia.listener.ChangeTeamListener;
import com.jalderia.listener.NetworkListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.dialogs.JaldeRiaDialogManager;
import com.jalderia.ui.eventDetail.EventDetailActivity;
import com.jalderia.ui.home.HomeFragment;
import com.jalderia.ui.matchdetail.MatchDetailActivity;
import com.jalderia.ui.phone.AddEventInfoActivity;
import com.jalderia.ui.phone.ContactUsActivity;
import com.jalderia.ui.phone.EventsListActivity;
import com.jalderia.ui.phone.MatchesListActivity;
import com.jalderia.ui.phone.SendMessageActivity;
import com.jalderia.ui.stats.StatsActivity;
import com.jalderia.ui.team.RosterPagerActivity;
import com.jalderia.ui.webview.WebviewActivity;
import com.jalderia.util.BackupManager;
import com.jalderia.util.DateTimeUtil;
import com.jalderia.util.Log;
import com.jalderia.util.PremiumManager;
import com.jalderia.util.StringUtil;
import com.jalderia.util.TeamManager;
import com.jalderia.util.platformModels.BasePlatform;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Home page fragment: shows the next match, the next training, the last results,
 * the team stats and the advertising.
 */
@SuppressLint("InflateParams")
public class NewHomeFragment extends HomeFragment implements DialogInterface.OnClickListener, ChangeTeamListener, AdvListener, HomeFragmentView {

    /**
     * Tag passed to the Log calls of this class and of its inner task.
     */
    public static final String LOG_TAG = "com.jalderia.ui.home.coach.NewHomeFragment";

    /** Ids of the alerts shown in the popups*/

    public static final int ALERT_LIKE_THE_APP_ID = 1;
    /**
     * Each alert id is passed as the tag of showTwoButtonMessage and comes back as messageTag in
     * button1Pressed and button3Pressed, where it picks the next step of the rating flow: the like
     * prompt leads either to the rate prompt or to the feedback prompt.
     */
    public static final int ALERT_RATE_THE_APP_ID = 2;
    public static final int ALERT_GIVE_FEEDBACK_ID = 3;


    /**
     * Terms prompt: the first button stores acceptance on the current Parse user, the third
     * finishes the hosting activity.
     */
    public static final int ALERT_ACCEPT_TERMS_AND_PRIVACY = 4;

    /** Dialog to add a team*/
    AlertDialog addTeamDialog = null;
    /** Label to identify selected country*/
    protected String selectedCountry = "";
    /** String array to store football type*/
    protected String [] strFootBallTypes;
    /** String array to store all countries*/
    protected String [] strCountries;
    /** Int value to store selected football type*/
    protected int selectedFootType = 0;
    /** Alert dialog to insert new season player*/
    private AlertDialog m_newSeasonPlayerAlert;
    /** Text field for the season name */
    private EditText m_seasonNameTextField;
    /** Season name to add or change*/
    private String m_seasonName;
    private AlertDialog alertTeamDialog;

    private ArrayList<TeamBean> m_userTeams;

    private TextView txtTeamName;

    private TextView m_txtSeasonName;
    private TextView m_txtTeamName;

    /** Button to show matches activity */
    private Button btnShowMatches;
    /** Button showing the date of the next match */
    private Button btnNextMatchDetails;
    /** Button to training activity*/
    private Button btnShowTraining;
    /** Button showing the date of the next training */
    private Button btnNextTrainingTitle;
    /** Image to add new match */
    private ImageView imgAddMatch;
    /** Image to add new training */
    private ImageView imgAddTraining;
    /** TextView to show next match title*/
    private TextView txtNextMatchTitle;
    /** TextView to show next training title*/
    private TextView txtNextTrainingTitle;
    /** Opponent, match type and time of the next match */
    private TextView txtMatchNameTitle,txtMatchLocationTitle,txtMatchTimeTitle;
    /** TextView to show the time of the next training */
    private TextView txtTrainingDetailsTitle;
    /** Linear layout to handle event click when an event (new or existent) is clicked */
    private LinearLayout llTrainingList;
    /** Linear layout to handle match click when a match (new or existent) is clicked */
    private LinearLayout llMatchList;
    /** Linear layout to handle stat layout click */
    private LinearLayout llStatList;
    /** Bean for the next match **/
    private MatchBean m_nextMatch;
    /** Bean for the next training **/
    private EventBean m_nextTraining;

    /** Time at which a new training is being added*/
    private long currentTime;

    /** Layouts swapped for staff users without premium*/
    private LinearLayout m_bodyLinearLayout;
    /**
     * Hidden together with m_bodyLinearLayout by hideIntrfaceForStaffNotPremium, which then shows
     * the buy-premium panel in their place.
     */
    private LinearLayout m_topButtonsLinearLayout;
    /**
     * Starts GONE in onCreateView; only hideIntrfaceForStaffNotPremium makes it visible.
     */
    private LinearLayout m_adminNeedBuyPremiumLinearLayout;

    /** Presenter which will manage data to visualize in screen*/
    @Inject
    HomePresenter presenter;

    private TextView txtPointsDetails, txtWonDetails, txtLossDetails, txtDrawDetails, txtGoalDoneDetails,	txtGoalGaveDetails;
    private TextView txtGame1,txtGame2,txtGame3,txtGame4,txtGame5;

    /**
     * Its tag records what is displayed: -1 after Glide delivered a remote logo, or the team_logo
     * drawable id when no logo URL is stored.
     */
    private ImageView m_teamLogoImageView;
    private ImageView m_affiliationImage;

    private LinearLayout m_affiliationView;

    private TextView m_affiliationText;

    private Button m_affiliationButton;

    ArrayList<String> xVals = new ArrayList<String>();
    ArrayList<Integer> colors = new ArrayList<Integer>();
    /** Chart to show the stats */
    private PieChart mChart;

    private Button m_rosterButton;
    private Button m_matchesButton;
    private Button m_trainingButton;

    private Button m_articlesButton;

    /**
     * Manager of the bottom banner; replaced on each addAdvBottomBanner call and given the
     * fragment's resume, pause and destroy calls.
     */
    private AdvManager m_advManager;
    /**
     * Assigned inside addAdvBottomBanner, so it stays null until onActivityCreated has run;
     * errorOnAdv and advLoaded skip their work while it is null.
     */
    private RelativeLayout m_adView;

    /**
     * Native ad container, hidden when the native ad fails and shown once nativeAdvLoaded has
     * filled its title, body, media and button.
     */
    private LinearLayout m_advLinearLayout;


    /** Creates the fragment and prepares the UI, in particular, it prepares
     * all the listener, especially for the buttons.
     * Moreover, it prepares the card header view, then it calls updateTeamStats()
     * and callUpdateStatsEvents().
     * Then it shows the rating view
     * @param inflater Used to inflate xml elements
     * @param container Container of the view
     * @param savedInstanceState Instance to restore the data
     * @return The view in which there are all the elements to render
     */
    @SuppressLint("InflateParams")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Base setup runs first; the view this fragment returns is the layout inflated below into
        // m_root.
        super.onCreateView(inflater, container, savedInstanceState);
        JaldeRia application = (JaldeRia) getActivity().getApplication();
        // The app component fills the @Inject field, so this must come before presenter is used on
        // the next line.
        application.getAppComponent().inject(this);
        presenter.setFragmentView(this);
        // Inflated with no parent; every findViewById here and in later callbacks searches this
        // m_root.
        m_root = inflater.inflate(R.layout.fragment_home, null, false);
        setupDrawerLayout();
        // Attaches keyboard-hiding touch listeners to the whole freshly inflated tree; views added
        // later, such as ad views, are not covered.
        setupUI(m_root);
        txtTeamName = m_root.findViewById(R.id.txtDrawerTeamName);
        m_txtSeasonName = m_root.findViewById(R.id.txtSeasonName);
        m_txtTeamName = m_root.findViewById(R.id.textTeamName);
        llMatchList = m_root.findViewById(R.id.matchList);
        llTrainingList = m_root.findViewById(R.id.trainingList);
        llStatList = m_root.findViewById(R.id.statList);
        m_affiliationView = m_root.findViewById(R.id.affiliationLayout);
        imgAddMatch = m_root.findViewById(R.id.imgAddMatch);
        imgAddTraining = m_root.findViewById(R.id.imgAddTraining);
        m_teamLogoImageView = m_root.findViewById(R.id.homePageTeamLogo);
        m_affiliationImage = m_root.findViewById(R.id.affiliationImage);
        m_topButtonsLinearLayout = m_root.findViewById(R.id.topButtons);
        m_bodyLinearLayout = m_root.findViewById(R.id.bodyLinearLayout);
        m_adminNeedBuyPremiumLinearLayout = m_root.findViewById(R.id.adminNeedBuyPremiumLinearLayout);

        // Cards start disabled and the add icons hidden until data arrives; setEditableViews(true)
        // below re-enables the cards, and changeMatchString, changeEventString and updateStatsView
        // enable them again after each load.
        llMatchList.setEnabled(false);
        llTrainingList.setEnabled(false);
        llStatList.setEnabled(false);
        imgAddMatch.setVisibility(View.GONE);
        imgAddTraining.setVisibility(View.GONE);
        m_adminNeedBuyPremiumLinearLayout.setVisibility(View.GONE);

        txtNextMatchTitle = m_root.findViewById(R.id.txtNextMatchTitle);
        txtNextTrainingTitle = m_root.findViewById(R.id.txtNextTrainingTitle);
        txtMatchNameTitle = m_root.findViewById(R.id.txtMatchNameTitle);
        txtMatchLocationTitle = m_root.findViewById(R.id.txtMatchLocationTitle);
        txtMatchTimeTitle = m_root.findViewById(R.id.txtMatchDetailsTitle);
        txtTrainingDetailsTitle =  m_root.findViewById(R.id.txtTrainingTimeTitle);

        txtPointsDetails = m_root.findViewById(R.id.pointsTextView);
        txtWonDetails =  m_root.findViewById(R.id.wonTextView);
        txtLossDetails =  m_root.findViewById(R.id.lostTextView);
        txtDrawDetails =  m_root.findViewById(R.id.drawTextView);
        txtGoalDoneDetails =  m_root.findViewById(R.id.goalForTextView);
        txtGoalGaveDetails =  m_root.findViewById(R.id.againstTextView);

        txtGame1 = m_root.findViewById(R.id.txtGame1);
        txtGame2 = m_root.findViewById(R.id.txtGame2);
        txtGame3 = m_root.findViewById(R.id.txtGame3);
        txtGame4 = m_root.findViewById(R.id.txtGame4);
        txtGame5 = m_root.findViewById(R.id.txtGame5);

        m_affiliationText = m_root.findViewById(R.id.affiliationText);

        m_advLinearLayout = m_root.findViewById(R.id.nativeAdvLayout);

        btnNextMatchDetails = m_root.findViewById(R.id.btnNextMatchDetails);
        btnNextTrainingTitle = m_root.findViewById(R.id.btnNextTrainingDetails);
        btnShowMatches = m_root.findViewById(R.id.btnShowMatches);
        btnShowTraining = m_root.findViewById(R.id.btnShowTraining);

        m_affiliationButton = m_root.findViewById(R.id.affiliationButton);

        m_rosterButton = m_root.findViewById(R.id.buttonRoster);
        m_matchesButton = m_root.findViewById(R.id.buttonMatches);
        m_trainingButton = m_root.findViewById(R.id.buttonTraining);

        // cc.hnl_font is applied to every dashboard label here; prepareStatBox re-applies it to
        // the four shortcut buttons.
        txtTeamName.setTypeface(cc.hnl_font,Typeface.NORMAL);
        m_txtSeasonName.setTypeface(cc.hnl_font,Typeface.NORMAL);
        m_txtTeamName.setTypeface(cc.hnl_font,Typeface.NORMAL);
        txtTrainingDetailsTitle.setTypeface(cc.hnl_font,Typeface.NORMAL);
        txtNextMatchTitle.setTypeface(cc.hnl_font,Typeface.NORMAL);
        txtNextTrainingTitle.setTypeface(cc.hnl_font,Typeface.NORMAL);
        btnNextMatchDetails.setTypeface(cc.hnl_font,Typeface.NORMAL);
        btnNextTrainingTitle.setTypeface(cc.hnl_font,Typeface.NORMAL);
        txtMatchNameTitle.setTypeface(cc.hnl_font);
        txtMatchLocationTitle.setTypeface(cc.hnl_font);
        txtMatchTimeTitle.setTypeface(cc.hnl_font);
        txtPointsDetails.setTypeface(cc.hnl_font,Typeface.NORMAL);
        txtWonDetails.setTypeface(cc.hnl_font);
        txtLossDetails.setTypeface(cc.hnl_font);
        txtDrawDetails.setTypeface(cc.hnl_font);
        txtGoalDoneDetails.setTypeface(cc.hnl_font,Typeface.NORMAL);
        txtGoalGaveDetails.setTypeface(cc.hnl_font,Typeface.NORMAL);

        txtGame1.setTypeface(cc.hnl_font);
        txtGame2.setTypeface(cc.hnl_font);
        txtGame3.setTypeface(cc.hnl_font);
        txtGame4.setTypeface(cc.hnl_font);
        txtGame5.setTypeface(cc.hnl_font);

        m_rosterButton.setTypeface(cc.hnl_font);
        m_matchesButton.setTypeface(cc.hnl_font);
        m_trainingButton.setTypeface(cc.hnl_font);

        // Stays hidden until manageAffiliationView receives a non-empty map.
        m_affiliationView.setVisibility(View.GONE);

        mChart = m_root.findViewById(R.id.chart1);
        // The chart is revealed only by updateStatsView once stats have been stored.
        mChart.setVisibility(View.GONE);

        String team_name = SettingsManager.getInstance(getActivity()).getTeamName();
        String seasonName = SettingsManager.getInstance(getActivity()).getSeasonName();

        txtTeamName.setText(team_name + "");
        m_txtTeamName.setText(team_name + "");
        // With no stored season name the label keeps the text from the layout.
        if(seasonName != null) {
            m_txtSeasonName.setText(seasonName + "");
        }

        // Shortcut buttons: roster opens RosterPagerActivity directly, matches and training open
        // the list screens.
        m_rosterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(getActivity(), RosterPagerActivity.class);
                    NewHomeFragment.this.startActivity(myIntent);
                }
            }
        );
        m_matchesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAddMatchListActivity();
                }
            }
        );
        m_trainingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAddEventListActivity();
                }
            }
        );

        m_articlesButton = m_root.findViewById(R.id.buttonArticle);
        m_articlesButton.setTypeface(cc.hnl_font);

        m_articlesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openArticles();
                    }
                }
        );

        // First data pass: either fills the cards from the stored team or lets the presenter
        // reload the team, then asks the server to recompute the team stats and the event stats.
        updateTeamObjectInMemoryIfNeeded();
        updateTeamStats();
        callUpdateStatsEvents();

        try
        {
            // The rating prompt appears only on the boot whose count is exactly 5, so boots 4 and
            // 6 never show it, and only if the platform reports that the app can be rated.
            int showCount = SettingsManager.getInstance(getActivity()).getNumberOfAppBoot();

            if(showCount == 5)
            {
                boolean openStore = BasePlatform.getInstance(getActivity()).appCanBeRated(getActivity());
                if(openStore)
                {
                    showTwoButtonMessage(ALERT_LIKE_THE_APP_ID, null, getString(R.string.msg_popup_like_the_app), R.string.label_yes, R.string.label_no);
                    AnalyticsUtil.logEvent("appRatingLikeAppPopupView");
                }
            }
        }
        catch (Throwable t)
        {
            // A failure while showing the rating popup is reported and swallowed, so the home view
            // is still returned.
            AnalyticsUtil.onError("NewHomePageFragment", "Error showing the rating popup", t);
        }

        // Enables the cards and shortcut buttons and attaches the drawer toggle listener.
        setEditableViews(true);


        // Keeps the soft keyboard closed when the home screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Tapping the logo opens team configuration only while no logo URL is stored; once a logo
        // exists the tap does nothing.
        m_teamLogoImageView.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View arg0) {

                                                         String teamLogoUrl = SettingsManager.getInstance(getActivity()).getTeamLogo();

                                                         if (StringUtil.isEmpty(teamLogoUrl)) {
                                                             configureTeam();
                                                         }
                                                     }
                                                 }
        );

        return m_root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so view fields and the presenter are ready. Order: premium
        // button, team logo, premium check through the presenter, then the affiliation card and
        // both ad slots, each ad slot reading the stored premium flag.
        updatePremiumButton();
        startLoadingTeamLogo();
        managePremiumStatus();
        manageAffiliationView();
        addAdvBottomBanner();
        manageNativeAdv();
    }

    private void managePremiumStatus()
    {
        // Passes the current user's role and the stored team id to the presenter; the same call is
        // repeated when a PremiumValidated event arrives.
        int role = UserBean.getUserFromCurrentUser().getRole();
        String teamParseId = SettingsManager.getInstance(getActivity()).getTeamParseId();
        presenter.getPremiumData(role, teamParseId);
    }

    /**
     * Updates the visibility of the premium button.
     */
    public void updatePremiumButton() {
        cc.setPremiumButtonVisibility(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /** Marks the roster cache for refresh and asks the server
     * to update the stats of the team.
     */
    public void updateTeamStats() {

        SettingsManager.getInstance(getActivity()).setRefreshRosterCache(true);

        ParseObjectManager.getInstance().callUpdateStats(getActivity());

    }

    /**
     * Shows or hides the bottom banner from the stored premium flag. For non-premium users it
     * destroys any previous banner manager and clears the container before building a new one,
     * since premiumChanged calls this again on every PremiumStatus event; without the teardown,
     * banner views would pile up. Any exception hides the slot instead of breaking the screen.
     */
    public void addAdvBottomBanner() {

        m_adView = m_root.findViewById(R.id.adViewId);

        try {
            FragmentActivity mainActivity = getActivity();

            boolean premium = SettingsManager.getInstance(mainActivity).isUserPremium();

            if (premium) {
                m_adView.setVisibility(View.GONE);
            } else {
                m_adView.setVisibility(View.VISIBLE);

                if (m_advManager != null) {
                    m_advManager.destroy();
                }
                m_adView.removeAllViews();
                // This fragment becomes the listener, so errorOnAdv and advLoaded decide the final
                // visibility of the slot.
                m_advManager = AdvManager.getAdvManagerForBanner(mainActivity);
                m_advManager.setAdvListener(this);

                Configuration configuration = mainActivity.getResources().getConfiguration();
                int screenWidth = configuration.screenWidthDp;

                ViewGroup.LayoutParams layoutParams = m_advManager.getLayoutParams();

                final float scale = this.getResources().getDisplayMetrics().density;

                Log.d(LOG_TAG, "SCALE: " + scale);

                // Layout params are optional; without them the ad view is added with the
                // container's default params.
                if (layoutParams != null) {
                    m_adView.addView(m_advManager.getAdvView(mainActivity), layoutParams);
                } else {
                    m_adView.addView(m_advManager.getAdvView(mainActivity));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            m_adView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the native ad into nativeAdvLayout for non-premium users and hides the slot for
     * premium users. When the current process is the Audience Network ads process it returns
     * without touching the layout. Results come back through nativeAdvLoaded or errorOnNativeAdv,
     * because this fragment is set as the listener, and an exception while starting the load hides
     * the slot.
     */
    public void manageNativeAdv() {

        if(AudienceNetworkAds.isInAdsProcess(getActivity())) {
            return;
        }

        View linearLayout = m_root.findViewById(R.id.nativeAdvLayout);

        boolean premium = SettingsManager.getInstance(getActivity()).isUserPremium();

        if (premium) {
            linearLayout.setVisibility(View.GONE);
        } else {

            try {
                FragmentActivity mainActivity = getActivity();

                linearLayout.setVisibility(View.VISIBLE);

                AdvManager nativeManager = AdvManager.getNativeManagerForBanner(mainActivity);
                nativeManager.setAdvListener(this);

                nativeManager.loadNativeAd(mainActivity, linearLayout);

            }
            catch (Exception e) {
                e.printStackTrace();
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the promotion card for the default locale string, for example "en_US", and fills it
     * when the returned map has any key. Keys read are image, text, buttonText and link. An empty
     * map leaves the card hidden as set in onCreateView, while an error hides it explicitly.
     */
    private void manageAffiliationView() {
        String language = Locale.getDefault().toString();

        ParseObjectManager.getInstance().getAffiliationData(language, new NetworkListener() {
            @Override
            public void operationCompleted(Object data, Throwable error) {

                // The answer arrives later, so a fragment that is no longer added skips all view
                // work.
                if(!isAdded())
                    return;

                if(error == null) {

                    HashMap<String, String> affiliationMap = (HashMap<String, String>) data;

                    if(!affiliationMap.keySet().isEmpty()) {

                        String imageUrl = affiliationMap.get("image");
                        String text = affiliationMap.get("text");
                        String buttonText = affiliationMap.get("buttonText");
                        final String link = affiliationMap.get("link");

                        Glide.with(getActivity()).load(imageUrl).into(m_affiliationImage);

                        m_affiliationButton.setText(buttonText);
                        m_affiliationButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clicks are logged with the link, like the impression below, and
                                // the link opens inside WebviewActivity through the url extra.
                                AnalyticsUtil.logEvent("affiliationClick", "link", link);
                                Intent webviewIntent = new Intent(getActivity(), WebviewActivity.class);
                                webviewIntent.putExtra("url", link);
                                startActivity(webviewIntent);
                            }
                        });

                        m_affiliationText.setText(text);

                        m_affiliationView.setVisibility(View.VISIBLE);

                        AnalyticsUtil.logEvent("affiliationImpression", "link", link);
                    }
                }
                else {
                    m_affiliationView.setVisibility(View.GONE);
                }
            }
        });
    }

    /** Used to load the imageView showing the logo of the favorite team
     * */
    private void startLoadingTeamLogo()
    {
        final FragmentActivity activity = getActivity();
        final String urlForTeamLogo = SettingsManager.getInstance(activity).getTeamLogo();

        // A missing or empty URL goes to the else branch, which sets the bundled team_logo
        // drawable at once.
        if(StringUtil.isNotEmpty(urlForTeamLogo))
        {
            // The same team_logo drawable serves as placeholder while loading and as fallback when
            // loading fails.
            RequestOptions requestOptions = new RequestOptions()
                    .fitCenter()
                    .dontAnimate()
                    .placeholder(R.drawable.team_logo)
                    .error(R.drawable.team_logo);

            // With no activity, for example when an event arrives after detach, nothing is loaded
            // and the previous image stays.
            if (activity != null)
            {
                Glide.with(activity)
                        .load(urlForTeamLogo)
                        .apply(requestOptions)
                        .listener(
                                (new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        Log.i(LOG_TAG, "->>>>>>>>>>>>>>Picasso Error Loading Thumbnail Small - " + urlForTeamLogo);
                                        AnalyticsUtil.onError("startLoadingTeamLogo", "Error loading logo: "+  urlForTeamLogo, e);
                                        // Returning false lets Glide continue and show the error
                                        // drawable; the listener only logs and reports.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        Log.i(LOG_TAG, "Picasso Success Loading Thumbnail - "+  urlForTeamLogo);
                                        m_teamLogoImageView.setTag(new Integer(-1));
                                        // Returning false lets Glide put the drawable into the
                                        // view as usual; the listener only logs and sets the tag.
                                        return false;
                                    }
                                })
                        ).into(m_teamLogoImageView);
            }

        }
        else
        {
            m_teamLogoImageView.setImageResource(R.drawable.team_logo);
            m_teamLogoImageView.setTag(new Integer(R.drawable.team_logo));
        }
    }

    /** This is for block changing layout when drawer is open*/
    public void setEditableViews(boolean value){
        llMatchList.setEnabled(value);
        llTrainingList.setEnabled(value);
        llStatList.setEnabled(value);
        m_rosterButton.setEnabled(value);
        m_matchesButton.setEnabled(value);
        m_trainingButton.setEnabled(value);
        m_articlesButton.setEnabled(value);

        // With true the drawer reports to HomePageActivity's shared toggle; with false that
        // listener is removed, together with disabling the cards and buttons above.
        if (value == true)
            mDrawerLayout.setDrawerListener(HomePageActivity.mDrawerToggle);
        else
            mDrawerLayout.setDrawerListener(null);

    }

    @Override 
    protected String getAnalyticsEventForViewFragment(){ return "dashboardView";}
    
    /** Prepares the stat box changing the indicated fonts.
     */
    @Override
    public void prepareStatBox(){
        m_rosterButton.setTypeface(cc.hnl_font);
        m_matchesButton.setTypeface(cc.hnl_font);
        m_trainingButton.setTypeface(cc.hnl_font);
        m_articlesButton.setTypeface(cc.hnl_font);
    }

    private void setCardHeaderTitle()
    {
        String team_name = SettingsManager.getInstance(getActivity()).getTeamName();
        String seasonName = SettingsManager.getInstance(getActivity()).getSeasonName();

        if(seasonName != null) {
            m_txtSeasonName.setText(seasonName + "");
        }

        m_txtTeamName.setText(team_name + "");
    }
    
    /** Refreshes the home page directly when the team data doesn't need an update,
     * otherwise asks the presenter to update the team data.
     */
    private void updateTeamObjectInMemoryIfNeeded() {
        // When the stored team is current, the match, training, last-results and stats cards are
        // loaded right away; otherwise only presenter.updateTeamData runs here and no card is
        // loaded by this method.
        if(!TeamManager.teamNeedUpdate(SettingsManager.getInstance(getActivity()))){
            // Update the values
            refreshInfoHomePage();
            updateStatsTable();
            return;
        }

        presenter.updateTeamData();
    }

    /**
     * Starts the asynchronous stats load; the card and chart change only in loadStats' callback.
     */
    @Override
    public void updateStatsTable() {
        loadStats();
    }

    @Override
    public void showNextMatch(MatchBean bean) {

        // Stored for openExistentMatch; a null bean switches the card to its add-match state.
        this.m_nextMatch = bean;
        changeMatchString();
    }

    @Override
    public void hideLoading() {
        // Only the match spinner; the training spinner is hidden by the loadNextTraining callback.
        ProgressBar progress = m_root.findViewById(R.id.loadingMatch);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void layoutAddMatch() {
        // Shows the add-match layout without touching click listeners, which only
        // changeMatchString sets.
        imgAddMatch.setVisibility(View.VISIBLE);
        txtMatchNameTitle.setVisibility(View.VISIBLE);
        txtNextMatchTitle.setVisibility(View.VISIBLE);
        btnNextMatchDetails.setVisibility(View.GONE);
    }

    @Override
    public void showInvalidSessionPopup() {
        showExpiredSessionMessage();
    }

    @Override
    public void showMessageOnScreen(String message) {
        showMessageDialog(message);
    }

    @Override
    public void openMatchAndStopwatch(MatchBean bean) {
        // Passes the bean, the literal "stopwatch" under time and the bean's Parse id to
        // MatchDetailActivity.
        Intent i = new Intent(getActivity(), MatchDetailActivity.class);
        i.putExtra("beandata", bean);
        i.putExtra("time", "stopwatch");
        i.putExtra("id", bean.getParseId());
        startActivity(i);
    }

    @Override
    public void hideIntrfaceForStaffNotPremium() {
        // Replaces the whole dashboard with the buy-premium panel and switches off the action
        // bar's home and up buttons.
        llMatchList.setVisibility(View.GONE);
        llTrainingList.setVisibility(View.GONE);
        llStatList.setVisibility(View.GONE);
        m_topButtonsLinearLayout.setVisibility(View.GONE);
        m_bodyLinearLayout.setVisibility(View.GONE);
        m_adminNeedBuyPremiumLinearLayout.setVisibility(View.VISIBLE);
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    /** Open MatchesListActivity after clicking on the list matches
     */
    public void startAddMatchListActivity(){
        Intent intent = new Intent(getActivity(), MatchesListActivity.class);
        startActivity(intent);
    }

    /** Shows the loading state and reloads the next match, the next training
     * and the last matches.
     */
    @Override
    public void refreshInfoHomePage(){

        // Every detail view is hidden first so stale data is not shown while the requests run;
        // changeMatchString, changeEventString and the last-results callback reveal the views
        // again as each answer arrives.
        ProgressBar progress = m_root.findViewById(R.id.loadingMatch);
        progress.setVisibility(View.VISIBLE);

        btnNextMatchDetails.setVisibility(View.GONE);
        btnNextTrainingTitle.setVisibility(View.GONE);
        
        txtNextMatchTitle.setVisibility(View.GONE);
        txtNextTrainingTitle.setVisibility(View.GONE);

        txtMatchNameTitle.setVisibility(View.GONE);
        txtMatchLocationTitle.setVisibility(View.GONE);
        txtMatchTimeTitle.setVisibility(View.GONE);
        txtTrainingDetailsTitle.setVisibility(View.GONE);

        loadNextMatch();
        loadNextTraining();

        loadAllMatches();
    }

    @Subscribe
    public void premiumPurchased(PremiumValidated event)
    {
        // After a validated purchase the presenter re-checks premium data for the current role and
        // team.
        managePremiumStatus();
    }

    @Subscribe
    public void premiumChanged(PremiumStatus event)
    {
        // Reapplies the premium flag to the button and both ad slots; then a user whose role is 2
        // and who is still not premium gets the reduced interface.
        updatePremiumButton();
        manageNativeAdv();
        addAdvBottomBanner();

        int role = UserBean.getUserFromCurrentUser().getRole();

        if(role == 2 && !SettingsManager.getInstance(getActivity()).isUserPremium()) {
            hideIntrfaceForStaffNotPremium();
        }
    }

    @Subscribe
    public void matchesChanged(MatchListChanged event)
    {
        // A changed match list can move the next match, the last five results and the league
        // stats, so both the cards and the stats table reload.
        refreshInfoHomePage();
        updateStatsTable();
    }

    @Subscribe
    public void premiumPageOpen(OpenPremiumEvent event){
        PremiumManager.getInstance((BaseActivity) getActivity()).openWebPremiumPage();
    }

    @Subscribe
    public void eventsChanged(EventsListChanged event)
    {
        // Reloads the cards and asks the server to recompute event stats; the league stats table
        // is left as it is.
        refreshInfoHomePage();

        callUpdateStatsEvents();
    }

    @Subscribe
    public void logoutEvent(LogoutEvent event)
    {
        // getActivity() is null once the fragment is detached; the event is then ignored.
        if(getActivity() != null)
            getActivity().finish();
    }

    @Subscribe
    public void callUpdateStatsEvent(UpdateStatsEvent updateStatsEvent)
    {
        // Types other than the two constants fall to default and are ignored.
        switch(updateStatsEvent.getType())
        {
            case UpdateStatsEvent.CALL_UPDATE_STATS:
                updateTeamStats();
                break;
            case UpdateStatsEvent.CALL_UPDATE_STATS_EVENTS:
                callUpdateStatsEvents();
                break;
            default:
                break;
        }
    }

    public void callUpdateStatsEvents()
    {
        // Asks the server to recompute event statistics for the current activity context; nothing
        // is read back here.
        ParseObjectManager.getInstance().callUpdateStatsEvents(getActivity());
    }

    @Override
    public void button3Pressed(int messageTag)
    {
        // Third-button path, logged as a No click: from the like prompt it moves on to the
        // feedback prompt; for the rate and feedback prompts it only logs; for the terms prompt it
        // closes the hosting activity.
        if (messageTag == ALERT_LIKE_THE_APP_ID)
        {
            showTwoButtonMessage(ALERT_GIVE_FEEDBACK_ID, null, getString(R.string.msg_popup_dont_like_app), R.string.label_yes, R.string.label_no_thanks);
            AnalyticsUtil.logEvent("appRatingLikeAppClickNo");
        }
        else if(messageTag == ALERT_RATE_THE_APP_ID)
        {
            AnalyticsUtil.logEvent("appRatingRateAppClickNo");
        }
        else if(messageTag == ALERT_GIVE_FEEDBACK_ID)
        {
            AnalyticsUtil.logEvent("appRatingGiveFeedbackClickNo");
        }
        else if(messageTag == ALERT_ACCEPT_TERMS_AND_PRIVACY)
        {
            getActivity().finish();
        }
    }

    @Override
    public void button2Pressed(int messageTag)
    {
        //NOP
    }

    @Override
    public void button1Pressed(int messageTag)
    {
        // First-button path, logged as a Yes click: from the like prompt it moves on to the rate
        // prompt; the rate prompt starts the platform rating process; the feedback prompt opens
        // ContactUsActivity; the terms prompt saves acceptance.
        if (messageTag == ALERT_LIKE_THE_APP_ID)
        {
            showTwoButtonMessage(ALERT_RATE_THE_APP_ID, null, getString(R.string.msg_popup_rate_the_app), R.string.label_yes, R.string.label_no_thanks);
            AnalyticsUtil.logEvent("appRatingLikeAppClickYes");
        }
        else if(messageTag == ALERT_RATE_THE_APP_ID)
        {
            BasePlatform.getInstance(getActivity()).launchRatingProcess(getActivity());
            AnalyticsUtil.logEvent("appRatingRateAppClickYes");
        }
        else if(messageTag == ALERT_GIVE_FEEDBACK_ID)
        {
            Intent feedbackIntent = new Intent(getActivity(), ContactUsActivity.class);
            startActivity(feedbackIntent);
            AnalyticsUtil.logEvent("appRatingGiveFeedbackClickYes");
        }
        else if(messageTag == ALERT_ACCEPT_TERMS_AND_PRIVACY)
        {
            final ParseUser parseUser = ParseUser.getCurrentUser();
            // The flag is set on the user object first; the local setting is written only after
            // the background save succeeds, so a failed save leaves it unchanged and shows an
            // error message.
            parseUser.put("acceptedTermsAndPrivacy", true);

            showProgressDialog(getString(R.string.dialog_waiting_sending_data));
            parseUser.saveInBackground(new SaveCallback() {
              @Override
              public void done(ParseException e) {
                      if(e == null){
                              SettingsManager.getInstance(getActivity()).setAcceptedTermsPrivacyId(true);
                              cancelProgressDialog();
                      } else {
                          cancelProgressDialog();
                          showMessageDialog(getString(R.string.msg_backup_error));
                      }
                  }
              });
        }
    }

    /**
     * Fills the five result circles in list order; leftover circles get a dash through
     * setMatchResult(null), and matches after the fifth are ignored. Example: with 3 matches,
     * txtGame1 to txtGame3 show results and txtGame4 and txtGame5 show dashes. Only the
     * five-or-more branch writes the result text before calling setMatchResult, which changes how
     * draws end up, as setMatchResult explains.
     */
    public void changeAllLastMatchString(List<MatchBean> matches){
        if (matches.size() >= 5)
        {
            txtGame1.setText(matches.get(0).getMatchResult());
            txtGame2.setText(matches.get(1).getMatchResult());
            txtGame3.setText(matches.get(2).getMatchResult());
            txtGame4.setText(matches.get(3).getMatchResult());
            txtGame5.setText(matches.get(4).getMatchResult());

            setMatchResult(txtGame1, matches.get(0));
            setMatchResult(txtGame2, matches.get(1));
            setMatchResult(txtGame3, matches.get(2));
            setMatchResult(txtGame4, matches.get(3));
            setMatchResult(txtGame5, matches.get(4));
        }
        else if (matches.size() == 4)
        {
            setMatchResult(txtGame1, matches.get(0));
            setMatchResult(txtGame2, matches.get(1));
            setMatchResult(txtGame3, matches.get(2));
            setMatchResult(txtGame4, matches.get(3));
            setMatchResult(txtGame5, null);
        }
        else if (matches.size() == 3)
        {
            setMatchResult(txtGame1, matches.get(0));
            setMatchResult(txtGame2, matches.get(1));
            setMatchResult(txtGame3, matches.get(2));
            setMatchResult(txtGame4, null);
            setMatchResult(txtGame5, null);
        }
        else if (matches.size() == 2)
        {
            setMatchResult(txtGame1, matches.get(0));
            setMatchResult(txtGame2, matches.get(1));
            setMatchResult(txtGame3, null);
            setMatchResult(txtGame4, null);
            setMatchResult(txtGame5, null);
        }
        else if (matches.size() == 1)
        {
            setMatchResult(txtGame1, matches.get(0));
            setMatchResult(txtGame2, null);
            setMatchResult(txtGame3, null);
            setMatchResult(txtGame4, null);
            setMatchResult(txtGame5, null);
        }
        else if (matches.size() == 0)
        {
            setMatchResult(txtGame1, null);
            setMatchResult(txtGame2, null);
            setMatchResult(txtGame3, null);
            setMatchResult(txtGame4, null);
            setMatchResult(txtGame5, null);
        }
    }

    /**
     * Shows a dash on the neutral circle when there is no match, or when the match is a draw and
     * the view text is still empty; otherwise shows the result on the bean's colored circle.
     * Example: a 1-1 match gives a dash if the view text is "", but after changeAllLastMatchString
     * wrote its result text first, the same match shows its score. The isAdded check comes first
     * because getString needs an attached fragment.
     */
    public void setMatchResult(TextView view, MatchBean bean)
    {
        if(!isAdded())
            return;

        if(bean == null || (bean.getGoalHome() == bean.getGoalAway() && view.getText().equals(""))) {
            view.setText(getString(R.string.title_dash));
            view.setBackgroundResource(R.drawable.main_last_game_circle);
        }
        else {
            view.setText(bean.getMatchResult());
            view.setBackgroundResource(bean.colorForResultCircle());
        }
    }
    
    /** Updates the next match string visible on the home page changing also the buttons if necessary. 
     */
    public void changeMatchString() {
        if(!isAdded())
            return;

        llMatchList.setEnabled(true);
        txtNextMatchTitle.setVisibility(View.VISIBLE);
        txtMatchNameTitle.setVisibility(View.VISIBLE);

        if (m_nextMatch != null)                                                                    
        {
            // A timestamp of -1 skips the date button text; every other value, including 0, is
            // formatted.
            if(m_nextMatch.getTimestamp() != -1) {
                String date = DateTimeUtil.getFormattedDateFrom(m_nextMatch.getTimestamp(), getActivity());
                // The formatted date is cut at its last space and the remaining spaces become line
                // breaks; for a string such as "Sat 12 Mar 18:30" the button shows Sat, 12 and Mar
                // on three lines. With no space, or only a leading one, the previous button text
                // stays.
                if (date.indexOf(" ") > 0) {
                    int lastDash = date.lastIndexOf(" ");
                    String dateToDashBoard = date.substring(0, lastDash);
                    String newDate = dateToDashBoard.replace(" ", "\n");
                    btnNextMatchDetails.setText(newDate + "");
                }
            }

            // Only positive timestamps show the home or away label plus the local time;
            // homeAwayType 0 gives the home label, any other value the away label.
            if (m_nextMatch.getTimestamp() > 0) {
                String time = (m_nextMatch.getHomeAwayType() == 0 ? getString(R.string.label_home) : getString(R.string.label_away)) + " - " + DateTimeUtil.getLocalTimeString(m_nextMatch.getTimestamp(), getActivity());
                txtMatchTimeTitle.setText(time + "");
            }

            // Type 1 shows the team1 string, any other type the team2 string.
            if(m_nextMatch.getHomeAwayType() == 1)
            {
                txtMatchNameTitle.setText(m_nextMatch.getTeam1StringToShow(getActivity()));
            }
            else
            {
                txtMatchNameTitle.setText(m_nextMatch.getTeam2StringToShow(getActivity()));
            }

            txtMatchLocationTitle.setText(m_nextMatch.getMatchTypeLabel(getActivity()));
			
            imgAddMatch.setVisibility(View.GONE);
            btnNextMatchDetails.setVisibility(View.VISIBLE);
            txtMatchLocationTitle.setVisibility(View.VISIBLE);
            txtMatchTimeTitle.setVisibility(View.VISIBLE);

            txtMatchNameTitle.setTypeface(cc.hnl_font);
            txtMatchNameTitle.setTextAppearance(getActivity(), android.R.style.TextAppearance_Large);

            // One listener serves the arrow button and the whole card and is replaced on every
            // call, so both follow the latest m_nextMatch state.
            View.OnClickListener openListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openExistentMatch();
                }
            };
            btnShowMatches.setBackgroundResource(R.drawable.right_arrow);
            btnShowMatches.setOnClickListener(openListener);
            llMatchList.setOnClickListener(openListener);
        }
        else
        {
            // No upcoming match: plus icon and add-match title, and both the arrow button and the
            // card start the add flow.
            imgAddMatch.setVisibility(View.VISIBLE);
            btnNextMatchDetails.setVisibility(View.GONE);

            txtMatchNameTitle.setText(getString(R.string.title_add_new_match));
            txtMatchLocationTitle.setVisibility(View.GONE);
            txtMatchTimeTitle.setVisibility(View.GONE);

            txtMatchNameTitle.setTextAppearance(getActivity(), android.R.style.TextAppearance_Large);
            txtMatchNameTitle.setTypeface(cc.hnl_font,Typeface.NORMAL);

            View.OnClickListener addListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addNewMatch();
                }
            };
            btnShowMatches.setBackgroundResource(R.drawable.plus);
            btnShowMatches.setOnClickListener(addListener);
            llMatchList.setOnClickListener(addListener);
        }
    }

    private void addNewMatch()
    {
        Intent intent = new Intent(getActivity(), AddEventInfoActivity.class);
        // false under event_or_match here; addNewTraining passes true to the same activity.
        intent.putExtra("event_or_match", false);
        startActivity(intent);
    }

    private void openExistentMatch()
    {
        Intent i = new Intent(getActivity(), MatchDetailActivity.class);
        // Uses the bean stored by showNextMatch at the moment of the click.
        i.putExtra("beandata", m_nextMatch);

        startActivity(i);
    }

    /** Updates the next event string visible on the home page changing also the buttons if necessary.
     */
    public void changeEventString() {

        if(!isAdded())
            return;

        llTrainingList.setEnabled(true);
        txtNextTrainingTitle.setVisibility(View.VISIBLE);

        txtTrainingDetailsTitle.setVisibility(View.VISIBLE);

        if (m_nextTraining != null) 
        {

            // Unlike the match card there is no -1 check, so any timestamp is formatted; the same
            // last-space cut and line breaks apply.
            String date = DateTimeUtil.getFormattedDateFrom(m_nextTraining.getTimestamp(), getActivity());
            if (date.indexOf(" ") > 0) {
                int lastDash = date.lastIndexOf(" ");
                String dateToDashBoard = date.substring(0, lastDash);
                String newDate = dateToDashBoard.replace(" ", "\n");
                btnNextTrainingTitle.setText(newDate + "");
            }

            // Only a positive timestamp writes the local time under the title.
            if (m_nextTraining.getTimestamp() > 0) {
                String time = DateTimeUtil.getLocalTimeString(m_nextTraining.getTimestamp(), getActivity());
                txtTrainingDetailsTitle.setText(time + "");
            }

            imgAddTraining.setVisibility(View.GONE);
            btnNextTrainingTitle.setVisibility(View.VISIBLE);

            btnShowTraining.setBackgroundResource(R.drawable.right_arrow);
            btnShowTraining.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openExistentTraining();
                }
            });
            // Card and arrow button open the same training, the bean held in m_nextTraining.
            llTrainingList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openExistentTraining();
                }
            });
        }
        else 
        {
            imgAddTraining.setVisibility(View.VISIBLE);
            btnNextTrainingTitle.setVisibility(View.GONE);

            // In add mode the details label holds the add-new-training prompt instead of a time.
            txtTrainingDetailsTitle.setText(getString(R.string.title_add_new_training));
            btnShowTraining.setBackgroundResource(R.drawable.plus);
            btnShowTraining.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addNewTraining();
                }
            });

            llTrainingList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addNewTraining();
                }
            });
        }
    }

    private void addNewTraining()
    {
        // The click time is kept in currentTime and sent as current_time; true under
        // event_or_match tells this apart from addNewMatch.
        currentTime = System.currentTimeMillis();

        Intent intent = new Intent(getActivity(), AddEventInfoActivity.class);
        intent.putExtra("current_time", currentTime);
        intent.putExtra("event_or_match", true);
        startActivity(intent);
    }

    private void openExistentTraining()
    {
        Intent i = new Intent(getActivity(), EventDetailActivity.class);
        i.putExtra("beandata", m_nextTraining);
        startActivity(i);
    }
    
    /** Asks the presenter to load the next match.
     */
    public void loadNextMatch() {

        presenter.loadNextMatch();
    }

    @Override
    public void errorNextMatch(Throwable e) {
    }

    @Override
    public void addNewQueryLaunched(ParseQuery query) {
        newQueryLaunched(query);
    }

    /** Queries the Parse server for the last 5 matches with a result
     * and shows their results.
     */
    public void loadAllMatches() {
		// The callback converts every returned object to a MatchBean in list order; if one
		// conversion throws, the loop stops and the beans built so far are still shown.
		FindCallback<ParseObject> call = new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e)
            {
            	List<MatchBean> beans = new ArrayList<MatchBean>();
                // On a query error nothing changes, so the circles keep their previous values.
                if (e == null)
                {
                    try
                    {
	                    if (list != null && list.size() > 0)
	                    {
		                    try
		                    {
		                    	for (int i = 0; i < list.size(); i++) {
			                        MatchBean bean = new MatchBean().getBeanObjectFrom(list.get(i));
			                        beans.add(bean);
			                    }
		                    }
		                    catch (ParseException ex)
		                    {
		                        ex.printStackTrace();
		                    }
	                    }
	
	                    changeAllLastMatchString(beans);
                    }
                    catch (Exception ex)
                    {
                    	ex.printStackTrace();
                        AnalyticsUtil.onError("DoneLoadAllMatch", "Error in callback done() in loadAllMatch", ex);
                    }
                }
            }
		};

        // The team ParseObject is rebuilt from stored settings, not fetched, and handed to
        // getLast5MatchWithResult together with the callback.
        String team_name = SettingsManager.getInstance(getActivity()).getTeamName();
        String team_parseid = SettingsManager.getInstance(getActivity()).getTeamParseId();
        String country = SettingsManager.getInstance(getActivity()).getCountryName();
        String teamLogo = SettingsManager.getInstance(getActivity()).getTeamLogo();
        int footType = SettingsManager.getInstance(getActivity()).getFootballType();
        ParseObject currentTeam = TeamBean.getParseObjectFor(team_parseid, team_name, country, teamLogo, footType);

        ParseQuery<ParseObject> queryNew = ParseObjectManager.getInstance().getLast5MatchWithResult(getActivity(), currentTeam, call, false);
        // The query is passed on to newQueryLaunched through the view method addNewQueryLaunched.
        addNewQueryLaunched(queryNew);
    }

    /** Queries the Parse server for the next training and shows it if there is one,
     * otherwise it shows the option to add a new training.
     */
    public void loadNextTraining() {
		FindCallback<ParseObject> call = new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e)
            {
               // The whole callback is wrapped so that any failure falls back to the add-training
               // layout instead of escaping the callback.
               try
               {
            	   if (e == null)
                   {                      
			          	if (list != null && list.size() > 0) 
                   	   	{
			          	    // Only the first row is used, so the order produced by the query
			          	    // decides which training counts as next; an empty list clears
			          	    // m_nextTraining and leads to add mode.
			          	    m_nextTraining = new EventBean().getBeanObjectFrom(list.get(0));
		               	}
                   	   	else 
                   	   	{
                   	   		m_nextTraining = null;
		               	}
			          	
	                    ProgressBar progress = m_root.findViewById(R.id.loadingEvent);
            	        progress.setVisibility(View.GONE);
            	        changeEventString();
            	   }
            	   else
            	   {
            		   // On a query error the spinner is hidden and the add layout shown; click
            		   // listeners are not changed here.
            		   ProgressBar progress = m_root.findViewById(R.id.loadingEvent);
            	       progress.setVisibility(View.GONE);
            	       
                       imgAddTraining.setVisibility(View.VISIBLE);
                       txtTrainingDetailsTitle.setVisibility(View.VISIBLE);
                       txtNextTrainingTitle.setVisibility(View.VISIBLE);
                       btnNextTrainingTitle.setVisibility(View.GONE);
            	   }
               }
               catch (Throwable t)
			   {
				   AnalyticsUtil.onError("DoneLoadNextTraining", "Error in callback done() in loadNextTraining", t);
				   
				   imgAddTraining.setVisibility(View.VISIBLE);
                   txtTrainingDetailsTitle.setVisibility(View.VISIBLE);
                   txtNextTrainingTitle.setVisibility(View.VISIBLE);
                   btnNextTrainingTitle.setVisibility(View.GONE);
			   }
            }
		};

        // The current time is passed as the reference date for the next-training query.
        ParseQuery<ParseObject> queryNew = ParseObjectManager.getInstance().getNextTraining(new Date(), getActivity(), call);
        addNewQueryLaunched(queryNew);
    }


    /**
     * Calls the stats cloud function and copies the seven league counters into SettingsManager
     * before updateStatsView reads them back, so the card and chart show the last stored values.
     */
    public void loadStats() {
        FunctionCallback<HashMap<String, Integer>> functionCallback = new  FunctionCallback<HashMap<String, Integer>>() {
            @Override
            public void done(HashMap<String, Integer> object, ParseException e)
            {
                try
                {
                    if (e == null)
                    {
                        Integer points = object.get("leaguePoints");
                        Integer played = object.get("leaguePlayed");
                        Integer won = object.get("leagueWon");
                        Integer draw = object.get("leagueDraw");
                        Integer lost = object.get("leagueLost");
                        Integer scored = object.get("leagueScored");
                        Integer against = object.get("leagueAgainst");

                        SettingsManager.getInstance(getActivity()).setPoints(points);
                        SettingsManager.getInstance(getActivity()).setPlayed(played);
                        SettingsManager.getInstance(getActivity()).setWon(won);
                        SettingsManager.getInstance(getActivity()).setDraw(draw);
                        SettingsManager.getInstance(getActivity()).setLost(lost);
                        SettingsManager.getInstance(getActivity()).setScored(scored);
                        SettingsManager.getInstance(getActivity()).setAgainst(against);
                        updateStatsView();
                    }
                    else
                    {
                        // Errors are only printed; the card keeps whatever updateStatsView last
                        // displayed.
                        e.printStackTrace();
                    }
                }
                catch (Throwable t)
                {
                    AnalyticsUtil.onError("DoneLoadStats", "Error in callback done() in loadStats", t);
                }
            }
        };

        ParseObjectManager.getInstance().getStats(getActivity(), functionCallback);

    }

    /** Open EventsListActivity after clicking on the list events
     */
    public void startAddEventListActivity(){
        Intent intent = new Intent(getActivity(), EventsListActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void matchListChanged(EventOrMatchChanged event){
        // Same refresh as matchesChanged, triggered by an EventOrMatchChanged event.
        refreshInfoHomePage();
        updateStatsTable();
    }

    @Subscribe
    public void nameOfTeamOrSeasonChanged(EventTeamOrSeasonChange event) {

        Log.d(LOG_TAG, "**************change name of team: " + SettingsManager.getInstance(getActivity()).getTeamName());

        // Header labels are read from settings; then the logo, the cards, the server-side team and
        // event stats and the stats table are reloaded for the new team or season.
        m_txtTeamName.setText(SettingsManager.getInstance(getActivity()).getTeamName());
        String seasonName = SettingsManager.getInstance(getActivity()).getSeasonName();

        if(seasonName != null) {
            m_txtSeasonName.setText(seasonName + "");
        }

        startLoadingTeamLogo();
        refreshInfoHomePage();
        updateTeamStats();
        callUpdateStatsEvents();
        updateStatsTable();
    }

    @Subscribe
    public void teamPlayerStatsToUpdate(SubstitutionsStoredEvent event) {
        // Stored substitutions change player stats, so the server recalculation is requested
        // again.
        updateTeamStats();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only the positive button of the recipients dialog is handled; other dialogs and buttons
        // do nothing.
        if(dialog == m_recipientsAlert && which == DialogInterface.BUTTON_POSITIVE) {
            final Intent openSendMessageAcitvity = new Intent(getActivity(), SendMessageActivity.class);
            ArrayList<PlayerBean> myList = new ArrayList<>();
            for(BaseBean bean : m_playersWithPhoneOrEmail) {
                PlayerBean playerBean = (PlayerBean) bean;
                // Keeps players marked as recipients and drops the select-all placeholder entry.
                if (playerBean.isRecipient() && !playerBean.isFakeSelectAll()) {
                    myList.add(playerBean);
                }
            }
            // With no recipient selected the message screen is not opened; players without an
            // address are passed along separately.
            if(myList.size() > 0) {
                openSendMessageAcitvity.putExtra("selectedRecipients", myList);
                openSendMessageAcitvity.putExtra("players_no_address", m_playersWithNoAddress);
                startActivity(openSendMessageAcitvity);
            }
        }
    }

    private void refreshStatsAfterSeasonChange()
    {
        updateTeamStats();
        callUpdateStatsEvents();
        updateStatsTable();
        refreshInfoHomePage();
        setCardHeaderTitle();
    }

    /** Shows the stats stored in the settings and the results chart */
    protected void updateStatsView() {
        final FragmentActivity activity = getActivity();

        // Null when the fragment is detached, which can happen because this runs from a cloud
        // callback.
        if(activity != null) {
            // Points show as the number, a line break, then the short points label; won, draw and
            // lost show as number, space and short label.
            txtPointsDetails.setText(SettingsManager.getInstance(activity).getPoints() + "\n" + activity.getResources().getString(R.string.label_points_short));
            txtLossDetails.setText(SettingsManager.getInstance(activity).getLost() + " " + activity.getResources().getString(R.string.label_lost_short));
            txtDrawDetails.setText(SettingsManager.getInstance(activity).getDraw() + " " + activity.getResources().getString(R.string.label_draw_short));
            txtWonDetails.setText(SettingsManager.getInstance(activity).getWon() + " " + activity.getResources().getString(R.string.label_won_short));
            txtGoalDoneDetails.setText("" + SettingsManager.getInstance(activity).getScored());
            txtGoalGaveDetails.setText("" + SettingsManager.getInstance(activity).getAgainst());

            llStatList.setEnabled(true);
            llStatList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent statsIntent = new Intent(activity, StatsActivity.class);
                    startActivity(statsIntent);
                }
            });

            int won = SettingsManager.getInstance(activity).getWon();
            int lost = SettingsManager.getInstance(activity).getLost();
            int draw = SettingsManager.getInstance(activity).getDraw();

            // The chart takes the stored counts in the order won, lost, draw; for example 5 won, 2
            // lost and 3 drawn are passed as 5, 2, 3.
            cc.showChart(won, lost, draw, mChart);
            mChart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void errorOnAdv() {
        // A failed banner collapses its slot so no empty space remains.
        if(m_adView != null) {
            m_adView.setVisibility(View.GONE);
            m_root.invalidate();
        }
    }

    @Override
    public void advLoaded() {
        if(m_adView != null) {
            m_adView.setVisibility(View.VISIBLE);
            m_adView.requestLayout();
            m_root.invalidate();
        }
    }

    @Override
    public void errorOnNativeAdv() {
        if(m_advLinearLayout != null) {
            m_advLinearLayout.setVisibility(View.GONE);
            m_root.invalidate();
        }
    }

    @Override
    public void nativeAdvLoaded(NativeAd nativeAd) {

        // A null ad leaves the slot unchanged; otherwise title, body, media and button are filled
        // before the slot is shown.
        if(nativeAd != null) {

            ((TextView) m_root.findViewById(R.id.nativeAdvTitle)).setText(nativeAd.getTitle());
            ((TextView) m_root.findViewById(R.id.nativeAdvBodyText)).setText(nativeAd.getTextForAdvBody());

            LinearLayout advMedia = m_root.findViewById(R.id.nativeAdvMedia);

            // The ad image view is appended to the media container.
            advMedia.addView(nativeAd.getAdvImage());

            ((Button) m_root.findViewById(R.id.nativeAdvButton)).setText(nativeAd.getTextForAdvButton());

            m_advLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        JaldeRiaDialogManager.showMessageDialog(getActivity(), message);
    }

    /** Show a progress dialog*/
    @Override
    public void showProgressDialogRequired(){
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
    }

    /** Hide a progress dialog*/
    @Override
    public void hideProgressDialogRequired(){
        cancelProgressDialog();
    }

    /** Refresh UI with the new selected team/season */
    @Override
    public void changeTeamOperationDone() {

        String team_name = SettingsManager.getInstance(getActivity()).getTeamName();
        String seasonName = SettingsManager.getInstance(getActivity()).getSeasonName();

        if(seasonName != null) {
            m_txtSeasonName.setText(seasonName + "");
        }

        m_txtTeamName.setText(team_name + "");

        Log.d(LOG_TAG, "changeTeamOperationDone - end");
    }

    @Override
    public void changeTeamOperationAborted() {
    }

    @Override
    public void changeTeamError(Throwable e) {
        // The progress dialog is closed first; a null error closes it without any message.
        cancelProgressDialog();
        if(e != null) {
            showMessageDialog(e.getMessage());
        }
    }

    /** Used to hide the keyboard when touching outside a text field
     * @param view The view in which work
     */
	public void setupUI(View view) {

	    //Set up touch listener for non-text box views to hide keyboard.
	    if(!(view instanceof EditText)) {

	        // Returning false lets the touch continue to the view's normal handling, so only the
	        // keyboard is hidden.
	        view.setOnTouchListener(new View.OnTouchListener() {

	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                cc.hideKeyboard(NewHomeFragment.this.getActivity());
	                return false;
	            }

	        });
	    }

	    //If a layout container, iterate over children and seed recursion.
	    if (view instanceof ViewGroup) {

	        // Recurses into every child, so one call on m_root covers the whole layout tree,
	        // EditTexts excepted.
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

	            View innerView = ((ViewGroup) view).getChildAt(i);

	            setupUI(innerView);
	        }
	    }
	}

	public void acceptTermsAndPrivacy(){

        // The answer comes back in button1Pressed or button3Pressed with tag
        // ALERT_ACCEPT_TERMS_AND_PRIVACY.
        showTwoButtonMessage(ALERT_ACCEPT_TERMS_AND_PRIVACY, null, getString(R.string.accept_terms_ok), R.string.label_ok, R.string.label_exit, true);
    }



    @Override
    public void onResume() {
        // The banner manager is resumed before the base onResume; onDestroy and onPause below also
        // forward to it before calling the base method.
        if(m_advManager != null)
        {
            m_advManager.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if(m_advManager != null)
        {
            m_advManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if(m_advManager != null)
        {
            m_advManager.pause();
        }
        super.onPause();
    }

    @Subscribe
    public void openMessage(OpenMessageEvent event) {
        // These bus handlers forward requests for messages, Facebook and team configuration to the
        // matching configure methods.
        configureMessageButton();
    }

    @Subscribe
    public void openMessage(OpenFacebookEvent event) {
        configureFacebookButton();
    }

    @Subscribe
    public void openTeam(OpenConfigureTeam event) {
        configureTeam();
    }

    @Override
    public void showLoading() {
    }

    private class BackupTask extends AsyncTask<String, Integer, Integer> {
    	boolean error = false;

        @Override
        protected void onPreExecute() {
        	showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        }

        @Override
        protected Integer doInBackground(String... args) {
        	try
        	{
        		Log.d(LOG_TAG, "Before call end Backup");

		        ParseObjectManager.getInstance().callEndBackup(getActivity());

		        Log.d(LOG_TAG, "After call end Backup");

		        Log.d(LOG_TAG, "Before call Backup Players");

		        BackupManager.backupPlayers(getActivity());

		        Log.d(LOG_TAG, "Before call end Backup Players");

		        Log.d(LOG_TAG, "Before call Backup Matches");

		        BackupManager.backupMatches(getActivity());

		        Log.d(LOG_TAG, "Before call end Backup Matches");

		        Log.d(LOG_TAG, "Before call  Backup Events");

		        BackupManager.backupEvents(getActivity());

		        Log.d(LOG_TAG, "Before call  end Backup Events");

		        Log.d(LOG_TAG, "Before call  Backup Convocations");

		        BackupManager.backupConvocations(getActivity());

		        Log.d(LOG_TAG, "Before call  end Backup Convocations");

		        Log.d(LOG_TAG, "Before call  Backup Lineup");

		        BackupManager.backupLineup(getActivity());

		        Log.d(LOG_TAG, "Before call  end Backup Lineup");

		        Log.d(LOG_TAG, "Before call  Backup Scorers");

		        BackupManager.backupScorers(getActivity());

		        Log.d(LOG_TAG, "Before call  end Backup Scorers");

		        Log.d(LOG_TAG, "Before call  Backup Sub");

		        BackupManager.backupSubstitutions(getActivity());

		        Log.d(LOG_TAG, "Before call  end Backup Sub");

		        Log.d(LOG_TAG, "Before call  Backup save");

		        ParseObject po = new ParseObject("Backup");
		        po.add("user", ParseUser.getCurrentUser());
		        po.save();

		        Log.d(LOG_TAG, "Before call  end Backup save");
		        
		        SettingsManager.getInstance(getActivity()).setBackupDone(true);
		    }
        	catch(ParseException e)
        	{
        		error = true;
        		e.printStackTrace();
		    }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            cancelProgressDialog();

            if (error)
			{
            	showMessageDialog(getString(R.string.msg_backup_error));
			}
			else
			{
                refreshInfoHomePage();
                updateStatsTable();
            }
        }
     }

}
