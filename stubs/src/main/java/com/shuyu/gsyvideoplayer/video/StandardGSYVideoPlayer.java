// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by the
// registry): a player view that plays its url through android.media.MediaPlayer; its start button
// toggles play and pause.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.IOException;

import moe.codeest.enviews.ENPlayView;

public class StandardGSYVideoPlayer extends FrameLayout {
  private ViewGroup mThumb;
  private View mStartButton;
  private ImageView mBackButton;
  private ImageView mFullscreenButton;
  private TextView mTitleTextView;
  private SurfaceHolder mSurfaceHolder;

  private MediaPlayer mMediaPlayer;
  private boolean mPrepared;
  private boolean mPausedByHost;
  private String mUrl;
  private boolean mNeedOrientationUtils = true;
  private VideoAllCallBack mVideoAllCallBack;

  private Activity mFullActivity;
  private ViewGroup mNormalParent;
  private int mNormalIndex;
  private ViewGroup.LayoutParams mNormalParams;

  public StandardGSYVideoPlayer(Context context) {
    super(context);
    init(context);
  }

  public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public int getLayoutId() {
    return R.layout.layout_video_player;
  }

  private void init(Context context) {
    inflate(context, getLayoutId(), this);
    mThumb = findViewById(R.id.thumb);
    mStartButton = findViewById(R.id.start);
    mBackButton = findViewById(R.id.back);
    mFullscreenButton = findViewById(R.id.fullscreen);
    mTitleTextView = findViewById(R.id.title);
    SurfaceView surface = new SurfaceView(context);
    ((ViewGroup) findViewById(R.id.surface_container)).addView(surface,
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    surface.getHolder().addCallback(new SurfaceHolder.Callback() {
      @Override
      public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
          mMediaPlayer.setDisplay(holder);
        }
      }

      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
          mMediaPlayer.setDisplay(null);
        }
      }
    });
    mStartButton.setOnClickListener(v -> {
      if (mMediaPlayer == null) {
        startPlayLogic();
      } else if (mPrepared && mMediaPlayer.isPlaying()) {
        mMediaPlayer.pause();
        showPlaying(false);
      } else if (mPrepared) {
        mMediaPlayer.start();
        showPlaying(true);
      }
    });
  }

  /** The video plays straight from the url: this stand-in keeps no cache. */
  public boolean setUp(String url, boolean cacheWithPlay, String title) {
    mUrl = url;
    mTitleTextView.setText(title);
    return true;
  }

  public void setThumbImageView(View view) {
    mThumb.removeAllViews();
    mThumb.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  public void startPlayLogic() {
    release();
    if (mUrl == null) {
      return;
    }
    MediaPlayer player = new MediaPlayer();
    mMediaPlayer = player;
    GSYVideoManager.add(this);
    player.setOnPreparedListener(mp -> {
      mPrepared = true;
      mThumb.setVisibility(GONE);
      mp.start();
      showPlaying(true);
      if (mVideoAllCallBack != null) {
        mVideoAllCallBack.onPrepared(mUrl);
      }
    });
    player.setOnCompletionListener(mp -> {
      showPlaying(false);
      if (mVideoAllCallBack != null) {
        mVideoAllCallBack.onAutoComplete(mUrl);
      }
    });
    player.setOnErrorListener((mp, what, extra) -> {
      Log.e("StandardGSYVideoPlayer", "cannot play " + mUrl + ": " + what + "/" + extra);
      release();
      return true;
    });
    try {
      player.setDataSource(mUrl);
      if (mSurfaceHolder != null) {
        player.setDisplay(mSurfaceHolder);
      }
      player.prepareAsync();
    } catch (IOException | RuntimeException e) {
      Log.e("StandardGSYVideoPlayer", "cannot play " + mUrl, e);
      release();
    }
  }

  private void showPlaying(boolean playing) {
    if (mStartButton instanceof ENPlayView) {
      if (playing) {
        ((ENPlayView) mStartButton).play();
      } else {
        ((ENPlayView) mStartButton).pause();
      }
    }
  }

  public void onVideoPause() {
    if (mPrepared && mMediaPlayer.isPlaying()) {
      mMediaPlayer.pause();
      mPausedByHost = true;
      showPlaying(false);
    }
  }

  public void onVideoResume() {
    if (mPausedByHost && mMediaPlayer != null) {
      mMediaPlayer.start();
      showPlaying(true);
    }
    mPausedByHost = false;
  }

  public void release() {
    if (mMediaPlayer != null) {
      mMediaPlayer.release();
      mMediaPlayer = null;
      GSYVideoManager.remove(this);
    }
    mPrepared = false;
    mPausedByHost = false;
    mThumb.setVisibility(VISIBLE);
    showPlaying(false);
  }

  /**
   * Always this, even while in full screen; GSYVideoPlayer returns its full-screen player while
   * one is shown.
   */
  public StandardGSYVideoPlayer getCurrentPlayer() {
    return this;
  }

  public View getStartButton() {
    return mStartButton;
  }

  public ImageView getBackButton() {
    return mBackButton;
  }

  public ImageView getFullscreenButton() {
    return mFullscreenButton;
  }

  public TextView getTitleTextView() {
    return mTitleTextView;
  }

  public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
    mVideoAllCallBack = videoAllCallBack;
  }

  /** Touch gestures (seek, volume, brightness) are not handled by this stand-in. */
  public void setIsTouchWiget(boolean isTouchWiget) {
  }

  /** This stand-in never rotates the screen; the flag is only kept. */
  public void setNeedOrientationUtils(boolean needOrientationUtils) {
    mNeedOrientationUtils = needOrientationUtils;
  }

  public boolean isNeedOrientationUtils() {
    return mNeedOrientationUtils;
  }

  /**
   * Moves this player over the whole window of context (an Activity), hiding the status bar when
   * statusBar is true; the screens have no action bar to hide. backFromWindowFull moves it back.
   */
  public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar,
      boolean statusBar) {
    if (mFullActivity == null) {
      mFullActivity = (Activity) context;
      mNormalParent = (ViewGroup) getParent();
      mNormalIndex = mNormalParent.indexOfChild(this);
      mNormalParams = getLayoutParams();
      mNormalParent.removeView(this);
      ((ViewGroup) mFullActivity.findViewById(android.R.id.content)).addView(this,
          LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      if (statusBar) {
        mFullActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
    }
    // Returns this same view, so the caller keeps working with one player; GSYVideoPlayer instead
    // builds a new full-screen player and returns that one.
    return this;
  }

  /** Leaves the full screen; false when the player was not in it. */
  public boolean backFromWindowFull() {
    if (mFullActivity == null) {
      return false;
    }
    mFullActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    ((ViewGroup) getParent()).removeView(this);
    mNormalParent.addView(this, mNormalIndex, mNormalParams);
    mFullActivity = null;
    mNormalParent = null;
    return true;
  }
}
