package com.jalderia.ui.articles;

import com.jalderia.ui.baseScene.BasePresenter;

/**
 * Loads the articles of the user's language for the article list.
 */
public interface ArticleListP extends BasePresenter {
    void setView(ArticleListF view);
    void loadArticles();
}
