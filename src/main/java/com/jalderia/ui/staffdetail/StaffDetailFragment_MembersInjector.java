/*
 * Dagger members injector that fills the fragment's package-private cc and role fields from their
 * providers.
 */
package com.jalderia.ui.staffdetail;

import com.jalderia.config.roles.Role;
import com.jalderia.ui.phone.CommonClass;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StaffDetailFragment_MembersInjector implements MembersInjector<StaffDetailFragment> {
  private final Provider<CommonClass> ccProvider;

  private final Provider<Role> roleProvider;

  public StaffDetailFragment_MembersInjector(Provider<CommonClass> ccProvider,
      Provider<Role> roleProvider) {
    this.ccProvider = ccProvider;
    this.roleProvider = roleProvider;
  }

  public static MembersInjector<StaffDetailFragment> create(Provider<CommonClass> ccProvider,
      Provider<Role> roleProvider) {
    return new StaffDetailFragment_MembersInjector(ccProvider, roleProvider);
  }

  /**
   * Calls each provider once per injection, cc first and then role, and writes the values straight
   * into the fields; the static helpers allow the same assignment without an instance of this
   * class.
   */
  @Override
  public void injectMembers(StaffDetailFragment instance) {
    injectCc(instance, ccProvider.get());
    injectRole(instance, roleProvider.get());
  }

  public static void injectCc(StaffDetailFragment instance, CommonClass cc) {
    instance.cc = cc;
  }

  public static void injectRole(StaffDetailFragment instance, Role role) {
    instance.role = role;
  }
}
