// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer, not served by the
// registry): knows the players that hold a MediaPlayer.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYVideoManager {
  private static final Set<StandardGSYVideoPlayer> PLAYERS =
      Collections.newSetFromMap(new WeakHashMap<>());

  /** Called by a player when it takes a MediaPlayer. */
  public static void add(StandardGSYVideoPlayer player) {
    PLAYERS.add(player);
  }

  /** Called by a player when it frees its MediaPlayer. */
  public static void remove(StandardGSYVideoPlayer player) {
    PLAYERS.remove(player);
  }

  public static void releaseAllVideos() {
    for (StandardGSYVideoPlayer player : new ArrayList<>(PLAYERS)) {
      player.release();
    }
  }
}
