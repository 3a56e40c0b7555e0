/*
 * Adapts PresenterModule.provideArticleListPresenter to Dagger's Factory interface, producing
 * ArticleListP instances. The constructor, or the equivalent static create, fixes the module and
 * the Context and ParseObjectManager providers. get() then resolves both dependencies and
 * delegates to the static provideArticleListPresenter, which calls the module and guards against a
 * null return.
 */
package com.jalderia.dagger;

import android.content.Context;

import com.jalderia.data.ParseObjectManager;
import com.jalderia.ui.articles.ArticleListP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideArticleListPresenterFactory implements Factory<ArticleListP> {
  private final PresenterModule module;

  private final Provider<Context> applicationProvider;

  private final Provider<ParseObjectManager> parseObjectManagerProvider;

  public PresenterModule_ProvideArticleListPresenterFactory(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.parseObjectManagerProvider = parseObjectManagerProvider;
  }

  /**
   * Dependencies are fetched at each get(), not at construction, so building the factory does not
   * by itself create a Context or ParseObjectManager.
   */
  @Override
  public ArticleListP get() {
    return provideArticleListPresenter(
        module, applicationProvider.get(), parseObjectManagerProvider.get());
  }

  public static PresenterModule_ProvideArticleListPresenterFactory create(
      PresenterModule module,
      Provider<Context> applicationProvider,
      Provider<ParseObjectManager> parseObjectManagerProvider) {
    return new PresenterModule_ProvideArticleListPresenterFactory(
        module, applicationProvider, parseObjectManagerProvider);
  }

  public static ArticleListP provideArticleListPresenter(
      PresenterModule module,
      Context application,
      ParseObjectManager parseObjectManager) {
    // A null from the module method becomes an immediate NullPointerException carrying this
    // message, rather than reaching the injection site.
    return
        Preconditions.checkNotNull(
            module.provideArticleListPresenter(application, parseObjectManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
