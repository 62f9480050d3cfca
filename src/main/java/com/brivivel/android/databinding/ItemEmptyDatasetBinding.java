/*
 * Wraps the root of the empty-dataset layout so callers get it typed as a LinearLayout. Both
 * inflate overloads end in bind, which only casts the root; the one-argument form inflates with no
 * parent and without attaching.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivivel.android.R;

/**
 * Binds R.layout.item_empty_dataset, the empty-state layout included as @id/empty_data_parent. It
 * holds no views that are looked up, so the root is the only reference.
 */
public final class ItemEmptyDatasetBinding implements ViewBinding {
  /**
   * Set once in the constructor; getRoot returns this same view for the life of the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  private ItemEmptyDatasetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no LayoutParams until whoever adds it
   * supplies some.
   */
  @NonNull
  public static ItemEmptyDatasetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyDatasetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_empty_dataset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyDatasetBinding bind(@NonNull View rootView) {
    // Nothing is looked up, so there is no labeled block and no missing-view error. A root that
    // is not a LinearLayout fails this cast.
    return new ItemEmptyDatasetBinding((LinearLayout) rootView);
  }
}
