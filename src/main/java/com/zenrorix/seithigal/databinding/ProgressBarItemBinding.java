/*
 * Declares the typed binding for the progress_bar_item layout and exposes its one ProgressBar as
 * progressBar1. The static inflate and bind overloads form a delegation chain: the short forms
 * fetch DataBindingUtil's default component and pass it to the deprecated forms, which call into
 * ViewDataBinding with the progress_bar_item layout id. The concrete subclass supplies the view
 * lookups and fills progressBar1 through the protected constructor.
 */
package com.zenrorix.seithigal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrorix.seithigal.R;

public abstract class ProgressBarItemBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar1;

  /**
   * The subclass passes the looked-up ProgressBar here, and the field is final, so it is fixed for
   * the life of the binding.
   */
  protected ProgressBarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar1 = progressBar1;
  }

  @NonNull
  public static ProgressBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the app-wide default component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * 
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.progress_bar_item,
   *             root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ProgressBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates progress_bar_item under root, attaching only when attachToRoot is
    // true, and returns the generated binding for it.
    return ViewDataBinding.<ProgressBarItemBinding>inflateInternal(inflater, R.layout.progress_bar_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static ProgressBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, inflation uses the default component and produces a detached view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * 
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.progress_bar_item,
   *             null, false, component)
   */
  @NonNull
  @Deprecated
  public static ProgressBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the inflated row is returned unattached, so the caller must add
    // it to a parent itself.
    return ViewDataBinding.<ProgressBarItemBinding>inflateInternal(inflater, R.layout.progress_bar_item, null, false,
        component);
  }

  /**
   * Wraps a view that has already been inflated from progress_bar_item, using the default
   * component.
   */
  public static ProgressBarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * 
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ProgressBarItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call picks the binding by layout id, so the cast matches whenever the view
    // came from progress_bar_item.
    return (ProgressBarItemBinding) bind(component, view, R.layout.progress_bar_item);
  }
}
