/*
 * Serves EnterPwdP instances by delegating to PresenterModule.provideEnterPwdPresenter. The module
 * and providers for Context and ParseObjectManager are stored at construction. On get() they are
 * resolved and handed to the static helper, which calls the module and refuses a null result with
 * a NullPointerException.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.data.ParseObjectManager;
import com.jalderia.ui.signup.password.EnterPwdP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideEnterPwdPresenterFactory implements Factory<EnterPwdP> {
  /**
   * Held for the factory's lifetime; all presenters it yields come from calls on this one module
   * object.
   */
  private final PresenterModule module;

  private final Provider<Context> applicationProvider;

  private final Provider<ParseObjectManager> parseObjectManagerProvider;

  public PresenterModule_ProvideEnterPwdPresenterFactory(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.parseObjectManagerProvider = parseObjectManagerProvider;
  }

  /**
   * Context is obtained before ParseObjectManager, following Java's left-to-right argument
   * evaluation; a failure in either provider stops the call before the module runs.
   */
  @Override
  public EnterPwdP get() {
    return provideEnterPwdPresenter(
        module, applicationProvider.get(), parseObjectManagerProvider.get());
  }

  public static PresenterModule_ProvideEnterPwdPresenterFactory create(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    return new PresenterModule_ProvideEnterPwdPresenterFactory(
        module, applicationProvider, parseObjectManagerProvider);
  }

  /**
   * Checks the module's return value rather than the arguments, so null arguments are passed
   * through to the module unchanged.
   */
  public static EnterPwdP provideEnterPwdPresenter(
      PresenterModule module,
      Context application,
      ParseObjectManager parseObjectManager) {
    return
        Preconditions.checkNotNull(
            module.provideEnterPwdPresenter(application, parseObjectManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
