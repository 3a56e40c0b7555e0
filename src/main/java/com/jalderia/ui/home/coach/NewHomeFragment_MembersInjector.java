/*
 * Fills NewHomeFragment's two presenters from two providers, the BaseHomePresenter first and then
 * the HomePresenter. The first goes through HomeFragment's injector into the field NewHomeFragment
 * inherits. The second goes into a field that NewHomeFragment declares itself, also named
 * presenter.
 */
package com.jalderia.ui.home.coach;

import com.jalderia.ui.home.BaseHomePresenter;
import com.jalderia.ui.home.HomeFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewHomeFragment_MembersInjector implements MembersInjector<NewHomeFragment> {
  private final Provider<BaseHomePresenter> presenterProvider;

  private final Provider<HomePresenter> presenterProvider2;

  public NewHomeFragment_MembersInjector(Provider<BaseHomePresenter> presenterProvider,
      Provider<HomePresenter> presenterProvider2) {
    this.presenterProvider = presenterProvider;
    this.presenterProvider2 = presenterProvider2;
  }

  public static MembersInjector<NewHomeFragment> create(
      Provider<BaseHomePresenter> presenterProvider, Provider<HomePresenter> presenterProvider2) {
    return new NewHomeFragment_MembersInjector(presenterProvider, presenterProvider2);
  }

  @Override
  public void injectMembers(NewHomeFragment instance) {
    // Here instance.presenter would name NewHomeFragment's own field, which hides the inherited
    // one, so the inherited field is set through HomeFragment's injector.
    HomeFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectPresenter(instance, presenterProvider2.get());
  }

  public static void injectPresenter(NewHomeFragment instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }
}
