/*
 * Maps Android layout resource ids and view tags to generated data-binding classes for two dialog
 * layouts. A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a small local
 * constant. The view's tag is then checked against the expected "_0" tag string before the
 * matching binding is constructed, and unknown ids yield null. getLayoutId does the reverse lookup
 * from tag string to resource id, and collectDependencies returns two library mappers.
 */
package com.dorretra.music;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorretra.music.databinding.DialogScoreSpeedControlBindingImpl;
import com.dorretra.music.databinding.DialogVolumeControlBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGSCORESPEEDCONTROL = 1;

  private static final int LAYOUT_DIALOGVOLUMECONTROL = 2;

  /**
   * Keyed by layout resource id; SparseIntArray.get returns 0 for an absent key, so the local
   * constants start at 1 and callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_score_speed_control, LAYOUT_DIALOGSCORESPEEDCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_volume_control, LAYOUT_DIALOGVOLUMECONTROL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id not in the table gives 0, which skips the tag check entirely and falls through
    // to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGSCORESPEEDCONTROL: {
          // The tag must match exactly; a mapped layout whose view carries any other non-null tag
          // throws rather than returning null.
          if ("layout/dialog_score_speed_control_0".equals(tag)) {
            return new DialogScoreSpeedControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_score_speed_control is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVOLUMECONTROL: {
          if ("layout/dialog_volume_control_0".equals(tag)) {
            return new DialogVolumeControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_volume_control is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // No layout is handled here, so a mapped id still needs a tagged first view (a null tag
    // throws) and then returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag and an unknown tag both map to 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_score_speed_control_0", com.dorretra.music.R.layout.dialog_score_speed_control);
      sKeys.put("layout/dialog_volume_control_0", com.dorretra.music.R.layout.dialog_volume_control);
    }
  }
}
