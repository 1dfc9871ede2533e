// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (com.shuyu.gsyvideoplayer, not served by the
// registry): collects a video's url, title and thumb and sets a player up with them.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The stand-in player has no gestures, rotation, lock or animation: the setters of those options
 * accept them and change nothing.
 */
public class GSYVideoOptionBuilder {
  private String mUrl;
  private String mVideoTitle;
  private boolean mCacheWithPlay;
  private View mThumbImageView;

  public GSYVideoOptionBuilder setUrl(String url) {
    mUrl = url;
    return this;
  }

  public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
    mVideoTitle = videoTitle;
    return this;
  }

  public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
    mCacheWithPlay = cacheWithPlay;
    return this;
  }

  public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
    mThumbImageView = thumbImageView;
    return this;
  }

  public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
    return this;
  }

  public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
    return this;
  }

  public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
    return this;
  }

  public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
    return this;
  }

  public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
    return this;
  }

  public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
    return this;
  }

  public GSYVideoOptionBuilder setSeekRatio(float seekRatio) {
    return this;
  }

  public void build(StandardGSYVideoPlayer player) {
    if (mThumbImageView != null) {
      player.setThumbImageView(mThumbImageView);
    }
    player.setUp(mUrl, mCacheWithPlay, mVideoTitle);
  }
}
