/*
 * Binds the views of the activity_music layout to typed final fields, so callers reach them
 * without repeated id lookups. inflate builds the layout and then delegates to bind; bind can also
 * be called directly on an existing view tree. bind resolves all twenty-five required ids under
 * the root in a fixed order and stops at the first one missing. Only when every lookup succeeds
 * does it call the private constructor. The fields are assigned once and never reassigned.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;
import com.dorretra.music.widget.CornerImageView;

public final class ActivityMusicBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the root it receives to ConstraintLayout, so
   * the layout's top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseInfo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Typed as the project's CornerImageView, so in the layout the view with id iv_cover must be of
   * that class for the typed lookup in bind to match.
   */
  @NonNull
  public final CornerImageView ivCover;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivMp3;

  @NonNull
  public final ImageView ivMp4;

  @NonNull
  public final ImageView ivShoucang;

  /**
   * Declared as LinearLayoutCompat, as is llTitle, while the other ll fields are plain
   * LinearLayout; each field's type mirrors the type bind uses in its lookup.
   */
  @NonNull
  public final LinearLayoutCompat llMenu;

  @NonNull
  public final LinearLayout llMp3;

  @NonNull
  public final LinearLayout llMp4;

  @NonNull
  public final LinearLayout llShoucang;

  @NonNull
  public final LinearLayoutCompat llTitle;

  @NonNull
  public final LinearLayout llYanzou;

  @NonNull
  public final LinearLayout llYuepu;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvBianqu;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMp3;

  @NonNull
  public final TextView tvMp4;

  @NonNull
  public final TextView tvNandu;

  @NonNull
  public final TextView tvSuoshu;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZuoqu;

  /**
   * Private, so every instance comes from bind after each argument has been checked against null;
   * it only stores the references it is given.
   */
  private ActivityMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseInfo, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackground, @NonNull CornerImageView ivCover,
      @NonNull ImageView ivMine, @NonNull ImageView ivMp3, @NonNull ImageView ivMp4,
      @NonNull ImageView ivShoucang, @NonNull LinearLayoutCompat llMenu, @NonNull LinearLayout llMp3,
      @NonNull LinearLayout llMp4, @NonNull LinearLayout llShoucang,
      @NonNull LinearLayoutCompat llTitle, @NonNull LinearLayout llYanzou,
      @NonNull LinearLayout llYuepu, @NonNull View topView, @NonNull TextView tvBianqu,
      @NonNull TextView tvCollect, @NonNull TextView tvDesc, @NonNull TextView tvMp3,
      @NonNull TextView tvMp4, @NonNull TextView tvNandu, @NonNull TextView tvSuoshu,
      @NonNull TextView tvTitle, @NonNull TextView tvZuoqu) {
    this.rootView = rootView;
    this.baseInfo = baseInfo;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivCover = ivCover;
    this.ivMine = ivMine;
    this.ivMp3 = ivMp3;
    this.ivMp4 = ivMp4;
    this.ivShoucang = ivShoucang;
    this.llMenu = llMenu;
    this.llMp3 = llMp3;
    this.llMp4 = llMp4;
    this.llShoucang = llShoucang;
    this.llTitle = llTitle;
    this.llYanzou = llYanzou;
    this.llYuepu = llYuepu;
    this.topView = topView;
    this.tvBianqu = tvBianqu;
    this.tvCollect = tvCollect;
    this.tvDesc = tvDesc;
    this.tvMp3 = tvMp3;
    this.tvMp4 = tvMp4;
    this.tvNandu = tvNandu;
    this.tvSuoshu = tvSuoshu;
    this.tvTitle = tvTitle;
    this.tvZuoqu = tvZuoqu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, narrowed to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays unattached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, because LayoutInflater would otherwise
    // return the parent rather than the layout's root, which bind requires. The parent still
    // provides layout params. With attachToParent true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the failing id. The
    // success path returns from within the block, so the throw after it runs only on failure.
    missingId: {
      id = R.id.base_info;
      ConstraintLayout baseInfo = ViewBindings.findChildViewById(rootView, id);
      if (baseInfo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // The lookup is generic, so the CornerImageView type here is inferred from the declared
      // variable rather than checked at this point.
      CornerImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.iv_mp3;
      ImageView ivMp3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMp3 == null) {
        break missingId;
      }

      id = R.id.iv_mp4;
      ImageView ivMp4 = ViewBindings.findChildViewById(rootView, id);
      if (ivMp4 == null) {
        break missingId;
      }

      id = R.id.iv_shoucang;
      ImageView ivShoucang = ViewBindings.findChildViewById(rootView, id);
      if (ivShoucang == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayoutCompat llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.ll_mp3;
      LinearLayout llMp3 = ViewBindings.findChildViewById(rootView, id);
      if (llMp3 == null) {
        break missingId;
      }

      id = R.id.ll_mp4;
      LinearLayout llMp4 = ViewBindings.findChildViewById(rootView, id);
      if (llMp4 == null) {
        break missingId;
      }

      id = R.id.ll_shoucang;
      LinearLayout llShoucang = ViewBindings.findChildViewById(rootView, id);
      if (llShoucang == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_yanzou;
      LinearLayout llYanzou = ViewBindings.findChildViewById(rootView, id);
      if (llYanzou == null) {
        break missingId;
      }

      id = R.id.ll_yuepu;
      LinearLayout llYuepu = ViewBindings.findChildViewById(rootView, id);
      if (llYuepu == null) {
        break missingId;
      }

      // Shares the top_view id with other layouts, but the lookup runs only under this rootView,
      // so it can only match a view inside this tree.
      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_bianqu;
      TextView tvBianqu = ViewBindings.findChildViewById(rootView, id);
      if (tvBianqu == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_mp3;
      TextView tvMp3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMp3 == null) {
        break missingId;
      }

      id = R.id.tv_mp4;
      TextView tvMp4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMp4 == null) {
        break missingId;
      }

      id = R.id.tv_nandu;
      TextView tvNandu = ViewBindings.findChildViewById(rootView, id);
      if (tvNandu == null) {
        break missingId;
      }

      id = R.id.tv_suoshu;
      TextView tvSuoshu = ViewBindings.findChildViewById(rootView, id);
      if (tvSuoshu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_zuoqu;
      TextView tvZuoqu = ViewBindings.findChildViewById(rootView, id);
      if (tvZuoqu == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityMusicBinding((ConstraintLayout) rootView, baseInfo, ivBack, ivBackground,
          ivCover, ivMine, ivMp3, ivMp4, ivShoucang, llMenu, llMp3, llMp4, llShoucang, llTitle,
          llYanzou, llYuepu, topView, tvBianqu, tvCollect, tvDesc, tvMp3, tvMp4, tvNandu, tvSuoshu,
          tvTitle, tvZuoqu);
    }
    // Turns the failing id into its full resource name for the exception text. For example, if
    // base_info and iv_back are found but iv_background is not, id equals R.id.iv_background, and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
