/*
 * Holds direct references to the views of the fragment_news layout, so code reaches them as fields
 * instead of calling findViewById. Each reference is fixed at construction and marked non-null.
 * The concrete subclass supplies the views, and the component, root and local field count go
 * straight to ViewDataBinding.
 */
package com.zenrorix.seithigal.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrorix.seithigal.utils.NewsllyLoadingIndicator;

/**
 * Base type for the fragment_news layout; the concrete class is chosen by DataBindingUtil when
 * inflating.
 */
public abstract class FragmentNewsBinding extends ViewDataBinding {
  /**
   * Wraps the list so that a pull gesture can start a refresh; the tests read isRefreshing from
   * it.
   */
  @NonNull
  public final SwipeRefreshLayout TopHeadlinesSwiperefreshlayout;

  @NonNull
  public final View gradientView;

  @NonNull
  public final NewsllyLoadingIndicator loadingIndicator;

  /**
   * The list that the news adapter fills and the tests scroll.
   */
  @NonNull
  public final RecyclerView newsRV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvEmptyView;

  protected FragmentNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout TopHeadlinesSwiperefreshlayout, View gradientView,
      NewsllyLoadingIndicator loadingIndicator, RecyclerView newsRV, ProgressBar progressBar,
      RelativeLayout rootLayout, TextView tvEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TopHeadlinesSwiperefreshlayout = TopHeadlinesSwiperefreshlayout;
    this.gradientView = gradientView;
    this.loadingIndicator = loadingIndicator;
    this.newsRV = newsRV;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.tvEmptyView = tvEmptyView;
  }
}
