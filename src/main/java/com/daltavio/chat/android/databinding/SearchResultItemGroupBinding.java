/*
 * Wraps the search_result_item_group layout in a typed holder: a choose icon, an avatar image, and
 * name and more-info texts inside a ConstraintLayout root. Its view IDs and field set match the
 * friend item holder exactly; only the layout resource differs. inflate produces the tree and bind
 * checks each required child in turn. bind either returns a fully populated immutable holder or
 * throws a NullPointerException naming the first ID it could not find.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class SearchResultItemGroupBinding implements ViewBinding {
  /**
   * getRoot() returns this root. It is typed by the ConstraintLayout cast in bind, which throws
   * ClassCastException for any other root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatImageView searchResultItemAvatarView;

  @NonNull
  public final AppCompatTextView searchResultItemMoreInfoView;

  @NonNull
  public final AppCompatTextView searchResultItemNameView;

  private SearchResultItemGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChoose, @NonNull AppCompatImageView searchResultItemAvatarView,
      @NonNull AppCompatTextView searchResultItemMoreInfoView,
      @NonNull AppCompatTextView searchResultItemNameView) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.searchResultItemAvatarView = searchResultItemAvatarView;
    this.searchResultItemMoreInfoView = searchResultItemMoreInfoView;
    this.searchResultItemNameView = searchResultItemNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the row root rather than the parent, and the parent
    // still shapes its layout params. addView below does the attaching; a null parent combined
    // with true throws NullPointerException there.
    View root = inflater.inflate(R.layout.search_result_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemGroupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Checks run in the same order as the fields. The first absent view ends the block, and
      // later views are not looked up at all.
      id = R.id.iv_choose;
      AppCompatImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.search_result_item_avatarView;
      AppCompatImageView searchResultItemAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemAvatarView == null) {
        break missingId;
      }

      id = R.id.search_result_item_moreInfoView;
      AppCompatTextView searchResultItemMoreInfoView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemMoreInfoView == null) {
        break missingId;
      }

      id = R.id.search_result_item_nameView;
      AppCompatTextView searchResultItemNameView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemNameView == null) {
        break missingId;
      }

      // Every lookup succeeded by this point, so none of the stored views is null.
      return new SearchResultItemGroupBinding((ConstraintLayout) rootView, ivChoose,
          searchResultItemAvatarView, searchResultItemMoreInfoView, searchResultItemNameView);
    }
    // Because id is reassigned before each lookup, it identifies the view whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
