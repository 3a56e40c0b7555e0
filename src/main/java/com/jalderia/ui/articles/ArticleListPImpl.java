/*
 * Presenter for the article list. loadArticles asks ParseObjectManager for articles in the
 * device's default language. When the listener answers, it hides the view's loading animation,
 * then shows either the list or a resource error message. setView must come before loadArticles,
 * because the callback calls m_view.
 */
package com.jalderia.ui.articles;

import android.content.Context;

import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.listener.NetworkListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Asks the server for the articles in the device's language and hands them to the list.
 */
public class ArticleListPImpl implements ArticleListP {

    private Context m_context;
    private ParseObjectManager m_parseObjectManager;
    private ArticleListF m_view;

    public ArticleListPImpl(Context context, ParseObjectManager parseObjectManager) {
        m_context = context;
        m_parseObjectManager = parseObjectManager;
    }

    @Override
    public void setView(ArticleListF view) {
        m_view = view;
    }

    @Override
    public void loadArticles() {
        // getLanguage gives only the language code, e.g. "es" for a Spanish locale in Spain, so
        // regional variants share one set of articles.
        m_parseObjectManager.loadArticles(Locale.getDefault().getLanguage(), new NetworkListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void operationCompleted(Object result, Throwable throwable) {
                m_view.hideLoadingAnim();
                if (throwable == null) {
                    // On success the result is cast without a check, so the manager must deliver
                    // an ArrayList of beans.
                    m_view.showArticles((ArrayList<BaseBean>) result);
                } else {
                    m_view.showAlertWithMessage(m_context.getString(R.string.msg_error_getting_info_from_cloud));
                }
            }
        });
    }
}
