/*
 * Binds one table list item to a TableViewModel: the constructor captures eight views, setTable or
 * setVariable stores the model and listens to it in observable slot 1, and executeBindings copies
 * its dealer, state, countdown, road list and name into those views. Property changes arrive
 * through onFieldChange, which sets bits in mDirtyFlags. executeBindings takes and clears those
 * bits and refreshes only the views whose mask overlaps them. The dealer is watched in slot 0 and
 * re-registered on every pass that reads it, so the watched Dealer follows whatever the table
 * currently returns.
 */
package com.ca.dg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ca.dg.model.Dealer;
import com.ca.dg.view.custom.other.AutoLoadImg;
import com.ca.dg.view.custom.road.BullLobbyRoad;
import com.ca.dg.viewModel.TableViewModel;
import com.ca.dglibraryke.R;

public class ItemBullTableBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final BullLobbyRoad bullRoad;

  @NonNull
  public final AutoLoadImg dealerImageView;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  private final TextView dealerNameText;

  @NonNull
  public final RelativeLayout roadCover;

  @NonNull
  public final TextView roadStateText;

  @NonNull
  public final TextView tableName;

  @NonNull
  public final TextView timerTv;

  @Nullable
  private TableViewModel mTable;

  /**
   * Each bit marks one source as changed: 0x1 the dealer object, 0x2 the whole table, 0x4 and 0x8
   * single dealer properties, 0x10 to 0x80 single table properties, and 0x100 everything. Starting
   * at -1 sets every bit until the constructor's invalidateAll replaces it with 0x100.
   */
  private long mDirtyFlags = -1L;

  public ItemBullTableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two observable slots: slot 0 holds the table's dealer and slot 1 the table itself, matching
    // the cases in onFieldChange.
    super(bindingComponent, root, 2);
    // Index 0 of the eight collected views is the root; indexes 1 to 7 are cast to the view fields
    // below.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.bullRoad = (BullLobbyRoad) bindings[3];
    this.bullRoad.setTag(null);
    this.dealerImageView = (AutoLoadImg) bindings[6];
    this.dealerImageView.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.dealerNameText = (TextView) bindings[7];
    this.dealerNameText.setTag(null);
    this.roadCover = (RelativeLayout) bindings[4];
    this.roadCover.setTag(null);
    this.roadStateText = (TextView) bindings[5];
    this.roadStateText.setTag(null);
    this.tableName = (TextView) bindings[2];
    this.tableName.setTag(null);
    this.timerTv = (TextView) bindings[1];
    this.timerTv.setTag(null);
    setRootTag(root);
    // Forces a first full bind even before a table is set; with a null table the text views get
    // null, the timer shows "0", and state 0 leaves the road cover visible.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x100 is part of every mask tested in executeBindings, so the next pass refreshes every
        // view.
        mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 17 is accepted; any other id leaves the binding untouched and returns
    // false.
    if (17 == variableId) {
      setTable((TableViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTable(@Nullable TableViewModel Table) {
    // Moves the slot-1 listener to the new table so its property changes reach onChangeTable.
    updateRegistration(1, Table);
    this.mTable = Table;
    synchronized(this) {
      // Bit 0x2 is in every mask in executeBindings, so a new table refreshes all views, the
      // dealer views included.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Nullable
  public TableViewModel getTable() {
    return mTable;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes a change by slot: 0 is the registered Dealer and 1 the TableViewModel; true means a
    // dirty bit was set.
    switch (localFieldId) {
      case 0 :
        return onChangeTableDealer((Dealer) object, fieldId);
      case 1 :
        return onChangeTable((TableViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Field id 0 marks the whole dealer, refreshing both name and photo; id 12 sets 0x4, which only
   * the photo mask 0x107 contains, and id 10 sets 0x8, which only the name mask 0x10b contains.
   */
  private boolean onChangeTableDealer(Dealer TableDealer, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 12) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 10) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Field id 0 marks the whole table; 5 drives the timer (0x10), 19 the table name (0x20), 8 the
   * road (0x40) and 16 the cover and its text (0x80). Id 6 sets the dealer bit 0x1, so the next
   * pass re-reads the dealer and re-registers it.
   */
  private boolean onChangeTable(TableViewModel Table, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 5) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 19) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 8) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 16) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 6) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits under the lock means a change that arrives during this pass
      // sets fresh bits for another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int tableState = 0;
    java.lang.String tableDealerName = null;
    com.ca.dg.model.Dealer tableDealer = null;
    java.lang.String stringValueOfTableCountDown = null;
    boolean tableStateInt8BooleanTrueTableStateInt0 = false;
    java.lang.String tableStateInt8RoadStateTextAndroidStringShuffleRoadStateTextAndroidStringCloseTable = null;
    boolean tableStateInt8 = false;
    boolean tableStateInt0 = false;
    int tableStateInt8BooleanTrueTableStateInt0ViewVISIBLEViewGONE = 0;
    java.lang.String tableTableName1 = null;
    int tableCountDown = 0;
    java.util.ArrayList<Integer> tableLuzi = null;
    java.lang.String tableDealerPhoto = null;
    // Read once, so every getter in this pass goes to the same table object.
    com.ca.dg.viewModel.TableViewModel table = mTable;

    // 0x1ff covers all change bits; locals of any group whose mask does not match keep their
    // defaults.
    if ((dirtyFlags & 0x1ffL) != 0) {


        // 0x182 covers state changes, table replacement and full invalidation; a null table reads
        // as state 0.
        if ((dirtyFlags & 0x182L) != 0) {
            if (table != null) {
                // read table.state
                tableState = table.getState();
            }


            // read table.state == 8
            tableStateInt8 = (tableState) == (8);
            // 0x800 is set only when the state is not 8, so the later state == 0 test runs only
            // when its answer matters.
            if((dirtyFlags & 0x182L) != 0) {
                if(tableStateInt8) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }


            // read table.state == 8 ? @string/shuffle : @string/close_table
            tableStateInt8RoadStateTextAndroidStringShuffleRoadStateTextAndroidStringCloseTable = ((tableStateInt8) ? (roadStateText.getResources().getString(R.string.shuffle)) : (roadStateText.getResources().getString(R.string.close_table)));
        }
        // 0x10f matches any dealer or table bit, so the dealer is fetched before its name or photo
        // is read.
        if ((dirtyFlags & 0x10fL) != 0) {


            if (table != null) {
                // read table.dealer
                tableDealer = table.getDealer();
            }
            // Re-registering on each read points the slot-0 listener at the dealer the table holds
            // now; a null dealer leaves name and photo null.
            updateRegistration(0, tableDealer);


            if ((dirtyFlags & 0x10bL) != 0) {


                if (tableDealer != null) {
                    // read table.dealer.name
                    tableDealerName = tableDealer.getName();
                }
            }
            if ((dirtyFlags & 0x107L) != 0) {


                if (tableDealer != null) {
                    // read table.dealer.photo
                    tableDealerPhoto = tableDealer.getPhoto();
                }
            }
        }
        if ((dirtyFlags & 0x112L) != 0) {


            if (table != null) {
                // read table.countDown
                tableCountDown = table.getCountDown();
            }


            // read String.valueOf(table.countDown)
            stringValueOfTableCountDown = String.valueOf(tableCountDown);
        }
        if ((dirtyFlags & 0x142L) != 0) {


            if (table != null) {
                // read table.luzi
                tableLuzi = table.getLuzi();
            }
        }
        if ((dirtyFlags & 0x122L) != 0) {


            if (table != null) {
                // read table.tableName1
                tableTableName1 = table.getTableName1();
            }
        }
    }
    // Example: state 8 skips this and tableStateInt0 stays false, state 0 sets it true, and state
    // 3 leaves it false.
    if ((dirtyFlags & 0x800L) != 0) {

            // read (table.state) == (0)
            tableStateInt0 = (tableState) == (0);
    }

    if ((dirtyFlags & 0x182L) != 0) {


        // Tracing the three cases: state 8 shows the cover with the shuffle text, state 0 shows it
        // with the close_table text, and state 3 hides it with GONE while its text still becomes
        // close_table.
        tableStateInt8BooleanTrueTableStateInt0 = ((tableStateInt8) ? (true) : (tableStateInt0));
        if((dirtyFlags & 0x182L) != 0) {
            if(tableStateInt8BooleanTrueTableStateInt0) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }


            // read (table.state == 8 || table.state == 0) ? View.VISIBLE : View.GONE
            tableStateInt8BooleanTrueTableStateInt0ViewVISIBLEViewGONE = ((tableStateInt8BooleanTrueTableStateInt0) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x142L) != 0) {

        // The road list and dealer photo go through static helpers on the custom views; each gets
        // null when the table or dealer is absent.
        com.ca.dg.view.custom.road.BullLobbyRoad.initRoad(this.bullRoad, tableLuzi);
    }
    if ((dirtyFlags & 0x107L) != 0) {

        com.ca.dg.view.custom.other.AutoLoadImg.loadImg(this.dealerImageView, tableDealerPhoto);
    }
    if ((dirtyFlags & 0x10bL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.dealerNameText, tableDealerName);
    }
    if ((dirtyFlags & 0x182L) != 0) {

        this.roadCover.setVisibility(tableStateInt8BooleanTrueTableStateInt0ViewVISIBLEViewGONE);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.roadStateText, tableStateInt8RoadStateTextAndroidStringShuffleRoadStateTextAndroidStringCloseTable);
    }
    if ((dirtyFlags & 0x122L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.tableName, tableTableName1);
    }
    if ((dirtyFlags & 0x112L) != 0) {

        // A null table leaves the countdown at its int default, so the timer shows "0".
        android.databinding.adapters.TextViewBindingAdapter.setText(this.timerTv, stringValueOfTableCountDown);
    }
  }
  /**
   * Uses the default DataBindingComponent; the four-argument overload lets a caller supply its
   * own.
   */
  @NonNull
  public static ItemBullTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemBullTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemBullTableBinding>inflate(inflater, com.ca.dglibraryke.R.layout.item_bull_table, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemBullTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and then calls bind, so the tag check there applies.
   */
  @NonNull
  public static ItemBullTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.ca.dglibraryke.R.layout.item_bull_table, null, false), bindingComponent);
  }
  @NonNull
  public static ItemBullTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemBullTableBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root must carry the tag "layout/item_bull_table_0"; a view without that tag is rejected
    // with a RuntimeException.
    if (!"layout/item_bull_table_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemBullTableBinding(bindingComponent, view);
  }
}
