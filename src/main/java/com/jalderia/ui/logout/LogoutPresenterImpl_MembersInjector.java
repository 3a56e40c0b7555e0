/*
 * Gives LogoutPresenterImpl its SettingsManager, which the logout uses to clear the stored team
 * and season. Each injectMembers call takes one value from the provider, and the static
 * injectSettingsManager writes the package-private field.
 */
package com.jalderia.ui.logout;

import com.jalderia.storage.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutPresenterImpl_MembersInjector implements MembersInjector<LogoutPresenterImpl> {
  private final Provider<SettingsManager> settingsManagerProvider;

  public LogoutPresenterImpl_MembersInjector(Provider<SettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<LogoutPresenterImpl> create(
      Provider<SettingsManager> settingsManagerProvider) {
    return new LogoutPresenterImpl_MembersInjector(settingsManagerProvider);
  }

  @Override
  public void injectMembers(LogoutPresenterImpl instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectSettingsManager(
      LogoutPresenterImpl instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
