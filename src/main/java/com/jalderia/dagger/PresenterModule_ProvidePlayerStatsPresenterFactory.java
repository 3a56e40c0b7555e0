/*
 * Builds StatsPlayerPresenter objects via PresenterModule.providePlayerStatsPresenter, the only
 * presenter here that needs three dependencies. The factory stores the module with providers for
 * Context, UserBean and ParseObjectManager. Each get() resolves all three, in the order the module
 * method declares them, and passes them to the static helper, which calls the module and rejects a
 * null result.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.ui.stats.player.StatsPlayerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidePlayerStatsPresenterFactory 
		implements Factory<StatsPlayerPresenter> {
  private final PresenterModule module;

  private final Provider<Context> applicationProvider;

  /**
   * Source of the UserBean; it is read on every get(), never kept by the factory.
   */
  private final Provider<UserBean> userProvider;

  private final Provider<ParseObjectManager> parseObjectManagerProvider;

  public PresenterModule_ProvidePlayerStatsPresenterFactory(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<UserBean> userProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.userProvider = userProvider;
    this.parseObjectManagerProvider = parseObjectManagerProvider;
  }

  /**
   * The module binding is unscoped, so each call builds a distinct presenter with the values the
   * three providers return at that moment.
   */
  @Override
  public StatsPlayerPresenter get() {
    return providePlayerStatsPresenter(
        module,
        applicationProvider.get(),
        userProvider.get(),
        parseObjectManagerProvider.get());
  }

  /**
   * Argument order matches the constructor exactly; swapping the two object providers would not
   * compile, since their types differ.
   */
  public static PresenterModule_ProvidePlayerStatsPresenterFactory create(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<UserBean> userProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    return new PresenterModule_ProvidePlayerStatsPresenterFactory(
        module, applicationProvider, userProvider, parseObjectManagerProvider);
  }

  public static StatsPlayerPresenter providePlayerStatsPresenter(
      PresenterModule module,
      Context application,
      UserBean user,
      ParseObjectManager parseObjectManager) {
    // The null check covers only the returned presenter; null values from the providers are passed
    // on to the module.
    return
        Preconditions.checkNotNull(
            module.providePlayerStatsPresenter(application, user, parseObjectManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
