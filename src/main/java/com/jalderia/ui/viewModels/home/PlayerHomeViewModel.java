/*
 * Builds the texts, visibility flags and team logo of a player's home screen from a PlayerHomeBean
 * and exposes them to data binding. It also turns clicks into activity launches or bus events. The
 * constructor puts " - " placeholders, with their labels, in the displayed fields. requestData
 * registers on the event bus, shows a loading animation and asks the home bean to load.
 * homeBeanLoaded hides the animation, then either posts an error or passes the bean to
 * setHomeBean, which recomputes the displayed values and notifies the bindings. The Glide request
 * manager is a static field shared with the team logo binding adapter.
 */
package com.jalderia.ui.viewModels.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.jalderia.BR;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.HomeEventBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.PlayerHomeBean;
import com.jalderia.beans.utils.PlayerBeanUtils;
import com.jalderia.events.ChangeTeamRequestEvent;
import com.jalderia.events.OtherRoleHomeBeanEvent;
import com.jalderia.events.ShowErrorMsgEvent;
import com.jalderia.events.ShowLoadingAnimationEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.EnterInviteCodeActivity;
import com.jalderia.ui.phone.EventsListActivity;
import com.jalderia.ui.phone.MatchesListActivity;
import com.jalderia.ui.team.RosterPagerActivity;
import com.jalderia.util.StringUtil;
import com.parse.ParseException;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;

public class PlayerHomeViewModel extends BaseObservable {
    private PlayerHomeBean m_homeBean;
    private Context m_context;
    private SettingsManager m_settingsManager;
    /**
     * This field is static and replaced by each constructor. The static loadImage adapter
     * therefore always uses the request manager of the most recently built model, and a model must
     * exist before the first logo is bound.
     */
    private static RequestManager m_glideRequest;

    private String m_teamAndSeasonLabel = "";
    private String m_teamLogoUrl = "";
    private String m_firstComingEventName = "";
    private String m_firstComingEventDate = "";
    private String m_secondComingEventName = "";
    private String m_secondComingEventDate = "";
    private String m_noComingEventMsg = "";
    private boolean m_firstEventLayoutVisible = false;
    private boolean m_secondEventLayoutVisible = false;
    private boolean m_noEventLayoutVisible = false;
    private String m_appearencesText = " - ";
    private String m_scoredGoalsText = " - ";
    private String m_assistText = " - ";
    private String m_playedMinutesText = " - ";
    private String m_yellowCardsText = " - ";
    private String m_redCardsText = " - ";
    private String m_medicalNoteText = "";
    private String m_medicalVisitDateText = "";
    private boolean m_changeTeamButtonVisible = false;

    private String m_heightLabel = "";
    private String m_heightValue = "";
    private String m_weightLabel = "";
    private String m_weightValue = "";
    private String m_footLabel = "";
    private String m_footValue = "";

    private String m_headLabel = "";
    private String m_headValue = "";
    private String m_speedLabel = "";
    private String m_speedValue = "";
    private String m_staminaLabel = "";
    private String m_staminaValue = "";


    public PlayerHomeViewModel(PlayerHomeBean homeBean, RequestManager requestManager, SettingsManager settingsManager, Context context) {
        this.m_homeBean = homeBean;
        this.m_context = context;
        this.m_glideRequest = requestManager;
        this.m_settingsManager = settingsManager;
        // Stat texts use the same value-newline-label layout that setHomeBean fills later, so only
        // the " - " part changes when data arrives.
        m_redCardsText = " - " + "\n" + m_context.getString(R.string.label_red);
        m_yellowCardsText = " - " + "\n" + m_context.getString(R.string.label_yellow);
        m_appearencesText = " - " + "\n" + m_context.getString(R.string.label_apps);
        m_scoredGoalsText = " - " + "\n" + m_context.getString(R.string.label_second_value_player_details);
        m_assistText = " - " + "\n" + m_context.getString(R.string.label_third_value_player_details);
        // Played minutes and the medical fields carry no label. setHomeBean never updates played
        // minutes, so that text stays " - ".
        m_playedMinutesText = " - ";
        m_medicalNoteText = " - ";
        m_medicalVisitDateText = " - ";
        // Height and weight labels come from PlayerBeanUtils rather than directly from string
        // resources. Their values stay " - " until setHomeBean runs.
        m_heightLabel = PlayerBeanUtils.getHeightLabel(m_context);
        m_heightValue = " - ";
        m_weightLabel = PlayerBeanUtils.getWeightLabel(m_context);
        m_weightValue = " - ";
        m_footLabel = m_context.getString(R.string.label_foot);
        m_footValue = " - ";
        m_headLabel = m_context.getString(R.string.label_head);
        m_headValue = " - ";
        m_speedLabel = m_context.getString(R.string.label_speed);
        m_speedValue = " - ";
        m_staminaLabel = m_context.getString(R.string.label_stamina);
        m_staminaValue = " - ";
    }

