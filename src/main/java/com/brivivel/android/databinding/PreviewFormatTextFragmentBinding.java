/*
 * Binds the preview_format_text_fragment layout, a ScrollView root wrapping one text view, to
 * typed fields. bind requires only text_preview; the scrollView field is the root itself.
 * PreviewTextFragmentBinding also calls this bind on its included copy of the layout.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class PreviewFormatTextFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textPreview;

  private PreviewFormatTextFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView scrollView, @NonNull TextView textPreview) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.textPreview = textPreview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewFormatTextFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewFormatTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_format_text_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewFormatTextFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast instead of looked up, so scrollView and rootView are the same object; a root of
      // another type throws ClassCastException here, before any ID lookup.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.text_preview;
      TextView textPreview = ViewBindings.findChildViewById(rootView, id);
      // As the only required child, text_preview is always the view named when this bind throws.
      if (textPreview == null) {
        break missingId;
      }

      return new PreviewFormatTextFragmentBinding((ScrollView) rootView, scrollView, textPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
