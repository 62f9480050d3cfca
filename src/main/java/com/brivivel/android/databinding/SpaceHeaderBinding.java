/*
 * Binds the space_header layout, a ConstraintLayout root with a CardView, an ImageView and two
 * TextViews for the name and the subtitle. Instances come from inflate, which inflates the layout
 * and calls bind, or from calling bind on a view that already has this structure. bind looks up
 * all four children and stops at the first absent one with a NullPointerException that names its
 * id.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class SpaceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView spaceHeaderCard;

  @NonNull
  public final ImageView spaceHeaderImage;

  @NonNull
  public final TextView spaceHeaderName;

  @NonNull
  public final TextView spaceHeaderSubtitle;

  private SpaceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView spaceHeaderCard, @NonNull ImageView spaceHeaderImage,
      @NonNull TextView spaceHeaderName, @NonNull TextView spaceHeaderSubtitle) {
    this.rootView = rootView;
    this.spaceHeaderCard = spaceHeaderCard;
    this.spaceHeaderImage = spaceHeaderImage;
    this.spaceHeaderName = spaceHeaderName;
    this.spaceHeaderSubtitle = spaceHeaderSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.space_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it still names the view that was
    // missing. The message built after the block turns that id into its resource name.
    missingId: {
      id = R.id.space_header_card;
      CardView spaceHeaderCard = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeaderCard == null) {
        break missingId;
      }

      id = R.id.space_header_image;
      ImageView spaceHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeaderImage == null) {
        break missingId;
      }

      id = R.id.space_header_name;
      TextView spaceHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeaderName == null) {
        break missingId;
      }

      id = R.id.space_header_subtitle;
      TextView spaceHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeaderSubtitle == null) {
        break missingId;
      }

      return new SpaceHeaderBinding((ConstraintLayout) rootView, spaceHeaderCard, spaceHeaderImage,
          spaceHeaderName, spaceHeaderSubtitle);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
