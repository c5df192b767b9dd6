/*
 * Gives callers a typed handle on the scan list layout, with the list view and its empty-list text
 * stored once by the constructor. The static inflate and bind overloads create or wrap the layout
 * through ViewDataBinding and cast the result to this type. setViewmodel is abstract, so a
 * subclass decides how a new view model reaches the views.
 */
package com.fenremex.deepware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenremex.deepware.R;
import com.fenremex.deepware.ui.fragment.scan.ScanViewModel;

/**
 * Binding for R.layout.fragment_scan. It exposes the scan list and its empty-list text, and holds
 * an optional view model.
 */
public abstract class FragmentScanBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyListWarningText;

  @NonNull
  public final RecyclerView scanList;

  /**
   * Null until setViewmodel runs; getViewmodel returns it as stored.
   */
  @Bindable
  protected ScanViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observed values the subclass registers. The two views come
   * already found in the inflated tree.
   */
  protected FragmentScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyListWarningText, RecyclerView scanList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyListWarningText = emptyListWarningText;
    this.scanList = scanList;
  }

  public abstract void setViewmodel(@Nullable ScanViewModel viewmodel);

  @Nullable
  public ScanViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentScanBinding>inflateInternal(inflater, R.layout.fragment_scan, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentScanBinding>inflateInternal(inflater, R.layout.fragment_scan, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes view is the root of an inflated fragment_scan layout.
    return (FragmentScanBinding)bind(bindingComponent, view, R.layout.fragment_scan);
  }
}
