/*
 * Supplies TrainingDetailF's two public injected fields. injectMembers takes one value from each
 * provider and passes it to the matching static setter, common class first and role second. The
 * setters can also be called alone, for example to put a different Role on a fragment.
 */
package com.jalderia.ui.trainingDetail;

import com.jalderia.config.roles.Role;
import com.jalderia.ui.phone.CommonClass;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingDetailF_MembersInjector
    implements MembersInjector<TrainingDetailF> {
  private final Provider<CommonClass> m_commonClassProvider;
  private final Provider<Role> m_roleProvider;

  public TrainingDetailF_MembersInjector(
      Provider<CommonClass> m_commonClassProvider, Provider<Role> m_roleProvider) {
    this.m_commonClassProvider = m_commonClassProvider;
    this.m_roleProvider = m_roleProvider;
  }

  public static MembersInjector<TrainingDetailF> create(
      Provider<CommonClass> m_commonClassProvider, Provider<Role> m_roleProvider) {
    return new TrainingDetailF_MembersInjector(m_commonClassProvider, m_roleProvider);
  }

  @Override
  public void injectMembers(TrainingDetailF instance) {
    // Each injection asks the providers anew, so whether fragments share instances depends on how
    // CommonClass and Role are scoped.
    injectM_commonClass(instance, m_commonClassProvider.get());
    injectM_role(instance, m_roleProvider.get());
  }

  public static void injectM_commonClass(
      TrainingDetailF instance, CommonClass m_commonClass) {
    instance.m_commonClass = m_commonClass;
  }

  public static void injectM_role(
      TrainingDetailF instance, Role m_role) {
    instance.m_role = m_role;
  }
}
