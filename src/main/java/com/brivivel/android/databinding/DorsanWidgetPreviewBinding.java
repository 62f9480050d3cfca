/*
 * Binds the preview layout of the widget, exposing final typed references to its header, list and
 * text views and to the root. bind requires the same child ids, in the same order, as
 * DorsanWidgetBinding, so the preview layout must contain all of them or binding fails. inflate
 * builds the tree from the preview layout resource and passes it to bind. bind throws with the
 * first missing child's resource name, or otherwise constructs the binding once with every field
 * set.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class DorsanWidgetPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dorsanWidgetEmpty;

  @NonNull
  public final LinearLayout dorsanWidgetHeader;

  @NonNull
  public final ListView dorsanWidgetList;

  @NonNull
  public final TextView dorsanWidgetListTitle;

  @NonNull
  public final TextView dorsanWidgetOffline;

  @NonNull
  public final LinearLayout dorsanWidgetRoot;

  @NonNull
  public final TextView dorsanWidgetScan;

  @NonNull
  public final TextView dorsanWidgetTitle;

  @NonNull
  public final TextView dorsanWidgetUpload;

  private DorsanWidgetPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dorsanWidgetEmpty, @NonNull LinearLayout dorsanWidgetHeader,
      @NonNull ListView dorsanWidgetList, @NonNull TextView dorsanWidgetListTitle,
      @NonNull TextView dorsanWidgetOffline, @NonNull LinearLayout dorsanWidgetRoot,
      @NonNull TextView dorsanWidgetScan, @NonNull TextView dorsanWidgetTitle,
      @NonNull TextView dorsanWidgetUpload) {
    this.rootView = rootView;
    this.dorsanWidgetEmpty = dorsanWidgetEmpty;
    this.dorsanWidgetHeader = dorsanWidgetHeader;
    this.dorsanWidgetList = dorsanWidgetList;
    this.dorsanWidgetListTitle = dorsanWidgetListTitle;
    this.dorsanWidgetOffline = dorsanWidgetOffline;
    this.dorsanWidgetRoot = dorsanWidgetRoot;
    this.dorsanWidgetScan = dorsanWidgetScan;
    this.dorsanWidgetTitle = dorsanWidgetTitle;
    this.dorsanWidgetUpload = dorsanWidgetUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DorsanWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DorsanWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is deferred to the explicit addView
    // below. A true attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.dorsan_widget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DorsanWidgetPreviewBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error thrown below.
    int id;
    // id tracks the lookup in progress, so a break reports exactly the first absent view. For
    // example, if only the upload text is missing, seven lookups succeed and the message names the
    // upload id.
    missingId: {
      id = R.id.dorsan_widget_empty;
      TextView dorsanWidgetEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dorsanWidgetEmpty == null) {
        break missingId;
      }

      id = R.id.dorsan_widget_header;
      LinearLayout dorsanWidgetHeader = ViewBindings.findChildViewById(rootView, id);
      if (dorsanWidgetHeader == null) {
        break missingId;
      }

      id = R.id.dorsan_widget_list;
      ListView dorsanWidgetList = ViewBindings.findChildViewById(rootView, id);
      if (dorsanWidgetList == null) {
        break missingId;
      }

      id = R.id.dorsan_widget_list_title;
      TextView dorsanWidgetListTitle = ViewBindings.findChildViewById(rootView, id);
      if (dorsanWidgetListTitle == null) {
        break missingId;
      }

      id = R.id.dorsan_widget_offline;
      TextView dorsanWidgetOffline = ViewBindings.findChildViewById(rootView, id);
      if (dorsanWidgetOffline == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself. The cast throws ClassCastException
      // when the preview layout's root is not a LinearLayout.
      LinearLayout dorsanWidgetRoot = (LinearLayout) rootView;

      id = R.id.dorsan_widget_scan;
      TextView dorsanWidgetScan = ViewBindings.findChildViewById(rootView, id);
      if (dorsanWidgetScan == null) {
        break missingId;
      }

      id = R.id.dorsan_widget_title;
      TextView dorsanWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (dorsanWidgetTitle == null) {
        break missingId;
      }

      id = R.id.dorsan_widget_upload;
      TextView dorsanWidgetUpload = ViewBindings.findChildViewById(rootView, id);
      if (dorsanWidgetUpload == null) {
        break missingId;
      }

      // Constructed only after all eight lookups return views, so no @NonNull field is left null.
      return new DorsanWidgetPreviewBinding((LinearLayout) rootView, dorsanWidgetEmpty,
          dorsanWidgetHeader, dorsanWidgetList, dorsanWidgetListTitle, dorsanWidgetOffline,
          dorsanWidgetRoot, dorsanWidgetScan, dorsanWidgetTitle, dorsanWidgetUpload);
    }
    // Reached only through a break, this converts the missing id to its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
