/*
 * Gives HomePresenterImpl its SettingsManager, which the presenter uses to check the team and to
 * store the premium flag. Each injectMembers call takes one value from the provider, and the
 * static injectSettingsManager writes the package-private field directly.
 */
package com.jalderia.ui.home.coach;

import com.jalderia.storage.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePresenterImpl_MembersInjector implements MembersInjector<HomePresenterImpl> {
  private final Provider<SettingsManager> settingsManagerProvider;

  public HomePresenterImpl_MembersInjector(Provider<SettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<HomePresenterImpl> create(
      Provider<SettingsManager> settingsManagerProvider) {
    return new HomePresenterImpl_MembersInjector(settingsManagerProvider);
  }

  @Override
  public void injectMembers(HomePresenterImpl instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectSettingsManager(
      HomePresenterImpl instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
