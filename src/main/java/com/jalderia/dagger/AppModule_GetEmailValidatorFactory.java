/*
 * Dagger factory for the EmailValidator binding. Both get and the static getEmailValidator call
 * AppModule.getEmailValidator and throw NullPointerException with the message below if it returns
 * null. Each call builds a new validator, so one-instance reuse for the @Singleton binding happens
 * outside this class.
 */
package com.jalderia.dagger;

import com.jalderia.util.EmailValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetEmailValidatorFactory implements Factory<EmailValidator> {
  private final AppModule module;

  public AppModule_GetEmailValidatorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EmailValidator get() {
    return getEmailValidator(module);
  }

  public static AppModule_GetEmailValidatorFactory create(AppModule module) {
    return new AppModule_GetEmailValidatorFactory(module);
  }

  public static EmailValidator getEmailValidator(AppModule module) {
    return Preconditions.checkNotNull(
        module.getEmailValidator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
