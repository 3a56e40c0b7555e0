/*
 * Provides LogoutPresenter instances through PresenterModule.provideLogoutPresenter, using a
 * Context provider and a ParseUser provider instead of the ParseObjectManager the other presenters
 * use. Each get() resolves both values and lets the static helper call the module and reject a
 * null result.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.ui.logout.LogoutPresenter;
import com.parse.ParseUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideLogoutPresenterFactory implements Factory<LogoutPresenter> {
  private final PresenterModule module;

  private final Provider<Context> applicationProvider;

  /**
   * Supplies the ParseUser at each get(), so the user passed to a presenter is whatever this
   * provider returns at that call.
   */
  private final Provider<ParseUser> userProvider;

  public PresenterModule_ProvideLogoutPresenterFactory(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseUser> userProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.userProvider = userProvider;
  }

  @Override
  public LogoutPresenter get() {
    // The binding is unscoped in the module, so every call yields a separate LogoutPresenterImpl.
    return provideLogoutPresenter(module, applicationProvider.get(), userProvider.get());
  }

  public static PresenterModule_ProvideLogoutPresenterFactory create(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseUser> userProvider) {
    return new PresenterModule_ProvideLogoutPresenterFactory(
        module, applicationProvider, userProvider);
  }

  public static LogoutPresenter provideLogoutPresenter(
      PresenterModule module,
      Context application,
      ParseUser user) {
    // A null presenter from the module becomes a NullPointerException carrying this message.
    return
        Preconditions.checkNotNull(
            module.provideLogoutPresenter(application, user),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
