/*
 * Dagger MembersInjector for ArticleListF that sets the fragment's m_presenter field from its
 * Provider whenever injectMembers runs, as onCreateView requests.
 */
package com.jalderia.ui.articles;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleListF_MembersInjector implements MembersInjector<ArticleListF> {
  private final Provider<ArticleListP> m_presenterProvider;

  public ArticleListF_MembersInjector(Provider<ArticleListP> m_presenterProvider) {
    this.m_presenterProvider = m_presenterProvider;
  }

  public static MembersInjector<ArticleListF> create(Provider<ArticleListP> m_presenterProvider) {
    return new ArticleListF_MembersInjector(m_presenterProvider);
  }

  @Override
  public void injectMembers(ArticleListF instance) {
    injectM_presenter(instance, m_presenterProvider.get());
  }

  /**
   * The direct field write is why m_presenter in ArticleListF has package visibility rather than
   * private.
   */
  public static void injectM_presenter(ArticleListF instance, ArticleListP m_presenter) {
    instance.m_presenter = m_presenter;
  }
}
