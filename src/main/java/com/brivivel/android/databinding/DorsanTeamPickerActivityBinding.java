/*
 * Wraps the team picker screen's layout in one object that holds typed references to its views, so
 * callers never look views up by id themselves. Both inflate methods build the view tree from the
 * layout resource and pass it to bind. bind finds each required child and wraps the toolbar view
 * in its own binding. If any child is absent, it stops and throws, naming that child's resource
 * id. Every reference is final and set once in the private constructor, so a binding stays tied to
 * the one view tree it was built from.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class DorsanTeamPickerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dorsanTeamPickerEmpty;

  @NonNull
  public final TextView dorsanTeamPickerFile;

  @NonNull
  public final RecyclerView dorsanTeamPickerList;

  @NonNull
  public final ProgressBar dorsanTeamPickerProgress;

  @NonNull
  public final LinearLayout dorsanTeamPickerRoot;

  @NonNull
  public final EditText dorsanTeamPickerSearch;

  @NonNull
  public final OwncloudToolbarBinding toolbar;

  private DorsanTeamPickerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dorsanTeamPickerEmpty, @NonNull TextView dorsanTeamPickerFile,
      @NonNull RecyclerView dorsanTeamPickerList, @NonNull ProgressBar dorsanTeamPickerProgress,
      @NonNull LinearLayout dorsanTeamPickerRoot, @NonNull EditText dorsanTeamPickerSearch,
      @NonNull OwncloudToolbarBinding toolbar) {
    this.rootView = rootView;
    this.dorsanTeamPickerEmpty = dorsanTeamPickerEmpty;
    this.dorsanTeamPickerFile = dorsanTeamPickerFile;
    this.dorsanTeamPickerList = dorsanTeamPickerList;
    this.dorsanTeamPickerProgress = dorsanTeamPickerProgress;
    this.dorsanTeamPickerRoot = dorsanTeamPickerRoot;
    this.dorsanTeamPickerSearch = dorsanTeamPickerSearch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DorsanTeamPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DorsanTeamPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached until the step below. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dorsan_team_picker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DorsanTeamPickerActivityBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error thrown below.
    int id;
    // id always holds the lookup that ran last, so the error names the first missing view. For
    // example, if the list is absent, the empty and file views are found, the block breaks at the
    // list, and the message names the list's id.
    missingId: {
      id = R.id.dorsan_team_picker_empty;
      TextView dorsanTeamPickerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dorsanTeamPickerEmpty == null) {
        break missingId;
      }

      id = R.id.dorsan_team_picker_file;
      TextView dorsanTeamPickerFile = ViewBindings.findChildViewById(rootView, id);
      if (dorsanTeamPickerFile == null) {
        break missingId;
      }

      id = R.id.dorsan_team_picker_list;
      RecyclerView dorsanTeamPickerList = ViewBindings.findChildViewById(rootView, id);
      if (dorsanTeamPickerList == null) {
        break missingId;
      }

      id = R.id.dorsan_team_picker_progress;
      ProgressBar dorsanTeamPickerProgress = ViewBindings.findChildViewById(rootView, id);
      if (dorsanTeamPickerProgress == null) {
        break missingId;
      }

      // No lookup happens here because the root view itself serves as this field. The cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout dorsanTeamPickerRoot = (LinearLayout) rootView;

      id = R.id.dorsan_team_picker_search;
      EditText dorsanTeamPickerSearch = ViewBindings.findChildViewById(rootView, id);
      if (dorsanTeamPickerSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's binding is built from the found view before the outer binding is
      // constructed.
      OwncloudToolbarBinding binding_toolbar = OwncloudToolbarBinding.bind(toolbar);

      return new DorsanTeamPickerActivityBinding((LinearLayout) rootView, dorsanTeamPickerEmpty,
          dorsanTeamPickerFile, dorsanTeamPickerList, dorsanTeamPickerProgress, dorsanTeamPickerRoot,
          dorsanTeamPickerSearch, binding_toolbar);
    }
    // Reached only through a break, this turns the numeric id of the missing view into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
