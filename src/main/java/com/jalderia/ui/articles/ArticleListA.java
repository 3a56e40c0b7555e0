/*
 * Hosts the article list in a single pane: onCreatePane creates the ArticleListF, and init injects
 * the presenter and gives it that fragment as its view.
 */
package com.jalderia.ui.articles;

import androidx.fragment.app.Fragment;

import com.jalderia.JaldeRia;
import com.jalderia.R;
import com.jalderia.ui.phone.BaseSinglePaneActivity;

import javax.inject.Inject;

/**
 * The app's articles, opened from the side menu and from a player's home.
 */
public class ArticleListA extends BaseSinglePaneActivity {

    private ArticleListF m_fragment;

    @Inject
    ArticleListP m_presenter;

    @Override
    protected Fragment onCreatePane() {
        m_fragment = new ArticleListF();
        return m_fragment;
    }

    @Override
    protected void init() {
        ((JaldeRia) getApplication()).getAppComponent().inject(this);
        setTitle(R.string.label_articles);
        // Needs m_fragment already created by onCreatePane, since the presenter reports articles
        // and errors to this view.
        m_presenter.setView(m_fragment);
    }
}
