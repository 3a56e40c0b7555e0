/*
 * Fills the two injected fields of StatsPlayerPresenterImpl from providers. Each injectMembers
 * call gets a SettingsManager and an EmailValidator from their providers and assigns them directly
 * to the instance's package-visible fields. create is a static factory equal to the constructor,
 * and the static inject methods each set one field alone.
 */
package com.jalderia.ui.stats.player;

import com.jalderia.storage.SettingsManager;
import com.jalderia.util.EmailValidator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatsPlayerPresenterImpl_MembersInjector implements MembersInjector<StatsPlayerPresenterImpl> {
  private final Provider<SettingsManager> m_settingsProvider;

  private final Provider<EmailValidator> m_emailValidatorProvider;

  public StatsPlayerPresenterImpl_MembersInjector(
      Provider<SettingsManager> m_settingsProvider,
      Provider<EmailValidator> m_emailValidatorProvider) {
    this.m_settingsProvider = m_settingsProvider;
    this.m_emailValidatorProvider = m_emailValidatorProvider;
  }

  public static MembersInjector<StatsPlayerPresenterImpl> create(
      Provider<SettingsManager> m_settingsProvider,
      Provider<EmailValidator> m_emailValidatorProvider) {
    return new StatsPlayerPresenterImpl_MembersInjector(
        m_settingsProvider, m_emailValidatorProvider);
  }

  @Override
  public void injectMembers(StatsPlayerPresenterImpl instance) {
    // get is called on every injection, so whether presenters share one instance depends on how
    // each provider is bound.
    injectM_settings(instance, m_settingsProvider.get());
    injectM_emailValidator(instance, m_emailValidatorProvider.get());
  }

  public static void injectM_settings(
      StatsPlayerPresenterImpl instance, SettingsManager m_settings) {
    instance.m_settings = m_settings;
  }

  public static void injectM_emailValidator(
      StatsPlayerPresenterImpl instance, EmailValidator m_emailValidator) {
    instance.m_emailValidator = m_emailValidator;
  }
}
