/*
 * Dagger factory for ParseObjectManager: get goes through AppModule.provideParseObjectManager to
 * ParseObjectManager.getInstance and rejects a null result with NullPointerException carrying the
 * message below, so no null manager is ever injected.
 */
package com.jalderia.dagger;

import com.jalderia.data.ParseObjectManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideParseObjectManagerFactory implements Factory<ParseObjectManager> {
  private final AppModule module;

  public AppModule_ProvideParseObjectManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ParseObjectManager get() {
    return provideParseObjectManager(module);
  }

  public static AppModule_ProvideParseObjectManagerFactory create(AppModule module) {
    return new AppModule_ProvideParseObjectManagerFactory(module);
  }

  public static ParseObjectManager provideParseObjectManager(AppModule module) {
    return Preconditions.checkNotNull(
        module.provideParseObjectManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
