/*
 * Fills TrainingDetailA's package-private m_presenter field through Dagger. injectMembers takes a
 * value from the provider and hands it to the static setter, which can also be called on its own.
 */
package com.jalderia.ui.trainingDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingDetailA_MembersInjector
    implements MembersInjector<TrainingDetailA> {
  private final Provider<TrainingDetailPresenter> m_presenterProvider;

  public TrainingDetailA_MembersInjector(
      Provider<TrainingDetailPresenter> m_presenterProvider) {
    this.m_presenterProvider = m_presenterProvider;
  }

  public static MembersInjector<TrainingDetailA> create(
      Provider<TrainingDetailPresenter> m_presenterProvider) {
    return new TrainingDetailA_MembersInjector(m_presenterProvider);
  }

  @Override
  public void injectMembers(TrainingDetailA instance) {
    // Each call asks the provider again, so whether activities share a presenter depends on how
    // TrainingDetailPresenter is scoped.
    injectM_presenter(instance, m_presenterProvider.get());
  }

  public static void injectM_presenter(
      TrainingDetailA instance, TrainingDetailPresenter m_presenter) {
    instance.m_presenter = m_presenter;
  }
}
