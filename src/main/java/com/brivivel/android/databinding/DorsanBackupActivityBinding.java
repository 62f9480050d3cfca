/*
 * Binds the dorsan_backup_activity layout to typed fields, three of which are
 * DorsanSwitchRowBinding instances and one an OwncloudToolbarBinding. For those four, bind finds
 * the container view by id and then calls that type's own bind on it; this class checks only that
 * each container exists, and what the nested bind does with the container's children is left to
 * it. The root is stored twice, as rootView and as dorsanBackupRoot. A missing id ends bind with
 * an exception naming it.
 */
package com.brivivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivivel.android.R;

public final class DorsanBackupActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dorsanBackupAdd;

  /**
   * Wraps the view found under dorsan_backup_charging in its own binding; destination and wifi use
   * the same row type, each bound to a different view.
   */
  @NonNull
  public final DorsanSwitchRowBinding dorsanBackupCharging;

  @NonNull
  public final DorsanSwitchRowBinding dorsanBackupDestination;

  @NonNull
  public final LinearLayout dorsanBackupFolders;

  @NonNull
  public final TextView dorsanBackupIntro;

  @NonNull
  public final Button dorsanBackupNow;

  /**
   * The same object as rootView, cast again in bind; it has no lookup of its own, so it can never
   * be the reported missing id.
   */
  @NonNull
  public final LinearLayout dorsanBackupRoot;

  @NonNull
  public final TextView dorsanBackupStatus;

  @NonNull
  public final DorsanSwitchRowBinding dorsanBackupWifi;

  /**
   * A nested binding built by OwncloudToolbarBinding.bind on the child with id toolbar.
   */
  @NonNull
  public final OwncloudToolbarBinding toolbar;

  private DorsanBackupActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dorsanBackupAdd, @NonNull DorsanSwitchRowBinding dorsanBackupCharging,
      @NonNull DorsanSwitchRowBinding dorsanBackupDestination,
      @NonNull LinearLayout dorsanBackupFolders, @NonNull TextView dorsanBackupIntro,
      @NonNull Button dorsanBackupNow, @NonNull LinearLayout dorsanBackupRoot,
      @NonNull TextView dorsanBackupStatus, @NonNull DorsanSwitchRowBinding dorsanBackupWifi,
      @NonNull OwncloudToolbarBinding toolbar) {
    this.rootView = rootView;
    this.dorsanBackupAdd = dorsanBackupAdd;
    this.dorsanBackupCharging = dorsanBackupCharging;
    this.dorsanBackupDestination = dorsanBackupDestination;
    this.dorsanBackupFolders = dorsanBackupFolders;
    this.dorsanBackupIntro = dorsanBackupIntro;
    this.dorsanBackupNow = dorsanBackupNow;
    this.dorsanBackupRoot = dorsanBackupRoot;
    this.dorsanBackupStatus = dorsanBackupStatus;
    this.dorsanBackupWifi = dorsanBackupWifi;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DorsanBackupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DorsanBackupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dorsan_backup_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root holding the nine ids checked below; each nested bind runs only
   * after its container and every earlier lookup have succeeded.
   */
  @NonNull
  public static DorsanBackupActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.dorsan_backup_add;
      TextView dorsanBackupAdd = ViewBindings.findChildViewById(rootView, id);
      if (dorsanBackupAdd == null) {
        break missingId;
      }

      id = R.id.dorsan_backup_charging;
      // Looked up as a plain View because only its nested binding is kept; on null the break skips
      // DorsanSwitchRowBinding.bind, so that bind is never given null.
      View dorsanBackupCharging = ViewBindings.findChildViewById(rootView, id);
      if (dorsanBackupCharging == null) {
        break missingId;
      }
      DorsanSwitchRowBinding binding_dorsanBackupCharging = DorsanSwitchRowBinding.bind(dorsanBackupCharging);

      id = R.id.dorsan_backup_destination;
      View dorsanBackupDestination = ViewBindings.findChildViewById(rootView, id);
      if (dorsanBackupDestination == null) {
        break missingId;
      }
      DorsanSwitchRowBinding binding_dorsanBackupDestination = DorsanSwitchRowBinding.bind(dorsanBackupDestination);

      id = R.id.dorsan_backup_folders;
      LinearLayout dorsanBackupFolders = ViewBindings.findChildViewById(rootView, id);
      if (dorsanBackupFolders == null) {
        break missingId;
      }

      id = R.id.dorsan_backup_intro;
      TextView dorsanBackupIntro = ViewBindings.findChildViewById(rootView, id);
      if (dorsanBackupIntro == null) {
        break missingId;
      }

      id = R.id.dorsan_backup_now;
      Button dorsanBackupNow = ViewBindings.findChildViewById(rootView, id);
      if (dorsanBackupNow == null) {
        break missingId;
      }

      // No id is set or checked here: the root is taken as is, so id still holds
      // dorsan_backup_now, and a root that is not a LinearLayout throws ClassCastException rather
      // than the missing-view error.
      LinearLayout dorsanBackupRoot = (LinearLayout) rootView;

      id = R.id.dorsan_backup_status;
      TextView dorsanBackupStatus = ViewBindings.findChildViewById(rootView, id);
      if (dorsanBackupStatus == null) {
        break missingId;
      }

      id = R.id.dorsan_backup_wifi;
      View dorsanBackupWifi = ViewBindings.findChildViewById(rootView, id);
      if (dorsanBackupWifi == null) {
        break missingId;
      }
      DorsanSwitchRowBinding binding_dorsanBackupWifi = DorsanSwitchRowBinding.bind(dorsanBackupWifi);

      // toolbar is the last required id, so a missing toolbar is reported only when all eight
      // earlier ids were found.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      OwncloudToolbarBinding binding_toolbar = OwncloudToolbarBinding.bind(toolbar);

      // rootView is cast again here; the earlier cast has already proved its type.
      return new DorsanBackupActivityBinding((LinearLayout) rootView, dorsanBackupAdd,
          binding_dorsanBackupCharging, binding_dorsanBackupDestination, dorsanBackupFolders,
          dorsanBackupIntro, dorsanBackupNow, dorsanBackupRoot, dorsanBackupStatus,
          binding_dorsanBackupWifi, binding_toolbar);
    }
    // id names the first failed lookup; getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
