/*
 * Supplies the cc field of AddPlayerPhysicFragment from a Provider of CommonClass. injectMembers
 * asks the provider for an instance on each call and hands it to injectCc, which assigns the field
 * directly, so that field must stay visible to this package.
 */
package com.jalderia.ui.fragments;

import com.jalderia.ui.phone.CommonClass;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPlayerPhysicFragment_MembersInjector implements MembersInjector<AddPlayerPhysicFragment> {
  private final Provider<CommonClass> ccProvider;

  public AddPlayerPhysicFragment_MembersInjector(Provider<CommonClass> ccProvider) {
    this.ccProvider = ccProvider;
  }

  public static MembersInjector<AddPlayerPhysicFragment> create(Provider<CommonClass> ccProvider) {
    return new AddPlayerPhysicFragment_MembersInjector(ccProvider);
  }

  @Override
  public void injectMembers(AddPlayerPhysicFragment instance) {
    injectCc(instance, ccProvider.get());
  }

  public static void injectCc(AddPlayerPhysicFragment instance, CommonClass cc) {
    instance.cc = cc;
  }
}
