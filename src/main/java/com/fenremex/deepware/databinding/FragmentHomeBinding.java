/*
 * Exposes typed, non-null references to the 22 views of the fragment_home layout, along with a
 * bindable HomeViewModel. The views are Buttons, an EditText, a VideoView, several ImageViews and
 * TextViews, and ConstraintLayout containers. The static inflate overloads build the hierarchy
 * from R.layout.fragment_home, and the bind overloads wrap an existing view. Both delegate to
 * ViewDataBinding helpers that return a concrete subclass. That subclass must implement
 * setViewmodel, while getViewmodel reads the protected field directly.
 */
package com.fenremex.deepware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenremex.deepware.R;
import com.fenremex.deepware.ui.fragment.home.HomeViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so a reference obtained here
   * stays valid for the life of the binding.
   */
  @NonNull
  public final TextView emptyListWarningText;

  @NonNull
  public final ImageView imageImageIcon;

  @NonNull
  public final Button imageRemoveButton;

  @NonNull
  public final Button imageScanButton;

  @NonNull
  public final ConstraintLayout imageSelector;

  @NonNull
  public final ImageView imageVideoIcon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout layoutImage;

  @NonNull
  public final ConstraintLayout layoutLink;

  @NonNull
  public final ConstraintLayout layoutVideo;

  @NonNull
  public final Button linkScanButton;

  @NonNull
  public final ImageView pauseVideo;

  @NonNull
  public final ImageView playVideo;

  @NonNull
  public final TextView scanImageHeader;

  @NonNull
  public final TextView scanLinkDesc;

  @NonNull
  public final EditText scanLinkField;

  @NonNull
  public final TextView scanLinkHeader;

  @NonNull
  public final TextView scanVideoHeader;

  @NonNull
  public final Button videoRemoveButton;

  @NonNull
  public final Button videoScanButton;

  @NonNull
  public final ConstraintLayout videoSelector;

  @NonNull
  public final VideoView videoView;

  /**
   * Holds the model that setViewmodel writes and getViewmodel returns. It may be null until a
   * model is set.
   */
  @Bindable
  protected HomeViewModel mViewmodel;

  /**
   * Parameters are listed in alphabetical order of their names and stored one-to-one by position.
   * Many share a type, such as the five Buttons, so arguments swapped between two Buttons would
   * still compile but wire the wrong view.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyListWarningText, ImageView imageImageIcon, Button imageRemoveButton,
      Button imageScanButton, ConstraintLayout imageSelector, ImageView imageVideoIcon,
      ImageView imageView, ConstraintLayout layoutImage, ConstraintLayout layoutLink,
      ConstraintLayout layoutVideo, Button linkScanButton, ImageView pauseVideo, ImageView playVideo,
      TextView scanImageHeader, TextView scanLinkDesc, EditText scanLinkField,
      TextView scanLinkHeader, TextView scanVideoHeader, Button videoRemoveButton,
      Button videoScanButton, ConstraintLayout videoSelector, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyListWarningText = emptyListWarningText;
    this.imageImageIcon = imageImageIcon;
    this.imageRemoveButton = imageRemoveButton;
    this.imageScanButton = imageScanButton;
    this.imageSelector = imageSelector;
    this.imageVideoIcon = imageVideoIcon;
    this.imageView = imageView;
    this.layoutImage = layoutImage;
    this.layoutLink = layoutLink;
    this.layoutVideo = layoutVideo;
    this.linkScanButton = linkScanButton;
    this.pauseVideo = pauseVideo;
    this.playVideo = playVideo;
    this.scanImageHeader = scanImageHeader;
    this.scanLinkDesc = scanLinkDesc;
    this.scanLinkField = scanLinkField;
    this.scanLinkHeader = scanLinkHeader;
    this.scanVideoHeader = scanVideoHeader;
    this.videoRemoveButton = videoRemoveButton;
    this.videoScanButton = videoScanButton;
    this.videoSelector = videoSelector;
    this.videoView = videoView;
  }

  /**
   * Subclasses decide how setting the model affects the views.
   */
  public abstract void setViewmodel(@Nullable HomeViewModel viewmodel);

  @Nullable
  public HomeViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil. If attachToRoot is true, the inflated
    // hierarchy is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.fragment_home through the base helper with the given component.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Uses a null parent and attachToRoot false, so the returned hierarchy belongs to no container
    // until the caller adds it.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Finds or creates the binding for a view inflated from R.layout.fragment_home and casts the
    // result to this type.
    return (FragmentHomeBinding)bind(bindingComponent, view, R.layout.fragment_home);
  }
}
