/*
 * Binds the preview_text_fragment layout to typed fields: a RelativeLayout root with a tab layout,
 * a ViewPager2 and an included text preview. bind checks tab_layout, text_layout and view_pager in
 * that order. It wraps the included view with PreviewFormatTextFragmentBinding.bind and stores the
 * root itself as top.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brivivel.android.R;

public final class PreviewTextFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A nested binding over the included view rather than the view itself; the preview text is
   * reached as textLayout.textPreview.
   */
  @NonNull
  public final PreviewFormatTextFragmentBinding textLayout;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final ViewPager2 viewPager;

  private PreviewTextFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull PreviewFormatTextFragmentBinding textLayout,
      @NonNull RelativeLayout top, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.textLayout = textLayout;
    this.top = top;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewTextFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_text_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewTextFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_layout;
      // Fetched as a plain View; the nested bind below casts it to ScrollView and looks for
      // text_preview inside it.
      View textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }
      // If the included view lacks text_preview, the nested bind throws its own
      // NullPointerException naming text_preview, and it escapes here before view_pager is
      // checked. An include whose root is not a ScrollView throws ClassCastException instead.
      PreviewFormatTextFragmentBinding binding_textLayout = PreviewFormatTextFragmentBinding.bind(textLayout);

      // The root is cast, not looked up, so top and rootView are one object.
      RelativeLayout top = (RelativeLayout) rootView;

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PreviewTextFragmentBinding((RelativeLayout) rootView, tabLayout,
          binding_textLayout, top, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
