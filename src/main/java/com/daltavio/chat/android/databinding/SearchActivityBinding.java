/*
 * Binds the search_activity layout, whose root is a QMUIConstraintLayout holding a FrameLayout and
 * a SearchInputView. Callers usually inflate it through the one-argument inflate, which passes the
 * new tree to bind. bind resolves contentLayout and then the search input view by ID. It returns
 * the binding only when both exist; otherwise it throws with the missing resource name.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.selsatec.android.widget.SearchInputView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class SearchActivityBinding implements ViewBinding {
  /**
   * Root of the layout, cast in bind to QMUIConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final QMUIConstraintLayout rootView;

  /**
   * Looked up under the ID contentLayout, which uses camel case unlike the other IDs here.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final SearchInputView searchInputToolbarSearchInputView;

  private SearchActivityBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull FrameLayout contentLayout,
      @NonNull SearchInputView searchInputToolbarSearchInputView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.searchInputToolbarSearchInputView = searchInputToolbarSearchInputView;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Used with a null parent, so the screen root has no parent layout params until it is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the QMUIConstraintLayout root, which bind requires for its
    // cast.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // contentLayout is resolved first, then the search input view. A null result exits with id
    // naming that view.
    missingId: {
      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.search_input_toolbar_search_input_view;
      SearchInputView searchInputToolbarSearchInputView = ViewBindings.findChildViewById(rootView, id);
      if (searchInputToolbarSearchInputView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // QMUIConstraintLayout.
      return new SearchActivityBinding((QMUIConstraintLayout) rootView, contentLayout,
          searchInputToolbarSearchInputView);
    }
    // Converts the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
