/*
 * Holds typed references to the views of the share_public_link_item layout, which has a
 * LinearLayout root with a name TextView and four ImageButtons. Callers get an instance from
 * inflate, which builds the layout and then delegates to bind, or by calling bind on a root that
 * is already inflated. bind resolves every child by id before the constructor runs, so a
 * constructed binding never has a null field. Any absent child stops binding with a
 * NullPointerException that names that id.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class SharePublicLinkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton deletePublicLinkButton;

  @NonNull
  public final ImageButton editPublicLinkButton;

  @NonNull
  public final ImageButton getPublicLinkButton;

  @NonNull
  public final TextView publicLinkName;

  @NonNull
  public final ImageButton qrPublicLinkButton;

  private SharePublicLinkItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton deletePublicLinkButton, @NonNull ImageButton editPublicLinkButton,
      @NonNull ImageButton getPublicLinkButton, @NonNull TextView publicLinkName,
      @NonNull ImageButton qrPublicLinkButton) {
    this.rootView = rootView;
    this.deletePublicLinkButton = deletePublicLinkButton;
    this.editPublicLinkButton = editPublicLinkButton;
    this.getPublicLinkButton = getPublicLinkButton;
    this.publicLinkName = publicLinkName;
    this.qrPublicLinkButton = qrPublicLinkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePublicLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePublicLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added by addView
    // below instead, which needs a non-null parent or the call throws a NullPointerException.
    View root = inflater.inflate(R.layout.share_public_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePublicLinkItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, and the first null one breaks out with id still holding its
    // value. If editPublicLinkButton is absent, id equals R.id.editPublicLinkButton and the three
    // later lookups never run.
    missingId: {
      id = R.id.deletePublicLinkButton;
      ImageButton deletePublicLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePublicLinkButton == null) {
        break missingId;
      }

      id = R.id.editPublicLinkButton;
      ImageButton editPublicLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (editPublicLinkButton == null) {
        break missingId;
      }

      id = R.id.getPublicLinkButton;
      ImageButton getPublicLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (getPublicLinkButton == null) {
        break missingId;
      }

      id = R.id.publicLinkName;
      TextView publicLinkName = ViewBindings.findChildViewById(rootView, id);
      if (publicLinkName == null) {
        break missingId;
      }

      id = R.id.qrPublicLinkButton;
      ImageButton qrPublicLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (qrPublicLinkButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other view type throws a
      // ClassCastException here, even after all five children were found.
      return new SharePublicLinkItemBinding((LinearLayout) rootView, deletePublicLinkButton,
          editPublicLinkButton, getPublicLinkButton, publicLinkName, qrPublicLinkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