    /**
     * Registration comes first so homeBeanLoaded can receive the OtherRoleHomeBeanEvent for this
     * load. It also shows the loading animation that homeBeanLoaded later hides.
     */
    public void requestData() {
        JaldeRiaActivity.getBus().register(this);
        String seasonId = m_settingsManager.getSeasonId();
        // The current wall-clock time in milliseconds is passed to the load request together with
        // the selected season id.
        long localUpdateTS = (new Date()).getTime();
        JaldeRiaActivity.getBus().post(new ShowLoadingAnimationEvent(true, m_context.getString(R.string.dialog_please_wait_loading_data)));
        m_homeBean.getHomeForOther(seasonId, localUpdateTS);

    }

    /**
     * The navigation click handlers only start the target activity and add no extras.
     */
    public void onClickRoster(View v) {
        Intent myIntent = new Intent(m_context, RosterPagerActivity.class);
        m_context.startActivity(myIntent);
    }

    public void onClickMatches(View v) {
        Intent myIntent = new Intent(m_context, MatchesListActivity.class);
        m_context.startActivity(myIntent);
    }

    public void onClickTrainings(View v) {
        Intent myIntent = new Intent(m_context, EventsListActivity.class);
        m_context.startActivity(myIntent);
    }

    /**
     * Like every setter here, this stores the value and raises its generated BR id so bound views
     * refresh.
     */
    public void setTeamLogoUrl(String teamLogoUrl) {
        this.m_teamLogoUrl = teamLogoUrl;
        notifyPropertyChanged(BR.teamLogoUrl);
    }

    public void setTeamAndSeasonLabel(String teamAndSeasonLabel) {
        this.m_teamAndSeasonLabel = teamAndSeasonLabel;
        notifyPropertyChanged(BR.teamAndSeasonLabel);
    }

    @Bindable
    public String getTeamAndSeasonLabel() {
        return m_teamAndSeasonLabel;
    }

    @Bindable
    public String getTeamLogoUrl() {
        return m_teamLogoUrl;
    }

    @Bindable
    public String getFirstComingEventDate() {
        return m_firstComingEventDate;
    }

    public void setFirstComingEventDate(String firstComingEventDate) {
        this.m_firstComingEventDate = firstComingEventDate;
        notifyPropertyChanged(BR.firstComingEventDate);
    }

    @Bindable
    public String getFirstComingEventName() {
        return m_firstComingEventName;
    }

    public void setFirstComingEventName(String firstComingEventName) {
        this.m_firstComingEventName = firstComingEventName;
        notifyPropertyChanged(BR.firstComingEventName);
    }

    @Bindable
    public String getSecondComingEventDate() {
        return m_secondComingEventDate;
    }

    public void setSecondComingEventDate(String secondComingEventDate) {
        this.m_secondComingEventDate = secondComingEventDate;
        notifyPropertyChanged(BR.secondComingEventDate);
    }

    @Bindable
    public String getSecondComingEventName() {
        return m_secondComingEventName;
    }

    public void setSecondComingEventName(String secondComingEventName) {
        this.m_secondComingEventName = secondComingEventName;
        notifyPropertyChanged(BR.secondComingEventName);
    }

    @Bindable
    public String getNoComingEventMsg() {
        return m_noComingEventMsg;
    }

    @Bindable
    public void setNoComingEventMsg(String noComingEventMsg) {
        this.m_noComingEventMsg = noComingEventMsg;
        notifyPropertyChanged(BR.noComingEventMsg);
    }

    @Bindable
    public boolean isSecondEventLayoutVisible() {
        return m_secondEventLayoutVisible;
    }

    public void setSecondEventLayoutVisible(boolean secondEventLayoutVisible) {
        this.m_secondEventLayoutVisible = secondEventLayoutVisible;
        notifyPropertyChanged(BR.secondEventLayoutVisible);
    }

    @Bindable
    public boolean isNoEventLayoutVisible() {
        return m_noEventLayoutVisible;
    }

