/*
 * Assigns the email fragment's public presenter field, drawing one value from the provider each
 * time injectMembers runs; the static helper assigns an already obtained presenter.
 */
package com.jalderia.ui.signup.email;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountEmailF_MembersInjector implements MembersInjector<AccountEmailF> {
  private final Provider<AccountEmailP> m_presenterProvider;

  public AccountEmailF_MembersInjector(Provider<AccountEmailP> m_presenterProvider) {
    this.m_presenterProvider = m_presenterProvider;
  }

  public static MembersInjector<AccountEmailF> create(
      Provider<AccountEmailP> m_presenterProvider) {
    return new AccountEmailF_MembersInjector(m_presenterProvider);
  }

  @Override
  public void injectMembers(AccountEmailF instance) {
    // Whether repeated calls share one presenter depends on the provider.
    injectM_presenter(instance, m_presenterProvider.get());
  }

  public static void injectM_presenter(AccountEmailF instance, AccountEmailP m_presenter) {
    instance.m_presenter = m_presenter;
  }
}
