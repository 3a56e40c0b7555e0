/*
 * Dagger factory for Role: each get reads the current user's role configuration through
 * AppModule.getRole, and a null result ends in NullPointerException from the null check rather
 * than a null injection.
 */
package com.jalderia.dagger;

import com.jalderia.config.roles.Role;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetRoleFactory implements Factory<Role> {
  private final AppModule module;

  public AppModule_GetRoleFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Role get() {
    return getRole(module);
  }

  public static AppModule_GetRoleFactory create(AppModule module) {
    return new AppModule_GetRoleFactory(module);
  }

  public static Role getRole(AppModule module) {
    return Preconditions.checkNotNull(
        module.getRole(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
