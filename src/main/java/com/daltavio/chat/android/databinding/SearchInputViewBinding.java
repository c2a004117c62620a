/*
 * Binds the search_input_view layout, whose views are inflated straight into a caller-supplied
 * parent, so the binding's root is that parent. inflate requires the parent, inflates into it,
 * then calls bind on the parent. bind finds the cancel image view and the edit text among the
 * parent's descendants. It throws with the resource name if either is missing. No overload without
 * a parent exists, since the layout cannot stand alone here.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

import java.util.Objects;

public final class SearchInputViewBinding implements ViewBinding {
  /**
   * Typed only as View because it is whatever parent the caller passed to inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView searchInputViewCancelSearch;

  @NonNull
  public final AppCompatEditText searchInputViewEditText;

  private SearchInputViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView searchInputViewCancelSearch,
      @NonNull AppCompatEditText searchInputViewEditText) {
    this.rootView = rootView;
    this.searchInputViewCancelSearch = searchInputViewCancelSearch;
    this.searchInputViewEditText = searchInputViewEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // This two-argument form attaches the inflated views to parent, so the children become part of
    // the parent's own tree.
    inflater.inflate(R.layout.search_input_view, parent);
    // bind receives the parent, not an inflated root, because the children were added directly
    // into it.
    return bind(parent);
  }

  @NonNull
  public static SearchInputViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The cancel button is searched first, then the edit text. id keeps the ID of the lookup that
    // failed so the message below can name it.
    missingId: {
      id = R.id.search_input_view_cancel_search;
      AppCompatImageView searchInputViewCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchInputViewCancelSearch == null) {
        break missingId;
      }

      id = R.id.search_input_view_editText;
      AppCompatEditText searchInputViewEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchInputViewEditText == null) {
        break missingId;
      }

      return new SearchInputViewBinding(rootView, searchInputViewCancelSearch, searchInputViewEditText);
    }
    // Only reached through a break, which leaves id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
