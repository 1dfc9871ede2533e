/*
 * Holds typed references to the views of the music-detail layout so callers can use them without
 * repeated id lookups. Both inflate overloads end in bind, and bind can also be called directly on
 * a view tree that already exists. bind looks up twenty-eight child views by id in a fixed order
 * and stops at the first absent one, so a returned binding has every field set. The fields are
 * final and assigned once in the private constructor, so they keep pointing at the views bind
 * found.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;
import com.dorretra.music.widget.CornerImageView;

public final class ActivityMusicDetailBinding implements ViewBinding {
  /**
   * The top-level container of the layout, exposed only through getRoot; bind fills it by casting
   * the view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCloseMenu;

  @NonNull
  public final CornerImageView ivCover;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivMp3;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayoutCompat llDesc;

  @NonNull
  public final LinearLayout llMp3;

  @NonNull
  public final LinearLayout llMp4;

  @NonNull
  public final LinearLayoutCompat llMusicScore;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final ConstraintLayout llRightMenu;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookCollect;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvMp3;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ActivityMusicDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackground, @NonNull ImageView ivCloseMenu,
      @NonNull CornerImageView ivCover, @NonNull ImageView ivMine, @NonNull ImageView ivMp3,
      @NonNull View line, @NonNull LinearLayout llCollect, @NonNull LinearLayoutCompat llDesc,
      @NonNull LinearLayout llMp3, @NonNull LinearLayout llMp4,
      @NonNull LinearLayoutCompat llMusicScore, @NonNull LinearLayout llPlay,
      @NonNull ConstraintLayout llRightMenu, @NonNull LinearLayout llScore,
      @NonNull ProgressBar progressBarLoading, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlHeader, @NonNull View topView, @NonNull TextView tvAuthor,
      @NonNull TextView tvBookCollect, @NonNull TextView tvCollect, @NonNull TextView tvDesc,
      @NonNull TextView tvDifficulty, @NonNull TextView tvMenuTitle, @NonNull TextView tvMp3,
      @NonNull TextView tvNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivCloseMenu = ivCloseMenu;
    this.ivCover = ivCover;
    this.ivMine = ivMine;
    this.ivMp3 = ivMp3;
    this.line = line;
    this.llCollect = llCollect;
    this.llDesc = llDesc;
    this.llMp3 = llMp3;
    this.llMp4 = llMp4;
    this.llMusicScore = llMusicScore;
    this.llPlay = llPlay;
    this.llRightMenu = llRightMenu;
    this.llScore = llScore;
    this.progressBarLoading = progressBarLoading;
    this.recyclerView = recyclerView;
    this.rlHeader = rlHeader;
    this.topView = topView;
    this.tvAuthor = tvAuthor;
    this.tvBookCollect = tvBookCollect;
    this.tvCollect = tvCollect;
    this.tvDesc = tvDesc;
    this.tvDifficulty = tvDifficulty;
    this.tvMenuTitle = tvMenuTitle;
    this.tvMp3 = tvMp3;
    this.tvNumber = tvNumber;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root stored at construction; the covariant RelativeLayout return type lets callers
   * use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityMusicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here even when attachToParent is true, because LayoutInflater
    // returns the parent rather than the layout root when it attaches; parent still supplies
    // layout params, and attaching is done explicitly below so bind always receives the layout
    // root.
    View root = inflater.inflate(R.layout.activity_music_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this call throws NullPointerException, so a null
      // parent works only together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Used for views that are already inflated, and the point where both inflate overloads end.
   */
  @NonNull
  public static ActivityMusicDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block is the success path: each break jumps past the return to the error code
    // below, with id still holding the id whose lookup failed. Lookups run in field order, so if
    // both iv_back and tv_title were absent, only iv_back would be reported.
    missingId: {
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

      id = R.id.iv_close_menu;
      ImageView ivCloseMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMenu == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // The one lookup typed with an app widget class; if the view under iv_cover is some other
      // class, this assignment throws ClassCastException instead of yielding null.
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

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_desc;
      LinearLayoutCompat llDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDesc == null) {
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

      id = R.id.ll_music_score;
      LinearLayoutCompat llMusicScore = ViewBindings.findChildViewById(rootView, id);
      if (llMusicScore == null) {
        break missingId;
      }

      id = R.id.ll_play;
      LinearLayout llPlay = ViewBindings.findChildViewById(rootView, id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.ll_right_menu;
      ConstraintLayout llRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (llRightMenu == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.progressBar_loading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_collect;
      TextView tvBookCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvBookCollect == null) {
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

      id = R.id.tv_difficulty;
      TextView tvDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = R.id.tv_mp3;
      TextView tvMp3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMp3 == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded; the cast throws ClassCastException
      // if rootView is not a RelativeLayout, meaning bind was handed a view that is not this
      // layout's root.
      return new ActivityMusicDetailBinding((RelativeLayout) rootView, ivBack, ivBackground,
          ivCloseMenu, ivCover, ivMine, ivMp3, line, llCollect, llDesc, llMp3, llMp4, llMusicScore,
          llPlay, llRightMenu, llScore, progressBarLoading, recyclerView, rlHeader, topView,
          tvAuthor, tvBookCollect, tvCollect, tvDesc, tvDifficulty, tvMenuTitle, tvMp3, tvNumber,
          tvTitle);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/entry form, so a missing title view would be reported as
    // com.dorretra.music:id/tv_title rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of building a partial binding, keeps the promise of the @NonNull
    // fields that every reference is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
