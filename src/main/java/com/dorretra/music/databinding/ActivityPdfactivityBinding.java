/*
 * Wraps one inflated activity_pdfactivity tree and keeps direct references to sixteen of its
 * views, the root plus fifteen children, so callers avoid repeated findViewById calls. Both
 * inflate overloads end in bind, which looks up the fifteen child IDs one after another. It then
 * passes the results, with the root cast to FrameLayout, to the private constructor. Construction
 * is all-or-nothing: the first ID that cannot be found aborts bind with a NullPointerException
 * naming it, so no instance holds a null child view. Every field is final and the class keeps no
 * other state.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;

/**
 * Binds R.layout.activity_pdfactivity: the score pages, the page count and the playback menu.
 */
public final class ActivityPdfactivityBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its type is FrameLayout because bind casts the inflated root to
   * that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPdf;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDeviceConnectStatus;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivResetPlay;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBottomMenu;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final LinearLayout llRestart;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvResetPlay;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Private, so bind is the only caller, and it calls only after every lookup has returned
   * non-null; the body just stores the references.
   */
  private ActivityPdfactivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flPdf,
      @NonNull ImageView ivBack, @NonNull ImageView ivDeviceConnectStatus,
      @NonNull ImageView ivPlay, @NonNull ImageView ivResetPlay, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llBottomMenu, @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llPlay, @NonNull LinearLayout llRestart,
      @NonNull LinearLayout llSpeed, @NonNull TextView tvPage, @NonNull TextView tvPlay,
      @NonNull TextView tvResetPlay, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.flPdf = flPdf;
    this.ivBack = ivBack;
    this.ivDeviceConnectStatus = ivDeviceConnectStatus;
    this.ivPlay = ivPlay;
    this.ivResetPlay = ivResetPlay;
    this.llBack = llBack;
    this.llBottomMenu = llBottomMenu;
    this.llLoading = llLoading;
    this.llPlay = llPlay;
    this.llRestart = llRestart;
    this.llSpeed = llSpeed;
    this.tvPage = tvPage;
    this.tvPlay = tvPlay;
    this.tvResetPlay = tvResetPlay;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes yield no LayoutParams and the view
   * is attached nowhere.
   */
  @NonNull
  public static ActivityPdfactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams from it without adding
    // the view; the add happens below, and with attachToParent true a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.activity_pdfactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, provided it carries all fifteen IDs and its root is a
   * FrameLayout.
   */
  @NonNull
  public static ActivityPdfactivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was missing.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below, skipping the
    // constructor; since lookups run in this order, when several views are absent only the first
    // is reported, fl_pdf ahead of iv_back and so on.
    missingId: {
      id = R.id.fl_pdf;
      FrameLayout flPdf = ViewBindings.findChildViewById(rootView, id);
      if (flPdf == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_device_connect_status;
      ImageView ivDeviceConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceConnectStatus == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_reset_play;
      ImageView ivResetPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivResetPlay == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu;
      LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_play;
      LinearLayout llPlay = ViewBindings.findChildViewById(rootView, id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.ll_restart;
      LinearLayout llRestart = ViewBindings.findChildViewById(rootView, id);
      if (llRestart == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_reset_play;
      TextView tvResetPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPlay == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // This cast runs only after all fifteen lookups pass, so a tree whose root is not a
      // FrameLayout fails here with a ClassCastException rather than a missing-ID error.
      return new ActivityPdfactivityBinding((FrameLayout) rootView, flPdf, ivBack,
          ivDeviceConnectStatus, ivPlay, ivResetPlay, llBack, llBottomMenu, llLoading, llPlay,
          llRestart, llSpeed, tvPage, tvPlay, tvResetPlay, tvSpeed);
    }
    // getResourceName returns the package:type/entry form, so a layout lacking tv_speed produces a
    // message ending in ":id/tv_speed".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
