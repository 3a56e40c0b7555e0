/*
 * Typed binding for the fragment_article_list layout, giving direct fields for its list and its
 * empty-list text. Every static inflate or bind overload ends in DataBindingUtil with this layout
 * id and casts the result to this type. The overloads without a component pass the default
 * component. FragmentArticleListBindingImpl extends this class and hands the two views to its
 * constructor.
 */
package com.jalderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalderia.R;

public abstract class FragmentArticleListBinding extends ViewDataBinding {
  @NonNull
  public final ListView articleList;

  @NonNull
  public final TextView emptyListText;

  /**
   * _localFieldCount is how many observable variables the subclass tracks; for this layout it
   * passes zero.
   */
  protected FragmentArticleListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ListView articleList, TextView emptyListText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleList = articleList;
    this.emptyListText = emptyListText;
  }

  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentArticleListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_article_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the root view takes no layout parameters from a container and is not attached,
   * so the caller must add it to one.
   */
  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentArticleListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_article_list, null, false, component);
  }

  public static FragmentArticleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentArticleListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentArticleListBinding)bind(component, view, R.layout.fragment_article_list);
  }
}
