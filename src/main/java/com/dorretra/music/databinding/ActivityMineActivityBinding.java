/*
 * Binds the views of the activity_mine_activity layout to typed final fields, so callers reach
 * them without repeated id lookups. An instance comes either from inflate, which builds the layout
 * and then delegates to bind, or from bind called directly on a view tree that already exists.
 * bind resolves all twenty-three required ids under the root and wraps the included bottom-menu
 * subtree in its own LayoutBottomMenuBinding. Only after that does it call the private
 * constructor, so an instance exists only when every child was found. Fields are assigned once and
 * never change afterwards.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;

public final class ActivityMineActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root it receives to
   * RelativeLayout, so the layout's top element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clAboutUs;

  @NonNull
  public final ConstraintLayout clCdKey;

  @NonNull
  public final ConstraintLayout clCollect;

  @NonNull
  public final ConstraintLayout clContact;

  @NonNull
  public final ConstraintLayout clLogout;

  @NonNull
  public final ConstraintLayout clNotice;

  @NonNull
  public final ConstraintLayout clQuestion;

  @NonNull
  public final ConstraintLayout clSpeed;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final ConstraintLayout clVip;

  /**
   * Holds the binding of the included bottom menu rather than a plain View; that menu's own
   * children are reached through this object, which bind builds with LayoutBottomMenuBinding.bind.
   */
  @NonNull
  public final LayoutBottomMenuBinding includeBottomMenu;

  @NonNull
  public final ImageView ivAva;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llNick;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPhone;

  /**
   * Typed as ImageView despite its tv prefix, matching the type bind uses when it looks this id
   * up; TextView calls do not apply to it.
   */
  @NonNull
  public final ImageView tvRightArrow;

  @NonNull
  public final TextView tvVipLogo;

  @NonNull
  public final TextView tvVipPay;

  @NonNull
  public final TextView tvVipTips;

  /**
   * Private, so every instance comes from bind, which has already rejected a null for each
   * argument; the constructor only stores references and performs no lookups itself.
   */
  private ActivityMineActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clAboutUs, @NonNull ConstraintLayout clCdKey,
      @NonNull ConstraintLayout clCollect, @NonNull ConstraintLayout clContact,
      @NonNull ConstraintLayout clLogout, @NonNull ConstraintLayout clNotice,
      @NonNull ConstraintLayout clQuestion, @NonNull ConstraintLayout clSpeed,
      @NonNull ConstraintLayout clUserInfo, @NonNull ConstraintLayout clVip,
      @NonNull LayoutBottomMenuBinding includeBottomMenu, @NonNull ImageView ivAva,
      @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull LinearLayout llAboutUs,
      @NonNull LinearLayout llNick, @NonNull View topView, @NonNull TextView tvNick,
      @NonNull TextView tvPhone, @NonNull ImageView tvRightArrow, @NonNull TextView tvVipLogo,
      @NonNull TextView tvVipPay, @NonNull TextView tvVipTips) {
    this.rootView = rootView;
    this.clAboutUs = clAboutUs;
    this.clCdKey = clCdKey;
    this.clCollect = clCollect;
    this.clContact = clContact;
    this.clLogout = clLogout;
    this.clNotice = clNotice;
    this.clQuestion = clQuestion;
    this.clSpeed = clSpeed;
    this.clUserInfo = clUserInfo;
    this.clVip = clVip;
    this.includeBottomMenu = includeBottomMenu;
    this.ivAva = ivAva;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.llAboutUs = llAboutUs;
    this.llNick = llNick;
    this.topView = topView;
    this.tvNick = tvNick;
    this.tvPhone = tvPhone;
    this.tvRightArrow = tvRightArrow;
    this.tvVipLogo = tvVipLogo;
    this.tvVipPay = tvVipPay;
    this.tvVipTips = tvVipTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view handed to bind, narrowed to RelativeLayout, rather than a copy or a
    // fresh inflation.
    return rootView;
  }

  @NonNull
  public static ActivityMineActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and is not
    // attached anywhere; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout's own root, which bind needs. The parent still
    // supplies layout params here. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_mine_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block gives a single exit. Each failed lookup breaks out while id still holds
    // the id that failed. The success path returns from inside the block and never reaches the
    // throw below.
    missingId: {
      id = R.id.cl_about_us;
      ConstraintLayout clAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (clAboutUs == null) {
        break missingId;
      }

      id = R.id.cl_cd_key;
      ConstraintLayout clCdKey = ViewBindings.findChildViewById(rootView, id);
      if (clCdKey == null) {
        break missingId;
      }

      id = R.id.cl_collect;
      ConstraintLayout clCollect = ViewBindings.findChildViewById(rootView, id);
      if (clCollect == null) {
        break missingId;
      }

      id = R.id.cl_contact;
      ConstraintLayout clContact = ViewBindings.findChildViewById(rootView, id);
      if (clContact == null) {
        break missingId;
      }

      id = R.id.cl_logout;
      ConstraintLayout clLogout = ViewBindings.findChildViewById(rootView, id);
      if (clLogout == null) {
        break missingId;
      }

      id = R.id.cl_notice;
      ConstraintLayout clNotice = ViewBindings.findChildViewById(rootView, id);
      if (clNotice == null) {
        break missingId;
      }

      id = R.id.cl_question;
      ConstraintLayout clQuestion = ViewBindings.findChildViewById(rootView, id);
      if (clQuestion == null) {
        break missingId;
      }

      id = R.id.cl_speed;
      ConstraintLayout clSpeed = ViewBindings.findChildViewById(rootView, id);
      if (clSpeed == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.cl_vip;
      ConstraintLayout clVip = ViewBindings.findChildViewById(rootView, id);
      if (clVip == null) {
        break missingId;
      }

      // The include's id names the included layout's root, so this finds that root view and hands
      // it to LayoutBottomMenuBinding.bind, which resolves the menu's own children.
      id = R.id.include_bottom_menu;
      View includeBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomMenu == null) {
        break missingId;
      }
      LayoutBottomMenuBinding binding_includeBottomMenu = LayoutBottomMenuBinding.bind(includeBottomMenu);

      id = R.id.iv_ava;
      ImageView ivAva = ViewBindings.findChildViewById(rootView, id);
      if (ivAva == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_about_us;
      LinearLayout llAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_nick;
      LinearLayout llNick = ViewBindings.findChildViewById(rootView, id);
      if (llNick == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_right_arrow;
      ImageView tvRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvRightArrow == null) {
        break missingId;
      }

      id = R.id.tv_vip_logo;
      TextView tvVipLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvVipLogo == null) {
        break missingId;
      }

      id = R.id.tv_vip_pay;
      TextView tvVipPay = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPay == null) {
        break missingId;
      }

      id = R.id.tv_vip_tips;
      TextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityMineActivityBinding((RelativeLayout) rootView, clAboutUs, clCdKey,
          clCollect, clContact, clLogout, clNotice, clQuestion, clSpeed, clUserInfo, clVip,
          binding_includeBottomMenu, ivAva, ivBack, ivBg, llAboutUs, llNick, topView, tvNick,
          tvPhone, tvRightArrow, tvVipLogo, tvVipPay, tvVipTips);
    }
    // Converts the failing id into its full resource name for the message. For example, if
    // cl_about_us is found but cl_cd_key is not, id still equals R.id.cl_cd_key, and the message
    // names it in the package:id/cl_cd_key form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
