/*
 * Wraps the search_result_fragment layout in a holder with typed fields for its FrameLayout root
 * and three required children. Both inflate methods build the view tree and hand it to bind, which
 * looks up each child by ID and returns the holder only when all three are present. Otherwise it
 * throws a NullPointerException naming the first absent child. All fields are final, so one
 * instance points at the same views for its whole life.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class SearchResultFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(). bind casts the root to FrameLayout, so a layout
   * whose root is a different class fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat llNotData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvHint;

  private SearchResultFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat llNotData, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.llNotData = llNotData;
    this.recyclerView = recyclerView;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from any container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params and
    // inflate returns the new root, not the parent. Attaching is done separately by addView. If
    // attachToParent is true while parent is null, that addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.search_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.ll_not_data;
      LinearLayoutCompat llNotData = ViewBindings.findChildViewById(rootView, id);
      if (llNotData == null) {
        break missingId;
      }

      // This ID comes from the module_base R class rather than this module's R, so the layout must
      // use that shared identifier for the lookup to succeed.
      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root is cast here, not checked
      // beforehand.
      return new SearchResultFragmentBinding((FrameLayout) rootView, llNotData, recyclerView,
          tvHint);
    }
    // id still holds the constant of the view that was not found, because each step assigns id
    // before searching. getResourceName turns that constant into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
