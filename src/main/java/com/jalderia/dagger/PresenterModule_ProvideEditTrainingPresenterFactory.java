/*
 * Forwards requests for an EditTrainingPresenter to PresenterModule.provideEditTrainingPresenter.
 * create and the constructor store the module plus providers for the application Context and the
 * ParseObjectManager. get() resolves those two dependencies on every call and passes them, with
 * the module, to the static helper. The helper performs the module call and fails fast with a
 * NullPointerException if the module yields null.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.data.ParseObjectManager;
import com.jalderia.ui.training.EditTrainingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideEditTrainingPresenterFactory 
		implements Factory<EditTrainingPresenter> {
  private final PresenterModule module;

  private final Provider<Context> applicationProvider;

  private final Provider<ParseObjectManager> parseObjectManagerProvider;

  public PresenterModule_ProvideEditTrainingPresenterFactory(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.parseObjectManagerProvider = parseObjectManagerProvider;
  }

  /**
   * Both providers are queried on every invocation, in argument order, so a provider that builds
   * new objects is exercised once per call.
   */
  @Override
  public EditTrainingPresenter get() {
    return provideEditTrainingPresenter(
        module, applicationProvider.get(), parseObjectManagerProvider.get());
  }

  public static PresenterModule_ProvideEditTrainingPresenterFactory create(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    return new PresenterModule_ProvideEditTrainingPresenterFactory(
        module, applicationProvider, parseObjectManagerProvider);
  }

  /**
   * Usable on its own when the caller already holds a Context and a ParseObjectManager; the module
   * is passed explicitly because the method is static.
   */
  public static EditTrainingPresenter provideEditTrainingPresenter(
      PresenterModule module,
      Context application,
      ParseObjectManager parseObjectManager) {
    return
        Preconditions.checkNotNull(
            module.provideEditTrainingPresenter(application, parseObjectManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
