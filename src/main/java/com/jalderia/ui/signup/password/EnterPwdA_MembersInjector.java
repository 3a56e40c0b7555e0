/*
 * Fills the activity's public m_presenter field from a Provider. The create method wraps the
 * provider. Each injectMembers call fetches one presenter with get() and assigns it through the
 * static injectM_presenter, which can also be called directly with a presenter already in hand.
 */
package com.jalderia.ui.signup.password;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterPwdA_MembersInjector implements MembersInjector<EnterPwdA> {
  private final Provider<EnterPwdP> m_presenterProvider;
  
  public EnterPwdA_MembersInjector(Provider<EnterPwdP> m_presenterProvider) {  
    this.m_presenterProvider = m_presenterProvider;
  }
  
  public static MembersInjector<EnterPwdA> create(Provider<EnterPwdP> m_presenterProvider) {  
      return new EnterPwdA_MembersInjector(m_presenterProvider);
  }

  @Override
  public void injectMembers(EnterPwdA instance) {  
    injectM_presenter(instance, m_presenterProvider.get());
  }

  public static void injectM_presenter(EnterPwdA instance, EnterPwdP m_presenter) {  
    instance.m_presenter = m_presenter;
  }
}
