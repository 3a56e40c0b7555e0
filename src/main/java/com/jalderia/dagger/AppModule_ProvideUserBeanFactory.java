/*
 * Dagger factory for UserBean: each get builds the bean from the current Parse user through
 * AppModule.provideUserBean, and a null bean ends in NullPointerException with the message below
 * instead of a null injection.
 */
package com.jalderia.dagger;

import com.jalderia.beans.UserBean;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideUserBeanFactory implements Factory<UserBean> {
  private final AppModule module;

  public AppModule_ProvideUserBeanFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserBean get() {
    return provideUserBean(module);
  }

  public static AppModule_ProvideUserBeanFactory create(AppModule module) {
    return new AppModule_ProvideUserBeanFactory(module);
  }

  public static UserBean provideUserBean(AppModule module) {
    return Preconditions.checkNotNull(
        module.provideUserBean(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
