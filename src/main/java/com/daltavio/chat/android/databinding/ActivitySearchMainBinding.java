/*
 * Binds the activity_search_main layout. inflate builds the view tree and passes its root to bind,
 * which finds the MagicIndicator, the SearchInputView and the ViewPager2 by id and stores them
 * with the root. Any missing view stops binding with a NullPointerException naming that id, so a
 * returned binding always has all three views.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.daltavio.chat.android.R;
import com.selsatec.android.widget.SearchInputView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivitySearchMainBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final SearchInputView searchInputView;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivitySearchMainBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull SearchInputView searchInputView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.searchInputView = searchInputView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added to parent
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If magic_indicator is absent, the
      // other two ids are never looked up and the error names magic_indicator.
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.search_input_view;
      SearchInputView searchInputView = ViewBindings.findChildViewById(rootView, id);
      if (searchInputView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be a QMUIConstraintLayout, and this cast is the only place where that is
      // checked.
      return new ActivitySearchMainBinding((QMUIConstraintLayout) rootView, magicIndicator,
          searchInputView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
