/*
 * Binds the search_result_item_sub_layout_catalog content, which is inflated directly into a
 * caller-supplied container rather than under a root of its own. inflate therefore requires a
 * parent, inflates into it, and binds against that parent. bind then looks up a LinearLayout and a
 * text view among the parent's children. If either is absent, bind throws a NullPointerException
 * naming it.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;

public final class SearchResultItemSubLayoutCatalogBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given. When built through inflate, this is the caller's parent
   * rather than a view this layout created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout searchResultItemCategoryLL;

  @NonNull
  public final AppCompatTextView searchResultItemCategoryView;

  private SearchResultItemSubLayoutCatalogBinding(@NonNull View rootView,
      @NonNull LinearLayout searchResultItemCategoryLL,
      @NonNull AppCompatTextView searchResultItemCategoryView) {
    this.rootView = rootView;
    this.searchResultItemCategoryLL = searchResultItemCategoryLL;
    this.searchResultItemCategoryView = searchResultItemCategoryView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemSubLayoutCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this explicit check makes a null parent fail with a
    // clear message instead of failing later inside inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. The new children become
    // direct children of the caller's container.
    inflater.inflate(R.layout.search_result_item_sub_layout_catalog, parent);
    // Binds the parent itself, so getRoot() returns the caller's ViewGroup. The lookups search
    // every child of that ViewGroup, including children that were there before this call.
    return bind(parent);
  }

  @NonNull
  public static SearchResultItemSubLayoutCatalogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.search_result_item_categoryLL;
      LinearLayout searchResultItemCategoryLL = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemCategoryLL == null) {
        break missingId;
      }

      id = R.id.search_result_item_categoryView;
      AppCompatTextView searchResultItemCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemCategoryView == null) {
        break missingId;
      }

      // rootView is stored as it is, with no cast, so any View type is accepted as the root here.
      return new SearchResultItemSubLayoutCatalogBinding(rootView, searchResultItemCategoryLL,
          searchResultItemCategoryView);
    }
    // Reports whichever of the two IDs was assigned last before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