    @Bindable
    public void setNoEventLayoutVisible(boolean noEventLayoutVisible) {
        this.m_noEventLayoutVisible = noEventLayoutVisible;
        notifyPropertyChanged(BR.noEventLayoutVisible);
    }

    @Bindable
    public boolean isFirstEventLayoutVisible() {
        return m_firstEventLayoutVisible;
    }

    public void setFirstEventLayoutVisible(boolean firstEventLayoutVisible) {
        this.m_firstEventLayoutVisible = firstEventLayoutVisible;
        notifyPropertyChanged(BR.firstEventLayoutVisible);
    }

    @Bindable
    public String getAppearencesText() {
        return m_appearencesText;
    }

    public void setAppearencesText(String appearencesText) {
        this.m_appearencesText = appearencesText;
        notifyPropertyChanged(BR.appearencesText);
    }

    @Bindable
    public String getAssistText() {
        return m_assistText;
    }

    public void setAssistText(String assistText) {
        this.m_assistText = assistText;
        notifyPropertyChanged(BR.assistText);
    }

    @Bindable
    public String getPlayedMinutesText() {
        return m_playedMinutesText;
    }

    public void setPlayedMinutesText(String playedMinutesText) {
        this.m_playedMinutesText = playedMinutesText;
        notifyPropertyChanged(BR.playedMinutesText);
    }

    @Bindable
    public String getRedCardsText() {
        return m_redCardsText;
    }

    public void setRedCardsText(String redCardsText) {
        this.m_redCardsText = redCardsText;
        notifyPropertyChanged(BR.redCardsText);
    }

    @Bindable
    public String getScoredGoalsText() {
        return m_scoredGoalsText;
    }

    public void setScoredGoalsText(String scoredGoalsText) {
        this.m_scoredGoalsText = scoredGoalsText;
        notifyPropertyChanged(BR.scoredGoalsText);
    }

    @Bindable
    public String getYellowCardsText() {
        return m_yellowCardsText;
    }

    public void setYellowCardsText(String yellowCardsText) {
        this.m_yellowCardsText = yellowCardsText;
        notifyPropertyChanged(BR.yellowCardsText);
    }

    @Bindable
    public String getMedicalVisitDateText() {
        return m_medicalVisitDateText;
    }

    public void setMedicalVisitDateText(String medicalVisitDateText) {
        this.m_medicalVisitDateText = medicalVisitDateText;
        notifyPropertyChanged(BR.medicalVisitDateText);
    }

    @Bindable
    public String getMedicalNoteText() {
        return m_medicalNoteText;
    }

    public void setMedicalNoteText(String medicalNoteText) {
        this.m_medicalNoteText = medicalNoteText;
        notifyPropertyChanged(BR.medicalNoteText);
    }

    @Bindable
    public boolean isChangeTeamButtonVisible() {
        return m_changeTeamButtonVisible;
    }

    public void setChangeTeamButtonVisible(boolean changeTeamButtonVisible) {
        this.m_changeTeamButtonVisible = changeTeamButtonVisible;
        notifyPropertyChanged(BR.changeTeamButtonVisible);
    }

    @Bindable
    public String getHeightValue() {
        return m_heightValue;
    }

    public void setHeightValue(String heightValue) {
        this.m_heightValue = heightValue;
        notifyPropertyChanged(BR.heightValue);
    }

    @Bindable
    public String getWeightValue() {
        return m_weightValue;
    }

    public void setWeightValue(String weightValue) {
        this.m_weightValue = weightValue;
        notifyPropertyChanged(BR.weightValue);
    }

    @Bindable
    public String getFootValue() {
        return m_footValue;
    }

    public void setFootValue(String footValue) {
        this.m_footValue = footValue;
        notifyPropertyChanged(BR.footValue);
    }

    @Bindable
    public String getHeadValue() {
        return m_headValue;
    }

    public void setHeadValue(String headValue) {
        this.m_headValue = headValue;
        notifyPropertyChanged(BR.headValue);
    }

    @Bindable
    public String getSpeedValue() {
        return m_speedValue;
    }

    public void setSpeedValue(String speedValue) {
        this.m_speedValue = speedValue;
        notifyPropertyChanged(BR.speedValue);
    }

    @Bindable
    public String getStaminaValue() {
        return m_staminaValue;
    }

    public void setStaminaValue(String staminaValue) {
        this.m_staminaValue = staminaValue;
        notifyPropertyChanged(BR.staminaValue);
    }

    @Bindable
    public String getHeightLabel() {
        return m_heightLabel;
    }

    @Bindable
    public String getWeightLabel() {
        return m_weightLabel;
    }

