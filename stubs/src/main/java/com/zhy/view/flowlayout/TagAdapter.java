// Stand-in for FlowLayout's TagAdapter (com.zhy.view.flowlayout, not served by the registry): the tag
// views of a TagFlowLayout, made from a list that notifyDataChanged re-reads.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
  private final List<T> mData;
  private Runnable mOnDataChanged;

  public TagAdapter(List<T> data) {
    mData = data;
  }

  public int getCount() {
    return mData == null ? 0 : mData.size();
  }

  public T getItem(int position) {
    return mData.get(position);
  }

  public abstract View getView(FlowLayout parent, int position, T t);

  public void notifyDataChanged() {
    if (mOnDataChanged != null) {
      mOnDataChanged.run();
    }
  }

  void setOnDataChanged(Runnable onDataChanged) {
    mOnDataChanged = onDataChanged;
  }
}
