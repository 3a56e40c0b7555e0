/*
 * Assigns the code fragment's public presenter field, drawing one value from the provider each
 * time injectMembers runs; the static helper assigns an already obtained presenter.
 */
package com.jalderia.ui.signup.invited;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterCodeF_MembersInjector implements MembersInjector<EnterCodeF> {
  private final Provider<EnterCodeP> m_presenterProvider;

  public EnterCodeF_MembersInjector(Provider<EnterCodeP> m_presenterProvider) {
    this.m_presenterProvider = m_presenterProvider;
  }

  public static MembersInjector<EnterCodeF> create(Provider<EnterCodeP> m_presenterProvider) {
    return new EnterCodeF_MembersInjector(m_presenterProvider);
  }

  @Override
  public void injectMembers(EnterCodeF instance) {
    // Whether repeated calls share one presenter depends on the provider.
    injectM_presenter(instance, m_presenterProvider.get());
  }

  public static void injectM_presenter(EnterCodeF instance, EnterCodeP m_presenter) {
    instance.m_presenter = m_presenter;
  }
}
