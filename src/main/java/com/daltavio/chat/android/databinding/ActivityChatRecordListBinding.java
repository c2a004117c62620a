/*
 * Binds the activity_chat_record_list layout, whose root is a QMUIConstraintLayout holding one
 * required RecyclerView. inflate inflates the layout and hands its root to bind, which looks up
 * the list and throws a NullPointerException naming the id if it is absent.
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

public final class ActivityChatRecordListBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityChatRecordListBinding(@NonNull QMUIConstraintLayout rootView,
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
  public static ActivityChatRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRecordListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // The id comes from the base module's R class rather than this app's R, and the list is
      // typed as a plain RecyclerView.
      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast happens only after the lookup succeeds, so a missing list is reported first,
      // and a root of the wrong type surfaces here as ClassCastException.
      return new ActivityChatRecordListBinding((QMUIConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
