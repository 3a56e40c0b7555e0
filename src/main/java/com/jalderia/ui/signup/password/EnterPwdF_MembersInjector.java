/*
 * Fills the fragment's public m_presenter field from a Provider. The create method wraps the
 * provider. Each injectMembers call fetches one presenter with get() and assigns it through the
 * static injectM_presenter, which can also be called directly with a presenter already in hand.
 */
package com.jalderia.ui.signup.password;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterPwdF_MembersInjector implements MembersInjector<EnterPwdF> {
  private final Provider<EnterPwdP> m_presenterProvider;
  
  public EnterPwdF_MembersInjector(Provider<EnterPwdP> m_presenterProvider) {  
    this.m_presenterProvider = m_presenterProvider;
  }
  
  public static MembersInjector<EnterPwdF> create(Provider<EnterPwdP> m_presenterProvider) {  
      return new EnterPwdF_MembersInjector(m_presenterProvider);
  }

  @Override
  public void injectMembers(EnterPwdF instance) {  
    injectM_presenter(instance, m_presenterProvider.get());
  }

  public static void injectM_presenter(EnterPwdF instance, EnterPwdP m_presenter) {  
    instance.m_presenter = m_presenter;
  }
}
