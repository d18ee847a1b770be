/*
 * Maps layout resource ids to generated data binding classes for three layouts. getDataBinder
 * looks the layout up in layoutIds, checks the root view's tag and builds the matching binding,
 * while getLayoutId does the reverse lookup from tag string to layout id and convertBrIdToString
 * names binding ids. collectDependencies adds the base adapters mapper to the returned list.
 */
package com.calratro.iot.user;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.calratro.iot.user.databinding.ActivityRunningEnvironmentBindingImpl;
import com.calratro.iot.user.databinding.DeviceDetailBindingImpl;
import com.calratro.iot.user.databinding.DeviceListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BASICINFO = 1;

  private static final int LAYOUT_OPTICALFIBER = 2;

  private static final int LAYOUT_RUNNINGENVIRONMENT = 3;

  /**
   * Keys are R.layout ids and values the local constants; SparseIntArray returns 0 for an absent
   * key, so 0 means a layout not handled here and the constants start at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.activity_elec_basic_info, LAYOUT_BASICINFO);
    layoutIds.put(R.layout.activity_elec_optical_fiber_details, LAYOUT_OPTICALFIBER);
    layoutIds.put(R.layout.activity_running_environment, LAYOUT_RUNNINGENVIRONMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A zero lookup means the layout is not one of the three, and the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root view's tag must equal the expected "layout/<name>_0" string; a missing tag throws
      // RuntimeException and any other tag throws IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASICINFO: {
          if ("layout/activity_elec_basic_info_0".equals(tag)) {
            return new DeviceDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_elec_basic_info is invalid. Received: " + tag);
        }
        case  LAYOUT_OPTICALFIBER: {
          if ("layout/activity_elec_optical_fiber_details_0".equals(tag)) {
            return new DeviceListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_elec_optical_fiber_details is invalid. Received: " + tag);
        }
        case  LAYOUT_RUNNINGENVIRONMENT: {
          if ("layout/activity_running_environment_0".equals(tag)) {
            return new ActivityRunningEnvironmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_running_environment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This multi-view overload builds no binding: after the null or empty check and the tag check
    // on the first view, it returns null for every layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag not in the map gives 0, the same result as a null tag.
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, naming "_all"; any other id yields null from SparseArray.get.
    return ViewNameMap.nameById.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutTagMap {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(3);

    static {
      layoutIdsByTag.put("layout/activity_elec_basic_info_0", Integer.valueOf(R.layout.activity_elec_basic_info));
      layoutIdsByTag.put("layout/activity_elec_optical_fiber_details_0", Integer.valueOf(R.layout.activity_elec_optical_fiber_details));
      layoutIdsByTag.put("layout/activity_running_environment_0", Integer.valueOf(R.layout.activity_running_environment));
    }
  }

  private static class ViewNameMap {
    static final SparseArray<String> nameById = new SparseArray<String>(2);

    static {
      nameById.put(0, "_all");
    }
  }
}
