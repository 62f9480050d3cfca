/*
 * Binds one row of the widget's list layout, holding final references to its four child views and
 * to the row root. inflate builds the row from the layout resource and passes it to bind. bind
 * looks up each child by id and throws, naming the first missing one; otherwise it constructs the
 * binding once with every reference set.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class DorsanWidgetItemBinding implements ViewBinding {
  /**
   * The same LinearLayout as dorsanWidgetItemRoot, because bind sets both from the single root
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dorsanWidgetItemDetail;

  @NonNull
  public final ImageView dorsanWidgetItemIcon;

  @NonNull
  public final TextView dorsanWidgetItemName;

  @NonNull
  public final ImageView dorsanWidgetItemOffline;

  @NonNull
  public final LinearLayout dorsanWidgetItemRoot;

  private DorsanWidgetItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dorsanWidgetItemDetail, @NonNull ImageView dorsanWidgetItemIcon,
      @NonNull TextView dorsanWidgetItemName, @NonNull ImageView dorsanWidgetItemOffline,
      @NonNull LinearLayout dorsanWidgetItemRoot) {
    this.rootView = rootView;
    this.dorsanWidgetItemDetail = dorsanWidgetItemDetail;
    this.dorsanWidgetItemIcon = dorsanWidgetItemIcon;
    this.dorsanWidgetItemName = dorsanWidgetItemName;
    this.dorsanWidgetItemOffline = dorsanWidgetItemOffline;
    this.dorsanWidgetItemRoot = dorsanWidgetItemRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DorsanWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DorsanWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the row, so attachment happens only through the
    // explicit addView. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dorsan_widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DorsanWidgetItemBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error thrown below.
    int id;
    // Each failed lookup breaks here with id still set to that view. For example, a row missing
    // only its offline image passes the detail, icon and name checks and reports the offline
    // image's id.
    missingId: {
      id = R.id.dorsan_widget_item_detail;
      TextView dorsanWidgetItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (dorsanWidgetItemDetail == null) {
        break missingId;
      }

      id = R.id.dorsan_widget_item_icon;
      ImageView dorsanWidgetItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (dorsanWidgetItemIcon == null) {
        break missingId;
      }

      id = R.id.dorsan_widget_item_name;
      TextView dorsanWidgetItemName = ViewBindings.findChildViewById(rootView, id);
      if (dorsanWidgetItemName == null) {
        break missingId;
      }

      id = R.id.dorsan_widget_item_offline;
      ImageView dorsanWidgetItemOffline = ViewBindings.findChildViewById(rootView, id);
      if (dorsanWidgetItemOffline == null) {
        break missingId;
      }

      // The root itself is used without a lookup, and the cast fails with ClassCastException for a
      // root that is not a LinearLayout.
      LinearLayout dorsanWidgetItemRoot = (LinearLayout) rootView;

      return new DorsanWidgetItemBinding((LinearLayout) rootView, dorsanWidgetItemDetail,
          dorsanWidgetItemIcon, dorsanWidgetItemName, dorsanWidgetItemOffline,
          dorsanWidgetItemRoot);
    }
    // Only reachable after a break, this maps the id to its resource name so the exception says
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
