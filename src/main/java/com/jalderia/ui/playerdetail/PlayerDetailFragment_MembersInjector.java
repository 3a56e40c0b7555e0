/*
 * Sets the fragment's cc and role fields from two providers, taking one value from each provider
 * on every injectMembers call. The static inject methods set a single field directly, without a
 * provider.
 */
package com.jalderia.ui.playerdetail;

import com.jalderia.config.roles.Role;
import com.jalderia.ui.phone.CommonClass;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerDetailFragment_MembersInjector implements MembersInjector<PlayerDetailFragment> {
  private final Provider<CommonClass> ccProvider;

  private final Provider<Role> roleProvider;

  public PlayerDetailFragment_MembersInjector(
      Provider<CommonClass> ccProvider, Provider<Role> roleProvider) {
    this.ccProvider = ccProvider;
    this.roleProvider = roleProvider;
  }

  public static MembersInjector<PlayerDetailFragment> create(
      Provider<CommonClass> ccProvider, Provider<Role> roleProvider) {
    return new PlayerDetailFragment_MembersInjector(ccProvider, roleProvider);
  }

  @Override
  public void injectMembers(PlayerDetailFragment instance) {
    // The fields are assigned in declaration order, and nothing checks for null, so a provider
    // returning null leaves that field null.
    injectCc(instance, ccProvider.get());
    injectRole(instance, roleProvider.get());
  }

  public static void injectCc(PlayerDetailFragment instance, CommonClass cc) {
    instance.cc = cc;
  }

  public static void injectRole(PlayerDetailFragment instance, Role role) {
    instance.role = role;
  }
}
