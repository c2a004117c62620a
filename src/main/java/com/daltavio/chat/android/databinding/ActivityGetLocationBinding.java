/*
 * Holds direct references to the views of the activity_get_location layout: eleven required
 * children plus the root. Inflation always runs through bind, which finds each child by id in a
 * fixed order. It builds the object only when all eleven exist and otherwise throws with the first
 * missing id's resource name. bind only locates mapView. None of the map view's own lifecycle
 * methods are called here, so whoever uses this object has to drive them. The root must be a
 * QMUIConstraintLayout because bind casts it.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.daltavio.chat.android.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityGetLocationBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final AppCompatImageView ivCenterPin;

  @NonNull
  public final AppCompatImageView ivLocation;

  @NonNull
  public final AppCompatImageView ivProgress;

  @NonNull
  public final LinearLayout llNotData;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvSearch;

  @NonNull
  public final AppCompatTextView tvSend;

  @NonNull
  public final View view1;

  /**
   * Private, so the only way to build one is through bind, after every argument has been checked
   * non-null.
   */
  private ActivityGetLocationBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull FrameLayout flLayout, @NonNull AppCompatImageView ivCenterPin,
      @NonNull AppCompatImageView ivLocation, @NonNull AppCompatImageView ivProgress,
      @NonNull LinearLayout llNotData, @NonNull MapView mapView,
      @NonNull RecyclerView recyclerview, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvSearch, @NonNull AppCompatTextView tvSend,
      @NonNull View view1) {
    this.rootView = rootView;
    this.flLayout = flLayout;
    this.ivCenterPin = ivCenterPin;
    this.ivLocation = ivLocation;
    this.ivProgress = ivProgress;
    this.llNotData = llNotData;
    this.mapView = mapView;
    this.recyclerview = recyclerview;
    this.tvHint = tvHint;
    this.tvSearch = tvSearch;
    this.tvSend = tvSend;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout resource are not applied, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attachToRoot false keeps the parent's layout parameters while still
    // returning the layout's root itself. With true, inflate would return parent and bind would
    // search and cast the wrong view. The manual addView covers attaching.
    View root = inflater.inflate(R.layout.activity_get_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result jumps out of this block to the throw below. The reported id is therefore
    // the first missing one in this order, even when several are missing.
    missingId: {
      id = R.id.fl_layout;
      // findChildViewById walks the root's children and their subtrees. The root itself is never
      // matched.
      FrameLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      id = R.id.iv_center_pin;
      AppCompatImageView ivCenterPin = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterPin == null) {
        break missingId;
      }

      id = R.id.iv_location;
      AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      AppCompatImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.ll_notData;
      LinearLayout llNotData = ViewBindings.findChildViewById(rootView, id);
      if (llNotData == null) {
        break missingId;
      }

      id = R.id.map_view;
      // mapView is looked up like any other view. Finding it here does nothing to create or start
      // the map.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_search;
      AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_send;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is any other type, even when
      // all eleven children were found.
      return new ActivityGetLocationBinding((QMUIConstraintLayout) rootView, flLayout, ivCenterPin,
          ivLocation, ivProgress, llNotData, mapView, recyclerview, tvHint, tvSearch, tvSend,
          view1);
    }
    // Example: if map_view is absent, the first five lookups succeed, id holds R.id.map_view, and
    // the message ends with that id in package:type/entry form. recyclerview and the later views
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
