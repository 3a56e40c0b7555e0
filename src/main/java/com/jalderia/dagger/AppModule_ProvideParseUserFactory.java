/*
 * Dagger factory for ParseUser that asks Parse for the current user on each get; since that
 * binding is unscoped, a signed-out state gives null, and the check turns it into
 * NullPointerException at injection time.
 */
package com.jalderia.dagger;

import com.parse.ParseUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideParseUserFactory implements Factory<ParseUser> {
  private final AppModule module;

  public AppModule_ProvideParseUserFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ParseUser get() {
    return provideParseUser(module);
  }

  public static AppModule_ProvideParseUserFactory create(AppModule module) {
    return new AppModule_ProvideParseUserFactory(module);
  }

  public static ParseUser provideParseUser(AppModule module) {
    return Preconditions.checkNotNull(
        module.provideParseUser(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
