/*
 * Fills a StatsPlayersFragment from providers, setting the presenter first and then the
 * CommonClass, on every injectMembers call. The values are assigned directly, so both fields must
 * be visible in this package. The static inject methods each set one field alone.
 */
package com.jalderia.ui.stats.player;

import com.jalderia.ui.phone.CommonClass;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatsPlayersFragment_MembersInjector implements MembersInjector<StatsPlayersFragment> {
  private final Provider<StatsPlayerPresenter> m_presenterProvider;

  private final Provider<CommonClass> ccProvider;

  public StatsPlayersFragment_MembersInjector(
      Provider<StatsPlayerPresenter> m_presenterProvider,
      Provider<CommonClass> ccProvider) {
    this.m_presenterProvider = m_presenterProvider;
    this.ccProvider = ccProvider;
  }

  public static MembersInjector<StatsPlayersFragment> create(
      Provider<StatsPlayerPresenter> m_presenterProvider,
      Provider<CommonClass> ccProvider) {
    return new StatsPlayersFragment_MembersInjector(
        m_presenterProvider, ccProvider);
  }

  @Override
  public void injectMembers(StatsPlayersFragment instance) {
    injectM_presenter(instance, m_presenterProvider.get());
    injectCc(instance, ccProvider.get());
  }

  public static void injectM_presenter(
      StatsPlayersFragment instance, StatsPlayerPresenter m_presenter) {
    instance.m_presenter = m_presenter;
  }

  public static void injectCc(
      StatsPlayersFragment instance, CommonClass cc) {
    // The CommonClass goes into the fragment field named commonClass, not into a field named cc.
    instance.commonClass = cc;
  }
}
