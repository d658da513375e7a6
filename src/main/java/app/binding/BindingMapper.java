/*
 * Maps data binding ids and layout tags for this module from static lookup tables, and hands off
 * to the base adapters mapper through collectDependencies. Both getDataBinder overloads only check
 * that a layout listed in idMap has a root view with a tag, then return null instead of building a
 * binding.
 */
package app.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindingMapper extends DataBinderMapper {

  /**
   * Maps a layout id to a positive marker; SparseIntArray.get returns 0 for a missing key, so
   * layouts not listed skip the tag check.
   */
  public static final SparseIntArray idMap = new SparseIntArray(0);

  @Override
  public String convertBrIdToString(int id) {
    // Id 0 gives "_all"; any other id gives null because BrIds holds only that entry.
    return BrIds.names.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (idMap.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer layoutId = LayoutIds.idMap.get(tag);
    // An unknown tag and a null tag both give 0.
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if (views != null && views.length != 0 && idMap.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  public static class BrIds {
    public static final SparseArray<String> names = new SparseArray<String>(2);

    static {
     names.put(0, "_all");
    }
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> idMap = new HashMap<String, Integer>(0);
  }
}
