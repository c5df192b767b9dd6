/*
 * Gives callers a typed handle on the about screen layout. The static inflate methods build the
 * view tree through ViewDataBinding.inflateInternal, and bind attaches to a tree that was already
 * inflated; either way the result is cast to this type, whose view fields are set once in the
 * constructor. Setting the view model is left abstract, so the subclass decides how a new model
 * triggers a rebind.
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
import com.fenremex.deepware.ui.activity.about.AboutUsViewModel;

/**
 * Binding for R.layout.activity_about_us. It exposes the toolbar, the contact button and the three
 * link texts, and holds the view model whose version string the layout shows.
 */
public abstract class ActivityAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final Button contactButton;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView websiteText;

  /**
   * Read by getViewmodel and written only through setViewmodel. It stays null until a view model
   * is set, and while it is null the version text is bound to null.
   */
  @Bindable
  protected AboutUsViewModel mViewmodel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable values the subclass watches. The
   * five views arrive already found in the inflated tree and are stored as given.
   */
  protected ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button contactButton, TextView privacyText, TextView termsText, Toolbar toolbar,
      TextView websiteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactButton = contactButton;
    this.privacyText = privacyText;
    this.termsText = termsText;
    this.toolbar = toolbar;
    this.websiteText = websiteText;
  }

  public abstract void setViewmodel(@Nullable AboutUsViewModel viewmodel);

  @Nullable
  public AboutUsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, which is null unless one was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is built without parent layout parameters and is not
    // attached. The caller adds the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutUsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only when view is the root of an inflated activity_about_us layout.
    return (ActivityAboutUsBinding)bind(bindingComponent, view, R.layout.activity_about_us);
  }
}
