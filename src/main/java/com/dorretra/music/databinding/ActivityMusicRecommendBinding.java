/*
 * Gives typed access to the five views of the recommend-music layout, whose root is a
 * LinearLayoutCompat. Both inflate overloads inflate the layout and pass its root to bind, which
 * finds iv_back, iv_search, recycler_view, top_view and tv_title in that order. The binding is
 * built only if all five are present; otherwise the first absent id is reported by resource name
 * in a NullPointerException.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorretra.music.R;

public final class ActivityMusicRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvTitle;

  private ActivityMusicRecommendBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivSearch, @NonNull RecyclerView recyclerView,
      @NonNull View topView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root; LayoutInflater would return the
    // parent instead if it attached.
    View root = inflater.inflate(R.layout.activity_music_recommend, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break carries the id of the first failing lookup out of the block; for example, if only
    // recycler_view is absent, ivBack and ivSearch are found, then id holds recycler_view when the
    // throw below runs.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat, otherwise ClassCastException is
      // thrown after all lookups have passed.
      return new ActivityMusicRecommendBinding((LinearLayoutCompat) rootView, ivBack, ivSearch,
          recyclerView, topView, tvTitle);
    }
    // Only reached through a break, with id naming the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
