/*
 * Wraps one inflated activity_video_detail tree in twelve final typed references: the LinearLayout
 * root, a VideoPlayer, a CornerImageView, two ImageViews, a plain View and six TextViews. Either
 * inflate overload passes the tree to bind, which resolves the eleven child IDs in turn and only
 * then calls the private constructor. If any ID is absent, bind throws a NullPointerException
 * naming the first missing one, so a returned binding never holds a null child.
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
import com.dorretra.music.ui.video.VideoPlayer;
import com.dorretra.music.widget.CornerImageView;

/**
 * Binds R.layout.activity_video_detail: the player, the video's texts, its teacher and the favourite button.
 */
public final class ActivityVideoDetailBinding implements ViewBinding {
  /**
   * Handed out by getRoot; LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as VideoPlayer, so the detail_player view must be of that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final VideoPlayer detailPlayer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CornerImageView ivCover;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final View topView;

  /**
   * The six TextViews share one type, so only their IDs in the layout decide which field receives
   * which view.
   */
  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvAuthorDesc;

  @NonNull
  public final TextView tvAuthorTitle;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVideoDesc;

  /**
   * Private; bind calls it only after all eleven lookups return non-null.
   */
  private ActivityVideoDetailBinding(@NonNull LinearLayout rootView,
      @NonNull VideoPlayer detailPlayer, @NonNull ImageView ivBack,
      @NonNull CornerImageView ivCover, @NonNull ImageView ivMine, @NonNull View topView,
      @NonNull TextView tvAuthor, @NonNull TextView tvAuthorDesc, @NonNull TextView tvAuthorTitle,
      @NonNull TextView tvCollect, @NonNull TextView tvName, @NonNull TextView tvVideoDesc) {
    this.rootView = rootView;
    this.detailPlayer = detailPlayer;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivMine = ivMine;
    this.topView = topView;
    this.tvAuthor = tvAuthor;
    this.tvAuthorDesc = tvAuthorDesc;
    this.tvAuthorTitle = tvAuthorTitle;
    this.tvCollect = tvCollect;
    this.tvName = tvName;
    this.tvVideoDesc = tvVideoDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: nothing is attached and the root's layout_ attributes are not turned
   * into LayoutParams.
   */
  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for LayoutParams but does not attach; addView below does, and
    // fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    // Rewritten before each lookup, so the error path can name the ID that failed.
    int id;
    // Each null lookup breaks out of this block past the return; checks start at detail_player, so
    // a layout missing both detail_player and tv_name reports detail_player.
    missingId: {
      id = R.id.detail_player;
      VideoPlayer detailPlayer = ViewBindings.findChildViewById(rootView, id);
      if (detailPlayer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      CornerImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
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

      id = R.id.tv_author_desc;
      TextView tvAuthorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorDesc == null) {
        break missingId;
      }

      id = R.id.tv_author_title;
      TextView tvAuthorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorTitle == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_video_desc;
      TextView tvVideoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDesc == null) {
        break missingId;
      }

      // Runs only after all eleven children resolve; a root that is not a LinearLayout fails this
      // cast.
      return new ActivityVideoDetailBinding((LinearLayout) rootView, detailPlayer, ivBack,
          ivCover, ivMine, topView, tvAuthor, tvAuthorDesc, tvAuthorTitle, tvCollect, tvName,
          tvVideoDesc);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_video_desc yields a
    // message ending in ":id/tv_video_desc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
