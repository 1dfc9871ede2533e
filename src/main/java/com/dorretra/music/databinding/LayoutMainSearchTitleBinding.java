/*
 * Gives typed fields for the four children of the search title layout: two ImageViews, a
 * LinearLayout and a TextView under a LinearLayout root. inflate inflates unattached, adds the
 * root to parent only on request and then binds it. bind looks up iv_main_logo, iv_mine,
 * ll_search_edittext and tv_vip_pay in that order. If any one is absent, it throws a
 * NullPointerException naming that id and drops the views it found earlier.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;

/**
 * Binds R.layout.layout_main_search_title: logo, search entry, membership button and mine button.
 */
public final class LayoutMainSearchTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMainLogo;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final LinearLayout llSearchEdittext;

  @NonNull
  public final TextView tvVipPay;

  private LayoutMainSearchTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMainLogo, @NonNull ImageView ivMine,
      @NonNull LinearLayout llSearchEdittext, @NonNull TextView tvVipPay) {
    this.rootView = rootView;
    this.ivMainLogo = ivMainLogo;
    this.ivMine = ivMine;
    this.llSearchEdittext = llSearchEdittext;
    this.tvVipPay = tvVipPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_main_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainSearchTitleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all four checks one exit, and when a break fires, id holds the id
    // whose lookup returned null. For example, with iv_main_logo and iv_mine present but
    // ll_search_edittext absent, the message names ll_search_edittext and tv_vip_pay is never
    // looked up.
    missingId: {
      id = R.id.iv_main_logo;
      ImageView ivMainLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMainLogo == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.ll_search_edittext;
      LinearLayout llSearchEdittext = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEdittext == null) {
        break missingId;
      }

      id = R.id.tv_vip_pay;
      TextView tvVipPay = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPay == null) {
        break missingId;
      }

      return new LayoutMainSearchTitleBinding((LinearLayout) rootView, ivMainLogo, ivMine,
          llSearchEdittext, tvVipPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
