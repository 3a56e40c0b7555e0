/*
 * Dagger factory for CommonClass that takes its Context from another provider. Each get first asks
 * contextProvider for the Context, then has the module build a new CommonClass with it, and fails
 * with NullPointerException if null comes back.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.ui.phone.CommonClass;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCommonClassFactory implements Factory<CommonClass> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideCommonClassFactory(
      AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommonClass get() {
    // The Context is fetched on every call; reuse of one instance for the @Singleton binding is
    // left to whatever wraps this factory.
    return provideCommonClass(module, contextProvider.get());
  }

  public static AppModule_ProvideCommonClassFactory create(
      AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideCommonClassFactory(module, contextProvider);
  }

  public static CommonClass provideCommonClass(
      AppModule module,
      Context context) {
    return Preconditions.checkNotNull(
        module.provideCommonClass(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
