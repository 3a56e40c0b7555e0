/*
 * Supplies the app's presenters to Dagger: each @Provides method receives its dependencies as
 * parameters, which Dagger resolves from the component's graph, and returns a new implementation
 * typed as the presenter's interface. Most methods pass an application Context and a
 * ParseObjectManager to the implementation's constructor. The logout presenter takes a ParseUser
 * instead, and the player stats presenter also takes a UserBean. Methods marked @Singleton yield
 * one shared instance per component, while the two unmarked ones build a fresh presenter on each
 * request.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.ui.articles.ArticleListP;
import com.jalderia.ui.articles.ArticleListPImpl;
import com.jalderia.ui.eventDetail.EventDetailPresenter;
import com.jalderia.ui.eventDetail.EventDetailPresenterImpl;
import com.jalderia.ui.home.BaseHomePresenter;
import com.jalderia.ui.home.BaseHomePresenterImpl;
import com.jalderia.ui.home.coach.HomePresenter;
import com.jalderia.ui.home.coach.HomePresenterImpl;
import com.jalderia.ui.logout.LogoutPresenter;
import com.jalderia.ui.logout.LogoutPresenterImpl;
import com.jalderia.ui.settings.SettingsPresenter;
import com.jalderia.ui.settings.SettingsPresenterImpl;
import com.jalderia.ui.signup.email.AccountEmailP;
import com.jalderia.ui.signup.email.AccountEmailPImpl;
import com.jalderia.ui.signup.invited.EnterCodeP;
import com.jalderia.ui.signup.invited.EnterCodePImpl;
import com.jalderia.ui.signup.password.EnterPwdP;
import com.jalderia.ui.signup.password.EnterPwdPImpl;
import com.jalderia.ui.stats.player.StatsPlayerPresenter;
import com.jalderia.ui.stats.player.StatsPlayerPresenterImpl;
import com.jalderia.ui.training.EditTrainingPresenter;
import com.jalderia.ui.training.EditTrainingPresenterImpl;
import com.jalderia.ui.trainingDetail.TrainingDetailPresenter;
import com.jalderia.ui.trainingDetail.TrainingDetailPresenterImpl;
import com.parse.ParseUser;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class PresenterModule {


	/**
	 * Scoped: the first request builds the SettingsPresenterImpl, and later injections in the same
	 * component receive that same object, so it outlives any single screen that uses it.
	 */
	@Provides
	@Singleton
	public SettingsPresenter provideSettingsPresenter(Context application, ParseObjectManager parseObjectManager) {
		return new SettingsPresenterImpl(application, parseObjectManager);
	}

	@Provides
	@Singleton
	public HomePresenter provideHomePresenter(Context application, ParseObjectManager parseObjectManager) {
		return new HomePresenterImpl(application, parseObjectManager);
	}

	/**
	 * Left unscoped, so every injection gets a new LogoutPresenterImpl built with whatever
	 * ParseUser the graph supplies at that moment, rather than one object captured on the first
	 * request.
	 */
	@Provides
	public LogoutPresenter provideLogoutPresenter(Context application, ParseUser user) {
		return new LogoutPresenterImpl(application, user);
	}

	@Provides
	@Singleton
	public BaseHomePresenter provideBaseHomePresenter(Context application, ParseObjectManager parseObjectManager) {
		return new BaseHomePresenterImpl(application, parseObjectManager);
	}

	/**
	 * Also unscoped, and the only method here that needs a UserBean, so any component that injects
	 * this presenter must be able to supply that type.
	 */
	@Provides
	public StatsPlayerPresenter providePlayerStatsPresenter(Context application, UserBean user, ParseObjectManager parseObjectManager) {
		return new StatsPlayerPresenterImpl(application, user, parseObjectManager);
	}

	@Provides
	@Singleton
	public EditTrainingPresenter provideEditTrainingPresenter(Context application, ParseObjectManager parseObjectManager) {
		return new EditTrainingPresenterImpl(application, parseObjectManager);
	}

	@Provides
	@Singleton
	public EventDetailPresenter provideEventDetailPresenter(Context application, ParseObjectManager parseObjectManager) {
		return new EventDetailPresenterImpl(application, parseObjectManager);
	}

	@Provides
	@Singleton
	public TrainingDetailPresenter provideTrainingDetailPresenter(Context application, ParseObjectManager parseObjectManager) {
		return new TrainingDetailPresenterImpl(application, parseObjectManager);
	}

	@Provides
	@Singleton
	public ArticleListP provideArticleListPresenter(Context application, ParseObjectManager parseObjectManager) {
		return new ArticleListPImpl(application, parseObjectManager);
	}

	@Provides
	@Singleton
	public EnterCodeP provideEnterCodePresenter(Context application, ParseObjectManager parseObjectManager) {
		return new EnterCodePImpl(application, parseObjectManager);
	}

	@Provides
	@Singleton
	public AccountEmailP provideAccountEmailPresenter(Context application, ParseObjectManager parseObjectManager) {
		return new AccountEmailPImpl(application, parseObjectManager);
	}

	@Provides
	@Singleton
	public EnterPwdP provideEnterPwdPresenter(Context application, ParseObjectManager parseObjectManager) {
		return new EnterPwdPImpl(application, parseObjectManager);
	}

}
