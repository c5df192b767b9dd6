/*
 * Gives callers a typed handle on the scan details layout, with its seven views stored once by the
 * constructor. The static inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a root that was already inflated; each returns
 * this type by cast. How a new view model reaches the views is left to the subclass through the
 * abstract setViewmodel.
 */
package com.fenremex.deepware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenremex.deepware.R;
import com.fenremex.deepware.ui.activity.details.DetailsViewModel;

/**
 * Binding for R.layout.activity_details. It exposes the toolbar, the file name and message texts
 * and the four action buttons, and holds the view model whose scan the layout shows.
 */
public abstract class ActivityDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button detailsFabDelete;

  @NonNull
  public final Button detailsOpenMedia;

  @NonNull
  public final Button detailsSendToDeepware;

  @NonNull
  public final Button detailsViewOnWeb;

  @NonNull
  public final TextView scanFileName;

  @NonNull
  public final TextView scanMessage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until setViewmodel runs. While it is null, the subclass binds every text and the
   * thumbnail to null.
   */
  @Bindable
  protected DetailsViewModel mViewmodel;

  /**
   * Subclasses pass views out of their mapped array in this parameter order, so any reorder here
   * must be repeated in every subclass call.
   */
  protected ActivityDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button detailsFabDelete, Button detailsOpenMedia, Button detailsSendToDeepware,
      Button detailsViewOnWeb, TextView scanFileName, TextView scanMessage, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsFabDelete = detailsFabDelete;
    this.detailsOpenMedia = detailsOpenMedia;
    this.detailsSendToDeepware = detailsSendToDeepware;
    this.detailsViewOnWeb = detailsViewOnWeb;
    this.scanFileName = scanFileName;
    this.scanMessage = scanMessage;
    this.toolbar = toolbar;
  }

  public abstract void setViewmodel(@Nullable DetailsViewModel viewmodel);

  @Nullable
  public DetailsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityDetailsBinding>inflateInternal(inflater, R.layout.activity_details, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller places the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityDetailsBinding>inflateInternal(inflater, R.layout.activity_details, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityDetailsBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes view is the root of an inflated activity_details layout.
    return (ActivityDetailsBinding)bind(bindingComponent, view, R.layout.activity_details);
  }
}
