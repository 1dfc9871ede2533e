/*
 * Wraps the full-screen video layout in a holder of typed view references. inflate builds
 * R.layout.activity_full_screen_video and hands its root to bind, which finds the
 * StandardGSYVideoPlayer child by id. The root RelativeLayout is stored twice, as rootView and as
 * activityPlay, so both fields point at the same view.
 */
package com.dorretra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dorretra.music.R;

public final class ActivityFullScreenVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityPlay;

  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  private ActivityFullScreenVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityPlay, @NonNull StandardGSYVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.activityPlay = activityPlay;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, with attach left false;
    // attaching happens just below, and only when attachToParent is true. Passing true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_full_screen_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenVideoBinding bind(@NonNull View rootView) {
    // activityPlay is the root itself, not a child lookup; if the root is not a RelativeLayout,
    // this cast throws ClassCastException.
    RelativeLayout activityPlay = (RelativeLayout) rootView;

    StandardGSYVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, R.id.video_player);
    // If no child carries R.id.video_player, no holder is built and the NullPointerException
    // message names the id through getResourceName.
    if (videoPlayer == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.video_player);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityFullScreenVideoBinding((RelativeLayout) rootView, activityPlay, videoPlayer);
  }
}
