// Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout, not served by the registry): a
// FlowLayout holding its adapter's tags, rebuilt on notifyDataChanged, reporting tag taps.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

  public interface OnTagClickListener {
    boolean onTagClick(View view, int position, FlowLayout parent);
  }

  private TagAdapter<?> mAdapter;
  private OnTagClickListener mOnTagClickListener;

  public TagFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TagAdapter<?> getAdapter() {
    return mAdapter;
  }

  public void setAdapter(TagAdapter<?> adapter) {
    mAdapter = adapter;
    adapter.setOnDataChanged(this::addTags);
    addTags();
  }

  public void setOnTagClickListener(OnTagClickListener listener) {
    mOnTagClickListener = listener;
  }

  private <T> void addTags(TagAdapter<T> adapter) {
    removeAllViews();
    for (int i = 0; i < adapter.getCount(); i++) {
      final int position = i;
      View tag = adapter.getView(this, i, adapter.getItem(i));
      // A tap only calls the listener; TagFlowLayout also toggles the tag's checked state, which
      // this stub never does.
      tag.setOnClickListener(v -> {
        if (mOnTagClickListener != null) {
          mOnTagClickListener.onTagClick(v, position, this);
        }
      });
      addView(tag);
    }
  }

  private void addTags() {
    addTags(mAdapter);
  }
}
