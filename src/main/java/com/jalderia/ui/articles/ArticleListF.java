/*
 * Lists the articles and opens a tapped article's URL in WebviewActivity. onCreateView injects the
 * presenter, binds the adapter and click listener, then calls requestData, and getData asks the
 * presenter to load the articles. The presenter answers through showArticles, hideLoadingAnim or
 * showAlertWithMessage. m_itemsList, inherited from BaseListFragment, is the state the click
 * listener, showList and the adapter all read, and showArticles replaces it.
 */
package com.jalderia.ui.articles;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import com.jalderia.JaldeRia;
import com.jalderia.beans.ArticleBean;
import com.jalderia.beans.BaseBean;
import com.jalderia.databinding.FragmentArticleListBinding;
import com.jalderia.databinding.ListArticleBinding;
import com.jalderia.ui.fragments.BaseListFragment;
import com.jalderia.ui.webview.WebviewActivity;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The list of articles (title and picture); tapping one opens its page.
 */
public class ArticleListF extends BaseListFragment {

    @Inject
    ArticleListP m_presenter;

    private FragmentArticleListBinding m_binding;
    private final ArticleAdapter m_adapter = new ArticleAdapter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((JaldeRia) getActivity().getApplication()).getAppComponent().inject(this);
        // The binding must exist before requestData below, because results are shown through
        // m_binding.
        m_binding = FragmentArticleListBinding.inflate(inflater, container, false);
        m_binding.articleList.setAdapter(m_adapter);
        m_binding.articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                // position indexes m_itemsList directly, as getItem does; the cast requires every
                // item to be an ArticleBean.
                intent.putExtra("url", ((ArticleBean) m_itemsList.get(position)).getUrl());
                startActivity(intent);
            }
        });
        requestData();
        return m_binding.getRoot();
    }

    @Override
    protected void getData() {
        m_presenter.loadArticles();
    }

    @Override
    protected void showList() {
        // Runs only after a list has arrived, so the empty text appears only when the server
        // returned no articles.
        m_binding.emptyListText.setVisibility(m_itemsList.isEmpty() ? View.VISIBLE : View.GONE);
        m_adapter.notifyDataSetChanged();
    }

    public void showArticles(ArrayList<BaseBean> articles) {
        // Replaces the adapter's source list instead of copying into it; showList then redraws.
        m_itemsList = articles;
        showList();
    }

    public void hideLoadingAnim() {
        cancelProgressDialog();
    }

    public void showAlertWithMessage(String message) {
        showMessageDialog(message);
    }

    @Override
    public void button1Pressed(int dialogId) {
        // this screen asks no questions
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "articleListView";
    }

    /**
     * Reads m_itemsList on each call, so it follows the latest list set by showArticles; an item's
     * id is simply its position.
     */
    private class ArticleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return m_itemsList.size();
        }

        @Override
        public Object getItem(int position) {
            return m_itemsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound through its existing views instead of inflating a new
            // layout.
            ListArticleBinding binding = convertView != null ? ListArticleBinding.bind(convertView)
                    : ListArticleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            binding.setArticle((ArticleBean) m_itemsList.get(position));
            // Applies the article now rather than on the next frame, so a recycled row never shows
            // the previous article.
            binding.executePendingBindings();
            return binding.getRoot();
        }
    }
}
