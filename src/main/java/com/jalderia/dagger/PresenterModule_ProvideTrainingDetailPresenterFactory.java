/*
 * Delivers TrainingDetailPresenter objects by forwarding to
 * PresenterModule.provideTrainingDetailPresenter. Construction, directly or through create, stores
 * the module and the providers for the application Context and ParseObjectManager. Each get()
 * resolves those dependencies and passes them to the static helper, which calls the module and
 * turns a null return into a NullPointerException.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.data.ParseObjectManager;
import com.jalderia.ui.trainingDetail.TrainingDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideTrainingDetailPresenterFactory 
		implements Factory<TrainingDetailPresenter> {
  private final PresenterModule module;

  private final Provider<Context> applicationProvider;

  /**
   * Read on every get() rather than at construction, so creating the factory does not yet require
   * a ParseObjectManager.
   */
  private final Provider<ParseObjectManager> parseObjectManagerProvider;

  public PresenterModule_ProvideTrainingDetailPresenterFactory(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.parseObjectManagerProvider = parseObjectManagerProvider;
  }

  /**
   * No caching happens here: each call yields whatever the module builds then, which for this
   * method is a new TrainingDetailPresenterImpl.
   */
  @Override
  public TrainingDetailPresenter get() {
    return provideTrainingDetailPresenter(
        module, applicationProvider.get(), parseObjectManagerProvider.get());
  }

  public static PresenterModule_ProvideTrainingDetailPresenterFactory create(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    return new PresenterModule_ProvideTrainingDetailPresenterFactory(
        module, applicationProvider, parseObjectManagerProvider);
  }

  /**
   * Static entry point that runs the module method and enforces a non-null result for callers
   * holding resolved values.
   */
  public static TrainingDetailPresenter provideTrainingDetailPresenter(
      PresenterModule module,
      Context application,
      ParseObjectManager parseObjectManager) {
    return
        Preconditions.checkNotNull(
            module.provideTrainingDetailPresenter(application, parseObjectManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
