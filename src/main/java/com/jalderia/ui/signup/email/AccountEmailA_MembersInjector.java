/*
 * Fills the email activity's public presenter field, taking one value from the provider on each
 * injectMembers call; the static helper assigns a presenter the caller already has.
 */
package com.jalderia.ui.signup.email;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountEmailA_MembersInjector implements MembersInjector<AccountEmailA> {
  private final Provider<AccountEmailP> m_presenterProvider;

  public AccountEmailA_MembersInjector(Provider<AccountEmailP> m_presenterProvider) {
    this.m_presenterProvider = m_presenterProvider;
  }

  public static MembersInjector<AccountEmailA> create(
      Provider<AccountEmailP> m_presenterProvider) {
    return new AccountEmailA_MembersInjector(m_presenterProvider);
  }

  @Override
  public void injectMembers(AccountEmailA instance) {
    // Whether this is a fresh or a shared presenter is decided by the provider.
    injectM_presenter(instance, m_presenterProvider.get());
  }

  public static void injectM_presenter(AccountEmailA instance, AccountEmailP m_presenter) {
    instance.m_presenter = m_presenter;
  }
}