    @Bindable
    public String getFootLabel() {
        return m_footLabel;
    }


    @Bindable
    public String getHeadLabel() {
        return m_headLabel;
    }

    @Bindable
    public String getSpeedLabel() {
        return m_speedLabel;
    }

    @Bindable
    public String getStaminaLabel() {
        return m_staminaLabel;
    }

    /**
     * Binding adapter for the "urlTeamLogo" attribute. Because it is static, it reaches Glide
     * through the shared static request manager rather than through a model instance.
     */
    @BindingAdapter({"urlTeamLogo"})
    public static void loadImage(ImageView imageView, String url) {
        // fitCenter scales the logo inside the view. The team logo drawable is shown while loading
        // and when the load fails, and dontAnimate skips the transition animation.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.team_logo)
                .error(R.drawable.team_logo)
                .dontAnimate();
        m_glideRequest.load(url).apply(options).into(imageView);

    }

    /**
     * Switching team is left to whatever bus subscriber handles ChangeTeamRequestEvent; this model
     * only posts the request.
     */
    public void onChooseAnotherTeam(View v) {
        JaldeRiaActivity.getBus().post(new ChangeTeamRequestEvent());
    }

    public void onAddNewTeam(View v) {
        // The analytics event is logged before the invite code screen is opened.
        AnalyticsUtil.logEvent("homeAddTeamPlayer");
        Intent i = new Intent(m_context, EnterInviteCodeActivity.class);
        m_context.startActivity(i);
    }

    /**
     * The first and second event rows map to indexes 0 and 1 of the coming events list.
     */
    public void onOpenFirstEvent(View v) {
        openEventDetail(0);
    }

    public void onOpenSecondEvent(View v) {
        openEventDetail(1);
    }


