/*
 * Dagger members injector for SettingsPresenterImpl. It is built with providers for
 * SettingsManager and ParseUser, and on injectMembers it sets the presenter's settingsManager and
 * then its parseUser field from them. The static inject methods write a single field directly,
 * which works because both fields are package-visible in the presenter.
 */
package com.jalderia.ui.settings;

import com.jalderia.storage.SettingsManager;
import com.parse.ParseUser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPresenterImpl_MembersInjector implements MembersInjector<SettingsPresenterImpl> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<ParseUser> parseUserProvider;

  public SettingsPresenterImpl_MembersInjector(Provider<SettingsManager> settingsManagerProvider,
      Provider<ParseUser> parseUserProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.parseUserProvider = parseUserProvider;
  }

  public static MembersInjector<SettingsPresenterImpl> create(
      Provider<SettingsManager> settingsManagerProvider, Provider<ParseUser> parseUserProvider) {
    return new SettingsPresenterImpl_MembersInjector(settingsManagerProvider, parseUserProvider);
  }

  @Override
  public void injectMembers(SettingsPresenterImpl instance) {
    // Each injection takes exactly one value from each provider.
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectParseUser(instance, parseUserProvider.get());
  }

  public static void injectSettingsManager(SettingsPresenterImpl instance,
      SettingsManager settingsManager) {
    // The presenter reads this field in almost every action, so it must be set before the
    // presenter is used.
    instance.settingsManager = settingsManager;
  }

  public static void injectParseUser(SettingsPresenterImpl instance, ParseUser parseUser) {
    // The presenter's shown methods call ParseUser.getCurrentUser() rather than reading this
    // field.
    instance.parseUser = parseUser;
  }
}
