/*
 * Fills the code activity's public presenter field, taking one value from the provider per
 * injectMembers call; the static helper assigns a presenter the caller already has.
 */
package com.jalderia.ui.signup.invited;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterCodeA_MembersInjector implements MembersInjector<EnterCodeA> {
  private final Provider<EnterCodeP> m_presenterProvider;

  public EnterCodeA_MembersInjector(Provider<EnterCodeP> m_presenterProvider) {
    this.m_presenterProvider = m_presenterProvider;
  }

  public static MembersInjector<EnterCodeA> create(Provider<EnterCodeP> m_presenterProvider) {
    return new EnterCodeA_MembersInjector(m_presenterProvider);
  }

  @Override
  public void injectMembers(EnterCodeA instance) {
    // Whether this is a fresh or a shared presenter is decided by the provider.
    injectM_presenter(instance, m_presenterProvider.get());
  }

  public static void injectM_presenter(EnterCodeA instance, EnterCodeP m_presenter) {
    instance.m_presenter = m_presenter;
  }
}
