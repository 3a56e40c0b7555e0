/*
 * Fills HomePageActivity's two injected fields from their providers. Each injectMembers call takes
 * one value from each provider, the presenter first and then the user. The static inject methods
 * write the package-private fields directly, which needs this class to share the activity's
 * package.
 */
package com.jalderia.ui.home.coach;

import com.parse.ParseUser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePageActivity_MembersInjector implements MembersInjector<HomePageActivity> {
  private final Provider<HomePresenter> presenterProvider;

  private final Provider<ParseUser> parseUserProvider;

  public HomePageActivity_MembersInjector(Provider<HomePresenter> presenterProvider,
      Provider<ParseUser> parseUserProvider) {
    this.presenterProvider = presenterProvider;
    this.parseUserProvider = parseUserProvider;
  }

  public static MembersInjector<HomePageActivity> create(
      Provider<HomePresenter> presenterProvider, Provider<ParseUser> parseUserProvider) {
    return new HomePageActivity_MembersInjector(presenterProvider, parseUserProvider);
  }

  @Override
  public void injectMembers(HomePageActivity instance) {
    // A new value is asked of each provider on every injection.
    injectPresenter(instance, presenterProvider.get());
    injectParseUser(instance, parseUserProvider.get());
  }

  public static void injectPresenter(HomePageActivity instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectParseUser(HomePageActivity instance, ParseUser parseUser) {
    instance.parseUser = parseUser;
  }
}
