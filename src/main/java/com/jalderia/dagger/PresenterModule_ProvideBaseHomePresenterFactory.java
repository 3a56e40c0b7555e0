/*
 * Produces BaseHomePresenter objects by forwarding to PresenterModule.provideBaseHomePresenter.
 * The module and the providers for Context and ParseObjectManager are fixed when the factory is
 * built. Each get() resolves both values and routes them through the static helper, which invokes
 * the module and turns a null result into an exception.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.data.ParseObjectManager;
import com.jalderia.ui.home.BaseHomePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideBaseHomePresenterFactory 
		implements Factory<BaseHomePresenter> {
  /**
   * This shared module instance receives every call, so all presenters from this factory come from
   * the same module object.
   */
  private final PresenterModule module;

  private final Provider<Context> applicationProvider;

  private final Provider<ParseObjectManager> parseObjectManagerProvider;

  public PresenterModule_ProvideBaseHomePresenterFactory(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.parseObjectManagerProvider = parseObjectManagerProvider;
  }

  @Override
  public BaseHomePresenter get() {
    return provideBaseHomePresenter(
        module, applicationProvider.get(), parseObjectManagerProvider.get());
  }

  public static PresenterModule_ProvideBaseHomePresenterFactory create(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    return new PresenterModule_ProvideBaseHomePresenterFactory(
        module, applicationProvider, parseObjectManagerProvider);
  }

  /**
   * Static, so the module method can be called with already-resolved arguments without creating a
   * factory; the null check applies either way.
   */
  public static BaseHomePresenter provideBaseHomePresenter(
      PresenterModule module,
      Context application,
      ParseObjectManager parseObjectManager) {
    return
        Preconditions.checkNotNull(
            module.provideBaseHomePresenter(application, parseObjectManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
