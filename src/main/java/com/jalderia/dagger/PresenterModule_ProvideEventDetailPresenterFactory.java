/*
 * Supplies EventDetailPresenter objects by forwarding to
 * PresenterModule.provideEventDetailPresenter. The constructor or create records the module and
 * the providers for the application Context and ParseObjectManager. Every get() resolves those
 * values and goes through the static helper, which invokes the module and raises a
 * NullPointerException with a fixed message if the result is null.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.data.ParseObjectManager;
import com.jalderia.ui.eventDetail.EventDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideEventDetailPresenterFactory 
		implements Factory<EventDetailPresenter> {
  private final PresenterModule module;

  private final Provider<Context> applicationProvider;

  private final Provider<ParseObjectManager> parseObjectManagerProvider;

  public PresenterModule_ProvideEventDetailPresenterFactory(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.parseObjectManagerProvider = parseObjectManagerProvider;
  }

  @Override
  public EventDetailPresenter get() {
    return provideEventDetailPresenter(
        module, applicationProvider.get(), parseObjectManagerProvider.get());
  }

  public static PresenterModule_ProvideEventDetailPresenterFactory create(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    return new PresenterModule_ProvideEventDetailPresenterFactory(
        module, applicationProvider, parseObjectManagerProvider);
  }

  /**
   * Also callable directly, without a factory, when the caller has already resolved its
   * dependencies.
   */
  public static EventDetailPresenter provideEventDetailPresenter(
      PresenterModule module,
      Context application,
      ParseObjectManager parseObjectManager) {
    // A null return fails here, at the moment of creation, instead of later where the presenter is
    // used.
    return
        Preconditions.checkNotNull(
            module.provideEventDetailPresenter(application, parseObjectManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
