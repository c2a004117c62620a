/*
 * Binds the activity_view_location layout to final typed fields: a QMUIConstraintLayout root
 * holding a map view, a shadow layout, two image views and two text views. The inflate overloads
 * create the hierarchy and hand it to bind. bind looks up each of the six children by id and
 * throws on the first one that is absent. Only then does it call the private constructor, so a
 * returned instance never holds a null child.
 */
package com.daltavio.chat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.daltavio.chat.android.R;
import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActivityViewLocationBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLocation;

  @NonNull
  public final AppCompatImageView ivNavigation;

  /**
   * Only looked up and stored; this class makes no calls on the map view.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ShadowLayout slLayout;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private ActivityViewLocationBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull AppCompatImageView ivLocation, @NonNull AppCompatImageView ivNavigation,
      @NonNull MapView mapView, @NonNull ShadowLayout slLayout, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLocation = ivLocation;
    this.ivNavigation = ivNavigation;
    this.mapView = mapView;
    this.slLayout = slLayout;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching is done through addView, so the returned
    // binding wraps the inflated layout rather than parent. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_view_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewLocationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Order sets which id is reported. With map_view and tv_title both absent, iv_location and
    // iv_navigation pass, and the third lookup breaks out, so the throw names map_view.
    missingId: {
      id = R.id.iv_location;
      AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_navigation;
      AppCompatImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.sl_layout;
      // The assignment casts the found view to ShadowLayout; a view of another class under
      // sl_layout gives a ClassCastException instead of the missing-view error.
      ShadowLayout slLayout = ViewBindings.findChildViewById(rootView, id);
      if (slLayout == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityViewLocationBinding((QMUIConstraintLayout) rootView, ivLocation,
          ivNavigation, mapView, slLayout, tvMessage, tvTitle);
    }
    // Reached only through a break, so id here is always the last id tried, the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
