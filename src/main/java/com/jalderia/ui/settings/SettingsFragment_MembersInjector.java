/*
 * Dagger members injector for SettingsFragment. It keeps a provider for each injected field, and
 * injectMembers takes one value from each provider and assigns it to the fragment's cc and
 * presenter fields, in that order. The static inject methods set a single field directly.
 */
package com.jalderia.ui.settings;

import com.jalderia.ui.phone.CommonClass;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<CommonClass> ccProvider;

  private final Provider<SettingsPresenter> presenterProvider;

  public SettingsFragment_MembersInjector(Provider<CommonClass> ccProvider,
      Provider<SettingsPresenter> presenterProvider) {
    this.ccProvider = ccProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<CommonClass> ccProvider, Provider<SettingsPresenter> presenterProvider) {
    return new SettingsFragment_MembersInjector(ccProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Whether each get returns a new or a shared instance depends on how the provider's binding is
    // scoped.
    injectCc(instance, ccProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectCc(SettingsFragment instance, CommonClass cc) {
    // The field is written directly, so it must stay visible to this package.
    instance.cc = cc;
  }

  public static void injectPresenter(SettingsFragment instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
