/*
 * Binds the activity_mine_group layout, whose single required child is a RecyclerView under a
 * QMUIConstraintLayout root. inflate builds the tree, attaches it to a parent only when asked, and
 * then calls bind. bind throws a NullPointerException that names the id if the child is missing.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityMineGroupBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMineGroupBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so placing getRoot() is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the layout root is returned and bound, not the parent.
    View root = inflater.inflate(R.layout.activity_mine_group, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // The id is taken from com.daltavio.chat.module_base.R, not this package's R, so the layout
      // must declare the view with that module's recyclerView id or this lookup fails.
      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The view given to bind must be a QMUIConstraintLayout, or this cast throws
      // ClassCastException.
      return new ActivityMineGroupBinding((QMUIConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
