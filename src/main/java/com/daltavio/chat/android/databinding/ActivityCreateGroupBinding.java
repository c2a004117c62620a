/*
 * Binds the activity_create_group layout: a QMUIConstraintLayout root with seven required
 * children, including a button, an editable text field, a list and a plain View. Callers either go
 * through inflate, which inflates the layout and delegates to bind, or call bind directly on a
 * root that is already inflated. bind resolves the children one by one and throws a
 * NullPointerException naming the first missing id. Only a full set of children reaches the
 * private constructor.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityCreateGroupBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btCreate;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvSelectNum;

  /**
   * Held as a plain View, so bind accepts any view class found at view_bottom.
   */
  @NonNull
  public final View viewBottom;

  private ActivityCreateGroupBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatButton btCreate, @NonNull AppCompatEditText etInput,
      @NonNull AppCompatImageView ivClear, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvSelectNum,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.btCreate = btCreate;
    this.etInput = etInput;
    this.ivClear = ivClear;
    this.recyclerView = recyclerView;
    this.tvContent = tvContent;
    this.tvSelectNum = tvSelectNum;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters are not resolved against any container and
   * the view is returned detached.
   */
  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_group, parent, false);
    // The view is added to parent before bind runs, so if a lookup then fails, the exception
    // propagates while the view stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_create;
      AppCompatButton btCreate = ViewBindings.findChildViewById(rootView, id);
      if (btCreate == null) {
        break missingId;
      }

      id = R.id.et_input;
      // findChildViewById returns an unchecked generic result, so a view of another class at
      // et_input fails here with ClassCastException instead of being reported as missing.
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // Resolved from the base module's R class; the other lookups in this method use this app's
      // R.
      id = com.daltavio.chat.module_base.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_select_num;
      AppCompatTextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      return new ActivityCreateGroupBinding((QMUIConstraintLayout) rootView, btCreate, etInput,
          ivClear, recyclerView, tvContent, tvSelectNum, viewBottom);
    }
    // id still holds the value from the failed lookup, since each break leaves it unchanged;
    // getResourceName expands it to a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
