/*
 * Wraps the root of the nav main container layout, typed as a FrameLayout. inflate builds the view
 * and passes it to bind, which only casts it, so binding an existing view gives the same result as
 * inflating one.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivivel.android.R;

/**
 * Binds R.layout.nav_main_container, the content container included as @id/nav_main_container. It
 * holds no views that are looked up, so the root is the only reference.
 */
public final class NavMainContainerBinding implements ViewBinding {
  /**
   * The only reference held; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  private NavMainContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the view comes back detached and the caller adds it where it
   * belongs.
   */
  @NonNull
  public static NavMainContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.nav_main_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMainContainerBinding bind(@NonNull View rootView) {
    // Nothing is looked up, so there is no labeled block and no missing-view error. A root that
    // is not a FrameLayout fails this cast.
    return new NavMainContainerBinding((FrameLayout) rootView);
  }
}
