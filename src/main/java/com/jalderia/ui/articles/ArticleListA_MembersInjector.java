/*
 * Dagger MembersInjector for ArticleListA that fills the activity's m_presenter field with the
 * value its Provider returns whenever injectMembers runs.
 */
package com.jalderia.ui.articles;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleListA_MembersInjector implements MembersInjector<ArticleListA> {
  private final Provider<ArticleListP> m_presenterProvider;

  public ArticleListA_MembersInjector(Provider<ArticleListP> m_presenterProvider) {
    this.m_presenterProvider = m_presenterProvider;
  }

  public static MembersInjector<ArticleListA> create(Provider<ArticleListP> m_presenterProvider) {
    return new ArticleListA_MembersInjector(m_presenterProvider);
  }

  @Override
  public void injectMembers(ArticleListA instance) {
    injectM_presenter(instance, m_presenterProvider.get());
  }

  /**
   * Assigns the field directly, so m_presenter must stay visible within the package and cannot be
   * private.
   */
  public static void injectM_presenter(ArticleListA instance, ArticleListP m_presenter) {
    instance.m_presenter = m_presenter;
  }
}
