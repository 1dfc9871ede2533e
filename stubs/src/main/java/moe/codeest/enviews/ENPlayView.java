// Stand-in for ENViews' ENPlayView (moe.codeest.enviews, not served by the registry): a play/pause
// icon that fades in its new state over the set duration.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path mPath = new Path();
  private boolean mPlaying;
  private int mDuration = 300;

  public ENPlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // This stub always paints white and ignores the attribute set, unlike ENViews' ENPlayView,
    // which reads its line color and width from XML attributes.
    mPaint.setColor(Color.WHITE);
  }

  public void setDuration(int duration) {
    mDuration = duration;
  }

  public void play() {
    setPlaying(true);
  }

  public void pause() {
    setPlaying(false);
  }

  private void setPlaying(boolean playing) {
    if (mPlaying == playing) {
      return;
    }
    mPlaying = playing;
    setAlpha(0f);
    animate().alpha(1f).setDuration(mDuration).start();
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float size = Math.min(getWidth(), getHeight()) / 2f;
    float cx = getWidth() / 2f;
    float cy = getHeight() / 2f;
    if (mPlaying) {
      float bar = size / 3f;
      canvas.drawRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + bar, cy + size / 2f, mPaint);
      canvas.drawRect(cx + size / 2f - bar, cy - size / 2f, cx + size / 2f, cy + size / 2f, mPaint);
    } else {
      mPath.reset();
      mPath.moveTo(cx - size / 3f, cy - size / 2f);
      mPath.lineTo(cx + size / 2f, cy);
      mPath.lineTo(cx - size / 3f, cy + size / 2f);
      mPath.close();
      canvas.drawPath(mPath, mPaint);
    }
  }
}
