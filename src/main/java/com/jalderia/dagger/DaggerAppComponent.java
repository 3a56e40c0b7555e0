/*
 * Wires the app's object graph and fills the injectable fields of screens and presenters. The
 * builder takes an AppModule, which is required, and an optional PresenterModule, and hands both
 * to initialize. initialize turns each module method into a Provider, and later providers take
 * earlier ones as inputs. Each public inject call passes its target to a private helper. The
 * helper reads the matching providers and sets fields through the per-class MembersInjector
 * helpers. Providers wrapped in DoubleCheck are created once per component and then shared by
 * every caller.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.beans.UserBean;
import com.jalderia.config.roles.Role;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.articles.ArticleListA;
import com.jalderia.ui.articles.ArticleListA_MembersInjector;
import com.jalderia.ui.articles.ArticleListF;
import com.jalderia.ui.articles.ArticleListF_MembersInjector;
import com.jalderia.ui.articles.ArticleListP;
import com.jalderia.ui.articles.ArticleListPImpl;
import com.jalderia.ui.eventDetail.EventDetailActivity;
import com.jalderia.ui.eventDetail.EventDetailActivity_MembersInjector;
import com.jalderia.ui.eventDetail.EventDetailFragment;
import com.jalderia.ui.eventDetail.EventDetailPresenter;
import com.jalderia.ui.eventDetail.EventDetailPresenterImpl;
import com.jalderia.ui.fragments.AddPlayerPhysicFragment;
import com.jalderia.ui.fragments.AddPlayerPhysicFragment_MembersInjector;
import com.jalderia.ui.home.BaseHomePresenter;
import com.jalderia.ui.home.BaseHomePresenterImpl;
import com.jalderia.ui.home.HomeFragment;
import com.jalderia.ui.home.HomeFragment_MembersInjector;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.home.coach.HomePageActivity_MembersInjector;
import com.jalderia.ui.home.coach.HomePresenter;
import com.jalderia.ui.home.coach.HomePresenterImpl;
import com.jalderia.ui.home.coach.HomePresenterImpl_MembersInjector;
import com.jalderia.ui.home.coach.NewHomeFragment;
import com.jalderia.ui.home.coach.NewHomeFragment_MembersInjector;
import com.jalderia.ui.logout.LogoutActivity;
import com.jalderia.ui.logout.LogoutActivity_MembersInjector;
import com.jalderia.ui.logout.LogoutPresenter;
import com.jalderia.ui.logout.LogoutPresenterImpl;
import com.jalderia.ui.logout.LogoutPresenterImpl_MembersInjector;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.playerdetail.PlayerDetailFragment;
import com.jalderia.ui.playerdetail.PlayerDetailFragment_MembersInjector;
import com.jalderia.ui.settings.SettingsFragment;
import com.jalderia.ui.settings.SettingsFragment_MembersInjector;
import com.jalderia.ui.settings.SettingsPresenter;
import com.jalderia.ui.settings.SettingsPresenterImpl;
import com.jalderia.ui.settings.SettingsPresenterImpl_MembersInjector;
import com.jalderia.ui.signup.email.AccountEmailA;
import com.jalderia.ui.signup.email.AccountEmailA_MembersInjector;
import com.jalderia.ui.signup.email.AccountEmailF;
import com.jalderia.ui.signup.email.AccountEmailF_MembersInjector;
import com.jalderia.ui.signup.email.AccountEmailP;
import com.jalderia.ui.signup.email.AccountEmailPImpl;
import com.jalderia.ui.signup.invited.EnterCodeA;
import com.jalderia.ui.signup.invited.EnterCodeA_MembersInjector;
import com.jalderia.ui.signup.invited.EnterCodeF;
import com.jalderia.ui.signup.invited.EnterCodeF_MembersInjector;
import com.jalderia.ui.signup.invited.EnterCodeP;
import com.jalderia.ui.signup.invited.EnterCodePImpl;
import com.jalderia.ui.signup.password.EnterPwdA;
import com.jalderia.ui.signup.password.EnterPwdA_MembersInjector;
import com.jalderia.ui.signup.password.EnterPwdF;
import com.jalderia.ui.signup.password.EnterPwdF_MembersInjector;
import com.jalderia.ui.signup.password.EnterPwdP;
import com.jalderia.ui.signup.password.EnterPwdPImpl;
import com.jalderia.ui.staffdetail.StaffDetailFragment;
import com.jalderia.ui.staffdetail.StaffDetailFragment_MembersInjector;
import com.jalderia.ui.stats.player.StatsPlayerPresenter;
import com.jalderia.ui.stats.player.StatsPlayerPresenterImpl;
import com.jalderia.ui.stats.player.StatsPlayerPresenterImpl_MembersInjector;
import com.jalderia.ui.stats.player.StatsPlayersFragment;
import com.jalderia.ui.stats.player.StatsPlayersFragment_MembersInjector;
import com.jalderia.ui.training.EditTrainingExerciseA;
import com.jalderia.ui.training.EditTrainingExerciseA_MembersInjector;
import com.jalderia.ui.training.EditTrainingExerciseF;
import com.jalderia.ui.training.EditTrainingExerciseF_MembersInjector;
import com.jalderia.ui.training.EditTrainingPresenter;
import com.jalderia.ui.training.EditTrainingPresenterImpl;
import com.jalderia.ui.trainingDetail.TrainingDetailA;
import com.jalderia.ui.trainingDetail.TrainingDetailA_MembersInjector;
import com.jalderia.ui.trainingDetail.TrainingDetailF;
import com.jalderia.ui.trainingDetail.TrainingDetailF_MembersInjector;
import com.jalderia.ui.trainingDetail.TrainingDetailPresenter;
import com.jalderia.ui.trainingDetail.TrainingDetailPresenterImpl;
import com.jalderia.util.EmailValidator;
import com.parse.ParseUser;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one Provider per binding. Each inject call only reads these providers, so a single
 * component must outlive the screens that use it if shared instances are to stay shared.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Memoized, and passed into most other providers, so every object built from it gets the same
     * Context from AppModule.
     */
    private Provider<Context> provideContextProvider;

    private Provider<ParseObjectManager> provideParseObjectManagerProvider;

    private Provider<SettingsPresenter> provideSettingsPresenterProvider;

    private Provider<SettingsManager> provideSettingsManagerProvider;

    /**
     * Not memoized: each get() calls AppModule's ParseUser method again, so injected objects see
     * whatever that method returns at injection time.
     */
    private Provider<ParseUser> provideParseUserProvider;

    /**
     * Memoized; every fragment that takes a CommonClass gets the same instance for the life of
     * this component.
     */
    private Provider<CommonClass> provideCommonClassProvider;

    private Provider<HomePresenter> provideHomePresenterProvider;

    private Provider<BaseHomePresenter> provideBaseHomePresenterProvider;

    private Provider<LogoutPresenter> provideLogoutPresenterProvider;

    /**
     * Not memoized, so each StatsPlayersFragment injection asks PresenterModule for a presenter
     * again.
     */
    private Provider<StatsPlayerPresenter> providePlayerStatsPresenterProvider;

    private Provider<EmailValidator> getEmailValidatorProvider;

    /**
     * Not memoized; it is only read by the player-stats presenter provider, at the moment that
     * presenter is requested.
     */
    private Provider<UserBean> provideUserBeanProvider;

    /**
     * Not memoized, so each fragment that receives a Role gets a fresh call to AppModule's role
     * method.
     */
    private Provider<Role> getRoleProvider;

    private Provider<EditTrainingPresenter> provideEditTrainingPresenterProvider;

    private Provider<EventDetailPresenter> provideEventDetailPresenterProvider;

    private Provider<TrainingDetailPresenter> provideTrainingDetailPresenterProvider;

    private Provider<ArticleListP> provideArticleListPresenterProvider;

    private Provider<EnterCodeP> provideEnterCodePresenterProvider;

    private Provider<AccountEmailP> provideAccountEmailPresenterProvider;

    private Provider<EnterPwdP> provideEnterPwdPresenterProvider;

    /**
     * Private, so an instance can only come from Builder.build, which has already checked or
     * defaulted both modules.
     */
    private DaggerAppComponent(AppModule appModuleParam,
                               PresenterModule presenterModuleParam) {

        initialize(appModuleParam, presenterModuleParam);

    }

    /**
     * Entry point for callers; set the modules on the returned Builder, then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. A factory captures the Provider objects passed to create, so any
     * provider used as an input must already be assigned. If it were not, the factory would hold
     * null and fail on first get(). For this reason provideContextProvider comes first, before
     * every provider that takes it.
     */
    private void initialize(AppModule appModuleParam,
                            PresenterModule presenterModuleParam) {
        // DoubleCheck.provider memoizes the wrapped factory with thread-safe lazy initialization.
        // AppModule's context method runs at most once, on the first get(), not here.
        this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory
                .create(appModuleParam));

        // Depends on the memoized context, so this line must stay after the context provider is
        // assigned.
        this.provideCommonClassProvider = DoubleCheck.provider(AppModule_ProvideCommonClassFactory
                .create(appModuleParam, provideContextProvider));

        // Memoized, so every presenter below that takes a ParseObjectManager shares one instance.
        this.provideParseObjectManagerProvider = DoubleCheck.provider(AppModule_ProvideParseObjectManagerFactory.create(appModuleParam));

        // The presenter is built lazily from the shared context and ParseObjectManager. Because it
        // is memoized, every SettingsFragment injected by this component gets the same presenter.
        this.provideSettingsPresenterProvider = DoubleCheck.provider(PresenterModule_ProvideSettingsPresenterFactory
                .create(presenterModuleParam, provideContextProvider,
                        provideParseObjectManagerProvider));

        provideSettingsManagerProvider = DoubleCheck.provider(AppModule_ProvideSettingsManagerFactory
                .create(appModuleParam, provideContextProvider));

        // Left without DoubleCheck, so the current ParseUser is fetched from AppModule on every
        // get(), not captured once.
        provideParseUserProvider = AppModule_ProvideParseUserFactory
                .create(appModuleParam);

        // Memoized, so HomePageActivity and NewHomeFragment receive the same HomePresenter from
        // this component.
        provideHomePresenterProvider = DoubleCheck.provider(PresenterModule_ProvideHomePresenterFactory
                .create(presenterModuleParam, provideContextProvider,
                        provideParseObjectManagerProvider));

        // Memoized, so HomeFragment and the base-class field of NewHomeFragment share one
        // BaseHomePresenter.
        provideBaseHomePresenterProvider = DoubleCheck.provider(PresenterModule_ProvideBaseHomePresenterFactory
                .create(presenterModuleParam, provideContextProvider, provideParseObjectManagerProvider));

        // Not memoized, and it takes the unmemoized ParseUser provider. Each LogoutActivity
        // injection therefore gets a presenter built with the ParseUser current at that moment.
        provideLogoutPresenterProvider = PresenterModule_ProvideLogoutPresenterFactory
                .create(presenterModuleParam, provideContextProvider, provideParseUserProvider);

        // Memoized; only StatsPlayerPresenterImpl reads it.
        getEmailValidatorProvider = DoubleCheck.provider(AppModule_GetEmailValidatorFactory
                .create(appModuleParam));

        provideUserBeanProvider = AppModule_ProvideUserBeanFactory
                .create(appModuleParam);

        // Needs provideUserBeanProvider, which is why that provider is assigned on the line above
        // this one.
        providePlayerStatsPresenterProvider = PresenterModule_ProvidePlayerStatsPresenterFactory
                .create(presenterModuleParam, provideContextProvider, provideUserBeanProvider, provideParseObjectManagerProvider);

        // No inputs besides the module, and no caching; see getRoleProvider.
        getRoleProvider = AppModule_GetRoleFactory
                .create(appModuleParam);

        provideEditTrainingPresenterProvider = DoubleCheck.provider(PresenterModule_ProvideEditTrainingPresenterFactory
                .create(presenterModuleParam, provideContextProvider,
                        provideParseObjectManagerProvider));

        // Memoized, so repeated EventDetailActivity injections within one component reuse a single
        // presenter.
        provideEventDetailPresenterProvider = DoubleCheck.provider(PresenterModule_ProvideEventDetailPresenterFactory.create(presenterModuleParam, provideContextProvider, provideParseObjectManagerProvider));

        provideTrainingDetailPresenterProvider = DoubleCheck.provider(PresenterModule_ProvideTrainingDetailPresenterFactory.create(presenterModuleParam, provideContextProvider, provideParseObjectManagerProvider));

        // Memoized, so ArticleListA and ArticleListF end up holding the same ArticleListP, which
        // lets the activity and fragment share presenter state.
        provideArticleListPresenterProvider = DoubleCheck.provider(PresenterModule_ProvideArticleListPresenterFactory.create(presenterModuleParam, provideContextProvider, provideParseObjectManagerProvider));

        // Memoized; EnterCodeA and EnterCodeF share this presenter the same way the article list
        // screens do.
        provideEnterCodePresenterProvider = DoubleCheck.provider(PresenterModule_ProvideEnterCodePresenterFactory
                .create(presenterModuleParam, provideContextProvider,
                        provideParseObjectManagerProvider));

        // Memoized; shared by AccountEmailA and AccountEmailF.
        provideAccountEmailPresenterProvider = DoubleCheck.provider(PresenterModule_ProvideAccountEmailPresenterFactory
                .create(presenterModuleParam, provideContextProvider,
                        provideParseObjectManagerProvider));

        // Memoized; shared by EnterPwdA and EnterPwdF.
        provideEnterPwdPresenterProvider = DoubleCheck.provider(PresenterModule_ProvideEnterPwdPresenterFactory
                .create(presenterModuleParam, provideContextProvider,
                        provideParseObjectManagerProvider));
    }

    /**
     * Each public inject overload with a body passes its target to a private helper of the same
     * type. The helper sets all that class's injectable fields, reading each value from its
     * provider at call time.
     */
    @Override
    public void inject(SettingsPresenterImpl settingsPresenterImpl) {
        injectSettingsPresenterImpl(settingsPresenterImpl);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(HomePageActivity homePageActivity) {
        injectHomePageActivity(homePageActivity);
    }

    @Override
    public void inject(HomePresenterImpl homePresenterImpl) {
        injectHomePresenterImpl(homePresenterImpl);
    }

    @Override
    public void inject(NewHomeFragment newHomeFragment) {
        injectNewHomeFragment(newHomeFragment);
    }

    @Override
    public void inject(LogoutActivity logoutActivity) {
        injectLogoutActivity(logoutActivity);
    }

    @Override
    public void inject(LogoutPresenterImpl logoutPresenterImpl) {
        injectLogoutPresenterImpl(logoutPresenterImpl);
    }

    @Override
    public void inject(HomeFragment homeFragment) {
        injectHomeFragment(homeFragment);
    }

    @Override
    public void inject(StatsPlayerPresenterImpl statsPlayerPresenterImpl) {
        injectStatsPlayerPresenterImpl(statsPlayerPresenterImpl);
    }

    @Override
    public void inject(StatsPlayersFragment statsPlayersFragment) {
        injectStatsPlayersFragment(statsPlayersFragment);
    }

    @Override
    public void inject(AddPlayerPhysicFragment addPlayerPhysicFragment) {
        injectAddPlayerPhysicFragment(addPlayerPhysicFragment);
    }

    @Override
    public void inject(PlayerDetailFragment playerDetailFragment) {
        injectPlayerDetailFragment(playerDetailFragment);
    }

    @Override
    public void inject(EditTrainingPresenterImpl editTrainingPresenterImpl) {
    }

    @Override
    public void inject(EditTrainingExerciseF editTrainingExerciseF) {
        injectEditTrainingExerciseF(editTrainingExerciseF);
    }

    @Override
    public void inject(EditTrainingExerciseA editTrainingExerciseA) {
        injectEditTrainingExerciseA(editTrainingExerciseA);
    }

    @Override
    public void inject(EventDetailActivity eventDetailActivity) {
        injectEventDetailActivity(eventDetailActivity);
    }

    @Override
    public void inject(EventDetailPresenterImpl eventDetailPresenterImpl) {
    }

    @Override
    public void inject(TrainingDetailA trainingDetailA) {
        injectTrainingDetailA(trainingDetailA);
    }

    @Override
    public void inject(TrainingDetailF trainingDetailF) {
        injectTrainingDetailF(trainingDetailF);
    }

    @Override
    public void inject(TrainingDetailPresenterImpl trainingDetailPresenterImpl) {
    }

    @Override
    public void inject(EventDetailFragment eventDetailFragment) {
    }

    @Override
    public void inject(ArticleListA articleListA) {
        injectArticleListA(articleListA);
    }

    @Override
    public void inject(ArticleListPImpl articleListPImpl) {
    }

    @Override
    public void inject(ArticleListF articleListF) {
        injectArticleListF(articleListF);
    }

    @Override
    public void inject(EnterCodeA enterCodeA) {
        injectEnterCodeA(enterCodeA);
    }

    @Override
    public void inject(EnterCodeF enterCodeF) {
        injectEnterCodeF(enterCodeF);
    }

    @Override
    public void inject(AccountEmailA accountEmailA) {
        injectAccountEmailA(accountEmailA);
    }

    @Override
    public void inject(AccountEmailF accountEmailF) {
        injectAccountEmailF(accountEmailF);
    }

    @Override
    public void inject(EnterPwdA enterPwdA) {
        injectEnterPwdA(enterPwdA);
    }

    @Override
    public void inject(EnterPwdF enterPwdF) {
        injectEnterPwdF(enterPwdF);
    }

    @Override
    public void inject(EnterCodePImpl enterCodePImpl) {
    }

    @Override
    public void inject(AccountEmailPImpl accountEmailPImpl) {
    }

    @Override
    public void inject(EnterPwdPImpl enterPwdPImpl) {
    }

    @Override
    public void inject(StaffDetailFragment staffDetailFragment) {
        injectStaffDetailFragment(staffDetailFragment);
    }

    /**
     * SettingsManager comes from the memoized provider, so it is shared. ParseUser is fetched
     * fresh for this call.
     */
    private SettingsPresenterImpl injectSettingsPresenterImpl(SettingsPresenterImpl instance) {
        SettingsPresenterImpl_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
        SettingsPresenterImpl_MembersInjector.injectParseUser(instance, provideParseUserProvider.get());
        return instance;
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectCc(instance, provideCommonClassProvider.get());
        SettingsFragment_MembersInjector.injectPresenter(instance, provideSettingsPresenterProvider.get());
        return instance;
    }

    /**
     * The presenter is the shared HomePresenter, and ParseUser is read again for each activity
     * that is injected.
     */
    private HomePageActivity injectHomePageActivity(HomePageActivity instance) {
        HomePageActivity_MembersInjector.injectPresenter(instance, provideHomePresenterProvider.get());
        HomePageActivity_MembersInjector.injectParseUser(instance, provideParseUserProvider.get());
        return instance;
    }

    private HomePresenterImpl injectHomePresenterImpl(HomePresenterImpl instance) {
        HomePresenterImpl_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
        return instance;
    }

    /**
     * This call compiles only if NewHomeFragment is a HomeFragment. The base-class presenter field
     * is set first, from the BaseHomePresenter provider. The subclass's own presenter field is
     * then set from the HomePresenter provider.
     */
    private NewHomeFragment injectNewHomeFragment(NewHomeFragment instance) {
        HomeFragment_MembersInjector.injectPresenter(instance, provideBaseHomePresenterProvider.get());
        NewHomeFragment_MembersInjector.injectPresenter(instance, provideHomePresenterProvider.get());
        return instance;
    }

    /**
     * provideLogoutPresenterProvider is not memoized, so each call here obtains a presenter
     * through PresenterModule again.
     */
    private LogoutActivity injectLogoutActivity(LogoutActivity instance) {
        LogoutActivity_MembersInjector.injectPresenter(instance, provideLogoutPresenterProvider.get());
        return instance;
    }

    private LogoutPresenterImpl injectLogoutPresenterImpl(LogoutPresenterImpl instance) {
        LogoutPresenterImpl_MembersInjector.injectSettingsManager(instance, provideSettingsManagerProvider.get());
        return instance;
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
        HomeFragment_MembersInjector.injectPresenter(instance, provideBaseHomePresenterProvider.get());
        return instance;
    }

    /**
     * Both values come from memoized providers, so every StatsPlayerPresenterImpl injected here
     * shares the same SettingsManager and EmailValidator.
     */
    private StatsPlayerPresenterImpl injectStatsPlayerPresenterImpl(StatsPlayerPresenterImpl instance) {
        StatsPlayerPresenterImpl_MembersInjector.injectM_settings(instance, provideSettingsManagerProvider.get());
        StatsPlayerPresenterImpl_MembersInjector.injectM_emailValidator(instance, getEmailValidatorProvider.get());
        return instance;
    }

    /**
     * The presenter comes from an unmemoized provider and is requested anew per fragment, while
     * the CommonClass is the shared instance.
     */
    private StatsPlayersFragment injectStatsPlayersFragment(StatsPlayersFragment instance) {
        StatsPlayersFragment_MembersInjector.injectM_presenter(instance, providePlayerStatsPresenterProvider.get());
        StatsPlayersFragment_MembersInjector.injectCc(instance, provideCommonClassProvider.get());
        return instance;
    }

    private AddPlayerPhysicFragment injectAddPlayerPhysicFragment(AddPlayerPhysicFragment instance) {
        AddPlayerPhysicFragment_MembersInjector.injectCc(instance, provideCommonClassProvider.get());
        return instance;
    }

    /**
     * CommonClass is shared. The Role is requested from AppModule again for this fragment.
     */
    private PlayerDetailFragment injectPlayerDetailFragment(PlayerDetailFragment instance) {
        PlayerDetailFragment_MembersInjector.injectCc(instance, provideCommonClassProvider.get());
        PlayerDetailFragment_MembersInjector.injectRole(instance, getRoleProvider.get());
        return instance;
    }

    private EditTrainingExerciseF injectEditTrainingExerciseF(EditTrainingExerciseF instance) {
        EditTrainingExerciseF_MembersInjector.injectM_commonClass(instance, provideCommonClassProvider.get());
        return instance;
    }

    /**
     * Gets the memoized EditTrainingPresenter, so every EditTrainingExerciseA injected here holds
     * the same one.
     */
    private EditTrainingExerciseA injectEditTrainingExerciseA(EditTrainingExerciseA instance) {
        EditTrainingExerciseA_MembersInjector.injectM_presenter(instance, provideEditTrainingPresenterProvider.get());
        return instance;
    }

    private EventDetailActivity injectEventDetailActivity(EventDetailActivity instance) {
        EventDetailActivity_MembersInjector.injectM_presenter(instance, provideEventDetailPresenterProvider.get());
        return instance;
    }

    private TrainingDetailA injectTrainingDetailA(TrainingDetailA instance) {
        TrainingDetailA_MembersInjector.injectM_presenter(instance, provideTrainingDetailPresenterProvider.get());
        return instance;
    }

    /**
     * Same pattern as the player and staff detail fragments: a shared CommonClass plus a Role
     * fetched for this call.
     */
    private TrainingDetailF injectTrainingDetailF(TrainingDetailF instance) {
        TrainingDetailF_MembersInjector.injectM_commonClass(instance, provideCommonClassProvider.get());
        TrainingDetailF_MembersInjector.injectM_role(instance, getRoleProvider.get());
        return instance;
    }

    /**
     * Reads the same memoized provider as injectArticleListF below, so both screens get the same
     * presenter object.
     */
    private ArticleListA injectArticleListA(ArticleListA instance) {
        ArticleListA_MembersInjector.injectM_presenter(instance, provideArticleListPresenterProvider.get());
        return instance;
    }

    private ArticleListF injectArticleListF(ArticleListF instance) {
        ArticleListF_MembersInjector.injectM_presenter(instance, provideArticleListPresenterProvider.get());
        return instance;
    }

    /**
     * Shares its presenter with EnterCodeF through the memoized provider.
     */
    private EnterCodeA injectEnterCodeA(EnterCodeA instance) {
        EnterCodeA_MembersInjector.injectM_presenter(instance, provideEnterCodePresenterProvider.get());
        return instance;
    }

    private EnterCodeF injectEnterCodeF(EnterCodeF instance) {
        EnterCodeF_MembersInjector.injectM_presenter(instance, provideEnterCodePresenterProvider.get());
        return instance;
    }

    /**
     * Shares its presenter with AccountEmailF through the memoized provider.
     */
    private AccountEmailA injectAccountEmailA(AccountEmailA instance) {
        AccountEmailA_MembersInjector.injectM_presenter(instance, provideAccountEmailPresenterProvider.get());
        return instance;
    }

    private AccountEmailF injectAccountEmailF(AccountEmailF instance) {
        AccountEmailF_MembersInjector.injectM_presenter(instance, provideAccountEmailPresenterProvider.get());
        return instance;
    }

    /**
     * Shares its presenter with EnterPwdF through the memoized provider.
     */
    private EnterPwdA injectEnterPwdA(EnterPwdA instance) {
        EnterPwdA_MembersInjector.injectM_presenter(instance, provideEnterPwdPresenterProvider.get());
        return instance;
    }

    private EnterPwdF injectEnterPwdF(EnterPwdF instance) {
        EnterPwdF_MembersInjector.injectM_presenter(instance, provideEnterPwdPresenterProvider.get());
        return instance;
    }

    /**
     * A shared CommonClass plus a Role fetched for this call, as in injectPlayerDetailFragment.
     */
    private StaffDetailFragment injectStaffDetailFragment(StaffDetailFragment instance) {
        StaffDetailFragment_MembersInjector.injectCc(instance, provideCommonClassProvider.get());
        StaffDetailFragment_MembersInjector.injectRole(instance, getRoleProvider.get());
        return instance;
    }

    /**
     * Collects the modules before construction. Its constructor is private, so it is only
     * reachable through DaggerAppComponent.builder().
     */
    public static final class Builder {
        private AppModule appModule;

        private PresenterModule presenterModule;

        private Builder() {
        }

        /**
         * Rejects null immediately: Preconditions.checkNotNull throws NullPointerException, and
         * the field keeps its previous value. Calling this again replaces the stored module.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Optional; null is rejected the same way as in appModule. If this is never called,
         * build() creates a default PresenterModule.
         */
        public Builder presenterModule(PresenterModule presenterModule) {
            this.presenterModule = Preconditions.checkNotNull(presenterModule);
            return this;
        }

        /**
         * Validates the modules, then constructs the component, which runs initialize with them.
         * Each call returns a separate component with its own memoized instances.
         */
        public AppComponent build() {
            // AppModule cannot be defaulted here. Calling build() without appModule(...) throws
            // IllegalStateException with the message "com.jalderia.dagger.AppModule must be set".
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName()
                        + " must be set");
            }
            // Example: builder().appModule(m).build() reaches this point with presenterModule
            // null. It stores new PresenterModule() on the builder, so a second build() reuses
            // that same default module.
            if (presenterModule == null) {
                this.presenterModule = new PresenterModule();
            }
            // Both module references are non-null at this point, which initialize relies on when
            // it hands them to every factory.
            return new DaggerAppComponent(appModule, presenterModule);
        }
    }
}
