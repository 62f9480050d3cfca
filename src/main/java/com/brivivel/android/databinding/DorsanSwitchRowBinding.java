/*
 * Wraps one inflated row so that callers reach its icon, title, subtitle and switch through
 * fields. The inflate methods build the view from the layout and hand it to bind. bind finds the
 * four children by id and fails on the first one missing. getRoot returns the row itself.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

/**
 * Binds R.layout.dorsan_switch_row: an icon, a title, a subtitle and a switch. The same row is
 * included several times, so each include gets its own binding and the rows never share views.
 */
public final class DorsanSwitchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dorsanRowIcon;

  @NonNull
  public final TextView dorsanRowSubtitle;

  @NonNull
  public final SwitchCompat dorsanRowSwitch;

  @NonNull
  public final TextView dorsanRowTitle;

  /**
   * Private, so bind is the only way to get an instance and every field is a view it has found.
   */
  private DorsanSwitchRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView dorsanRowIcon,
      @NonNull TextView dorsanRowSubtitle, @NonNull SwitchCompat dorsanRowSwitch,
      @NonNull TextView dorsanRowTitle) {
    this.rootView = rootView;
    this.dorsanRowIcon = dorsanRowIcon;
    this.dorsanRowSubtitle = dorsanRowSubtitle;
    this.dorsanRowSwitch = dorsanRowSwitch;
    this.dorsanRowTitle = dorsanRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DorsanSwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored and the row is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DorsanSwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dorsan_switch_row, parent, false);
    if (attachToParent) {
      // The view is attached here rather than by the inflater, because inflating with attachToRoot
      // true returns the parent; this way bind always receives the row's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DorsanSwitchRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message. Lookups run
    // in field order, so only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.dorsan_row_icon;
      // findChildViewById searches the root's descendants, so an id carried by the root itself
      // would not count.
      ImageView dorsanRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (dorsanRowIcon == null) {
        break missingId;
      }

      id = R.id.dorsan_row_subtitle;
      TextView dorsanRowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dorsanRowSubtitle == null) {
        break missingId;
      }

      // Hidden rows still carry the switch; gone views are found by id like any other.
      id = R.id.dorsan_row_switch;
      SwitchCompat dorsanRowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dorsanRowSwitch == null) {
        break missingId;
      }

      id = R.id.dorsan_row_title;
      TextView dorsanRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (dorsanRowTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four
      // lookups.
      return new DorsanSwitchRowBinding((LinearLayout) rootView, dorsanRowIcon, dorsanRowSubtitle,
          dorsanRowSwitch, dorsanRowTitle);
    }
    // getResourceName gives the full name, such as com.brivivel.android:id/dorsan_row_title, and
    // throws Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
