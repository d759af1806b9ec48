/*
 * Maps layout resource ids and root-view tag strings to binding classes from
 * com.ca.dg.databinding. getLayoutId turns a view's tag into a layout id, with 0 when the tag is
 * unknown. getDataBinder takes that id and the view and returns the matching binding. For
 * activity_sic_bo and fragment_sicbo_bet, which each have a "layout" and a "layout-large" variant
 * sharing one id, getDataBinder reads the tag again to choose between the Impl and LargeImpl
 * class. convertBrIdToString turns a numeric id into a name from a fixed static table; the class
 * holds no other state.
 */
package android.databinding;

import com.ca.dg.databinding.ActivityBaccaratBinding;
import com.ca.dg.databinding.ActivityBullBinding;
import com.ca.dg.databinding.ActivityDragonTigerBinding;
import com.ca.dg.databinding.ActivityRouletteBinding;
import com.ca.dg.databinding.ActivitySicBoBindingImpl;
import com.ca.dg.databinding.ActivitySicBoBindingLargeImpl;
import com.ca.dg.databinding.CustomBullPoolViewBinding;
import com.ca.dg.databinding.CustomDtPoolViewBinding;
import com.ca.dg.databinding.CustomPoolViewBinding;
import com.ca.dg.databinding.FragmentBacRoadBinding;
import com.ca.dg.databinding.FragmentBaccaratBetBinding;
import com.ca.dg.databinding.FragmentBullBetBinding;
import com.ca.dg.databinding.FragmentBullRoadBinding;
import com.ca.dg.databinding.FragmentDragontiagerBetBinding;
import com.ca.dg.databinding.FragmentLhRoadBinding;
import com.ca.dg.databinding.FragmentRoadSicboBinding;
import com.ca.dg.databinding.FragmentRoulleteBetBinding;
import com.ca.dg.databinding.FragmentRoulleteRoadBinding;
import com.ca.dg.databinding.FragmentSicboBetBindingImpl;
import com.ca.dg.databinding.FragmentSicboBetBindingLargeImpl;
import com.ca.dg.databinding.ItemBullTableBinding;
import com.ca.dg.databinding.ItemDtTableBinding;
import com.ca.dg.databinding.ItemGoodroadBinding;
import com.ca.dg.databinding.ItemRoulleteTableBinding;
import com.ca.dg.databinding.ItemSicboTableBinding;
import com.ca.dg.databinding.ItemTableBinding;
import com.ca.dglibraryke.R;

