/*
 * Binds the activity_report_user layout, exposing four AppCompatTextView children of a
 * QMUIConstraintLayout root. inflate creates the tree, attaches it to a parent only on request,
 * and then calls bind. bind checks each id in a fixed order and either returns a binding with all
 * four fields set or throws a NullPointerException that names the first id it cannot find.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityReportUserBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tvReport1;

  @NonNull
  public final AppCompatTextView tvReport2;

  @NonNull
  public final AppCompatTextView tvReport3;

  /**
   * Reached only from bind, after every lookup has returned a view, so all four fields are
   * non-null.
   */
  private ActivityReportUserBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tvReport1,
      @NonNull AppCompatTextView tvReport2, @NonNull AppCompatTextView tvReport3) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tvReport1 = tvReport1;
    this.tvReport2 = tvReport2;
    this.tvReport3 = tvReport3;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root, which is what bind expects;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_report_user, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // If tv_report_2 is missing, tv1 and tv_report_1 were found, id holds R.id.tv_report_2, and
    // the tv_report_3 lookup is skipped.
    missingId: {
      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_report_1;
      AppCompatTextView tvReport1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReport1 == null) {
        break missingId;
      }

      id = R.id.tv_report_2;
      AppCompatTextView tvReport2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReport2 == null) {
        break missingId;
      }

      id = R.id.tv_report_3;
      AppCompatTextView tvReport3 = ViewBindings.findChildViewById(rootView, id);
      if (tvReport3 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the view passed to bind is a
      // QMUIConstraintLayout.
      return new ActivityReportUserBinding((QMUIConstraintLayout) rootView, tv1, tvReport1,
          tvReport2, tvReport3);
    }
    // The NullPointerException carries the full resource name of the id that failed, not the raw
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
