/*
 * Declares the typed handle for the activity_tutorial layout. It exposes no view fields, only a
 * bindable TutorialViewModel. The inflate overloads create the hierarchy from
 * R.layout.activity_tutorial, and the bind overloads wrap an existing view. Both go through
 * ViewDataBinding helpers that return the concrete subclass. The view model is set through the
 * abstract setViewmodel and read through getViewmodel.
 */
package com.fenremex.deepware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenremex.deepware.R;
import com.fenremex.deepware.ui.activity.tutorial.TutorialViewModel;

public abstract class ActivityTutorialBinding extends ViewDataBinding {
  @Bindable
  protected TutorialViewModel mViewmodel;

  /**
   * Only the base state is initialized, since this layout has no views with ids to store.
   */
  protected ActivityTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable TutorialViewModel viewmodel);

  @Nullable
  public TutorialViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityTutorialBinding>inflateInternal(inflater, R.layout.activity_tutorial, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Uses a null parent and false, producing a hierarchy that is not attached to any container.
    return ViewDataBinding.<ActivityTutorialBinding>inflateInternal(inflater, R.layout.activity_tutorial, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTutorialBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Succeeds only for a view inflated from R.layout.activity_tutorial; the result is cast to
    // this type.
    return (ActivityTutorialBinding)bind(bindingComponent, view, R.layout.activity_tutorial);
  }
}
