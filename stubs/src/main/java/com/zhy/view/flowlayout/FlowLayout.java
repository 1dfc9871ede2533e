// Stand-in for FlowLayout (com.zhy.view.flowlayout, not served by the registry): lays its children
// out left to right in rows that wrap at its width.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

  /**
   * The attributes go only to ViewGroup, so rows always start at the left; FlowLayout reads a
   * tag_gravity attribute that can center or right-align them.
   */
  public FlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Places the children (when layout is true) and returns the needed width and height. */
  private int[] arrange(int maxWidth, boolean layout) {
    int left = getPaddingLeft();
    int right = maxWidth - getPaddingRight();
    int x = left;
    int y = getPaddingTop();
    int rowHeight = 0;
    int usedWidth = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
      if (x > left && x + w > right) {
        x = left;
        y += rowHeight;
        rowHeight = 0;
      }
      if (layout) {
        int cl = x + lp.leftMargin;
        int ct = y + lp.topMargin;
        child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
      }
      x += w;
      usedWidth = Math.max(usedWidth, x);
      rowHeight = Math.max(rowHeight, h);
    }
    return new int[] {usedWidth + getPaddingRight(), y + rowHeight + getPaddingBottom()};
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
      }
    }
    int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
    int[] size = arrange(maxWidth, false);
    setMeasuredDimension(resolveSize(size[0], widthMeasureSpec),
        resolveSize(size[1], heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    arrange(r - l, true);
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected LayoutParams generateLayoutParams(LayoutParams p) {
    return new MarginLayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(LayoutParams p) {
    return p instanceof MarginLayoutParams;
  }
}
