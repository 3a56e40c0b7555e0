/*
 * Dagger members injector that fills the activity's public m_presenter field from a provider. Each
 * injectMembers call takes a new get() from the provider, so whether screens share one presenter
 * depends on how the provider is bound.
 */
package com.jalderia.ui.training;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditTrainingExerciseA_MembersInjector implements MembersInjector<EditTrainingExerciseA> {
  private final Provider<EditTrainingPresenter> m_presenterProvider;

  public EditTrainingExerciseA_MembersInjector(Provider<EditTrainingPresenter> m_presenterProvider) {
    this.m_presenterProvider = m_presenterProvider;
  }

  public static MembersInjector<EditTrainingExerciseA> create(
      Provider<EditTrainingPresenter> m_presenterProvider) {
    return new EditTrainingExerciseA_MembersInjector(m_presenterProvider);
  }

  @Override
  public void injectMembers(EditTrainingExerciseA instance) {
    injectM_presenter(instance, m_presenterProvider.get());
  }

  public static void injectM_presenter(
      EditTrainingExerciseA instance, EditTrainingPresenter m_presenter) {
    // Writes the field directly, so m_presenter must stay non-private.
    instance.m_presenter = m_presenter;
  }
}