/**
 * Stateless lookup class, so one instance can serve any number of callers without setup or
 * ordering between calls.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;

  public DataBinderMapper() {
  }

  /**
   * Returns a binding for a single root view, or null when layoutId matches none of the cases.
   * Most layouts bind through the class's static bind(view, component). The two sic bo layouts
   * instead construct a concrete Impl or LargeImpl directly, because the layout id alone cannot
   * tell which resource variant was inflated.
   */
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    switch(layoutId) {
                case  R.layout.activity_baccarat:
                    return ActivityBaccaratBinding.bind(view, bindingComponent);
                case  R.layout.activity_bull:
                    return ActivityBullBinding.bind(view, bindingComponent);
                case  R.layout.activity_dragon_tiger:
                    return ActivityDragonTigerBinding.bind(view, bindingComponent);
                case  R.layout.activity_roulette:
                    return ActivityRouletteBinding.bind(view, bindingComponent);
                // The layout id here is shared by the layout and layout-large variants, so the
                // view's tag is the only thing that tells them apart.
                case  R.layout.activity_sic_bo: {
                    final Object tag = view.getTag();
                    // A root view without a tag cannot be matched to a variant, so this fails
                    // loudly instead of returning null as an unknown layout id would.
                    if(tag == null) {
                        throw new java.lang.RuntimeException("view must have a tag");
                    }
                    // Switching on the tag's hashCode narrows to one candidate quickly, and the
                    // equals check inside each case confirms it. Two different strings that share
                    // a hash therefore still fall through to the exception below.
                    switch(tag.hashCode()) {
                        case -603638661: {
                            if(tag.equals("layout/activity_sic_bo_0")) {
                                return new ActivitySicBoBindingImpl(bindingComponent, view);
                            }
                            // A hash match whose equals check fails breaks out to the same
                            // exception as an unmatched hash.
                            break;
                        }
                        case 880225449: {
                            if(tag.equals("layout-large/activity_sic_bo_0")) {
                                return new ActivitySicBoBindingLargeImpl(bindingComponent, view);
                            }
                            break;
                        }

                    }
                    // Reached for any non-null tag that is neither sic bo variant string, for
                    // example "layout/activity_sic_bo_1". The error message includes the received
                    // tag.
                    throw new IllegalArgumentException("The tag for activity_sic_bo is invalid. Received: " + tag);
                }
                case  R.layout.custom_bull_pool_view:
                    return CustomBullPoolViewBinding.bind(view, bindingComponent);
                case  R.layout.custom_dt_pool_view:
                    return CustomDtPoolViewBinding.bind(view, bindingComponent);
                case  R.layout.custom_pool_view:
                    return CustomPoolViewBinding.bind(view, bindingComponent);
                case  R.layout.fragment_bac_road:
                    return FragmentBacRoadBinding.bind(view, bindingComponent);
                case  R.layout.fragment_baccarat_bet:
                    return FragmentBaccaratBetBinding.bind(view, bindingComponent);
                case  R.layout.fragment_bull_bet:
                    return FragmentBullBetBinding.bind(view, bindingComponent);
                case  R.layout.fragment_bull_road:
                    return FragmentBullRoadBinding.bind(view, bindingComponent);
                case  R.layout.fragment_dragontiager_bet:
                    return FragmentDragontiagerBetBinding.bind(view, bindingComponent);
                case  R.layout.fragment_lh_road:
                    return FragmentLhRoadBinding.bind(view, bindingComponent);
                case  R.layout.fragment_road_sicbo:
                    return FragmentRoadSicboBinding.bind(view, bindingComponent);
                case  R.layout.fragment_roullete_bet:
                    return FragmentRoulleteBetBinding.bind(view, bindingComponent);
                case  R.layout.fragment_roullete_road:
                    return FragmentRoulleteRoadBinding.bind(view, bindingComponent);
                // Same tag-based variant choice as activity_sic_bo. "layout/fragment_sicbo_bet_0"
                // yields FragmentSicboBetBindingImpl and "layout-large/fragment_sicbo_bet_0"
                // yields FragmentSicboBetBindingLargeImpl.
                case  R.layout.fragment_sicbo_bet: {
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new java.lang.RuntimeException("view must have a tag");
                    }
                    // The case labels pair with the literal compared on the line after each, and
                    // the same pairs appear in getLayoutId, so the two methods accept the same two
                    // tags for this layout.
                    switch(tag.hashCode()) {
                        case -542218317: {
                            if(tag.equals("layout/fragment_sicbo_bet_0")) {
                                return new FragmentSicboBetBindingImpl(bindingComponent, view);
                            }
                            break;
                        }
                        case 1450072261: {
                            if(tag.equals("layout-large/fragment_sicbo_bet_0")) {
                                return new FragmentSicboBetBindingLargeImpl(bindingComponent, view);
                            }
                            break;
                        }

                    }
                    throw new IllegalArgumentException("The tag for fragment_sicbo_bet is invalid. Received: " + tag);
                }
                case  R.layout.item_bull_table:
                    return ItemBullTableBinding.bind(view, bindingComponent);
                case  R.layout.item_dt_table:
                    return ItemDtTableBinding.bind(view, bindingComponent);
                case  R.layout.item_goodroad:
                    return ItemGoodroadBinding.bind(view, bindingComponent);
                case  R.layout.item_roullete_table:
                    return ItemRoulleteTableBinding.bind(view, bindingComponent);
                case  R.layout.item_sicbo_table:
                    return ItemSicboTableBinding.bind(view, bindingComponent);
                case  R.layout.item_table:
                    return ItemTableBinding.bind(view, bindingComponent);
        }
    // Unknown layout ids give null rather than an exception. Callers must check the result before
    // using it.
    return null;
  }

  /**
   * Overload for layouts spread over several root views. As written it returns null for any
   * arguments.
   */
  ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverse lookup from a view tag to a layout id. For example,
   * "layout-large/fragment_sicbo_bet_0" hits the case for its hash, passes the equals check and
   * returns R.layout.fragment_sicbo_bet. Passing that id to getDataBinder then selects the large
   * binding from the same tag.
   */
  int getLayoutId(String tag) {
        // A null tag returns 0, the same value as an unrecognized tag, so callers cannot tell the
        // two cases apart from the result.
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        // Case order has no effect; each hash label appears once, and a label only returns after
        // an exact equals match with its literal.
        switch(code) {
            case -531081301: {
                // Every tag ends in "_0". A tag with any other suffix, or one from a layout not
                // listed here, falls through to the final return of 0.
                if(tag.equals("layout/fragment_roullete_bet_0")) {
                    return  R.layout.fragment_roullete_bet;
                }
                break;
            }
            case -709603622: {
                if(tag.equals("layout/item_bull_table_0")) {
                    return  R.layout.item_bull_table;
                }
                break;
            }
            case 1443954880: {
                if(tag.equals("layout/fragment_bull_bet_0")) {
                    return  R.layout.fragment_bull_bet;
                }
                break;
            }
            case -603638661: {
                if(tag.equals("layout/activity_sic_bo_0")) {
                    return  R.layout.activity_sic_bo;
                }
                break;
            }
            case -2081587067: {
                if(tag.equals("layout/item_roullete_table_0")) {
                    return  R.layout.item_roullete_table;
                }
                break;
            }
            case -634467638: {
                if(tag.equals("layout/fragment_lh_road_0")) {
                    return  R.layout.fragment_lh_road;
                }
                break;
            }
            case 1541904072: {
                if(tag.equals("layout/fragment_dragontiager_bet_0")) {
                    return  R.layout.fragment_dragontiager_bet;
                }
                break;
            }
            case -1958873514: {
                if(tag.equals("layout/fragment_bac_road_0")) {
                    return  R.layout.fragment_bac_road;
                }
                break;
            }
            case -1668345065: {
                if(tag.equals("layout/item_dt_table_0")) {
                    return  R.layout.item_dt_table;
                }
                break;
            }
            case -426355393: {
                if(tag.equals("layout/activity_baccarat_0")) {
                    return  R.layout.activity_baccarat;
                }
                break;
            }
            case -542218317: {
                if(tag.equals("layout/fragment_sicbo_bet_0")) {
                    return  R.layout.fragment_sicbo_bet;
                }
                break;
            }
            case 1039316339: {
                if(tag.equals("layout/item_sicbo_table_0")) {
                    return  R.layout.item_sicbo_table;
                }
                break;
            }
            case 69601430: {
                if(tag.equals("layout/custom_bull_pool_view_0")) {
                    return  R.layout.custom_bull_pool_view;
                }
                break;
            }
            case 1183090760: {
                if(tag.equals("layout/fragment_roullete_road_0")) {
                    return  R.layout.fragment_roullete_road;
                }
                break;
            }
            case 52365776: {
                if(tag.equals("layout/custom_pool_view_0")) {
                    return  R.layout.custom_pool_view;
                }
                break;
            }
            case -2015297069: {
                if(tag.equals("layout/fragment_bull_road_0")) {
                    return  R.layout.fragment_bull_road;
                }
                break;
            }
            case 2071378262: {
                if(tag.equals("layout/fragment_road_sicbo_0")) {
                    return  R.layout.fragment_road_sicbo;
                }
                break;
            }
            case -1289677416: {
                if(tag.equals("layout/item_table_0")) {
                    return  R.layout.item_table;
                }
                break;
            }
            case 1558340656: {
                if(tag.equals("layout/fragment_baccarat_bet_0")) {
                    return  R.layout.fragment_baccarat_bet;
                }
                break;
            }
            case 127390287: {
                if(tag.equals("layout/activity_bull_0")) {
                    return  R.layout.activity_bull;
                }
                break;
            }
            // Both variant tags of fragment_sicbo_bet map to one layout id. The variant is told
            // apart only later, inside getDataBinder.
            case 1450072261: {
                if(tag.equals("layout-large/fragment_sicbo_bet_0")) {
                    return  R.layout.fragment_sicbo_bet;
                }
                break;
            }
            case -1963893297: {
                if(tag.equals("layout/activity_dragon_tiger_0")) {
                    return  R.layout.activity_dragon_tiger;
                }
                break;
            }
            case -512170603: {
                if(tag.equals("layout/item_goodroad_0")) {
                    return  R.layout.item_goodroad;
                }
                break;
            }
            case 1400973011: {
                if(tag.equals("layout/custom_dt_pool_view_0")) {
                    return  R.layout.custom_dt_pool_view;
                }
                break;
            }
            // Like the fragment_sicbo_bet pair, this layout-large tag returns the same id as
            // "layout/activity_sic_bo_0".
            case 880225449: {
                if(tag.equals("layout-large/activity_sic_bo_0")) {
                    return  R.layout.activity_sic_bo;
                }
                break;
            }
            case 2010165872: {
                if(tag.equals("layout/activity_roulette_0")) {
                    return  R.layout.activity_roulette;
                }
                break;
            }
        }
    // Zero is the "not found" value for unmatched or hash-colliding tags.
    return 0;
  }

  /**
   * Looks up a name by its index in sKeys. With 21 entries, id 0 gives "_all", id 20 gives
   * "username", and id 21 or -1 gives null.
   */
  String convertBrIdToString(int id) {
        // The bounds check turns any out-of-range id into null instead of an
        // ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
  }

    /**
     * Nested holder for the name table, read only through convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * Position in this array is the id, so inserting or reordering entries changes the name
         * returned for every later id.
         */
        static String[] sKeys = new String[] {
            "_all",
            "balance",
            "chipIndex",
            "chipIndexs",
            "chips",
            "countDown",
            "dealer",
            "gameNo",
            "luzi",
            "member",
            "name",
            "nickname",
            "photo",
            "playId",
            "poolViewModel",
            "shoeId",
            "state",
            "table",
            "tableName",
            "tableName1",
            "username"};
    }
}
