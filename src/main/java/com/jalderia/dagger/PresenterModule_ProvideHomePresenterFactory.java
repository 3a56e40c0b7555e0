/*
 * Adapts PresenterModule.provideHomePresenter to Factory<HomePresenter>. The stored module and the
 * Context and ParseObjectManager providers are fixed at construction. get() resolves both
 * dependencies and calls the static helper, which asks the module for the presenter and converts a
 * null into a NullPointerException.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.data.ParseObjectManager;
import com.jalderia.ui.home.coach.HomePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideHomePresenterFactory implements Factory<HomePresenter> {
  private final PresenterModule module;

  private final Provider<Context> applicationProvider;

  private final Provider<ParseObjectManager> parseObjectManagerProvider;

  public PresenterModule_ProvideHomePresenterFactory(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.parseObjectManagerProvider = parseObjectManagerProvider;
  }

  /**
   * Each call pulls fresh values from both providers, so the module may see different dependency
   * objects on different calls.
   */
  @Override
  public HomePresenter get() {
    return provideHomePresenter(
        module, applicationProvider.get(), parseObjectManagerProvider.get());
  }

  public static PresenterModule_ProvideHomePresenterFactory create(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    return new PresenterModule_ProvideHomePresenterFactory(
        module, applicationProvider, parseObjectManagerProvider);
  }

  /**
   * Takes resolved values, not providers, so it can serve callers that hold a Context and
   * ParseObjectManager directly.
   */
  public static HomePresenter provideHomePresenter(
      PresenterModule module,
      Context application,
      ParseObjectManager parseObjectManager) {
    return
        Preconditions.checkNotNull(
            module.provideHomePresenter(application, parseObjectManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
