/*
 * Wraps the search_result_item_see_more layout: a FrameLayout root with one required description
 * text view. Either inflate method builds the tree and passes it to bind. bind finds the
 * description by ID and wraps it together with the root. If the description is absent, bind throws
 * a NullPointerException naming its ID.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class SearchResultItemSeeMoreBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind casts to FrameLayout, so a root of any other class fails there
   * with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView searchResultItemSeeMoreDescView;

  private SearchResultItemSeeMoreBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView searchResultItemSeeMoreDescView) {
    this.rootView = rootView;
    this.searchResultItemSeeMoreDescView = searchResultItemSeeMoreDescView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no container-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the item root and the parent only contributes
    // layout params. addView attaches when requested and throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.search_result_item_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemSeeMoreBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // This is the layout's only required child, so its lookup alone decides between returning a
      // holder and throwing.
      id = R.id.search_result_item_see_more_descView;
      AppCompatTextView searchResultItemSeeMoreDescView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemSeeMoreDescView == null) {
        break missingId;
      }

      return new SearchResultItemSeeMoreBinding((FrameLayout) rootView,
          searchResultItemSeeMoreDescView);
    }
    // id still holds the description view's constant, the only one that can be missing here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
