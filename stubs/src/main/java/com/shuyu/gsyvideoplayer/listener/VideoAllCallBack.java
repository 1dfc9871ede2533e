// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer, not served by the
// registry): what a StandardGSYVideoPlayer reports while it plays.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
  void onPrepared(String url);

  void onAutoComplete(String url);
}
