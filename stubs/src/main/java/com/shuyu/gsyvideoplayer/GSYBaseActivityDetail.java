// Stand-in for GSYVideoPlayer's GSYBaseActivityDetail (com.shuyu.gsyvideoplayer, not served by the
// registry): a screen with a video player; back leaves the player's full screen first.
package com.shuyu.gsyvideoplayer;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public abstract class GSYBaseActivityDetail<T extends StandardGSYVideoPlayer>
    extends AppCompatActivity {

  public abstract T getGSYVideoPlayer();

  public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

  public abstract void clickForFullScreen();

  /** Whether the screen may rotate with the device; this stand-in never rotates it. */
  public abstract boolean getDetailOrientationRotateAuto();

  @Override
  public void onBackPressed() {
    T player = getGSYVideoPlayer();
    if (player == null || !player.backFromWindowFull()) {
      super.onBackPressed();
    }
  }
}
