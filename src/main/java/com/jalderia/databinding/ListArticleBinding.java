/*
 * Gives typed access to the icon and title views of the list_article layout and holds a bindable
 * ArticleBean slot. The static inflate and bind methods pass R.layout.list_article to
 * DataBindingUtil or ViewDataBinding and cast the result to this abstract type, whose subclass
 * implements setArticle.
 */
package com.jalderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalderia.R;
import com.jalderia.beans.ArticleBean;

public abstract class ListArticleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView articleIcon;

  @NonNull
  public final TextView articleTitle;

  /**
   * The current article; it is null until setArticle is called, and getArticle returns this same
   * reference.
   */
  @Bindable
  protected ArticleBean mArticle;

  /**
   * The subclass passes the icon and the title in this order; the root view is not stored in this
   * class.
   */
  protected ListArticleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView articleIcon, TextView articleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleIcon = articleIcon;
    this.articleTitle = articleTitle;
  }

  public abstract void setArticle(@Nullable ArticleBean article);

  @Nullable
  public ArticleBean getArticle() {
    return mArticle;
  }

  @NonNull
  public static ListArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated view is added to root; otherwise root only
    // supplies layout parameters.
    return (ListArticleBinding) DataBindingUtil.inflate(inflater, R.layout.list_article, root, attachToRoot, component);
  }

  @NonNull
  public static ListArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller must attach the returned row view itself.
    return (ListArticleBinding) DataBindingUtil.inflate(inflater, R.layout.list_article, null, false, component);
  }

  public static ListArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListArticleBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from list_article.
    return (ListArticleBinding)bind(component, view, R.layout.list_article);
  }
}