    /**
     * Opens the detail screen whose fully qualified class name the event bean supplies, passing
     * the bean as the "beandata" extra. eventNumber must be a valid index into getComingEvents().
     * When the class name cannot be resolved, the stack trace is printed and no activity is
     * started.
     */
    public void openEventDetail(int eventNumber) {
        HomeEventBean eventBean = m_homeBean.getComingEvents().get(eventNumber);
        String className = eventBean.getDetailActivityName();
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
            Intent myIntent = new Intent(m_context, clazz);
            myIntent.putExtra("beandata", eventBean);
            m_context.startActivity(myIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setHomeBean(PlayerHomeBean homeBean) {
        this.m_homeBean = homeBean;

        // Season name and id are read from the settings singleton for this context, not from the
        // injected m_settingsManager.
        String seasonName = SettingsManager.getInstance(m_context).getSeasonName();
        // Without a team bean, both the label and the logo URL become "", so the logo adapter
        // receives an empty URL.
        setTeamAndSeasonLabel(m_homeBean.getTeamBean() != null ? m_homeBean.getTeamBean().getLabelForPlayerHome(seasonName) : "");
        setTeamLogoUrl(m_homeBean.getTeamBean() != null ? m_homeBean.getTeamBean().getTeamlogo() : "");

        ArrayList<HomeEventBean> comingEvents = m_homeBean.getComingEvents();
        // The three flags split the cases by list size: null or 0 shows only the no-event layout,
        // 1 shows the first row, and 2 or more show both rows. For example, with one event:
        // noEvent=false, first=true, second=false.
        setNoEventLayoutVisible(comingEvents == null || m_homeBean.getComingEvents().size() == 0);
        setFirstEventLayoutVisible(m_homeBean.getComingEvents() != null && m_homeBean.getComingEvents().size() > 0);
        setSecondEventLayoutVisible(m_homeBean.getComingEvents() != null && m_homeBean.getComingEvents().size() > 1);
        // An event's name and date are overwritten only when that event exists, so a hidden row
        // can keep text from an earlier home bean.
        if (m_homeBean.getComingEvents() != null && m_homeBean.getComingEvents().size() > 0) {
            setFirstComingEventName(m_homeBean.getComingEvents().get(0).getTextForHome(m_context));
            setFirstComingEventDate(m_homeBean.getComingEvents().get(0).getDateAndTimeString());
        }
        if (m_homeBean.getComingEvents() != null && m_homeBean.getComingEvents().size() > 1) {
            setSecondComingEventName(m_homeBean.getComingEvents().get(1).getTextForHome(m_context));
            setSecondComingEventDate(m_homeBean.getComingEvents().get(1).getDateAndTimeString());
        }

        // The no-events message is set only for a null or empty list; otherwise it keeps its
        // previous value.
        if (m_homeBean.getComingEvents() == null || m_homeBean.getComingEvents().size() == 0) {
            setNoComingEventMsg(m_context.getString(R.string.no_other_coming_events));
        }

        // Stats are read for the season currently selected in settings.
        String actualSeasonId = SettingsManager.getInstance(m_context).getSeasonId();
        PlayerBean playerBean = m_homeBean.getPlayerBean();
        // Without a player bean, every stat and physical field keeps its previous text, which on
        // first load is the " - " placeholder.
        if (playerBean != null) {
            // Each stat is rendered as the number, a newline, then its label. For example, 7 goals
            // gives "7" with the goals label on the next line.
            setAppearencesText(String.valueOf(playerBean.getIntStatForSeason(actualSeasonId, "game_played")) + "\n" + m_context.getString(R.string.label_apps));
            setScoredGoalsText(String.valueOf(playerBean.getIntStatForSeason(actualSeasonId, "goal_scored")) + "\n" + m_context.getString(R.string.label_second_value_player_details));
            setYellowCardsText(String.valueOf(playerBean.getIntStatForSeason(actualSeasonId, "yellow_cards")) + "\n" + m_context.getString(R.string.label_yellow));
            setRedCardsText(String.valueOf(playerBean.getIntStatForSeason(actualSeasonId, "red_cards")) + "\n" + m_context.getString(R.string.label_red));
            setAssistText(String.valueOf(playerBean.getIntStatForSeason(actualSeasonId, "assists")) + "\n" + m_context.getString(R.string.label_third_value_player_details));


            // Notes that are not empty are shown as they are; otherwise the field falls back to
            // the " - " placeholder.
            if (StringUtil.isNotEmpty(playerBean.getMedicalNotes()))
                setMedicalNoteText(playerBean.getMedicalNotes());
            else
                setMedicalNoteText(" - ");

            setMedicalVisitDateText(playerBean.getFormattedVisitDate(m_context));
            // Height and weight receive "-" as their second argument, which differs from the
            // spaced " - " placeholder used elsewhere in this model.
            setHeightValue(PlayerBeanUtils.getHeightValue(playerBean, "-"));
            setWeightValue(PlayerBeanUtils.getWeightValue(playerBean, "-"));
            setFootValue(PlayerBeanUtils.getFootValue(playerBean, m_context));
            setHeadValue(PlayerBeanUtils.getHeadValue(playerBean));
            // Speed and stamina become text through string concatenation, with no placeholder
            // fallback.
            setSpeedValue(playerBean.getSpeed() + "");
            setStaminaValue(playerBean.getStamina() + "");
        }

        // The change-team button appears only when the home bean lists more than one team.
        setChangeTeamButtonVisible(m_homeBean.getTeams() != null && m_homeBean.getTeams().size() > 1);
    }

    /**
     * Handles the load result. The loading animation is hidden first, whatever the outcome.
     */
    @Subscribe
    public void homeBeanLoaded(OtherRoleHomeBeanEvent event) {
        //Hide the please wait popup
        JaldeRiaActivity.getBus().post(new ShowLoadingAnimationEvent(false));

        Exception ex = event.getException();
        if (ex != null) {
            // A ParseException with INVALID_SESSION_TOKEN is reported with the INVALID_SESSION
            // type. Any other ParseException, and any non-Parse exception, is reported as
            // GENERIC_ERROR.
            if (ex instanceof ParseException) {
                if (((ParseException) ex).getCode() == ParseException.INVALID_SESSION_TOKEN) {
                    JaldeRiaActivity.getBus().post(new ShowErrorMsgEvent(true, m_context.getString(R.string.msg_error_etting_info_from_cloud), ShowErrorMsgEvent.INVALID_SESSION));

                } else {
                    JaldeRiaActivity.getBus().post(new ShowErrorMsgEvent(true, m_context.getString(R.string.msg_for_expired_session), ShowErrorMsgEvent.GENERIC_ERROR));
                }
            } else {
                JaldeRiaActivity.getBus().post(new ShowErrorMsgEvent(true, m_context.getString(R.string.msg_for_expired_session), ShowErrorMsgEvent.GENERIC_ERROR));
            }
            // On error the model returns without unregistering, so it stays on the bus and a later
            // event can still reach it.
            return;
        }
        setHomeBean(event.getBean());
        // The model unregisters only after a successful load, so each requestData call handles one
        // successful result.
        JaldeRiaActivity.getBus().unregister(this);//Remove me from the bus.
    }
}
