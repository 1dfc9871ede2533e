/*
 * Maps one inflated activity_teacher_detail tree onto ten final typed references: the LinearLayout
 * root and nine children, including a CornerImageView and two RecyclerViews. inflate creates the
 * tree and delegates to bind, which resolves each child ID in turn. bind calls the private
 * constructor only when all were found. A missing ID makes bind throw a NullPointerException
 * carrying its resource name instead of returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;
import com.dorretra.music.widget.CornerImageView;

/**
 * Binds R.layout.activity_teacher_detail: the teacher's card and the lists of the teacher's videos and books.
 */
public final class ActivityTeacherDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed LinearLayout by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as the app's CornerImageView, so the iv_cover view in the layout must be of that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CornerImageView ivCover;

  @NonNull
  public final ImageView ivMine;

  /**
   * rvMusic and rvVideo share the RecyclerView type, so only the IDs rv_music and rv_video decide
   * which field gets which list.
   */
  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final RecyclerView rvVideo;

  /**
   * A plain View: the lookup accepts any view class carrying top_view.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Private; bind is the sole caller and passes only non-null views.
   */
  private ActivityTeacherDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull CornerImageView ivCover, @NonNull ImageView ivMine, @NonNull RecyclerView rvMusic,
      @NonNull RecyclerView rvVideo, @NonNull View topView, @NonNull TextView tvDesc,
      @NonNull TextView tvName, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivMine = ivMine;
    this.rvMusic = rvMusic;
    this.rvVideo = rvVideo;
    this.topView = topView;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the view detached and its root layout_ attributes without
   * LayoutParams.
   */
  @NonNull
  public static ActivityTeacherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeacherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends LayoutParams only; adding is done by hand next, and a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.activity_teacher_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeacherDetailBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved so the throw below can name it.
    int id;
    // Any null lookup breaks out here, past the constructor call; checks run from iv_back to
    // tv_subtitle, so the earliest missing one in that order is reported.
    missingId: {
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

      id = R.id.rv_music;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Every child is non-null at this point; the root cast throws if the layout's top element is
      // not a LinearLayout.
      return new ActivityTeacherDetailBinding((LinearLayout) rootView, ivBack, ivCover, ivMine,
          rvMusic, rvVideo, topView, tvDesc, tvName, tvSubtitle);
    }
    // A layout lacking tv_desc gives id == R.id.tv_desc here and a message ending in
    // ":id/tv_desc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
