/*
 * Resolves a layout resource id and an inflated root view to the matching checked-in binding.
 * getDataBinder first turns the R.layout id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then requires the root's tag to equal that layout's
 * "layout/<name>_0" before it constructs the binding. getLayoutId works the other way, from tag to
 * R.layout id, and convertBrIdToString turns BR ids back into names. collectDependencies adds the
 * base adapters' mapper, so layouts this mapper does not know can still be resolved.
 */
package co.tallato;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import co.tallato.databinding.FragmentCardActionBindingImpl;
import co.tallato.databinding.FragmentSignInBindingImpl;
import co.tallato.databinding.FragmentTicketStorageBindingImpl;
import co.tallato.databinding.ItemFareCapStateNoProgressBindingImpl;
import co.tallato.databinding.TicketStorageItemViewBindingImpl;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.IllegalArgumentException;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Written by hand in place of the data-binding compiler's output: maps each data-bound layout
 * (whose root carries the tag "layout/<name>_0") to its checked-in *BindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stays
   * free to mean "not a layout of this mapper".
   */
  private static final int LAYOUT_FRAGMENTSIGNIN = 1;

  private static final int LAYOUT_ITEMFARECAPSTATENOPROGRESS = 2;

  private static final int LAYOUT_TICKETSTORAGEITEMVIEW = 3;

  private static final int LAYOUT_FRAGMENTCARDACTION = 4;

  private static final int LAYOUT_FRAGMENTTICKETSTORAGE = 5;

  /**
   * Keys are R.layout ids and values are the local numbers above. The capacity of 5 matches the
   * five layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.tallato.R.layout.fragment_sign_in, LAYOUT_FRAGMENTSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.tallato.R.layout.item_fare_cap_state_no_progress, LAYOUT_ITEMFARECAPSTATENOPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.tallato.R.layout.ticket_storage_item_view, LAYOUT_TICKETSTORAGEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.tallato.R.layout.fragment_card_action, LAYOUT_FRAGMENTCARDACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.tallato.R.layout.fragment_ticket_storage, LAYOUT_FRAGMENTTICKETSTORAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layoutId yields 0 and falls through to return null, so the caller can ask another
    // mapper.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Once the layout id is known here, an untagged root is an error, not a miss: it throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSIGNIN: {
          // Example: R.layout.fragment_sign_in looks up to 1. A root tagged
          // "layout/fragment_sign_in_0" yields a FragmentSignInBindingImpl, and a root with any
          // other tag throws IllegalArgumentException quoting that tag.
          if ("layout/fragment_sign_in_0".equals(tag)) {
            return new FragmentSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFARECAPSTATENOPROGRESS: {
          if ("layout/item_fare_cap_state_no_progress_0".equals(tag)) {
            return new ItemFareCapStateNoProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fare_cap_state_no_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_TICKETSTORAGEITEMVIEW: {
          if ("layout/ticket_storage_item_view_0".equals(tag)) {
            return new TicketStorageItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ticket_storage_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDACTION: {
          if ("layout/fragment_card_action_0".equals(tag)) {
            return new FragmentCardActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_action is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTICKETSTORAGE: {
          if ("layout/fragment_ticket_storage_0".equals(tag)) {
            return new FragmentTicketStorageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ticket_storage is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so none of the five layouts is bound from several root views. A
      // known id with a tagged first view still ends at null, and an untagged one throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same as an unknown tag, and 0 means no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids with no entry, such as 1 and 12, return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Mirrors the BR constants: keys are BR ids and values are their names, with 1 and 12 absent.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      sKeys.put(0, "_all");
      sKeys.put(2, "alphaValue");
      sKeys.put(3, "cloudPassAdapter");
      sKeys.put(4, "confHelper");
      sKeys.put(5, "config");
      sKeys.put(6, "data");
      sKeys.put(7, "devicePassAdapter");
      sKeys.put(8, "emailError");
      sKeys.put(9, "fareCapping");
      sKeys.put(10, "handler");
      sKeys.put(11, "model");
      sKeys.put(13, "passwordError");
      sKeys.put(14, "uiConfig");
      sKeys.put(15, "valid");
      sKeys.put(16, "viewModel");
      sKeys.put(17, "fields");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of the tag checks in getDataBinder. Both tables must list the same five layouts
     * with the same tags, or getLayoutId and getDataBinder disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_sign_in_0", co.tallato.R.layout.fragment_sign_in);
      sKeys.put("layout/item_fare_cap_state_no_progress_0", co.tallato.R.layout.item_fare_cap_state_no_progress);
      sKeys.put("layout/ticket_storage_item_view_0", co.tallato.R.layout.ticket_storage_item_view);
      sKeys.put("layout/fragment_card_action_0", co.tallato.R.layout.fragment_card_action);
      sKeys.put("layout/fragment_ticket_storage_0", co.tallato.R.layout.fragment_ticket_storage);
    }
  }
}
