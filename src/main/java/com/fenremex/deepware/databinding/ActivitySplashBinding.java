/*
 * Declares the typed handle for the activity_splash layout: a CircularRevealRelativeLayout, the
 * ConstraintLayout root and an ImageView, plus a bindable SplashViewModel. The inflate overloads
 * create the view hierarchy from R.layout.activity_splash. The bind overloads wrap a view that
 * already exists. Each path delegates to ViewDataBinding, which returns the concrete subclass cast
 * to this type. The view model is set through the abstract setViewmodel and read with
 * getViewmodel.
 */
package com.fenremex.deepware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.fenremex.deepware.R;
import com.fenremex.deepware.ui.activity.splash.SplashViewModel;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final CircularRevealRelativeLayout circularRelativeLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageFenremexLogo;

  @Bindable
  protected SplashViewModel mViewmodel;

  /**
   * Keeps one final reference per view. They are assigned once here and never reassigned, so
   * callers can cache them.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularRevealRelativeLayout circularRelativeLayout, ConstraintLayout constraintLayout,
      ImageView imageFenremexLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularRelativeLayout = circularRelativeLayout;
    this.constraintLayout = constraintLayout;
    this.imageFenremexLogo = imageFenremexLogo;
  }

  public abstract void setViewmodel(@Nullable SplashViewModel viewmodel);

  @Nullable
  public SplashViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot false, root only supplies layout
    // params and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form has no parent, so the result is a detached hierarchy whose root
    // layout params come from the layout file alone.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent with attachToRoot false, which is the only combination valid without a
    // parent.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, bindingComponent);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Looks up or creates the binding for a view already inflated from R.layout.activity_splash
    // and casts the result to this type.
    return (ActivitySplashBinding)bind(bindingComponent, view, R.layout.activity_splash);
  }
}
