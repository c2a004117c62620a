/*
 * Binds the activity_mine_team layout, exposing an index letter TextView, a LetterIndexBar and a
 * RecyclerView found under a QMUIConstraintLayout root. inflate creates the view tree, attaches it
 * to a parent only if asked, and then hands it to bind. bind resolves the three ids in order and
 * throws a NullPointerException naming the first one it cannot find. The RecyclerView id comes
 * from the module_base R class rather than this package's R.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.selsatec.android.widget.LetterIndexBar;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityMineTeamBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final TextView indexLetterTextView;

  @NonNull
  public final LetterIndexBar quickIndexBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called only by bind, which guarantees that each view argument is non-null.
   */
  private ActivityMineTeamBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull TextView indexLetterTextView, @NonNull LetterIndexBar quickIndexBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.indexLetterTextView = indexLetterTextView;
    this.quickIndexBar = quickIndexBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout root; the parent, if
    // any, only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_mine_team, parent, false);
    if (attachToParent) {
      // Calling addView needs a real parent, so attachToParent true with a null parent throws
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineTeamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // If indexLetterTextView is absent, id holds R.id.indexLetterTextView and neither of the later
    // two lookups runs.
    missingId: {
      id = R.id.indexLetterTextView;
      TextView indexLetterTextView = ViewBindings.findChildViewById(rootView, id);
      if (indexLetterTextView == null) {
        break missingId;
      }

      id = R.id.quickIndexBar;
      LetterIndexBar quickIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (quickIndexBar == null) {
        break missingId;
      }

      // This id is taken from com.daltavio.chat.module_base.R rather than this package's R.
      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a QMUIConstraintLayout throws ClassCastException here.
      return new ActivityMineTeamBinding((QMUIConstraintLayout) rootView, indexLetterTextView,
          quickIndexBar, recyclerView);
    }
    // The message uses the resource name of the failing id, including one that comes from
    // module_base.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
