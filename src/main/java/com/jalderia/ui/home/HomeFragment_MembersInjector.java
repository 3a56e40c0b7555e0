/*
 * Sets a HomeFragment's presenter field from a Provider. create or the constructor stores the
 * provider, and each injectMembers call asks it for a presenter and assigns it through
 * injectPresenter, which can write the package-visible field directly.
 */
package com.jalderia.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<BaseHomePresenter> presenterProvider;

  public HomeFragment_MembersInjector(Provider<BaseHomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<BaseHomePresenter> presenterProvider) {
    return new HomeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HomeFragment instance, BaseHomePresenter presenter) {
    instance.presenter = presenter;
  }
}
