/*
 * Resolves data-binding classes for three layouts, a loading dialog and two folder list item
 * layouts. getDataBinder maps a layout resource id to a small internal code, checks that the root
 * view's tag names that layout, and then constructs the matching binding. getLayoutId performs the
 * reverse lookup from tag string to layout id, and convertBrIdToString resolves binding variable
 * ids. Layouts from the data-binding base adapters library are handled by the mapper returned from
 * collectDependencies.
 */
package com.jaldalio.nbox;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.jaldalio.nbox.databinding.DialogLoadingBindingImpl;
import com.jaldalio.nbox.databinding.ItemFolderList1BindingImpl;
import com.jaldalio.nbox.databinding.ItemFolderListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 always means the
   * layout is not one of these.
   */
  private static final int LAYOUT_DIALOGLOADING = 1;

  private static final int LAYOUT_ITEMFOLDERLIST = 2;

  private static final int LAYOUT_ITEMFOLDERLIST1 = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_folder_list, LAYOUT_ITEMFOLDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_folder_list1, LAYOUT_ITEMFOLDERLIST1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_folder_list gives 2, and the view tag must then be
    // "layout/item_folder_list_0"; an unrelated layout id gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a layout, so it throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGLOADING: {
          // Only this exact tag string is accepted; any other non-null tag on a dialog_loading
          // view throws.
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLDERLIST: {
          if ("layout/item_folder_list_0".equals(tag)) {
            return new ItemFolderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_folder_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLDERLIST1: {
          if ("layout/item_folder_list1_0".equals(tag)) {
            return new ItemFolderList1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_folder_list1 is invalid. Received: " + tag);
        }
      }
    }
    // Returned only for layout ids missing from the lookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returns null in every case, including known layouts whose first view has a tag.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown or null tags both yield 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // One dependency, the library mapper.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Matches BR._all.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/item_folder_list_0", R.layout.item_folder_list);
      sKeys.put("layout/item_folder_list1_0", R.layout.item_folder_list1);
    }
  }
}
