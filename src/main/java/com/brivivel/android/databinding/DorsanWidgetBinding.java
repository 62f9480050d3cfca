/*
 * Holds typed, final references to the widget layout's views so that callers reach them without id
 * lookups. inflate builds the tree from the layout resource and hands it to bind. bind looks up
 * eight children by id in a fixed order and throws on the first one it cannot find. The root view
 * itself fills both rootView and dorsanWidgetRoot, and every field is set once, so the binding
 * belongs to a single view tree.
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

public final class DorsanWidgetBinding implements ViewBinding {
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

  private DorsanWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView dorsanWidgetEmpty,
      @NonNull LinearLayout dorsanWidgetHeader, @NonNull ListView dorsanWidgetList,
      @NonNull TextView dorsanWidgetListTitle, @NonNull TextView dorsanWidgetOffline,
      @NonNull LinearLayout dorsanWidgetRoot, @NonNull TextView dorsanWidgetScan,
      @NonNull TextView dorsanWidgetTitle, @NonNull TextView dorsanWidgetUpload) {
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
  public static DorsanWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DorsanWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here, and attaching is done by the explicit
    // addView below. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dorsan_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DorsanWidgetBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error thrown below.
    int id;
    // Lookups run in declaration order, and id keeps the last one tried. If the list title is
    // missing, the empty text, header and list are found first, and the thrown message names the
    // list title's id.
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

      // Taken straight from the root with no lookup. The cast throws ClassCastException if the
      // inflated root is not a LinearLayout, which also means the constructor's cast below always
      // succeeds once this point is reached.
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

      // Reached only when all eight lookups returned non-null views, so every @NonNull field is
      // really set.
      return new DorsanWidgetBinding((LinearLayout) rootView, dorsanWidgetEmpty, dorsanWidgetHeader,
          dorsanWidgetList, dorsanWidgetListTitle, dorsanWidgetOffline, dorsanWidgetRoot,
          dorsanWidgetScan, dorsanWidgetTitle, dorsanWidgetUpload);
    }
    // Runs only after a break, converting the missing view's numeric id to its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
