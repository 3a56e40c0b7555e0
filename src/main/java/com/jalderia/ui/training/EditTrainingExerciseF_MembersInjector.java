/*
 * Dagger members injector that sets the fragment's public m_commonClass field from a provider.
 * onCreateView triggers it through the app component, so the font and title-bar helper exist
 * before they are used. Each injection takes a new get() from the provider.
 */
package com.jalderia.ui.training;

import com.jalderia.ui.phone.CommonClass;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditTrainingExerciseF_MembersInjector implements MembersInjector<EditTrainingExerciseF> {
  private final Provider<CommonClass> m_commonClassProvider;

  public EditTrainingExerciseF_MembersInjector(Provider<CommonClass> m_commonClassProvider) {
    this.m_commonClassProvider = m_commonClassProvider;
  }

  public static MembersInjector<EditTrainingExerciseF> create(
      Provider<CommonClass> m_commonClassProvider) {
    return new EditTrainingExerciseF_MembersInjector(m_commonClassProvider);
  }

  @Override
  public void injectMembers(EditTrainingExerciseF instance) {
    injectM_commonClass(instance, m_commonClassProvider.get());
  }

  public static void injectM_commonClass(EditTrainingExerciseF instance, CommonClass m_commonClass) {
    // Direct field write; m_commonClass must stay non-private.
    instance.m_commonClass = m_commonClass;
  }
}
