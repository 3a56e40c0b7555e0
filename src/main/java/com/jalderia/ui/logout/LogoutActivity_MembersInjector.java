/*
 * Gives LogoutActivity its LogoutPresenter: each injectMembers call takes one presenter from the
 * provider and writes it into the package-private field through the static injectPresenter.
 */
package com.jalderia.ui.logout;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutActivity_MembersInjector implements MembersInjector<LogoutActivity> {
  private final Provider<LogoutPresenter> presenterProvider;

  public LogoutActivity_MembersInjector(Provider<LogoutPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LogoutActivity> create(
      Provider<LogoutPresenter> presenterProvider) {
    return new LogoutActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LogoutActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LogoutActivity instance, LogoutPresenter presenter) {
    instance.presenter = presenter;
  }
}
