/*
 * Dagger factory for SettingsManager: get takes a Context from contextProvider and passes it with
 * the module to the static provideSettingsManager, which returns
 * SettingsManager.getInstance(context) and throws NullPointerException if that is null. The
 * Context is fetched anew on each call, and reuse of one instance for the @Singleton binding
 * happens outside this class.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.storage.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSettingsManagerFactory implements Factory<SettingsManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSettingsManagerFactory(
      AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsManager get() {
    return provideSettingsManager(module, contextProvider.get());
  }

  public static AppModule_ProvideSettingsManagerFactory create(
      AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideSettingsManagerFactory(module, contextProvider);
  }

  public static SettingsManager provideSettingsManager(
      AppModule module,
      Context context) {
    return Preconditions.checkNotNull(
        module.provideSettingsManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
