/*
 * Dagger component that joins the bindings of AppModule and PresenterModule to the screens and
 * presenters listed below. Each inject overload sets the @Inject fields and methods of the object
 * passed in, so a target must call it before it reads any of them. Bindings marked @Singleton in
 * the modules are built once for each component instance and shared by every target, while
 * unscoped ones, such as the current user or role, are looked up again at each injection. Building
 * the component needs an AppModule instance, because that module takes the application in its
 * constructor.
 */
package com.jalderia.dagger;

import com.jalderia.ui.articles.ArticleListA;
import com.jalderia.ui.articles.ArticleListF;
import com.jalderia.ui.articles.ArticleListPImpl;
import com.jalderia.ui.eventDetail.EventDetailActivity;
import com.jalderia.ui.eventDetail.EventDetailFragment;
import com.jalderia.ui.eventDetail.EventDetailPresenterImpl;
import com.jalderia.ui.fragments.AddPlayerPhysicFragment;
import com.jalderia.ui.home.HomeFragment;
import com.jalderia.ui.home.coach.HomePageActivity;
import com.jalderia.ui.home.coach.HomePresenterImpl;
import com.jalderia.ui.home.coach.NewHomeFragment;
import com.jalderia.ui.logout.LogoutActivity;
import com.jalderia.ui.logout.LogoutPresenterImpl;
import com.jalderia.ui.playerdetail.PlayerDetailFragment;
import com.jalderia.ui.settings.SettingsFragment;
import com.jalderia.ui.settings.SettingsPresenterImpl;
import com.jalderia.ui.signup.email.AccountEmailA;
import com.jalderia.ui.signup.email.AccountEmailF;
import com.jalderia.ui.signup.email.AccountEmailPImpl;
import com.jalderia.ui.signup.invited.EnterCodeA;
import com.jalderia.ui.signup.invited.EnterCodeF;
import com.jalderia.ui.signup.invited.EnterCodePImpl;
import com.jalderia.ui.signup.password.EnterPwdA;
import com.jalderia.ui.signup.password.EnterPwdF;
import com.jalderia.ui.signup.password.EnterPwdPImpl;
import com.jalderia.ui.staffdetail.StaffDetailFragment;
import com.jalderia.ui.stats.player.StatsPlayerPresenterImpl;
import com.jalderia.ui.stats.player.StatsPlayersFragment;
import com.jalderia.ui.training.EditTrainingExerciseA;
import com.jalderia.ui.training.EditTrainingExerciseF;
import com.jalderia.ui.training.EditTrainingPresenterImpl;
import com.jalderia.ui.trainingDetail.TrainingDetailA;
import com.jalderia.ui.trainingDetail.TrainingDetailF;
import com.jalderia.ui.trainingDetail.TrainingDetailPresenterImpl;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, PresenterModule.class})
public interface AppComponent {

	// Overloads are picked by the static type of the argument, and only the members that type
	// declares or inherits are injected, so a subclass needs its own overload to get its own
	// @Inject fields set.
	void inject(SettingsPresenterImpl target);

	void inject(SettingsFragment target);

	void inject(HomePageActivity target);

	void inject(HomePresenterImpl target);

	void inject(NewHomeFragment target);

	void inject(LogoutActivity target);

	void inject(LogoutPresenterImpl target);

	void inject(HomeFragment target);

	void inject(StatsPlayerPresenterImpl target);

	void inject(StatsPlayersFragment target);

	void inject(AddPlayerPhysicFragment target);

	void inject(PlayerDetailFragment target);

	void inject(EditTrainingPresenterImpl target);

	void inject(EditTrainingExerciseF target);

	void inject(EditTrainingExerciseA target);

	void inject(EventDetailActivity target);

	void inject(EventDetailPresenterImpl target);

	void inject(TrainingDetailA target);

	void inject(TrainingDetailF target);

	void inject(TrainingDetailPresenterImpl target);

	void inject(EventDetailFragment target);

	void inject(ArticleListA target);

	void inject(ArticleListPImpl target);

	void inject(ArticleListF target);

	void inject(EnterCodeA target);

	void inject(EnterCodeF target);

	void inject(AccountEmailA target);

	void inject(AccountEmailF target);

	void inject(EnterPwdA target);

	void inject(EnterPwdF target);

	void inject(EnterCodePImpl target);

	void inject(AccountEmailPImpl target);

	void inject(EnterPwdPImpl target);

	void inject(StaffDetailFragment target);
}
