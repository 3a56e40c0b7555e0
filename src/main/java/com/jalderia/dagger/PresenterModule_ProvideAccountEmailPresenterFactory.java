/*
 * Wraps PresenterModule.provideAccountEmailPresenter as a Factory<AccountEmailP>. The factory
 * stores the module and two providers, and each get() pulls a Context and a ParseObjectManager
 * from them and hands both to the module. The static helper makes the actual call and rejects a
 * null result, so callers never receive a null presenter.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.data.ParseObjectManager;
import com.jalderia.ui.signup.email.AccountEmailP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideAccountEmailPresenterFactory implements Factory<AccountEmailP> {
  private final PresenterModule module;

  private final Provider<Context> applicationProvider;

  private final Provider<ParseObjectManager> parseObjectManagerProvider;

  public PresenterModule_ProvideAccountEmailPresenterFactory(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.parseObjectManagerProvider = parseObjectManagerProvider;
  }

  /**
   * Nothing is cached here: each call re-reads both providers (Context first, by Java's
   * left-to-right argument order) and asks the module for another instance.
   */
  @Override
  public AccountEmailP get() {
    return provideAccountEmailPresenter(
        module, applicationProvider.get(), parseObjectManagerProvider.get());
  }

  public static PresenterModule_ProvideAccountEmailPresenterFactory create(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    return new PresenterModule_ProvideAccountEmailPresenterFactory(
        module, applicationProvider, parseObjectManagerProvider);
  }

  public static AccountEmailP provideAccountEmailPresenter(
      PresenterModule module,
      Context application,
      ParseObjectManager parseObjectManager) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on.
    return
        Preconditions.checkNotNull(
            module.provideAccountEmailPresenter(application, parseObjectManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
