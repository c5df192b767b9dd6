/*
 * Abstract binding for one scan row. It holds the three views named in the layout, found when the
 * row is inflated, and the Scan shown, which the implementation sets through setScan. Every
 * inflate and bind overload ends in ViewDataBinding with R.layout.list_item. The overloads without
 * a component pass DataBindingUtil's default, and the layout id selects which concrete binding is
 * built.
 */
package com.fenremex.deepware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenremex.deepware.R;
import com.fenremex.deepware.core.Scan;

/**
 * Binding for R.layout.list_item, one row of the scan list. It exposes the thumbnail, the play
 * icon over it and the details column, and holds the scan the row shows.
 */
public abstract class ListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImageView;

  @NonNull
  public final ImageView itemPlayIcon;

  @NonNull
  public final LinearLayout itemScanDetails;

  /**
   * Bindable, so changes are reported under BR.scan; the implementation's setScan writes this
   * field and raises that notification.
   */
  @Bindable
  protected Scan mScan;

  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImageView, ImageView itemPlayIcon, LinearLayout itemScanDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImageView = itemImageView;
    this.itemPlayIcon = itemPlayIcon;
    this.itemScanDetails = itemScanDetails;
  }

  public abstract void setScan(@Nullable Scan scan);

  @Nullable
  public Scan getScan() {
    return mScan;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and defers to the deprecated overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ListItemBinding>inflateInternal(inflater, R.layout.list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and attach false, the row comes back unattached and the caller places it.
    return ViewDataBinding.<ListItemBinding>inflateInternal(inflater, R.layout.list_item, null, false, bindingComponent);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id tells the data binding mapper which binding class to build over the existing
    // view.
    return (ListItemBinding)bind(bindingComponent, view, R.layout.list_item);
  }
}
