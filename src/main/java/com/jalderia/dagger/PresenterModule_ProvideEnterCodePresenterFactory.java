/*
 * Turns PresenterModule.provideEnterCodePresenter into a Factory<EnterCodeP>. The factory keeps
 * the module and the Context and ParseObjectManager providers. Each get() resolves those
 * dependencies and passes them through the static helper to the module, and the helper converts a
 * null presenter into a NullPointerException.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.data.ParseObjectManager;
import com.jalderia.ui.signup.invited.EnterCodeP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideEnterCodePresenterFactory implements Factory<EnterCodeP> {
  private final PresenterModule module;

  private final Provider<Context> applicationProvider;

  private final Provider<ParseObjectManager> parseObjectManagerProvider;

  public PresenterModule_ProvideEnterCodePresenterFactory(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.parseObjectManagerProvider = parseObjectManagerProvider;
  }

  /**
   * No instance is remembered between calls; the module is asked again each time, with
   * dependencies freshly taken from the providers.
   */
  @Override
  public EnterCodeP get() {
    return provideEnterCodePresenter(
        module, applicationProvider.get(), parseObjectManagerProvider.get());
  }

  /**
   * Same as calling the constructor directly; it only offers a static entry point with identical
   * arguments.
   */
  public static PresenterModule_ProvideEnterCodePresenterFactory create(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    return new PresenterModule_ProvideEnterCodePresenterFactory(
        module, applicationProvider, parseObjectManagerProvider);
  }

  public static EnterCodeP provideEnterCodePresenter(
      PresenterModule module,
      Context application,
      ParseObjectManager parseObjectManager) {
    // The message names the rule being enforced: this binding is not @Nullable, so a null result
    // is treated as an error.
    return
        Preconditions.checkNotNull(
            module.provideEnterCodePresenter(application, parseObjectManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
